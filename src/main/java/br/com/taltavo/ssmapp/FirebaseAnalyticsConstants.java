/*
 * Holds only string constants: one event name, six parameter keys and ten action values.
 */
package br.com.taltavo.ssmapp;

/**
 * Names of the analytics event, its parameters and the actions it reports.
 */
public class FirebaseAnalyticsConstants {

    /**
     * Only EVENT_NAME names an event; every other constant here is either a parameter key or a
     * value for one.
     */
    public static final String EVENT_NAME = "ssm_action";

    public static final String PARAM_PLATFORM = "platform";
    public static final String PARAM_ACTION = "action";
    public static final String PARAM_CLIENT = "client";
    public static final String PARAM_DOMAIN_AD = "domain_ad";
    public static final String PARAM_USER = "user";
    public static final String PARAM_DESCRIPTION = "description";

    public static final String ACTION_LOGIN_AD = "LOGIN_AD";
    public static final String ACTION_LIST_SYSTEM = "LIST_SYSTEM";
    public static final String ACTION_MENU_OPTIONS = "MENU_OPTIONS";
    public static final String ACTION_VISUAL_IDENTITY_LOGIN = "VISUAL_IDENTITY_LOGIN";
    public static final String ACTION_VISUAL_IDENTITY_UPDATE = "VISUAL_IDENTITY_UPDATE";
    public static final String ACTION_FACIAL_RECOGNITION = "FACIAL_RECOGNITION";
    public static final String ACTION_LIST_ACTIONS = "LIST_ACTIONS";
    public static final String ACTION_REGISTER = "REGISTER";
    /**
     * ACTION_RESET and ACTION_UNLOCK have the same values as Constants.RDS_ACTION_RESET and
     * RDS_ACTION_UNLOCK. They are separate constants, though, so changing one pair does not change
     * the other.
     */
    public static final String ACTION_RESET = "RESET";
    public static final String ACTION_UNLOCK = "UNLOCK";
}
