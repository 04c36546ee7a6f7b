/*
 * Opens the launcher activity under Robolectric with native graphics on a 360 by 640 dp xhdpi
 * screen. It prints the text of every shown TextView depth-first and writes the drawn window to
 * target/start-screen.png. Apart from the launcher check inside AppHost.start, it asserts nothing.
 */
package com.belveria.erugrulringtone;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as a launcher would (not one of the tests): run it with
 * {@code mvn test -Dtest=StartExample}. Prints the texts of the first screen and saves it as
 * target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartExample {

    @Test
    public void start() throws Exception {
        AppHost.install();
        Activity activity = AppHost.start();
        View screen = activity.getWindow().getDecorView();
        System.out.println("Started " + activity.getClass().getName() + ", showing:");
        printTexts(screen);
        // The bitmap takes the decor view's laid-out size. Native graphics mode makes draw produce
        // real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            // Quality 100 is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved as target/start-screen.png");
    }

    /**
     * Walks the view tree depth-first. isShown leaves out a TextView that is hidden itself or has
     * a hidden ancestor.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
