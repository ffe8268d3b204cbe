/*
 * Keeps the app's language, country, flag, install GUID and token in a private SharedPreferences
 * file named after the application, and builds a Context whose resources use the stored language.
 * ActionsListActivity calls Update from attachBaseContext. Update seeds Brazilian Portuguese on
 * first run, fills WSLanguage, refreshes the stored flag from the country code and returns the
 * reconfigured context. SetLanguage and DeleteLanguagePref change what the next Update reads.
 * InitGUID, SetToken and GetToken load values into static fields that other code reads without a
 * Context.
 */
package br.com.taltavo.ssmapp.PreferencesUtilities;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import br.com.taltavo.ssmapp.R;
import br.com.taltavo.ssmapp.SelectLanguage.SelectLanguageActivity;

import java.util.Locale;
import java.util.UUID;

public class ContextUpdate {
    /**
     * Process-wide values shared without a Context: WSLanguage is filled by Update, WSGUID by
     * InitGUID, and WSTOKEN by SetToken or GetToken. Each stays null until its method has run.
     */
    public static String WSLanguage, WSGUID, WSTOKEN;
    /**
     * Preference keys for the language applied to resources (idioma), the full tag such as pt-BR,
     * the flag resource id and the country code.
     */
    public String CVIdioma = "idioma",
            CVLanguage = "Language",/*Idioma como vem no locale*/
            CVCountryFlag = "countryflag",
            CVCountryCode = "countrycode";
    /**
     * Keys for the per-install GUID and the token; only this class reads or writes them.
     */
    private String CVGUID = "AppGUID",
            CVTOKEN = "Token";

    /**
     * On API 17 and later this returns a new configuration context; below that it returns the same
     * context after its shared Resources were updated in place. Only the language goes into the
     * Locale, so a stored idioma of "pt" gives Locale("pt") with no country.
     */
    public Context Update(Context context){
        SharedPreferences prefs = context.getSharedPreferences(
                context.getApplicationInfo().name, Context.MODE_PRIVATE);
        String lang = prefs.getString(CVIdioma, null);
        WSLanguage = prefs.getString(CVLanguage, null);
        // countryCode is -1 when it was never saved, and updateFlag maps -1 to the United Kingdom
        // flag.
        int countryFlag = prefs.getInt(CVCountryFlag, -1), countryCode = prefs.getInt(CVCountryCode, -1);



        // Checando idioma atual
        Locale systemLocale ;
        // Configuration.locale is the only option before API 24; from then on the first entry of
        // the locale list is the primary one.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            systemLocale = context.getResources().getConfiguration().locale;
        } else {
            systemLocale = context.getResources().getConfiguration().getLocales().get(0);
        }


        /*caso seja a primeira vez,Colocar o brasil como padrão...*/

        if (lang == null) {
            // A missing idioma means first run or cleared preferences. The Brazil values are used
            // right away and also saved through SetLanguage, so later calls read them back.
            lang = "pt";
            WSLanguage = "pt-BR";
            countryCode = SelectLanguageActivity.BRASIL_COUNTRY_CODE;
            SetLanguage(context,
                    "pt",
                    "pt-BR",
                    R.drawable.brasil_flag,
                    SelectLanguageActivity.BRASIL_COUNTRY_CODE
                    );

        }

        // Covers an idioma saved without the full tag. For example, a device locale of English,
        // United States yields "en-US".
        if(WSLanguage == null){
            WSLanguage = systemLocale.getLanguage() + "-" + systemLocale.getCountry();
        }



        /*atualizando a bandeira*/
        SharedPreferences.Editor editor = prefs.edit();
        // Replaces the flag saved by SetLanguage (a drawable id) with the mipmap id from
        // updateFlag, so after each Update the stored flag matches the country code.
        editor.remove(CVCountryFlag);
        editor.putInt(CVCountryFlag, updateFlag(countryCode));
        editor.apply();

        Configuration config = new Configuration(context.getResources().getConfiguration());
        // createConfigurationContext exists from API 17. Older versions must change the Resources
        // object itself, which affects everything that shares it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            config.setLocale(new Locale(lang == null ? systemLocale.getLanguage() : lang));
            context = context.createConfigurationContext(config);
        } else {
            config.locale = new Locale(lang == null ? systemLocale.getLanguage() : lang);
            Resources resources = context.getResources();
            resources.updateConfiguration(config, resources.getDisplayMetrics());
        }
        return context;
    }

    /**
     * Maps a country code constant to its flag icon. Any code not listed, including the -1
     * default, falls through to the United Kingdom flag.
     */
    private int updateFlag(int countryCode){
        if (countryCode == SelectLanguageActivity.BRASIL_COUNTRY_CODE){
            return R.mipmap.brazil_flag;
        }
        if (countryCode == SelectLanguageActivity.BOLIVIA_COUNTRY_CODE){
            return R.mipmap.bolivia_flag;
        }
        if (countryCode == SelectLanguageActivity.CHILE_COUNTRY_CODE){
            return R.mipmap.chile_flag;
        }
        if (countryCode == SelectLanguageActivity.ARGENTINA_COUNTRY_CODE){
            return R.mipmap.argentina_flag;
        }
        if (countryCode == SelectLanguageActivity.COSTA_RICA_COUNTRY_CODE){
            return R.mipmap.costa_rica_flag;
        }
        if (countryCode == SelectLanguageActivity.ECUADOR_COUNTRY_CODE){
            return R.mipmap.ecuador_flag;
        }
        if (countryCode == SelectLanguageActivity.PANAMA_COUNTRY_CODE){
            return R.mipmap.panama_flag;
        }
        if (countryCode == SelectLanguageActivity.URUGUAY_COUNTRY_CODE){
            return R.mipmap.uruguay_flag;
        }
        if (countryCode == SelectLanguageActivity.COLOMBIA_COUNTRY_CODE){
            return R.mipmap.colombia_flag;
        }
        if (countryCode == SelectLanguageActivity.PERU_COUNTRY_CODE){
            return R.mipmap.peru_flag;
        }
        if (countryCode == SelectLanguageActivity.MEXICO_COUNTRY_CODE){
            return R.mipmap.mexico_flag;
        }
        if (countryCode == SelectLanguageActivity.EUA_COUNTRY_CODE){
            return  R.mipmap.united_states_of_america_flag;
        }
        return R.mipmap.united_kingdom_flag;

    }

    /**
     * Reuses the stored GUID. On the first call it generates a random UUID and saves it, so WSGUID
     * stays the same across launches.
     */
    public void InitGUID(Context context){
        SharedPreferences prefs = context.getSharedPreferences(
                context.getApplicationInfo().name, Context.MODE_PRIVATE);
        WSGUID = prefs.getString(CVGUID, null);
        if(WSGUID == null) {
            SharedPreferences.Editor editor = prefs.edit();
            WSGUID = UUID.randomUUID().toString();
            editor.putString(CVGUID, WSGUID);
            editor.apply();
        }
    }

    /**
     * Removes all four language keys, so the next Update treats the app as new and falls back to
     * Brazilian Portuguese; the GUID and token are kept.
     */
    public void DeleteLanguagePref(Context context){
        SharedPreferences prefs = context.getSharedPreferences(context.getApplicationInfo().name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        /*Apagando as preferências de idioma*/
        editor.remove(CVIdioma);
        editor.remove(CVLanguage);
        editor.remove(CVCountryFlag);
        editor.remove(CVCountryCode);
        editor.apply();
    }

    /**
     * apply runs after each remove/put pair. Within a pair the put still wins, because an editor
     * performs removals before puts. The next Update replaces the flag stored here with
     * updateFlag's icon.
     */
    public void SetLanguage(Context context, String idioma, String language , int countryFlag, int countryCode) {
        SharedPreferences prefs = context.getSharedPreferences(context.getApplicationInfo().name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(CVIdioma);
        editor.putString(CVIdioma, idioma);
        editor.apply();
        editor.remove(CVLanguage);
        editor.putString(CVLanguage, language);
        editor.apply();
        editor.remove(CVCountryFlag);
        editor.putInt(CVCountryFlag, countryFlag);
        editor.apply();
        editor.remove(CVCountryCode);
        editor.putInt(CVCountryCode, countryCode);
        editor.apply();
    }

    /**
     * Returns -1 when no flag was ever stored.
     */
    public int GetCountryFlag(Context context){
        SharedPreferences prefs = context.getSharedPreferences(
                context.getApplicationInfo().name, Context.MODE_PRIVATE);
        return prefs.getInt(CVCountryFlag, -1);
    }

    /**
     * Defaults to Brazil when nothing is stored, which matches Update's first-run choice.
     */
    public int GetCountryCode(Context context){
        SharedPreferences prefs = context.getSharedPreferences(
                context.getApplicationInfo().name, Context.MODE_PRIVATE);
        return prefs.getInt(CVCountryCode, SelectLanguageActivity.BRASIL_COUNTRY_CODE);
    }

    /**
     * Defaults to "pt", the same language Update seeds on first run.
     */
    public String GetLanguage(Context context){
        SharedPreferences prefs = context.getSharedPreferences(context.getApplicationInfo().name, Context.MODE_PRIVATE);
        return prefs.getString(CVIdioma, "pt");
    }

    /**
     * Updates the static WSTOKEN at once and saves the token in the background through apply.
     */
    public void SetToken(Context context, String token) {
        SharedPreferences prefs = context.getSharedPreferences(context.getApplicationInfo().name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(CVTOKEN);
        WSTOKEN = token;
        editor.putString(CVTOKEN, token);
        editor.apply();
    }

    /**
     * Loads the stored token into WSTOKEN instead of returning it. WSTOKEN becomes null when no
     * token was saved.
     */
    public void GetToken(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getApplicationInfo().name, Context.MODE_PRIVATE);
        WSTOKEN = prefs.getString(CVTOKEN, null);
    }
}
