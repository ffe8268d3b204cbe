package br.com.taltavo.ssmapp.NetworkRDS.Register;

/**
 * One authentication plugin and its value (the photo for face recognition).
 */
public class AuthsUserDto {

    private String nameAuthPlugin;

    private String pluginValue;

    public void setNameAuthPlugin(String nameAuthPlugin) {
        this.nameAuthPlugin = nameAuthPlugin;
    }

    public void setPluginValue(String pluginValue) {
        this.pluginValue = pluginValue;
    }
}
