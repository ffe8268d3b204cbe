/*
 * Holds the nine visual-identity strings read from genericObject. Only the three chatbot fields
 * have setters, so they are the only ones that can change after the reply is parsed. The other six
 * can only be read. Every item is plain text; this class decodes no images, parses no colours and
 * converts no sizes.
 */
package br.com.taltavo.ssmapp.NetworkRDS.VisualIdentity;

/**
 * The nine visual-identity items. An INFO round (type 0) carries each item's date in
 * dd/MM/yyyy HH:mm:SS; any other round carries the contents (Base64 images, #RRGGBB colours, names).
 */
public class ModelVisualIdentityResponseData {

    private String logoImage;

    private String backgroundImage;

    private String primaryColor;

    private String secondaryColor;

    private String applicationName;

    private String customerName;

    private String chatbotAPPIconImage;

    private String chatbotAPPIconColor;

    /**
     * Stays text: it is not converted to a number here, so a non-numeric value passes through
     * untouched.
     */
    private String chatbotAPPIconSize;

    public String getLogoImage() {
        return logoImage;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public String getPrimaryColor() {
        return primaryColor;
    }

    public String getSecondaryColor() {
        return secondaryColor;
    }

    public String getApplicationName() {
        return applicationName;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getChatbotAPPIconImage() {
        return chatbotAPPIconImage;
    }

    /**
     * Replaces the parsed value in place. Any other holder of this object sees the change.
     */
    public void setChatbotAPPIconImage(String chatbotAPPIconImage) {
        this.chatbotAPPIconImage = chatbotAPPIconImage;
    }

    public String getChatbotAPPIconColor() {
        return chatbotAPPIconColor;
    }

    public void setChatbotAPPIconColor(String chatbotAPPIconColor) {
        this.chatbotAPPIconColor = chatbotAPPIconColor;
    }

    public String getChatbotAPPIconSize() {
        return chatbotAPPIconSize;
    }

    public void setChatbotAPPIconSize(String chatbotAPPIconSize) {
        this.chatbotAPPIconSize = chatbotAPPIconSize;
    }
}
