/*
 * Launches the splash screen and lets one second pass. It then prints every text found under the
 * window's decor view and saves that view, drawn into an ARGB bitmap, as a PNG.
 */
package com.brilerel.spintodailyearn;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.brilerel.spintodailyearn.activity.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;

/**
 * The README's start command: starts the stand-in server and the launcher activity, prints the texts on the first
 * screen and writes target/first-screen.png. Not part of the test run (its name does not end in Test).
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        SplashActivity activity = launch().get();
        // createBitmap throws IllegalArgumentException if the decor view has not been laid out yet
        // and its width or height is still 0.
        idleFor(1);
        View root = activity.getWindow().getDecorView();
        System.out.println("First screen (" + activity.getClass().getSimpleName() + ") texts:\n" + texts(root));
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws
        // FileNotFoundException if the target folder does not exist.
        File png = new File("target/first-screen.png");
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}
