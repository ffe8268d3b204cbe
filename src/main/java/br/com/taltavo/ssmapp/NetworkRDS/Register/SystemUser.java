package br.com.taltavo.ssmapp.NetworkRDS.Register;

/**
 * The systems part of a registration.
 */
public class SystemUser {

    private ListSystemUserDto listSystemUserDto;

    public void setListSystemUserDto(ListSystemUserDto listSystemUserDto) {
        this.listSystemUserDto = listSystemUserDto;
    }
}
