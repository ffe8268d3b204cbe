/*
 * Saves and reads string values in a private SharedPreferences file named after the application's
 * ApplicationInfo name. ACCESS_TOKEN and MENU are the key names offered for it.
 */
package br.com.taltavo.ssmapp.Utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {

    public static String ACCESS_TOKEN = "accessToken";
    public static String MENU = "menu";

    public static void saveString(Context context, String key, String value){

        SharedPreferences settings = context.getSharedPreferences(context.getApplicationInfo().name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        // commit writes synchronously and returns only once the value is stored.
        editor.commit();
    }

    public static String getString(Context context, String key){
        SharedPreferences settings = context.getSharedPreferences(context.getApplicationInfo().name, Context.MODE_PRIVATE);
        // A key that was never saved reads as "".
        return settings.getString(key, "");
    }
}
