/*
 * Each lockCanvas returns a new Canvas over the one Bitmap, so successive frames land on the same
 * pixels and tests read them back with getPixel; callback, size and format requests are ignored.
 */
package iec.livewallpaper.template;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;

/** The host's part under Robolectric: a wallpaper surface that is a Bitmap. */
public class BitmapHolder implements SurfaceHolder {
	public final Bitmap bitmap;
	public int posts;

	public BitmapHolder(int width, int height) {
		bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
	}

	/**
	 * Never null, so LiveWallpaperView.repaint always reaches paint, with width and height taken
	 * from this bitmap.
	 */
	@Override public Canvas lockCanvas() { return new Canvas(bitmap); }
	@Override public Canvas lockCanvas(Rect dirty) { return lockCanvas(); }
	/**
	 * Only counts posted frames; the drawn pixels are already in bitmap.
	 */
	@Override public void unlockCanvasAndPost(Canvas canvas) { posts++; }
	@Override public void addCallback(Callback callback) {}
	@Override public void removeCallback(Callback callback) {}
	@Override public boolean isCreating() { return false; }
	@Override public void setType(int type) {}
	@Override public void setFixedSize(int width, int height) {}
	@Override public void setSizeFromLayout() {}
	@Override public void setFormat(int format) {}
	@Override public void setKeepScreenOn(boolean screenOn) {}
	@Override public Surface getSurface() { return null; }
	@Override public Rect getSurfaceFrame() { return new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()); }
}
