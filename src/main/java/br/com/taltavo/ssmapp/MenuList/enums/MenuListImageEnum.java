/*
 * Maps menu keys to drawable resource base names. MenuAdapter turns names of this kind into
 * "drawable/<name>" and resolves them through getIdentifier for internal items.
 */
package br.com.taltavo.ssmapp.MenuList.enums;

public enum MenuListImageEnum {
    GERENCIAR_SENHAS("ic_gerenciar_senha"),
    CONSULTAR_CHAMADO("ic_consulta_chamado"),
    WIFI_VISITANTE("solicitar_senha"),
    ABRIR_CHAMADO("ic_abertura_chamado"),
    CHATBOT("ic_chat"),
    CHATBOTFLOAT("ic_chatbot"),
    CANAL_VIDEO("canal_video"),
    HOLERITE("ic_holerite"),
    FEEDBACK("ballon"),
    WORKPLACE("ic_workplace"),
    ANSWERS("ic_answers");

    private String value;

    MenuListImageEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
