/*
 * Wraps the list of authentication plugin entries that AuthUser nests inside a registration.
 */
package br.com.taltavo.ssmapp.NetworkRDS.Register;

import java.util.List;

/**
 * The list of authentication plugins.
 */
public class ListAuthUserDto {

    private List<AuthsUserDto> authsUserDto;

    public void setAuthsUserDto(List<AuthsUserDto> authsUserDto) {
        this.authsUserDto = authsUserDto;
    }
}
