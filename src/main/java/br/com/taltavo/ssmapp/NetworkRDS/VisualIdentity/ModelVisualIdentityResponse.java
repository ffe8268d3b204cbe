/*
 * Holds the typed reply of GetVisualIdentityClient as the converter fills it. Because success is a
 * primitive boolean, getSuccess returns false when the key is missing, and genericObject stays
 * null when its key is missing.
 */
package br.com.taltavo.ssmapp.NetworkRDS.VisualIdentity;

/**
 * GetVisualIdentityClient reply: the RDS envelope around the nine visual-identity items.
 */
public class ModelVisualIdentityResponse {

    private boolean success;

    private ModelVisualIdentityResponseData genericObject;

    private String innerMessage;

    public boolean getSuccess() {
        return success;
    }

    public ModelVisualIdentityResponseData getGenericObject() {
        return genericObject;
    }

    public String getInnerMessage() {
        return innerMessage;
    }
}
