package com.galdetia.doraemon.coursepay;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

/**
 * The start: runs the app's course pay screen under Robolectric against the stubs/ server, prints
 * what it shows and writes it to target/coursepay.png; with -Dbook=true it then taps the pay button
 * (and CONFIRM), shows the result and opens the screen again (target/coursepay-after.png). Run it with mvn test -Dtest=CoursePayLauncher.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CoursePayLauncher {

    @Test
    public void launch() throws Exception {
        // Without -Dtoken the screen signs in as member-1.
        CoursePayScreen screen = new CoursePayScreen(System.getProperty("token", "member-1")).open();
        show(screen, "coursepay");
        if (Boolean.getBoolean("book")) {
            screen.click(screen.activity.findViewById(com.repaas.fitness.wtworkspace.R.id.btn_pay));
            // Tap CONFIRM only when the latest dialog has a view tagged or labelled CONFIRM.
            if (CoursePayScreen.dialogView("CONFIRM") != null) {
                screen.click(CoursePayScreen.dialogView("CONFIRM"));
            }
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
            show(screen, "coursepay-booked");
            // Dismissed so show() does not print this result dialog again over the reopened
            // screen.
            CoursePayScreen.dialog().dismiss();
            show(screen.open(), "coursepay-after");
        }
        // Frees the server's port and threads.
        screen.server.stop();
    }

    /**
     * Only the activity window is drawn; a dialog has its own window, so its texts are printed but
     * not in the PNG.
     */
    private static void show(CoursePayScreen screen, String name) throws Exception {
        View root = screen.activity.getWindow().getDecorView();
        System.out.println("== Screen ==\n" + CoursePayScreen.texts(root));
        if (CoursePayScreen.dialog() != null && CoursePayScreen.dialog().isShowing()) {
            System.out.println("== Dialog ==\n" + CoursePayScreen.texts(CoursePayScreen.dialog().getWindow().getDecorView()));
        }
        // The configured 360x640 dp at xhdpi (2x) gives a 720x1280 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
