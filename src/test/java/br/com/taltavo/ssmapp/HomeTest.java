/*
 * Checks home and what surrounds it: the menu and drawer each user sees and the screens they open,
 * a cold start that rebuilds the session from the database and preferences, the chatbot's posted
 * form, and logout. homeScreen, home and tapEntry are static so that other tests, such as
 * BrowseTicketsTest, can reach a logged-in MainActivity and tap its menu. A Robolectric shadow
 * keeps what the chatbot posts to its WebView, and the chatbot test reads that back.
 */
package br.com.taltavo.ssmapp;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.navigation.NavigationView;
import com.orm.SugarRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import br.com.taltavo.ssmapp.AberturaChamados.Motivo.MotivoActivity;
import br.com.taltavo.ssmapp.Banner.BannerActivity;
import br.com.taltavo.ssmapp.Chamados.Consulta.BuscaChamadoActivity;
import br.com.taltavo.ssmapp.Chatbot.ChatbotActivity;
import br.com.taltavo.ssmapp.Database.AppDatabase;
import br.com.taltavo.ssmapp.LoginAD.LoginADActivity;
import br.com.taltavo.ssmapp.MenuList.MenuData;
import br.com.taltavo.ssmapp.PreferencesUtilities.ContextUpdate;
import br.com.taltavo.ssmapp.RDSAuth.Alternative.AuthAlterActivity;
import br.com.taltavo.ssmapp.RDSAuth.Photo.AuthActivity;
import br.com.taltavo.ssmapp.Utils.UserData;
import br.com.taltavo.ssmapp.Utils.VisualIdentity.VisualIdentityItems;
import br.com.taltavo.ssmapp.main.view.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Registering the shadow here backs every WebView in these tests with PostRecordingWebView.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = HomeTest.PostRecordingWebView.class)
public class HomeTest extends HostTest {

    /** Robolectric's web view, also recording what is posted to it. */
    @Implements(WebView.class)
    public static class PostRecordingWebView extends ShadowWebView {
        /**
         * These hold the arguments of the last postUrl and stay null until a page posts.
         */
        String postedUrl;
        byte[] postedData;

        /**
         * Records the arguments without calling ShadowWebView's own postUrl.
         */
        @Implementation
        protected void postUrl(String url, byte[] postData) {
            postedUrl = url;
            postedData = postData;
        }
    }

    /** Logs in, registers without a photo and returns home (past the banners, if any). */
    static Activity homeScreen(String[] user) throws Exception {
        Activity register = RegistrationTest.registerScreen(user);
        // bt_pular skips the photo step and goes on to home.
        register.findViewById(R.id.bt_pular).performClick();
        return home(register);
    }

    /** Follows the app from a screen that goes home, past the banners if any. */
    static Activity home(Activity from) throws Exception {
        Activity next = settle(from);
        // HostTest clears HAS_BANNER before each test, so whether banners show depends on what
        // login sets; their continue button leads on to home.
        if (next instanceof BannerActivity) {
            next.findViewById(R.id.bt_banner_continue).performClick();
            next = settle(next);
        }
        assertEquals(MainActivity.class, next.getClass());
        return next;
    }

    /** Taps an entry of home's menu list. */
    static void tapEntry(Activity main, int entry) {
        ListView list = main.findViewById(R.id.menuList);
        // A fresh row view is built for the position, and both position and id are the entry
        // index, so the list's item listener fires as it would for a tap.
        list.performItemClick(list.getAdapter().getView(entry, null, list), entry, entry);
    }

    /**
     * Names come from the adapter's MenuData items, so rows that are not laid out on screen count
     * too.
     */
    private static List<String> menu(Activity main) {
        ListView list = main.findViewById(R.id.menuList);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            names.add(((MenuData) list.getAdapter().getItem(i)).getName());
        return names;
    }

    private static String opened(Activity main, int entry) {
        tapEntry(main, entry);
        // Reads the recorded start without launching it, so main stays the current screen for the
        // next tap.
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void homeListsTheCustomersEntriesAndEachOpensItsScreen() throws Exception {
        Activity main = homeScreen(RegistrationTest.MARIA);
        // MARIA sees five entries; the last two both open ChatbotActivity.
        assertEquals(Arrays.asList("Gerenciar senha", "Consultar chamados", "Abrir chamado", "Chatbot", "Chatbot flutuante"), menu(main));
        assertEquals(AuthAlterActivity.class.getName(), opened(main, 0));
        assertEquals(BuscaChamadoActivity.class.getName(), opened(main, 1));
        assertEquals(MotivoActivity.class.getName(), opened(main, 2));
        assertEquals(ChatbotActivity.class.getName(), opened(main, 3));
        assertEquals(ChatbotActivity.class.getName(), opened(main, 4));

        View fab = main.findViewById(R.id.fabChatbot);
        assertEquals(View.VISIBLE, fab.getVisibility());
        fab.performClick();
        assertEquals(ChatbotActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        NavigationView drawer = main.findViewById(R.id.nav_view);
        // The drawer's password item opens AuthActivity, while menu entry 0 opens
        // AuthAlterActivity.
        drawer.getMenu().performIdentifierAction(R.id.nav_manage_password, 0);
        assertEquals(AuthActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        drawer.getMenu().performIdentifierAction(R.id.nav_consulta_chamados, 0);
        assertEquals(BuscaChamadoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Maria Souza", ((TextView) drawer.getHeaderView(0).findViewById(R.id.tv_thumbnail)).getText().toString());

        // LUCIA gets only two entries and an invisible floating button.
        main = homeScreen(RegistrationTest.LUCIA);
        assertEquals(Arrays.asList("Gerenciar senha", "Consultar chamados"), menu(main));
        assertEquals(View.INVISIBLE, main.findViewById(R.id.fabChatbot).getVisibility());
    }

    @Test
    public void coldStartWithAStoredUserRefreshesMenuAndIdentityFromTheBackEnd() throws Exception {
        SSMApplicaton app = (SSMApplicaton) RuntimeEnvironment.getApplication();
        UserData.UserLogin = "maria.souza";
        UserData.UserName = "Maria Souza";
        UserData.CustomerCode = "42";
        UserData.CompanyName = "Taltavo";
        UserData.LoginAlternativo = "1";
        // InsertData writes the session statics to the database, and SetToken stores the token in
        // the preferences.
        assertTrue(app.getOperDatabase().InsertData());
        new ContextUpdate().SetToken(app, "tk-42-maria");
        // A new process: nothing but the database and the preferences survive.
        UserData.UserLogin = UserData.UserName = UserData.CustomerCode = "";
        ContextUpdate.WSTOKEN = null;
        Constants._MENU_MANAGEPASSWORD = Constants._MENU_BROWSETICKETS = Constants._MENU_OPENTICKETS = Constants._MENU_CHATBOT = Constants.HASFLOATINGACTIONBUTTON = 0;
        app.onCreate();

        Activity main = settle(launch(new Intent(app, MainActivity.class)));

        assertEquals(MainActivity.class, main.getClass());
        // lastRequest shows that the app asked the back-end for the visual identity on this start.
        assertEquals("7", backend.lastRequest("rds/visualidentity").get("type").getAsString());
        assertEquals(5, menu(main).size());
        assertEquals("#2E7D32", VisualIdentityItems.PRIMARY_COLOR.getName());
        // No dates came with that load, so the stored ones stay for the next login to compare.
        assertEquals(Constants.DATE_DEFAULT, VisualIdentityItems.LOGO_IMAGE_DATE.getName());
        // The refresh also writes the home background image to the files folder and the client
        // name to the database.
        assertTrue(new File(main.getFilesDir(), Constants.BACKGROUND_HOME_IMAGE_FILE_NAME).length() > 0);
        assertEquals("Taltavo Help", SugarRecord.last(AppDatabase.class).ApplicationClientName);
    }

    @Test
    public void chatbotPostsTheUsersDataAndBackAsksBeforeLeaving() throws Exception {
        Activity main = homeScreen(RegistrationTest.MARIA);
        main.findViewById(R.id.fabChatbot).performClick();
        // Starts the activity the floating button asked for, since Robolectric only records the
        // start.
        Activity chatbot = launch(shadowOf(main).getNextStartedActivity());

        PostRecordingWebView web = Shadow.extract(chatbot.findViewById(R.id.wvChatbot));
        assertEquals("https://portal.vendor.example/NovoRDSApi/Chatbot/ChatbotAppView", web.postedUrl);
        // The body is form-encoded: spaces become "+", "@" becomes %40, the password is empty and
        // the phone carries the 55 prefix.
        assertEquals("name=Maria+Souza&email=maria.souza%40taltavo.example&user=maria.souza&password=&phone=5511987654321&customerId=42",
                new String(web.postedData, StandardCharsets.UTF_8));

        // Back asks first; the positive button finishes the chatbot once idle lets the click run.
        chatbot.onBackPressed();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Quer sair?", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(100);
        assertTrue(chatbot.isFinishing());
    }

    @Test
    public void logoutEmptiesTheDatabaseAndTheNextStartGoesToLogin() throws Exception {
        Activity main = homeScreen(RegistrationTest.LUCIA);
        File logo = new File(main.getFilesDir(), Constants.LOGO_SPLASH_IMAGE_FILE_NAME);
        // Login saved the splash logo to the files folder, and logout is expected to delete it.
        assertTrue(logo.exists());

        // Logout lands on login, empties the AppDatabase table and deletes the logo.
        main.findViewById(R.id.btnSair).performClick();
        assertEquals(LoginADActivity.class, settle(main).getClass());
        assertEquals(0, SugarRecord.count(AppDatabase.class));
        assertFalse(logo.exists());

        // With the database empty, starting MainActivity again sends the user straight to login.
        Activity next = settle(launch(new Intent(main, MainActivity.class)));
        assertEquals(LoginADActivity.class, next.getClass());
    }
}
