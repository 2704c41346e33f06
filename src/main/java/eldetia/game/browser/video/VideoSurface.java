/*
 * Renders video into a TextureView and hands out snapshots of it as a Bitmap. The constructor
 * sizes a frame bitmap to the screen and posts view setup to the UI thread. Once the view's
 * SurfaceTexture is available, a Surface is wrapped around it and registered listeners are told.
 * Each new frame marks the surface ready, getFrame copies the view into the reused bitmap and
 * clears that flag, and dispose removes the view on the UI thread.
 */
package eldetia.game.browser.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.TextureView;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;

import java.util.ArrayList;

public final class VideoSurface   implements TextureView.SurfaceTextureListener, VideoRenderer {
	/**
	 * These package-private fields are read and cleared by VideoDisposeTask.
	 */
	TextureView textureView;
	Context context;
	private ArrayList<RenderTargetListener> listeners = new ArrayList<>();
	Surface surface;
	/**
	 * Set true when the surface appears or a frame arrives, and cleared by getFrame, so isReady
	 * means there is a frame newer than the last getFrame.
	 */
	private boolean surfaceReady;
	int viewWidth;
	int viewHeight;
	/**
	 * Reused by every getFrame call; its size follows viewWidth by viewHeight.
	 */
	Bitmap frameBitmap;
	AbsoluteLayout layout=null;

	/**
	 * The context must be an Activity, because the cast at the end of the constructor throws
	 * ClassCastException otherwise.
	 */
	public VideoSurface(Context context, AbsoluteLayout layout) {
		this.context = context;
		this.layout = layout;
		this.surfaceReady = false;
		WindowManager wm = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE); 
		DisplayMetrics metrics = new DisplayMetrics();
		Display display=wm.getDefaultDisplay();
		display.getMetrics(metrics);

	    this.viewWidth = metrics.widthPixels;
	    this.viewHeight = metrics.heightPixels;
	    // ARGB_8888 takes 4 bytes per pixel, so a 1080 by 1920 screen gives an 8,294,400-byte
	    // bitmap.
	    this.frameBitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
	    ((Activity)this.context).runOnUiThread(new VideoViewSetupTask(this,this));
	 }

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
		// The Surface made from it is released here; returning true lets the view release the
		// SurfaceTexture.
		if (this.surface != null) this.surface.release();
		return true;
	}

	/**
	 * Size changes reported by the view leave viewWidth, viewHeight and the bitmap unchanged; only
	 * setWidth and setHeight change them.
	 */
	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
	}

	@Override
	public void dispose() {
		// View removal is posted to the UI thread because views may only be changed there, and the
		// references are cleared in the same task.
		Log.i("LayaVideo", "[Debug][Video] dispose");
		((Activity)context).runOnUiThread(new VideoDisposeTask(this));
	}

	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
		this.surface = new Surface(surface);
		this.surfaceReady = true;
		// Listeners are notified in the order they were added; a listener added after this point
		// is not called for this surface.
		for (int i = 0; i < this.listeners.size(); i++)
			this.listeners.get(i).onRenderTargetCreated();
	}

	@Override
	public void setWidth(int width) {
	    if (this.viewWidth != width) {
	      // Reallocates only when the width changes, keeping the current height: at 1080x1920,
	      // setWidth(720) gives a 720x1920 bitmap, and a following setHeight reallocates again.
	      this.frameBitmap = Bitmap.createBitmap(width, this.viewHeight,  Bitmap.Config.ARGB_8888);
	      this.viewWidth = width;
	    }
	}

	@Override
	public void addListener(RenderTargetListener listener) {
	    this.listeners.add(listener);
	}

	@Override
	public void setHeight(int height) {
	    if (this.viewHeight != height) {
	      this.frameBitmap = Bitmap.createBitmap(this.viewWidth, height,  Bitmap.Config.ARGB_8888);
	      this.viewHeight = height;
	    }
	}

	 @Override
	 public final boolean isReady()
	  {
	    return this.surfaceReady;
	  }

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surface) {
		this.surfaceReady = true;
	}

	@Override
	public Bitmap getFrame() {
		this.surfaceReady = false;
		// Copies the current view contents into frameBitmap; the same object is returned on each
		// call, so a caller that keeps it sees it overwritten by the next call.
		textureView.getBitmap(frameBitmap);
		return this.frameBitmap;
	}

	@Override
	public Surface getSurface() {
		return this.surface;
	}

}
