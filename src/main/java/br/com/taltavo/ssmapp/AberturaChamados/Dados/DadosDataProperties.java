/*
 * Plain holder describing one form property: display type, texts, option values and required flag.
 */
package br.com.taltavo.ssmapp.AberturaChamados.Dados;

public class DadosDataProperties {
    int type;
    String name, text, optSelected, description;
    int typeDataProperties = 0;

    String[] values;
    boolean isRequired;
    int sequency;

    public DadosDataProperties() {

    }
}
