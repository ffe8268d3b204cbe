/*
 * Contract for the main screen's presenter: registering the device with OneSignal and filling a
 * ListView with menu entries.
 */
package br.com.taltavo.ssmapp.main.presenter;

import android.app.Activity;
import android.widget.ListView;

import br.com.taltavo.ssmapp.MenuList.MenuListName;

public interface MainPresenter {
    void registerDeviceTokenOneSignal();
    void getDynamicMenuList(ListView listView, Activity activity, MenuListName menuListName, String language, String countryCode);
}
