/*
 * Builds the request body for RDSAPI.Register, filled field by field through setters. The flat
 * fields carry profile and device data. systemUser and authUser each reach a list through a
 * wrapper (SystemUser then ListSystemUserDto, AuthUser then ListAuthUserDto), so each list sits
 * two object levels deep. Keys come from field names, so CUSTOMERID and IMEI go out in capitals.
 */
package br.com.taltavo.ssmapp.NetworkRDS.Register;

/**
 * Register request: the user's data, systems and authentication plugin (the photo).
 */
public class ModelRegister {

    private String language;

    private String name;

    private String login;

    private String email;

    private String emailManager;

    private String phone;

    private String birthDate;

    /**
     * Set on its own. Filling it does not fill the plugin value inside authUser, and filling that
     * does not fill this.
     */
    private String imgRegister;

    private String CUSTOMERID;

    /**
     * Separate from language: setting one leaves the other null.
     */
    private String languageUser;

    private String IMEI;

    private String token;

    private SystemUser systemUser;

    private AuthUser authUser;

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmailManager(String emailManager) {
        this.emailManager = emailManager;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public void setImgRegister(String imgRegister) {
        this.imgRegister = imgRegister;
    }

    public void setCUSTOMERID(String CUSTOMERID) {
        this.CUSTOMERID = CUSTOMERID;
    }

    public void setLanguageUser(String languageUser) {
        this.languageUser = languageUser;
    }

    public void setIMEI(String IMEI) {
        this.IMEI = IMEI;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setSystemUser(SystemUser systemUser) {
        this.systemUser = systemUser;
    }

    public void setAuthUser(AuthUser authUser) {
        this.authUser = authUser;
    }
}
