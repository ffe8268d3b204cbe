/*
 * Pairs an option's displayed title with its index in the original options array.
 */
package br.com.taltavo.ssmapp.AberturaChamados.Property;

public class LocationData {
    String title;
    int id;
}
