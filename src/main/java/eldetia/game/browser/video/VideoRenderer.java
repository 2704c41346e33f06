/*
 * Contract for a drawing target of the engine's video player: it is sized by width and height,
 * reports readiness to listeners, and hands out its Surface and its current frame.
 */
package eldetia.game.browser.video;

import android.graphics.Bitmap;
import android.view.Surface;

/**
 * A target the engine's video player draws into and reads frames back from.
 */
public interface VideoRenderer {
	void dispose();

	void setWidth(int width);

	void setHeight(int height);

	void addListener(RenderTargetListener listener);

	boolean isReady();

	Bitmap getFrame();

	Surface getSurface();
}
