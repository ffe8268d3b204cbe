/*
 * Covers password management reached from home's first entry, by photo or by password, up to the
 * actions on each system. photoAuthentication and passwordAuthentication build on the
 * RegistrationTest and HomeTest helpers to reach AuthActivity or AuthAlterActivity, clickRow picks
 * list rows as a user would, and system reads one system record of a user from the backend so a
 * test can see what an action changed. The tests cover a refused camera permission, the fallback
 * after three failed photos, password checks, action labels in the session's language, password
 * reset and unlock.
 */
package br.com.taltavo.ssmapp;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.widget.ListView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import br.com.taltavo.ssmapp.RDSActions.ActionsListActivity;
import br.com.taltavo.ssmapp.RDSAuth.Alternative.AuthAlterActivity;
import br.com.taltavo.ssmapp.RDSAuth.Photo.AuthActivity;
import br.com.taltavo.ssmapp.RDSSystems.SystemsListActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PasswordTest extends HostTest {

    /** Home's "manage passwords" for a user who registered and confirmed a photo. */
    private Activity photoAuthentication() throws Exception {
        // Registering with a photo and then confirming with a selfie leaves a user who
        // authenticates by photo.
        Activity confirmation = RegistrationTest.registerWithPhoto(RegistrationTest.MARIA);
        confirmation.findViewById(R.id.bt_photo_confirmation).performClick();
        takePhoto(confirmation, Color.RED);
        Activity home = HomeTest.home(confirmation);
        // The assertion stops the test at once if entry 0 did not lead to the photo screen.
        HomeTest.tapEntry(home, 0);
        Activity auth = settle(home);
        assertEquals(AuthActivity.class, auth.getClass());
        return auth;
    }

    /** Home's "manage passwords" for a user with no photo, then the password. */
    private Activity passwordAuthentication(String[] user, String password) throws Exception {
        // homeScreen with a user who has no photo, so the same entry leads to the password screen.
        Activity home = HomeTest.homeScreen(user);
        HomeTest.tapEntry(home, 0);
        Activity alter = settle(home);
        assertEquals(AuthAlterActivity.class, alter.getClass());
        type(alter, R.id.et_senha_alter, password);
        alter.findViewById(R.id.bt_confirmar_alter).performClick();
        // Returns whatever settles after confirming: the systems list for a right password, the
        // same screen otherwise, which the empty-password test relies on.
        return settle(alter);
    }

    /**
     * Builds the row's view from the adapter and clicks it with both position and id set to row,
     * then idles 300 ms so posted work runs; the item is returned for callers that want it.
     */
    private static Object clickRow(Activity activity, int list, int row) throws Exception {
        ListView view = activity.findViewById(list);
        Object item = view.getAdapter().getItem(row);
        view.performItemClick(view.getAdapter().getView(row, null, view), row, row);
        idle(300);
        return item;
    }

    /**
     * Returns the first system whose nameSystem matches, or null when the user has none by that
     * name.
     */
    private JsonObject system(String login, String name) {
        for (com.google.gson.JsonElement system : backend.userByLogin(login).getAsJsonArray("systems"))
            if (system.getAsJsonObject().get("nameSystem").getAsString().equals(name))
                return system.getAsJsonObject();
        return null;
    }

    @Test
    public void photoAuthenticationReachesTheSystemsList() throws Exception {
        Activity auth = photoAuthentication();
        // A refused camera permission leaves the capture button working.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        auth.findViewById(R.id.iv_camera_t1).performClick();
        idle(300);
        auth.onRequestPermissionsResult(shadowOf(auth).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        // With the permission granted, a second click must reach the capture and the photo must
        // lead to the systems list.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        auth.findViewById(R.id.iv_camera_t1).performClick();
        takePhoto(auth, Color.GRAY);
        assertEquals(SystemsListActivity.class, settle(auth).getClass());
    }

    @Test
    public void threeFailedPhotoAttemptsOfferThePasswordScreen() throws Exception {
        Activity auth = photoAuthentication();
        // Blanking the stored photo makes every comparison fail with the no-photo message.
        backend.userByLogin("maria.souza").getAsJsonObject("registration").addProperty("photo", "");
        // Each of the three attempts must keep the same screen and is dismissed before the next.
        for (int attempt = 0; attempt < 3; attempt++) {
            auth.findViewById(R.id.iv_camera_t1).performClick();
            takePhoto(auth, Color.GRAY);
            assertEquals(auth, settle(auth));
            assertEquals("Usuário sem foto cadastrada.", dialogText());
            pressDialogButton();
        }
        // After the third failure the options dialog appears, and its first button leads to the
        // password screen.
        Dialog options = ShadowDialog.getLatestDialog();
        assertEquals(auth.getString(R.string.camera_failed_opt), dialogText());
        options.findViewById(R.id.dialog_custom_2_bt1).performClick();
        assertEquals(AuthAlterActivity.class, settle(auth).getClass());
    }

    @Test
    public void passwordAuthenticationChecksThePasswordAndReachesTheSystemsList() throws Exception {
        // An empty password keeps the screen and asks for the password before anything else is
        // checked.
        Activity alter = passwordAuthentication(RegistrationTest.LUCIA, "");
        assertEquals(AuthAlterActivity.class, alter.getClass());
        assertEquals(alter.getString(R.string.popup_message_input_password), dialogText());
        pressDialogButton();

        type(alter, R.id.et_senha_alter, "errada");
        alter.findViewById(R.id.bt_confirmar_alter).performClick();
        assertEquals(alter, settle(alter));
        assertTrue(dialogText().startsWith("Usuário e/ou senha inválidos!"));
        pressDialogButton();

        type(alter, R.id.et_senha_alter, "Andes$2026");
        alter.findViewById(R.id.bt_confirmar_alter).performClick();
        assertEquals(SystemsListActivity.class, settle(alter).getClass());
    }

    @Test
    public void choosingASystemListsItsActionsInTheUsersLanguage() throws Exception {
        Activity systems = passwordAuthentication(RegistrationTest.LUCIA, "Andes$2026");
        ListView list = systems.findViewById(R.id.lv_lista_sistemas);
        // Rows follow the backend's order; row 1 is the system opened below.
        assertEquals("E-mail", list.getAdapter().getItem(0));
        assertEquals("SAP", list.getAdapter().getItem(1));

        clickRow(systems, R.id.lv_lista_sistemas, 1);
        Activity actions = settle(systems);
        assertEquals(ActionsListActivity.class, actions.getClass());
        assertEquals("SAP", backend.lastRequest("rds/listactionsystem").get("system").getAsString());
        // The language the actions request sent picks the expected label from the first action's
        // labels, so the check holds for whatever language the session uses.
        String language = backend.lastRequest("rds/listactionsystem").get("language").getAsString();
        JsonObject labels = backend.data().getAsJsonArray("actions").get(0).getAsJsonObject().getAsJsonObject("labels");
        assertEquals(labels.get(language).getAsString(), ((ListView) actions.findViewById(R.id.lv_list_actions)).getAdapter().getItem(0));
    }

    @Test
    public void resetRefusesMismatchedPasswordsAndSetsAValidOne() throws Exception {
        Activity systems = passwordAuthentication(RegistrationTest.LUCIA, "Andes$2026");
        // System row 0, then action row 0, which shows the two new-password fields used below.
        clickRow(systems, R.id.lv_lista_sistemas, 0);
        Activity actions = settle(systems);
        clickRow(actions, R.id.lv_list_actions, 0);

        // Two different passwords are refused on the device: the dialog appears and no request is
        // recorded.
        type(actions, R.id.et_nova_senha, "Nova#Senha1");
        type(actions, R.id.et_nova__nova_senha, "Nova#Senha2");
        actions.findViewById(R.id.bt_envia_action_rds).performClick();
        idle(300);
        assertEquals(actions.getString(R.string.rds_dont_match_password), dialogText());
        assertEquals(null, backend.lastRequest("rds/actionsystemextended"));
        pressDialogButton();

        // Retyping only the second field makes the pair match.
        type(actions, R.id.et_nova__nova_senha, "Nova#Senha1");
        // A refusal whose messages come as a list shows its first message.
        backend.failNext("rds/actionsystemextended", 200, "application/json",
                "{\"success\":false,\"genericObject\":[{\"value\":\"Senha já usada.\"}]}");
        // This refusal is consumed by this click, so the next click reaches the normal answer.
        actions.findViewById(R.id.bt_envia_action_rds).performClick();
        settle(actions);
        assertEquals("Senha já usada.", dialogText());
        pressDialogButton();

        actions.findViewById(R.id.bt_envia_action_rds).performClick();
        settle(actions);
        // The backend's record now holds the new password, and the dialog repeats it.
        assertEquals("Nova#Senha1", system("lucia.rojas", "E-mail").get("password").getAsString());
        assertTrue(dialogText().contains("Nova#Senha1"));
    }

    @Test
    public void unlockClearsTheLock() throws Exception {
        Activity systems = passwordAuthentication(RegistrationTest.LUCIA, "Andes$2026");
        clickRow(systems, R.id.lv_lista_sistemas, 0);
        Activity actions = settle(systems);
        // The system starts locked, so the unlock action's effect can be seen.
        assertTrue(system("lucia.rojas", "E-mail").get("locked").getAsBoolean());
        clickRow(actions, R.id.lv_list_actions, 1);

        actions.findViewById(R.id.bt_envia_action_rds).performClick();
        settle(actions);
        assertFalse(system("lucia.rojas", "E-mail").get("locked").getAsBoolean());
        assertEquals("Usuário lucia.rojas desbloqueado no E-mail.", dialogText());
        pressDialogButton();
        // Dismissing the success dialog finishes the actions screen.
        assertTrue(actions.isFinishing());
    }
}
