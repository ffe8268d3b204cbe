/*
 * Parses the JSON text of server responses and reports the results through shared static fields
 * instead of return values alone. Most responses share one envelope: a boolean "success" plus a
 * "genericObject". On failure, the message is taken from genericObject's "value", from the first
 * array element's "value", or from genericObject as a string. Each parse method first sets
 * returnJsonProcess to EXPECTED_ERROR and raises it to SUCCESS or UNEXPECTED_ERROR along the way.
 * Successful data is copied into static fields of UserData and Constants. Each call overwrites
 * these shared fields, so the caller has to read them right after the call that set them.
 */
package br.com.taltavo.ssmapp.Utils;

import android.content.Context;

import br.com.taltavo.ssmapp.Constants;
import br.com.taltavo.ssmapp.PreferencesUtilities.ContextUpdate;
import br.com.taltavo.ssmapp.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Json {


    /**
     * Outcome codes for the last parse: 0 means the response said success, 1 means the server
     * returned a readable failure message, and 2 means the text did not have the expected shape.
     */
    public enum returnEnum {
        SUCCESS(0),
        EXPECTED_ERROR(1),
        UNEXPECTED_ERROR(2)
        ;

        private int value;

        private returnEnum(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Outcome of the most recent parse call. It is shared by every parse method except isJson.
     */
    public static returnEnum returnJsonProcess;

    /**
     * Set by every parse method except DataResponseADUserValid. ResponseExecuteAction takes this
     * value straight from the response and does not clear it first.
     */
    public static boolean success;
    /**
     * Side output: the authenticateUserAD payload from DataResponseADUserValid, or the new
     * password from ResponseExecuteAction.
     */
    public static String auxMessage = "";

    /**
     * Reads two sub-results under genericObject. The first is "userValid", which holds profile
     * data. The second is "authenticateUserAD", which decides the outcome. Returns "" on success,
     * the server's message on a normal failure, and the exception message when the text does not
     * match the expected shape.
     */
    public static String DataResponseADUserValid(Context context, String param, boolean isSyncSupport) {

        returnJsonProcess = returnEnum.EXPECTED_ERROR;

        try {

            JSONObject jsonObj = new JSONObject(param);
            JSONObject jsonObjGenericObject = jsonObj.getJSONObject("genericObject");
            JSONObject jsonObjValidUser = jsonObjGenericObject.getJSONObject("userValid");


            // When the user is not valid, the profile fields are blanked but the language falls
            // back to ContextUpdate.WSLanguage. This step is only the first of two writes to
            // UserData.
            if (jsonObjValidUser.getBoolean("success")) {
                //Dados do Usuário
                JSONObject jsonObjDetailUser = jsonObjValidUser.getJSONObject("genericObject");
                UserData.UserName = jsonObjDetailUser.getString("name");
                UserData.UserLogin = jsonObjDetailUser.getString("login");
                UserData.UserBirthDate = jsonObjDetailUser.getString("birthDate");
                UserData.UserEmail = jsonObjDetailUser.getString("email");
                UserData.UserEmailManager = jsonObjDetailUser.getString("emailManager");
                UserData.UserPhone = jsonObjDetailUser.getString("phone");
                UserData.UserLanguage = jsonObjDetailUser.getString("language");
                UserData.UserImei = jsonObjDetailUser.getString("imei");
            } else {
                UserData.UserName = "";
                UserData.UserLogin = "";
                UserData.UserBirthDate = "";
                UserData.UserEmail = "";
                UserData.UserEmailManager = "";
                UserData.UserPhone = "";
                UserData.UserLanguage = ContextUpdate.WSLanguage;
                UserData.UserImei = "";
            }

            // This block runs whatever userValid said. Name, login, emails and phone here
            // overwrite the values from the first block. Birth date, language and IMEI keep the
            // values from the first block.
            JSONObject jsonObjAuthUserAD = jsonObjGenericObject.getJSONObject("authenticateUserAD");

            if (jsonObjAuthUserAD.getBoolean("success")) {
                // Android's org.json coerces the nested object to its JSON text here, so
                // auxMessage holds the whole payload as a string.
                auxMessage = jsonObjAuthUserAD.getString("genericObject");

                //Dados do Usuário
                JSONObject jsonObjDetailUser = jsonObjAuthUserAD.getJSONObject("genericObject");
                UserData.UserName = jsonObjDetailUser.getString("name");
                UserData.UserLogin = jsonObjDetailUser.getString("login");
                UserData.UserEmailManager = jsonObjDetailUser.getString("emailManager");
                UserData.UserEmail = jsonObjDetailUser.getString("email");
                UserData.UserPhone = jsonObjDetailUser.getString("telephone");
                UserData.CustomerCode = jsonObjDetailUser.getString("customer_id");
                UserData.DomainUser = jsonObjDetailUser.getString("domain");
                // The token is stored only when isSyncSupport is false. A missing "token" key
                // stores "" instead of keeping the earlier token.
                if (!isSyncSupport) {
                    String Token = null;
                    if (jsonObjDetailUser.has("token")) {
                        Token = jsonObjDetailUser.getString("token");
                    }
                    ContextUpdate contextUpdate = new ContextUpdate();
                    contextUpdate.SetToken(context, (Token == null ? "" : Token));
                }
                returnJsonProcess = returnEnum.SUCCESS;
                return "";

            } else {
                // A failure with an object or array genericObject leaves returnJsonProcess at
                // EXPECTED_ERROR and returns its "value". Any other type counts as unexpected and
                // returns the raw input.
                if (jsonObjAuthUserAD.get("genericObject") instanceof JSONObject)
                    return jsonObjAuthUserAD.getJSONObject("genericObject").getString("value");
                else if (jsonObjAuthUserAD.get("genericObject") instanceof JSONArray)
                    return jsonObjAuthUserAD.getJSONArray("genericObject").getJSONObject(0).getString("value");
                else {
                    returnJsonProcess = returnEnum.UNEXPECTED_ERROR;
                    return param; //Não é esperando.
                }
            }
        } catch (JSONException err) {
            // Any missing key or wrong type anywhere above ends here. UserData may already be
            // partly updated at that point.
            returnJsonProcess = returnEnum.UNEXPECTED_ERROR;
            return err.getMessage();
        }
    }

    /**
     * Rebuilds the enabled-menu bitmask and the per-option flags in Constants from the list of
     * options. Returns "" on success and otherwise a message. Text that is not valid JSON fails
     * before the reset below, which leaves the earlier menu state in place.
     */
    public static String DataResponseMenuOptions(String param) {
        returnJsonProcess = returnEnum.EXPECTED_ERROR;
        success = false;
        try {
            JSONObject jsonObj = new JSONObject(param);
            // Clears the mask and flags before reading, so options absent from the response end up
            // disabled.
            UserData.OptionsMenu = 0;
            {
                Constants._MENU_BROWSETICKETS = 0;
                Constants._MENU_MANAGEPASSWORD = 0;
                Constants._MENU_OPENTICKETS = 0;
                Constants._MENU_CHATBOT = 0;
                Constants.HASFLOATINGACTIONBUTTON = 0;

                if (jsonObj.getBoolean("success")) {
                    // SUCCESS is set before the loop. If an entry later throws, the catch changes
                    // the status to UNEXPECTED_ERROR, but the options already processed stay
                    // enabled.
                    returnJsonProcess = returnEnum.SUCCESS;
                    JSONArray jsonArrayMenuOptions = jsonObj.getJSONArray("genericObject");


                    // Each entry maps "nameOption" to an index, and only entries with "isActive"
                    // true take effect. An unrecognised name keeps -1 and is skipped. For example,
                    // active managePassword and chatbot give OptionsMenu = MENU_MANAGEPASSWORD |
                    // MENU_CHATBOT, with both matching flags set to 1.
                    for (int i = 0; i < jsonArrayMenuOptions.length(); i++) {
                        int nVal = -1;
                        switch (jsonArrayMenuOptions.getJSONObject(i).getString("nameOption")) {
                            case "managePassword":
                                nVal = 0;
                                break;
                            case "browseTickets":
                                nVal = 1;
                                break;
                            case "openTickets":
                                nVal = 2;
                                break;
                            case "chatbot":
                                nVal = 3;
                                break;
                            case "chatbotFloat":
                                nVal = 4;
                                break;
                        }

                        if (jsonArrayMenuOptions.getJSONObject(i).getBoolean("isActive")) {
                            switch (nVal) {
                                case 0:
                                    UserData.OptionsMenu = UserData.OptionsMenu | Constants.MENU_MANAGEPASSWORD;
                                    Constants._MENU_MANAGEPASSWORD = 1;
                                    break;
                                case 1:
                                    UserData.OptionsMenu = UserData.OptionsMenu | Constants.MENU_BROWSETICKETS;
                                    Constants._MENU_BROWSETICKETS = 1;
                                    break;
                                case 2:
                                    UserData.OptionsMenu = UserData.OptionsMenu | Constants.MENU_OPENTICKETS;
                                    Constants._MENU_OPENTICKETS = 1;
                                    break;
                                case 3:
                                    UserData.OptionsMenu = UserData.OptionsMenu | Constants.MENU_CHATBOT;
                                    Constants._MENU_CHATBOT = 1;
                                    break;
                                case 4:
                                    // A floating chatbot sets HASFLOATINGACTIONBUTTON rather than
                                    // a _MENU_ flag.
                                    UserData.OptionsMenu = UserData.OptionsMenu | Constants.MENU_CHATBOTFLOAT;
                                    Constants.HASFLOATINGACTIONBUTTON = 1;
                                    break;
                            }
                        }
                    }
                    success = true;
                    return "";

                } else {

                    if (jsonObj.get("genericObject") instanceof JSONObject)
                        return jsonObj.getJSONObject("genericObject").getString("value");
                    else if (jsonObj.get("genericObject") instanceof JSONArray)
                        return jsonObj.getJSONArray("genericObject").getJSONObject(0).getString("value");
                    else
                        return jsonObj.getString("innerMessage");
                }
            }
        } catch (JSONException err) {
            returnJsonProcess = returnEnum.UNEXPECTED_ERROR;
            return err.getMessage();
        }
    }

    /**
     * On success, returns genericObject as a string and sets success. On failure, returns the
     * server message. When parsing fails, returns the raw input text.
     */
    public static String ResponseRegister(String param) {

        String auxReturn = "";
        returnJsonProcess = returnEnum.EXPECTED_ERROR;
        success = false;

        try {
            JSONObject jsonObj = new JSONObject(param);

            if (jsonObj.getBoolean("success")) {

                returnJsonProcess = returnEnum.SUCCESS;
                success = true;
                return jsonObj.getString("genericObject");

            } else {
                if (jsonObj.get("genericObject") instanceof JSONObject)
                    return jsonObj.getJSONObject("genericObject").getString("value");
                else if (jsonObj.get("genericObject") instanceof JSONArray)
                    return jsonObj.getJSONArray("genericObject").getJSONObject(0).getString("value");
                else
                    return jsonObj.getString("genericObject");
            }
        } catch (JSONException err) {
            returnJsonProcess = returnEnum.UNEXPECTED_ERROR;
            auxReturn = param;
        }
        return auxReturn;
    }


    /**
     * Returns "" on success. The failure branch expects genericObject to be an object or an array.
     * Any other type makes getJSONArray throw, which ends in UNEXPECTED_ERROR with the raw input
     * returned.
     */
    public static String ResponseAuth(String param) {

        String auxReturn = "";
        returnJsonProcess = returnEnum.EXPECTED_ERROR;
        success = false;

        try {
            JSONObject jsonObj = new JSONObject(param);

            if (jsonObj.getBoolean("success")) {
                returnJsonProcess = returnEnum.SUCCESS;
                success = true;
                return "";
            } else {
                if (jsonObj.get("genericObject") instanceof JSONObject)
                    return jsonObj.getJSONObject("genericObject").getString("value");
                else {
                    return jsonObj.getJSONArray("genericObject").getJSONObject(0).getString("value");
                }
            }
        } catch (JSONException err) {
            returnJsonProcess = returnEnum.UNEXPECTED_ERROR;
            auxReturn = param;
        }
        return auxReturn;
    }

    /**
     * Returns a flat array of pairs, name then login, with system i at indexes 2*i and 2*i+1. For
     * example, two systems give a length-4 array, and an empty list gives length 0. Both failure
     * paths return a one-element array, so callers must use returnJsonProcess or success to tell a
     * message apart from data.
     */
    public static String[] DataResponseListSystemClientForUser(String param) {

        String[] auxReturn = null;
        returnJsonProcess = returnEnum.EXPECTED_ERROR;
        success = false;

        try {
            JSONObject jsonObj = new JSONObject(param);
            if (jsonObj.getBoolean("success")) {
                returnJsonProcess = returnEnum.SUCCESS;
                JSONObject jsonObjGenericObject = jsonObj.getJSONObject("genericObject");
                JSONArray jsonArraySystemsUserDto = jsonObjGenericObject.getJSONArray("systemsUserDto");

                int count = 0;
                auxReturn = new String[jsonArraySystemsUserDto.length() * 2];

                for (int i = 0; i < jsonArraySystemsUserDto.length(); i++) {
                    auxReturn[count++] = jsonArraySystemsUserDto.getJSONObject(i).getString("nameSystem");
                    auxReturn[count++] = jsonArraySystemsUserDto.getJSONObject(i).getString("loginUser");
                }
                success = true;

            } else {
                auxReturn = new String[1];
                if (jsonObj.get("genericObject") instanceof JSONObject)
                    auxReturn[0] = jsonObj.getJSONObject("genericObject").getString("value");
                else if (jsonObj.get("genericObject") instanceof JSONArray)
                    auxReturn[0] = jsonObj.getJSONArray("genericObject").getJSONObject(0).getString("value");
                else
                    auxReturn[0] = jsonObj.getString("genericObject");
                success = false;
            }
        } catch (JSONException err) {
            returnJsonProcess = returnEnum.UNEXPECTED_ERROR;
            auxReturn = new String[1];
            auxReturn[0] = param;
        }
        return auxReturn;
    }


    /**
     * Returns a flat array of triples for each action, with action i starting at index 3*i. Each
     * triple holds the action's first translated label, its nameAction, and isInput as text. For
     * example, two actions give six elements. As elsewhere, failures return a single-element
     * message array.
     */
    public static String[] DataResponseListActionsSystem(String param) {

        String[] auxReturn = null;
        returnJsonProcess = returnEnum.EXPECTED_ERROR;
        success = false;

        try {
            JSONObject jsonObj = new JSONObject(param);
            if (jsonObj.getBoolean("success")) {
                returnJsonProcess = returnEnum.SUCCESS;
                JSONArray jsonArrayActions = jsonObj.getJSONArray("genericObject");

                int count = 0;
                auxReturn = new String[jsonArrayActions.length() * 3];

                for (int i = 0; i < jsonArrayActions.length(); i++) {
                    // Only the first entry of listTranslateActionEntity is used. An empty
                    // translation list throws and ends in UNEXPECTED_ERROR.
                    auxReturn[count++] = jsonArrayActions.getJSONObject(i).getJSONObject("actionsEntity").getJSONArray("listTranslateActionEntity").getJSONObject(0).getString("value");
                    auxReturn[count++] = jsonArrayActions.getJSONObject(i).getJSONObject("actionsEntity").getString("nameAction");
                    auxReturn[count++] = jsonArrayActions.getJSONObject(i).getString("isInput");
                }
                success = true;

            } else {
                if (jsonObj.get("genericObject") instanceof JSONObject)
                    auxReturn = new String[]{jsonObj.getJSONObject("genericObject").getString("value")};
                else if (jsonObj.get("genericObject") instanceof JSONArray)
                    auxReturn = new String[]{jsonObj.getJSONArray("genericObject").getJSONObject(0).getString("value")};
                else
                    auxReturn = new String[]{jsonObj.getString("genericObject")};
                success = false;
            }
        } catch (JSONException err) {
            returnJsonProcess = returnEnum.UNEXPECTED_ERROR;
            auxReturn = new String[]{param};
        }
        return auxReturn;
    }

    /**
     * On success, returns the payload's "message" and puts "newUserPassword" into auxMessage.
     * Otherwise it returns the failure message, or the raw input when parsing fails.
     */
    public static String ResponseExecuteAction(String param) {
        String auxReturn = "";
        returnJsonProcess = returnEnum.EXPECTED_ERROR;

        try {
            JSONObject jsonObj = new JSONObject(param);
            success = jsonObj.getBoolean("success");
            // genericObject is read as an object only on success, because on failure it may be an
            // array or a string.
            JSONObject jsonObjGenericObject = success ? jsonObj.getJSONObject("genericObject") : null;

            if (success) {

                returnJsonProcess = returnEnum.SUCCESS;
                auxMessage = jsonObjGenericObject.getString("newUserPassword");
                return jsonObjGenericObject.getString("message");

            } else {
                if (jsonObj.get("genericObject") instanceof JSONObject)
                    return jsonObj.getJSONObject("genericObject").getString("value");
                else if (jsonObj.get("genericObject") instanceof JSONArray)
                    return jsonObj.getJSONArray("genericObject").getJSONObject(0).getString("value");
                else
                    return jsonObj.getString("genericObject");
            }
        } catch (JSONException err) {
            returnJsonProcess = returnEnum.UNEXPECTED_ERROR;
            auxReturn = param;
        }
        return auxReturn;
    }


    /**
     * Returns the localised invalid_entry_edit_text string when the text parses as a JSON object,
     * and "" otherwise. A JSON array therefore gives "".
     */
    public static String isJson(String Json, Context context) {
        try {
            new JSONObject(Json);
            return context.getString(R.string.invalid_entry_edit_text); // Parse completo ok
        } catch (JSONException ex) {
            return ""; //Falha
        }
    }
}
