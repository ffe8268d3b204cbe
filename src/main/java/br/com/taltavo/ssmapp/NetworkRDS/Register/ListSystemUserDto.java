package br.com.taltavo.ssmapp.NetworkRDS.Register;

import java.util.List;

/**
 * The list of the user's systems.
 */
public class ListSystemUserDto {

    private List<SystemsUserDto> systemsUserDto;

    public void setSystemsUserDto(List<SystemsUserDto> systemsUserDto) {
        this.systemsUserDto = systemsUserDto;
    }
}
