package iec.livewallpaper.template.views;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

/**
 * What a wallpaper engine draws: repaint locks the surface, sets width and height from it and
 * hands the canvas to paint. Touches come in through touch.
 */
public abstract class LiveWallpaperView {
	protected int width;
	protected int height;

	public int getWidth() {
		return width;
	}

	/**
	 * Draws nothing while the holder has no surface to lock.
	 */
	public void repaint(SurfaceHolder holder) {
		Canvas canvas = holder.lockCanvas();
		if (canvas == null)
			return;
		try {
			// paint may rewrite both, so they are taken from the surface before every frame.
			width = canvas.getWidth();
			height = canvas.getHeight();
			paint(canvas);
		} finally {
			holder.unlockCanvasAndPost(canvas);
		}
	}

	public void touch(MotionEvent ev) {
		float x = ev.getX();
		float y = ev.getY();
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				pointerPressed(x, y);
				break;
			case MotionEvent.ACTION_UP:
				pointerReleased(x, y);
				break;
			case MotionEvent.ACTION_MOVE:
				pointerDragged(x, y);
				break;
		}
	}

	protected void pointerPressed(float x, float y) {

	}

	protected void pointerDragged(float x, float y) {

	}

	protected void pointerReleased(float x, float y) {

	}

	public abstract void paint(Canvas canvas);
}
