/*
 * Builds the main screen's menu from feature switches in Constants and shows it in a ListView
 * through a MenuAdapter, and asks OneSignal for device IDs. getDynamicMenuList stores its
 * arguments in fields, then GetDefaultMenu reads the menuListName field to name each entry. A
 * private helper reads a boolean flag from Firebase Remote Config.
 */
package br.com.taltavo.ssmapp.main.presenter;

import android.app.Activity;
import android.widget.ListView;

import br.com.taltavo.ssmapp.Constants;
import br.com.taltavo.ssmapp.MenuList.MenuAdapter;
import br.com.taltavo.ssmapp.MenuList.MenuData;
import br.com.taltavo.ssmapp.MenuList.MenuListName;
import br.com.taltavo.ssmapp.MenuList.enums.MenuListImageEnum;
import br.com.taltavo.ssmapp.MenuList.enums.MenuListTypeEnum;
import br.com.taltavo.ssmapp.app.base.firebase.remoteconfig.enums.FirebaseRemoteConfigEnum;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.onesignal.OneSignal;

import java.util.ArrayList;

public class MainPresenterImpl implements MainPresenter {
    /**
     * Set on each getDynamicMenuList call; GetDefaultMenu reads menuListName from here instead of
     * taking it as a parameter.
     */
    private MenuListName menuListName;
    private String language;
    private String countryCode;
    public MainPresenterImpl() {
    }

    @Override
    public void registerDeviceTokenOneSignal() {
        // The OneSignal SDK passes the user and registration IDs to this handler once they are
        // known.
        OneSignal.idsAvailable(new OneSignal.IdsAvailableHandler() {
            @Override
            public void idsAvailable(String userId, String registrationId) {

            }
        });
    }

    @Override
    public void getDynamicMenuList(ListView list, Activity activity, MenuListName menuListName, String language, String countryCode) {
        // These assignments must come before GetDefaultMenu, which reads the menuListName field.
        this.menuListName = menuListName;
        this.language = language;
        this.countryCode = countryCode;
        ArrayList<MenuData> listMenu;
        listMenu = GetDefaultMenu();
        // setAdapter replaces any adapter the ListView already had, so each call rebuilds the
        // whole menu.
        list.setAdapter(new MenuAdapter(listMenu, activity));
    }

    /**
     * Adds one entry per switch equal to 1, in the fixed order GERENCIAR_SENHAS,
     * CONSULTAR_CHAMADO, ABRIR_CHAMADO, CHATBOT, CHATBOTFLOAT; with every switch at 0 the list is
     * empty. For example, only _MENU_CHATBOT and HASFLOATINGACTIONBUTTON at 1 gives two items,
     * CHATBOT then CHATBOTFLOAT.
     */
    private ArrayList<MenuData> GetDefaultMenu() {
        ArrayList<MenuData> listMenu = new ArrayList<>();
        MenuData item = new MenuData();

        if (Constants._MENU_MANAGEPASSWORD == 1) {
            item = new MenuData();
            item.setName(menuListName.GERENCIAR_SENHAS);
            item.setImage(MenuListImageEnum.GERENCIAR_SENHAS.getValue());
            item.setType(MenuListTypeEnum.INTERNAL.getValue());
            item.setShowEmBreve(false);
            item.setHasFloatingActionButton(false);
            listMenu.add(item);
        }
        if (Constants._MENU_BROWSETICKETS == 1) {
            item = new MenuData();
            item.setName(menuListName.CONSULTAR_CHAMADO);
            item.setImage(MenuListImageEnum.CONSULTAR_CHAMADO.getValue());
            item.setType(MenuListTypeEnum.INTERNAL.getValue());
            item.setShowEmBreve(false);
            item.setHasFloatingActionButton(false);
            listMenu.add(item);
        }
        if (Constants._MENU_OPENTICKETS == 1) {
            item = new MenuData();
            item.setName(menuListName.ABRIR_CHAMADO);
            item.setImage(MenuListImageEnum.ABRIR_CHAMADO.getValue());
            item.setType(MenuListTypeEnum.INTERNAL.getValue());
            item.setShowEmBreve(false);
            item.setHasFloatingActionButton(false);
            listMenu.add(item);
        }
        if (Constants._MENU_CHATBOT == 1) {
            item = new MenuData();
            item.setName(menuListName.CHATBOT);
            item.setImage(MenuListImageEnum.CHATBOT.getValue());
            item.setType(MenuListTypeEnum.INTERNAL.getValue());
            item.setShowEmBreve(false);
            item.setHasFloatingActionButton(false);
            listMenu.add(item);
        }
        // Gated by HASFLOATINGACTIONBUTTON rather than a _MENU_ switch, and the only entry flagged
        // with a floating action button.
        if (Constants.HASFLOATINGACTIONBUTTON == 1) {
            item = new MenuData();
            item.setName(menuListName.CHATBOTFLOAT);
            item.setImage(MenuListImageEnum.CHATBOTFLOAT.getValue());
            item.setType(MenuListTypeEnum.INTERNAL.getValue());
            item.setShowEmBreve(false);
            item.setHasFloatingActionButton(true);
            listMenu.add(item);
        }

        return listMenu;
    }

    /**
     * Applies settings with developer mode off, then reads the enable_answers key from the active
     * config; Firebase returns false when the key has no value.
     */
    private boolean answersButtonIsEnabled() {
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().setDeveloperModeEnabled(false).build();
        FirebaseRemoteConfig.getInstance().setConfigSettings(configSettings);

        return FirebaseRemoteConfig.getInstance().getBoolean(FirebaseRemoteConfigEnum.enable_answers.toString());
    }
}
