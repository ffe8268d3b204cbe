package br.com.taltavo.ssmapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README), not a test: starts the app from its launcher against the stand-in
 * back-end, prints the activity showing once the screen settles, and saves a PNG of its window.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SSMApplicaton.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends HostTest {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity showing = settle(launch(launcher));

        View window = showing.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("start.png", "target/start.png")).getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Showing: " + showing.getClass().getName());
        System.out.println("Screenshot: " + png);
    }
}
