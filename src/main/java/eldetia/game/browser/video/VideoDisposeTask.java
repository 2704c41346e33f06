/*
 * Posted to the UI thread by VideoSurface.dispose, it removes the TextureView from its layout and
 * drops the view, bitmap and Surface references.
 */
package eldetia.game.browser.video;

final class VideoDisposeTask implements Runnable {
	private VideoSurface owner;
	VideoDisposeTask(VideoSurface vSurface) {
		this.owner = vSurface;
	}

	public final void run() {
		this.owner.layout.removeView(this.owner.textureView);
		this.owner.textureView = null;
		this.owner.frameBitmap = null;
		this.owner.surface = null;
	}
}
