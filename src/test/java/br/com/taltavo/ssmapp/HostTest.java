package br.com.taltavo.ssmapp;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import androidx.core.content.FileProvider;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import br.com.taltavo.ssmapp.Utils.RFAdapter;
import br.com.taltavo.ssmapp.Utils.UserData;
import br.com.taltavo.ssmapp.Utils.VisualIdentity;
import standin.StandInBackend;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part in every test: the stand-in back-end on this machine, a device with a screen
 * lock, and a way to let the app run its looper and follow the activities it starts.
 */
public abstract class HostTest {

    protected StandInBackend backend;

    @Before
    public void startHost() throws Exception {
        backend = new StandInBackend();
        System.setProperty(RFAdapter.BACKEND_URL_PROPERTY, backend.url());
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setIsKeyguardSecure(true);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.availMem = 2L << 30;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        // The app keeps its session in statics, which outlive one test: start each from none.
        for (Field field : UserData.class.getFields())
            if (field.getType() == String.class)
                field.set(null, field.getName().equals("LoginAlternativo") ? "0" : "");
        Constants.HAS_BANNER = false;
        // FileProvider caches its roots for the process, but each test has a new files folder.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        new VisualIdentity(false, app).LogoffVisualIdentity(app);
    }

    @After
    public void stopHost() {
        backend.stop();
    }

    /** Runs the main looper for about ms of app time, giving the back-end real time to answer. */
    public static void idle(long ms) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (long t = 0; t < ms; t += 50) {
            looper.idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Starts the activity an intent names, as Android would: one that finishes in onCreate goes no further. */
    public static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).create();
        if (!controller.get().isFinishing())
            controller.start().postCreate(null).resume().visible();
        return controller.get();
    }

    /** Types into a field of an activity. */
    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Types into a field key by key, for fields that format what is typed. */
    public static void typeKeys(Activity activity, int id, String text) {
        EditText field = activity.findViewById(id);
        for (char c : text.toCharArray())
            field.getText().append(c);
    }

    /** The text of the dialog showing last (the app's dialogs: one message and a button). */
    public static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null)
            return "";
        TextView text = dialog.findViewById(R.id.dialog_custom_tv);
        if (text == null)
            text = dialog.findViewById(R.id.dialog_custom_tv_1);
        return dialog.isShowing() ? text.getText().toString().trim() : "";
    }

    /** Presses the one button of the dialog showing last. */
    public static void pressDialogButton() {
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_custom_bt1).performClick();
        idle(300);
    }

    /** The next activity started for a result (plain starts are also recorded there, with no request code). */
    public static Intent startedForResult(Activity activity) {
        ShadowActivity.IntentForResult started;
        do {
            started = shadowOf(activity).getNextStartedActivityForResult();
        } while (started.requestCode < 0);
        return started.intent;
    }

    /** The camera is another app: one that answers ACTION_IMAGE_CAPTURE, with the permission granted. */
    public static void installCamera() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
    }

    /** The camera app's part: writes a real JPEG of one colour to the file the app asked for and returns OK. */
    public static void takePhoto(Activity activity, int color) throws Exception {
        idle(300);
        Intent capture = startedForResult(activity);
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        photo.eraseColor(color);
        try (OutputStream out = activity.getContentResolver().openOutputStream(output)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
    }

    /** Taps the view showing a text, as a user taps an option on screen. */
    public static void tapText(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        if (view == null)
            throw new AssertionError("nothing shows " + text);
        // The tap reaches the innermost view that handles it.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View)
            view = (View) view.getParent();
        view.performClick();
        idle(300);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && !(view instanceof EditText) && view.isShown() && ((TextView) view).getText().toString().equals(text))
            return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** Follows the caller into the options screen it opened, taps an option and hands the result back. */
    public static void pick(Activity caller, String option) throws Exception {
        Activity options = settle(caller);
        Intent request = startedForResult(caller);
        tapText(options, option);
        shadowOf(caller).receiveResult(request, shadowOf(options).getResultCode(), shadowOf(options).getResultIntent());
        idle(300);
    }

    /** Lets the app run, following each activity it starts, until none is started for 2 s. */
    public static Activity settle(Activity activity) throws ClassNotFoundException {
        for (int quiet = 0; quiet < 20; ) {
            idle(100);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                activity = launch(next);
                quiet = 0;
            } else {
                quiet++;
            }
        }
        return activity;
    }
}
