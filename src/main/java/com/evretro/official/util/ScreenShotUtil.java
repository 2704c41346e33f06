/*
 * Renders the view held in a static field, so view must be assigned before doScreenShot is called.
 */
package com.evretro.official.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves a picture of a view as a PNG, so that a new account's name and password are kept.
 */
public class ScreenShotUtil {
    /** The view that doScreenShot draws. */
    public static View view;

    public static void doScreenShot(String path, String name) {
        // The view must be laid out; a width or height of 0 makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        new File(path).mkdirs();
        // An existing file of that name is overwritten; write errors are logged, not returned.
        try (FileOutputStream out = new FileOutputStream(new File(path, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
