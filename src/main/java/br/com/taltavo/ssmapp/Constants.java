package br.com.taltavo.ssmapp;

/**
 * App-wide constants. The _MENU_* flags, HASFLOATINGACTIONBUTTON and HAS_BANNER are set at run
 * time from the server's answers (menu options and banners), so they are not final.
 */
public class Constants {

    //region Menu options (0 = off, 1 = on), filled by Json.DataResponseMenuOptions
    public static int _MENU_MANAGEPASSWORD = 0;
    public static int _MENU_BROWSETICKETS = 0;
    public static int _MENU_OPENTICKETS = 0;
    public static int _MENU_CHATBOT = 0;
    public static int HASFLOATINGACTIONBUTTON = 0;

    // Bits of UserData.OptionsMenu
    public static final int MENU_MANAGEPASSWORD = 1;
    public static final int MENU_BROWSETICKETS = 2;
    public static final int MENU_OPENTICKETS = 4;
    public static final int MENU_CHATBOT = 8;
    public static final int MENU_CHATBOTFLOAT = 16;
    //endregion

    // True when the login found banners for the customer
    public static boolean HAS_BANNER = false;

    // Request code of the device-security settings screen (0, 1 and 2 are taken)
    public static final int REQUEST_SECURITY_CHECKING = 100;

    //region Visual identity defaults
    public static final String DATE_DEFAULT = "01/01/2000 00:00:00";
    public static final String SONDA_PRIMARY_COLOR = "#0D47A1";
    public static final String SONDA_SECONDARY_COLOR = "#FFC107";
    public static final String SONDA_APPLICATION_NAME = "SSM";
    public static final String SONDA_CUSTOMER_NAME = "SSM";
    public static final String LOGO_SPLASH_IMAGE_FILE_NAME = "logo_splash.png";
    public static final String BACKGROUND_HOME_IMAGE_FILE_NAME = "background_home.png";
    public static final String CHATBOT_ICON_IMAGE = "chatbot_icon.png";
    public static final String CHATBOT_ICON_IMAGE_BASE64 = "iVBORw0KGgoAAAANSUhEUgAAADAAAAAwCAYAAABXAvmHAAAAn0lEQVR42u3auRGAQAxDUVojpxX6D00DHDs7BiTNDxSjly22l31bl8bUYNq++WXpVzB/lW7DKJWfQigVn4Kolh9GKJcfQqiXf0Q4lL9FuJS/RDiVP0XEAcokp4AyCwApQJkGgASgnAMAAAAAAADYA3gLAWgA8EcGoAFgP1ZhMqcCsB/uRozXIxYcESumiCVfxJo1YtEdc2oQcewhc25zAN/Oz9ZkU3xuAAAAAElFTkSuQmCC";
    public static final String CHATBOT_ICON_COLOR = "#0D47A1";
    // "0" is the default size
    public static final String CHATBOT_ICON_SIZE = "0";
    public static final int APPLICATION_NAME_MAX_LENGTH = 20;
    public static final String DISABLED_BUTTON_TEXT_COLOR = "#FFFFFF";
    public static final String DISABLED_BUTTON_BACKGROUND = "#BDBDBD";
    //endregion

    //region Quick ticket audio
    // Appended to the cache directory's path
    public static final String AUDIO_FILE_NAME = "/chamado_rapido.m4a";
    public static final String AUDIO_NAME = "audio.m4a";
    public static final int MILLI_TO_SECOND = 1000;
    public static final int SECOND_TO_MINUTE = 60;
    //endregion

    //region RDS (password management)
    public static final String RDS_ACTION_RESET = "RESET";
    public static final String RDS_ACTION_UNLOCK = "UNLOCK";
    public static final String RDS_SYSTEM_SAP = "SAP";
    public static final String WS_RDS_AUTHENTICATION_TYPE = "Face Reconition";
    public static final boolean WS_FACIAL_AUTH_NO_BLOCK = true;
    //endregion
}
