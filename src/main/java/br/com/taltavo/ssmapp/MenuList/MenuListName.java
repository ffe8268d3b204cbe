/*
 * Loads the localized menu labels from string resources once, at construction. The values follow
 * the Context's language at that moment and do not change if the language switches later.
 */
package br.com.taltavo.ssmapp.MenuList;

import android.content.Context;

import br.com.taltavo.ssmapp.R;

public class MenuListName {

    //Menu_list_name
    public String GERENCIAR_SENHAS;
    public String CONSULTAR_CHAMADO;
    public String ABRIR_CHAMADO;
    public String CHATBOT;
    public String CHATBOTFLOAT;

    public MenuListName (Context context) {
        this.GERENCIAR_SENHAS = context.getString(R.string.item_menu_rds);
        this.CONSULTAR_CHAMADO = context.getString(R.string.item_menu_consultar_chamado);
        this.ABRIR_CHAMADO = context.getString(R.string.item_menu_abertura_chamado);
        this.CHATBOT = context.getString(R.string.item_menu_chatbot);
        this.CHATBOTFLOAT = context.getString(R.string.item_menu_chatbotfloat);
    }
}
