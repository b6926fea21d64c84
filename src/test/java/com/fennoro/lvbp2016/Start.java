package com.fennoro.lvbp2016;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start command (README), not a test: runs the app in its host, Robolectric, as a user opens
 * it (App, then MainActivity), opens the section that -Dsection names (a title or its number from
 * 1; the first by default) from the options menu, waits for its load, prints the texts the screen
 * shows and saves a screenshot to target/screen.png. The feed stand-in must be running.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void run() throws Exception {
        MainActivity activity = AppHost.startMainActivity();
        String[] titles = activity.getResources().getStringArray(R.array.section_titles);
        String section = System.getProperty("section", "1");
        int chosen = 0;
        for (int i = 0; i < titles.length; i++) {
            if (section.equalsIgnoreCase(titles[i]) || section.equals(String.valueOf(i + 1))) {
                chosen = i;
            }
        }
        System.out.println("Section: " + titles[chosen]);
        if (chosen > 0) {
            AppHost.openSection(activity, chosen);
        }
        AppHost.settle();
        // A little longer, for the images that load after the rows.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }

        View screen = activity.getWindow().getDecorView();
        print(screen);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog:");
            print(dialog.getWindow().getDecorView());
        }
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screen.png");
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
