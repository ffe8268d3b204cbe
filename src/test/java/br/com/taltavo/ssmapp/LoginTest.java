/*
 * Drives the login screen in Robolectric with native graphics against the shared backend, checking
 * where each set of credentials leads and what the app keeps from the answer. loginScreen launches
 * the login activity and logIn fills company, user and password and presses enter; other test
 * classes reuse both to begin their own flows. After settling, the tests read the resulting
 * activity, the static UserData, VisualIdentityItems and Constants values, the images written to
 * the app's files dir, and the last request the backend recorded for an endpoint.
 */
package br.com.taltavo.ssmapp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.text.Layout;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;

import br.com.taltavo.ssmapp.LoginAD.LoginADActivity;
import br.com.taltavo.ssmapp.SelectLanguage.SelectLanguageActivity;
import br.com.taltavo.ssmapp.UserRegistry.Photo.Register;
import br.com.taltavo.ssmapp.Utils.UserData;
import br.com.taltavo.ssmapp.Utils.VisualIdentity.VisualIdentityItems;
import br.com.taltavo.ssmapp.Utils.WebViewActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginTest extends HostTest {

    /**
     * Launches a new login activity each time it is called, so every flow starts from empty
     * fields.
     */
    static Activity loginScreen() throws Exception {
        return launch(new Intent(RuntimeEnvironment.getApplication(), LoginADActivity.class));
    }

    /**
     * Fills the fields in the order company, user, password, then clicks enter and returns the
     * same activity without waiting; each caller here passes it to settle or idles before reading
     * the outcome.
     */
    static Activity logIn(Activity login, String company, String user, String password) {
        type(login, R.id.et_company_name, company);
        type(login, R.id.et_login_ad, user);
        type(login, R.id.et_password_ad, password);
        login.findViewById(R.id.bt_entrar_ad).performClick();
        return login;
    }

    @Test
    public void goodCredentialsReachRegisterWithTheCustomersData() throws Exception {
        // settle hands back the activity in front after the login work finishes, so its class
        // shows where login led.
        Activity next = settle(logIn(loginScreen(), "Taltavo", "maria.souza", "Segredo#2026"));

        assertEquals(Register.class, next.getClass());
        assertEquals("Maria Souza", UserData.UserName);
        assertEquals("42", UserData.CustomerCode);
        // UserLogins[0] holds the system login from the backend's answer, which differs from the
        // login that was typed.
        assertEquals("MSOUZA", UserData.UserLogins[0]);
        assertEquals("#2E7D32", VisualIdentityItems.PRIMARY_COLOR.getName());
        assertEquals("#FFEB3B", VisualIdentityItems.SECONDARY_COLOR.getName());
        assertEquals("Taltavo Help", VisualIdentityItems.APPLICATION_CLIENT_NAME.getName());
        assertEquals("Taltavo", VisualIdentityItems.CUSTOMER_NAME.getName());
        assertEquals(1, Constants._MENU_CHATBOT);
        assertTrue(Constants.HAS_BANNER);
        // The center pixel at (48, 48) must be 0xFF2E7D32, the opaque form of the primary colour,
        // so the logo was really downloaded and decoded, not only named.
        File logo = new File(next.getFilesDir(), Constants.LOGO_SPLASH_IMAGE_FILE_NAME);
        Bitmap stored = BitmapFactory.decodeFile(logo.getPath());
        assertEquals(0xFF2E7D32, stored.getPixel(48, 48));
    }

    @Test
    public void aCustomerWithoutVisualIdentityStillLogsIn() throws Exception {
        // Removing the whole visualIdentity object checks that reaching Register does not depend
        // on it.
        backend.customer("42").remove("visualIdentity");
        Activity next = settle(logIn(loginScreen(), "Taltavo", "maria.souza", "Segredo#2026"));
        assertEquals(Register.class, next.getClass());
    }

    @Test
    public void aNewerChatbotIconAloneIsFetchedAtTheNextLogin() throws Exception {
        Activity next = settle(logIn(loginScreen(), "Taltavo", "maria.souza", "Segredo#2026"));
        File icon = new File(next.getFilesDir(), Constants.CHATBOT_ICON_IMAGE);
        // The first login's icon size is kept so the second login can be shown to have rewritten
        // the file.
        long before = icon.length();
        JsonObject identity = backend.customer("42").getAsJsonObject("visualIdentity");
        // Only the icon's date and file name change, so the icon is the single item newer than
        // what the first login stored.
        identity.getAsJsonObject("dates").addProperty("chatbotAPPIconImage", "10/03/2025 09:00:00");
        identity.addProperty("chatbotAPPIconImage", "chatbot_andes.png");

        settle(logIn(loginScreen(), "Taltavo", "maria.souza", "Segredo#2026"));
        // The second login's visual identity request must carry type "2", and the icon file's
        // length must differ from before.
        assertEquals("2", backend.lastRequest("rds/visualidentity").get("type").getAsString());
        assertTrue(icon.length() != before);
    }

    @Test
    public void anEmptyChatbotIconSizeTakesTheDefaultAndKeepsTheCustomersTexts() throws Exception {
        // An empty size must give Constants.CHATBOT_ICON_SIZE, while the primary colour still
        // comes from the customer.
        backend.customer("42").getAsJsonObject("visualIdentity").addProperty("chatbotAPPIconSize", "");
        settle(logIn(loginScreen(), "Taltavo", "maria.souza", "Segredo#2026"));
        assertEquals("#2E7D32", VisualIdentityItems.PRIMARY_COLOR.getName());
        assertEquals(Constants.CHATBOT_ICON_SIZE, VisualIdentityItems.CHATBOT_ICON_SIZE.getName());
    }

    @Test
    public void wrongPasswordShowsInvalidUserAndStays() throws Exception {
        Activity login = logIn(loginScreen(), "Taltavo", "maria.souza", "errada");
        // Getting the same activity back means no screen followed; the dialog is matched by prefix
        // because more text may follow the message.
        assertEquals(login, settle(login));
        assertTrue(dialogText().startsWith("Usuário e/ou senha inválidos!"));
    }

    @Test
    public void emptyOrJsonFieldsAreRefusedBeforeAnyRequest() throws Exception {
        Activity login = loginScreen();
        // An empty user field is refused by a dialog that appears within the half second of idle.
        logIn(login, "Taltavo", "", "x");
        idle(500);
        assertEquals(login.getString(R.string.login_error_fields), dialogText());

        // Dismissing the first dialog lets dialogText read the next one.
        pressDialogButton();
        // A company name that is a JSON object is refused with the invalid-entry message formatted
        // with the company field's label.
        logIn(login, "{\"a\":1}", "maria.souza", "x");
        idle(500);
        assertEquals(String.format(login.getString(R.string.invalid_entry_edit_text), login.getString(R.string.login_ad_company_name)), dialogText());
        // With no authenticate request recorded, both refusals happened before anything was sent.
        assertEquals(null, backend.lastRequest("rds/authenticatead"));
    }

    @Test
    public void choosingSpanishBringsLoginBackInSpanish() throws Exception {
        Activity login = loginScreen();
        // The fields are filled before changing language so the later check can show they survive
        // the switch.
        type(login, R.id.et_company_name, "Andes");
        type(login, R.id.et_login_ad, "lucia.rojas");
        type(login, R.id.et_password_ad, "Andes$2026");
        login.findViewById(R.id.select_language).performClick();
        idle(300);
        // The picker is started for a result; Robolectric only records the intent, so the test
        // launches it itself.
        Activity select = launch(startedForResult(login));
        assertEquals(SelectLanguageActivity.class, select.getClass());

        select.findViewById(R.id.chile_option).performClick();
        select.findViewById(R.id.bt_select_language).performClick();
        idle(300);
        // Confirming the language starts the login screen again, which the test launches from the
        // recorded intent.
        Activity back = launch(shadowOf(select).getNextStartedActivity());

        // The button's text shows the relaunched screen uses Spanish resources, while the typed
        // login is kept.
        assertEquals("Ingresar", ((Button) back.findViewById(R.id.bt_entrar_ad)).getText().toString());
        assertEquals("lucia.rojas", ((TextView) back.findViewById(R.id.et_login_ad)).getText().toString());
        back.findViewById(R.id.bt_entrar_ad).performClick();
        settle(back);
        // Both the authenticate and the system list requests carry es-ES, so the choice reaches
        // the backend too.
        assertEquals("es-ES", backend.lastRequest("rds/authenticatead").get("language").getAsString());
        assertEquals("es-ES", backend.lastRequest("rds/listsystem").get("language").getAsString());
    }

    @Test
    public void privacyLinkOpensInTheAppsWebView() throws Exception {
        Activity login = loginScreen();
        TextView link = login.findViewById(R.id.tv_link);
        Layout layout = link.getLayout();
        float x = link.getTotalPaddingLeft() + layout.getPrimaryHorizontal(2);
        float y = link.getTotalPaddingTop() + layout.getLineTop(0) + 2;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, make one tap that the link's movement
        // method turns into a click.
        link.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        link.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));

        // The click must start WebViewActivity with the address in the "url" extra.
        Intent opened = shadowOf(login).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://portal.vendor.example/privacidade", opened.getStringExtra("url"));
        // No web engine finishes the page here, so the loading spinner's frames wait for the clock.
        ShadowChoreographer.setPaused(true);
        // Launching the recorded intent must make the web view load the same address.
        WebView page = launch(opened).findViewById(R.id.activity_main_webview);
        assertEquals("https://portal.vendor.example/privacidade", shadowOf(page).getLastLoadedUrl());
    }
}
