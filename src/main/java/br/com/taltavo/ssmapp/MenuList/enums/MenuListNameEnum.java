/*
 * Maps menu keys to fixed Portuguese display labels. These strings do not come from resources, so
 * they are the same in every language.
 */
package br.com.taltavo.ssmapp.MenuList.enums;

public enum MenuListNameEnum {

    GERENCIAR_SENHAS("Gerenciar Senhas"),
    CONSULTAR_CHAMADO("Consultar Chamado"),
    WIFI_VISITANTE("Solicitar Wifi Visitante"),
    ABRIR_CHAMADO("Abrir Chamado"),
    CANAL_VIDEO("Canal Vídeo"),
    HOLERITE("Demonstrativo de Pagamento"),
    WORKPLACE("Workplace");

    private String value;

    MenuListNameEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

}
