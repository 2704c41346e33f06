/*
 * Builds the on-screen TextureView for a VideoSurface and stores it back in the surface's
 * textureView field. The view is placed at the top-left of the surface's layout, at the view size
 * held on the surface.
 */
package eldetia.game.browser.video;

import android.view.TextureView;
import android.widget.AbsoluteLayout;

/**
 * Runs on the UI thread: creates the TextureView and adds it to the layout at the surface's size.
 * VideoDisposeTask undoes it.
 */
final class VideoViewSetupTask implements Runnable {
	private VideoSurface owner;
	private TextureView.SurfaceTextureListener listener;

	VideoViewSetupTask(VideoSurface vSurface, TextureView.SurfaceTextureListener listener) {
		this.owner = vSurface;
		this.listener = listener;
	}

	public final void run() {
		this.owner.textureView = new TextureView(this.owner.context);
		// The listener is attached before the view joins the layout, so the callback for the
		// surface texture's creation is not missed.
		this.owner.textureView.setSurfaceTextureListener(this.listener);
		this.owner.layout.addView(this.owner.textureView, new AbsoluteLayout.LayoutParams(this.owner.viewWidth, this.owner.viewHeight, 0, 0));
	}
}
