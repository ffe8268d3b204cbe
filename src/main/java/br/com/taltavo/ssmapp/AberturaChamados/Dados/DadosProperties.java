/*
 * Plain per-field state: required and filled flags, entered values and view.
 */
package br.com.taltavo.ssmapp.AberturaChamados.Dados;

import android.view.View;

public class DadosProperties {
    boolean isRequired;
    boolean isFilled = false;
    String value, description, newPhone;
    View field;
}
