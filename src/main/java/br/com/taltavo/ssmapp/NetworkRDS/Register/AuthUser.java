package br.com.taltavo.ssmapp.NetworkRDS.Register;

/**
 * The authentication part of a registration.
 */
public class AuthUser {

    private ListAuthUserDto listAuthUserDto;

    public void setListAuthUserDto(ListAuthUserDto listAuthUserDto) {
        this.listAuthUserDto = listAuthUserDto;
    }
}
