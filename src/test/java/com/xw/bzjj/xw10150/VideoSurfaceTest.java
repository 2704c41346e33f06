/*
 * Robolectric test of VideoSurface: it must add a full-screen TextureView to the given layout,
 * tell its listeners when the texture becomes available, give frames sized to the screen or to
 * setWidth and setHeight, and remove its view on dispose.
 */
package com.xw.bzjj.xw10150;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.util.DisplayMetrics;
import android.view.TextureView;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;

import org.junit.Test;

import eldetia.game.browser.video.VideoSurface;

public class VideoSurfaceTest extends AppTestBase {
    @Test
    public void surfaceShowsInTheLayoutAndGivesFrames() {
        AbsoluteLayout layout = new AbsoluteLayout(activity);
        activity.setContentView(layout);
        VideoSurface surface = new VideoSurface(activity, layout);
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getSystemService(WindowManager.class).getDefaultDisplay().getMetrics(metrics);
        TextureView view = (TextureView) layout.getChildAt(0);
        assertEquals(metrics.widthPixels, view.getLayoutParams().width);
        assertEquals(metrics.heightPixels, view.getLayoutParams().height);

        // A one-element array, so the listener lambda can set the flag.
        boolean[] created = {false};
        surface.addListener(() -> created[0] = true);
        // Calls the view's own texture listener by hand, as if the texture had appeared at screen
        // size.
        view.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), metrics.widthPixels, metrics.heightPixels);
        assertTrue(created[0]);
        assertTrue(surface.isReady());
        assertNotNull(surface.getSurface());
        assertEquals(metrics.widthPixels, surface.getFrame().getWidth());
        // Taking a frame clears the ready state.
        assertFalse(surface.isReady());

        // After resizing, getFrame still answers while not ready and uses the new size.
        surface.setWidth(320);
        surface.setHeight(180);
        Bitmap frame = surface.getFrame();
        assertEquals(320, frame.getWidth());
        assertEquals(180, frame.getHeight());

        surface.dispose();
        assertEquals(0, layout.getChildCount());
    }
}
