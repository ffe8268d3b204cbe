package br.com.taltavo.ssmapp.AberturaChamados.Motivo;

/**
 * Data for one row; typeCard picks the adapter view type, CANAL (0) by default.
 */
public class MotivosData
{
    String id;
    String title;
    String description;
    int[] itsms;

    int typeCard = 0;

    public MotivosData()
    {
    }
}
