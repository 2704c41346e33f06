/*
 * Callback that a VideoRenderer's listeners receive once its surface exists.
 */
package eldetia.game.browser.video;

/**
 * Told when a VideoRenderer's surface can be drawn into.
 */
public interface RenderTargetListener {
	void onRenderTargetCreated();
}
