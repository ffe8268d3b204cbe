package br.com.taltavo.ssmapp.NetworkRDS.Register;

/**
 * One system and the user's login in it.
 */
public class SystemsUserDto {

    private String nameSystem;

    private String loginUser;

    public void setNameSystem(String nameSystem) {
        this.nameSystem = nameSystem;
    }

    public void setLoginUser(String loginUser) {
        this.loginUser = loginUser;
    }
}
