/*
 * Holds the type strings that MenuAdapter compares case-sensitively. Only the exact "Internal"
 * selects the local drawable.
 */
package br.com.taltavo.ssmapp.MenuList.enums;

public enum MenuListTypeEnum {

    INTERNAL("Internal"),
    EXTERNAL("external");

    private String value;

    MenuListTypeEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
