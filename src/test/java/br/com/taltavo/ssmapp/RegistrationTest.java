/*
 * Covers what follows a login that leads to Register: registering a photo, skipping it, confirming
 * by selfie or by password, the banners screen and editing the profile photo. MARIA and LUCIA hold
 * the credentials other test classes reuse, and registerScreen and registerWithPhoto are the
 * shared starting points, the latter used by PasswordTest. Results are read from the user's
 * registration record in the backend, the last AppDatabase row stored through SugarRecord and
 * image files in the app's files dir.
 */
package br.com.taltavo.ssmapp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.List;

import br.com.taltavo.ssmapp.Banner.BannerActivity;
import br.com.taltavo.ssmapp.Database.AppDatabase;
import br.com.taltavo.ssmapp.EditProfile.EditProfileActivity;
import br.com.taltavo.ssmapp.UserRegistry.Alternative.ConfirmationAlter;
import br.com.taltavo.ssmapp.UserRegistry.Authenticate.AuthConfirmation;
import br.com.taltavo.ssmapp.UserRegistry.Photo.Register;
import br.com.taltavo.ssmapp.main.view.MainActivity;
import com.orm.SugarRecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RegistrationTest extends HostTest {

    /**
     * Each array is in the order logIn takes: company, user, password.
     */
    static final String[] MARIA = {"Taltavo", "maria.souza", "Segredo#2026"};
    static final String[] LUCIA = {"Andes", "lucia.rojas", "Andes$2026"};

    /** Logs in and returns the registration screen the login leads to. */
    static Activity registerScreen(String[] user) throws Exception {
        // Asserting Register here makes a failed login stop the calling test at once.
        Activity register = settle(LoginTest.logIn(LoginTest.loginScreen(), user[0], user[1], user[2]));
        assertEquals(Register.class, register.getClass());
        return register;
    }

    private JsonObject registration(String login) {
        return backend.userByLogin(login).getAsJsonObject("registration");
    }

    private static AppDatabase storedUser() {
        // The last row of listAll is taken as the current user; an empty table throws.
        List<AppDatabase> rows = SugarRecord.listAll(AppDatabase.class);
        return rows.get(rows.size() - 1);
    }

    /** Registers with a photo and returns the confirmation screen. */
    static Activity registerWithPhoto(String[] user) throws Exception {
        // The camera is installed before the photo button is pressed.
        installCamera();
        Activity register = registerScreen(user);
        register.findViewById(R.id.bt_foto).performClick();
        takePhoto(register, Color.RED);
        return settle(register);
    }

    @Test
    public void photoRegistrationReachesConfirmationAndTheStandInHoldsThePhoto() throws Exception {
        Activity confirmation = registerWithPhoto(MARIA);

        assertEquals(AuthConfirmation.class, confirmation.getClass());
        JsonObject stored = registration("maria.souza");
        // The registration record must name the plugin, hold an image as the photo, and list the
        // system login from the backend.
        assertEquals("Face Reconition", stored.get("nameAuthPlugin").getAsString());
        assertTrue(standin.StandInBackend.isImage(stored.get("photo").getAsString()));
        assertEquals("MSOUZA", stored.getAsJsonObject("systemUser").getAsJsonObject("listSystemUserDto")
                .getAsJsonArray("systemsUserDto").get(0).getAsJsonObject().get("loginUser").getAsString());
        // The thumbnail file must exist with content after the photo registration.
        assertTrue(new File(confirmation.getFilesDir(), "thumbApp.png").length() > 0);
    }

    @Test
    public void registrationWithoutPhotoGoesToBannersOnlyForACustomerWithBanners() throws Exception {
        Activity register = registerScreen(MARIA);
        // Skipping the photo still leaves a registration record, checked below.
        register.findViewById(R.id.bt_pular).performClick();
        assertEquals(BannerActivity.class, settle(register).getClass());
        assertTrue(registration("maria.souza") != null);

        // LUCIA's customer leads straight to home after skipping, while MARIA's shows banners
        // first.
        register = registerScreen(LUCIA);
        register.findViewById(R.id.bt_pular).performClick();
        assertEquals(MainActivity.class, settle(register).getClass());
    }

    @Test
    public void selfieConfirmationReachesHomeAsAPhotoUser() throws Exception {
        Activity confirmation = registerWithPhoto(LUCIA);
        confirmation.findViewById(R.id.bt_photo_confirmation).performClick();
        takePhoto(confirmation, Color.BLUE);

        assertEquals(MainActivity.class, settle(confirmation).getClass());
        // A selfie confirmation stores "0" in LoginAlternativo, while the password confirmation
        // below stores "1".
        assertEquals("0", storedUser().LoginAlternativo);
    }

    @Test
    public void confirmationByPasswordRefusesAWrongOneAndGoesHomeWithTheRightOne() throws Exception {
        registerScreen(LUCIA);
        // The confirmation screen is launched directly and must show the login from the sign-in
        // just made.
        Activity alter = launch(new Intent(RuntimeEnvironment.getApplication(), ConfirmationAlter.class));
        assertEquals("lucia.rojas", ((TextView) alter.findViewById(R.id.et_matricula_alter)).getText().toString());

        type(alter, R.id.et_senha_alter, "errada");
        alter.findViewById(R.id.bt_confirmar_alter).performClick();
        assertEquals(alter, settle(alter));
        assertEquals("Usuário ou senha inválidos.", dialogText());
        pressDialogButton();

        type(alter, R.id.et_senha_alter, "Andes$2026");
        alter.findViewById(R.id.bt_confirmar_alter).performClick();
        assertEquals(MainActivity.class, settle(alter).getClass());
        assertEquals("1", storedUser().LoginAlternativo);
    }

    @Test
    public void bannersAreShownThenHomeFollows() throws Exception {
        Activity register = registerScreen(MARIA);
        register.findViewById(R.id.bt_pular).performClick();
        Activity banners = settle(register);

        LinearLayout list = banners.findViewById(R.id.ll_banners);
        // Exactly three children: an image whose pixel at (10, 10) is the banner's colour, then
        // two texts in order.
        assertEquals(3, list.getChildCount());
        Bitmap image = ((BitmapDrawable) ((ImageView) list.getChildAt(0)).getDrawable()).getBitmap();
        assertEquals(0xFFFF6F00, image.getPixel(10, 10));
        assertEquals("Nova central de atendimento: ramal 4000.", ((TextView) list.getChildAt(1)).getText().toString());
        assertEquals("Troque sua senha a cada 90 dias.", ((TextView) list.getChildAt(2)).getText().toString());

        banners.findViewById(R.id.bt_banner_continue).performClick();
        assertEquals(MainActivity.class, settle(banners).getClass());
    }

    @Test
    public void editingThePhotoChangesTheThumbnailInTheDrawer() throws Exception {
        Activity confirmation = registerWithPhoto(LUCIA);
        confirmation.findViewById(R.id.bt_photo_confirmation).performClick();
        takePhoto(confirmation, Color.BLUE);
        Activity main = settle(confirmation);
        File thumb = new File(main.getFilesDir(), "thumbApp.png");
        // Pixel (5, 5) of the saved thumbnail is sampled before and after the edit.
        int before = BitmapFactory.decodeFile(thumb.getPath()).getPixel(5, 5);

        main.findViewById(R.id.tv_edit_photo).performClick();
        // The profile screen is started for a result; Robolectric does not deliver it, so
        // receiveResult below hands the profile's result back to home.
        Intent edit = startedForResult(main);
        Activity profile = launch(edit);
        assertEquals(EditProfileActivity.class, profile.getClass());
        profile.findViewById(R.id.bt_foto).performClick();
        takePhoto(profile, Color.GREEN);
        settle(profile);
        // The save dialog is dismissed before the back arrow closes the profile.
        pressDialogButton();
        profile.findViewById(R.id.ic_left_arrow).performClick();
        idle(300);
        shadowOf(main).receiveResult(edit, shadowOf(profile).getResultCode(), shadowOf(profile).getResultIntent());

        int after = BitmapFactory.decodeFile(thumb.getPath()).getPixel(5, 5);
        assertNotEquals(before, after);
        // Thresholds rather than an exact colour check that the stored thumbnail is now mostly
        // green.
        assertTrue(Color.green(after) > 200 && Color.blue(after) < 60);
        Bitmap shown = ((BitmapDrawable) ((ImageView) main.findViewById(R.id.iv_thumbnail)).getDrawable()).getBitmap();
        // The drawer's image must change too, so home applied the result and did not only rewrite
        // the file.
        int center = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
        assertTrue(Color.green(center) > 200 && Color.blue(center) < 60);
    }
}
