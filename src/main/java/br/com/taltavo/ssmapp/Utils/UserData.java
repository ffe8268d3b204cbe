/*
 * Process-wide static store for the signed-in user's profile and permitted systems and actions,
 * written and read from anywhere; WebViewActivity builds its userdata header from UserLogin,
 * UserName and UserEmail. The String fields start empty ("0" for LoginAlternativo), not null,
 * while the arrays stay null until the Store methods run.
 */
package br.com.taltavo.ssmapp.Utils;

public final class UserData {

    public static String UserName = "";
    public static String UserEmail = "";
    public static String UserEmailManager = "";
    public static String UserBirthDate = "";
    public static String UserPhone = "";
    public static String UserLogged = "";
    public static String CustomerCode = "";
    public static String UserId = "";
    public static String UserImei = "";
    public static String UserLogin = "";
    public static String DomainUser = "";
    public static String UserLanguage = "";
    public static String LoginAlternativo = "0";
    public static String CompanyName = "";
    public static String BASE64_TEST = "";

    public static String[] UserSystems, UserLogins, UserActionsValue, UserActionsName;
    public static int OptionsMenu;
    public static boolean[] UserActionsIsInput;

    /**
     * Keeps the caller's array references rather than copies, so later changes to those arrays
     * show here.
     */
    public static void StoreSystemsUserData(String[] arraySystem, String[] arrayLogin) {
        UserSystems = arraySystem;
        UserLogins = arrayLogin;
    }

    public static void StoreUserActions(String[] actions, String[] actionsName, boolean[] actionsIsInput) {
        UserActionsValue = actions;
        UserActionsName = actionsName;
        UserActionsIsInput = actionsIsInput;
    }
}
