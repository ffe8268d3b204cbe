/*
 * Decides whether a menu entry is shown for a given language code. A null language list places no
 * restriction and returns the flag as it is. A non-null list must contain the code, otherwise the
 * result is false.
 */
package br.com.taltavo.ssmapp.MenuList.enums;

import java.util.Arrays;

public enum MenuListVisibilityEnum {

    GERENCIAR_SENHAS(true, null),
    /**
     * getValue("pt") returns true, while getValue("fr") returns false because "fr" is not in the
     * list.
     */
    CONSULTAR_CHAMADO(true,new String[]{"pt","es","en"}),
    /**
     * An empty list contains no language, so getValue returns false for every code.
     */
    WIFI_VISITANTE(true, new String[]{}),
    ABRIR_CHAMADO(true,new String[]{"pt","es","en"}),
    CANAL_VIDEO(true, new String[]{}),
    HOLERITE(true, new String[]{}),
    FEEDBACK(true, new String[]{}),
    WORKPLACE(true, new String[]{}),
    ANSWERS(true, new String[]{});

    private boolean value;
    private String[] allowedLanguages;

    MenuListVisibilityEnum(boolean value, String[] allowedLanguages) {
        this.value = value;
        this.allowedLanguages = allowedLanguages;
    }

    public boolean getValue(String language) {
        if (allowedLanguages!=null){
            // Arrays.asList(...).contains uses equals, so the match is exact and case-sensitive:
            // "PT" does not match "pt".
            if (!Arrays.asList(allowedLanguages).contains(language)){
                return false;
            }
        }
        return value;
    }
}
