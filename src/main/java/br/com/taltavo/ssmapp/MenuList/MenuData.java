/*
 * Models one menu entry: its name, type, target, image, order, the "em breve" flag, a
 * floating-action-button flag and the row views built for it. ProcessJSONCard fills most fields
 * from a JSON object. MenuAdapter then reads them: the type chooses between a local drawable and a
 * download, showEmBreve toggles the label, and hasFloatingActionButton hides the row.
 */
package br.com.taltavo.ssmapp.MenuList;

import android.view.View;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

// classe usada apenas como modelo
public class MenuData {
    String name;
    String type;
    String target;
    /**
     * These are the JSON keys read by ProcessJSONCard. Each one must be present, or parsing stops
     * and returns false.
     */
    private final String MENU_NAME = "name";
    private final String MENU_TYPE = "type";
    private final String MENU_TARGET = "target";
    private final String MENU_IMAGE = "image";
    private final String MENU_ORDER = "order";
    String image;
    int order;
    /**
     * Starts empty for each instance. MenuAdapter appends a row to it each time it builds a row
     * for an internal item.
     */
    ArrayList<View> viewArrayList = new ArrayList<View>();
    boolean showEmBreve;
    boolean hasFloatingActionButton;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
        // Surrounding whitespace is removed, so " home " is stored as "home". A null target stays
        // null.
        if(target!=null) this.target = target.trim();
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public ArrayList<View> getViewArrayList() {
        return viewArrayList;
    }

    /**
     * Replaces the whole list, dropping any rows that MenuAdapter had already appended to the old
     * one.
     */
    public void setView(ArrayList<View> viewArrayList) {
        this.viewArrayList = viewArrayList;
    }

    public boolean isShowEmBreve() {
        return showEmBreve;
    }

    public void setShowEmBreve(boolean showEmBreve) {
        this.showEmBreve = showEmBreve;
    }

    public boolean isHasFloatingActionButton() {
        return hasFloatingActionButton;
    }

    public void setHasFloatingActionButton(boolean hasFloatingActionButton) {
        this.hasFloatingActionButton = hasFloatingActionButton;
    }

    // método usado para instanciar um modelo MenuData a partir de um JSON
    public boolean ProcessJSONCard(JSONObject JSONCard){
        // getString and getInt throw JSONException for a missing key. Fields assigned before that
        // key keep their new values even though the method returns false.
        try{
            name = JSONCard.getString(MENU_NAME);
            type = JSONCard.getString(MENU_TYPE);
            target = JSONCard.getString(MENU_TARGET);
            if(target!=null) target = target.trim();
            image = JSONCard.getString(MENU_IMAGE);
            order = JSONCard.getInt(MENU_ORDER);
            // Every parsed card starts with the label hidden. hasFloatingActionButton is not read
            // from JSON and keeps its current value.
            showEmBreve = false;
        }catch(JSONException jex){
            return false;
        }
        return true;
    }

}
