package iec.livewallpaper.template.views.objects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A petal that, once touched, fades over fadeEnd (900 ms) and then removes itself.
 */
public class FallingPetal extends FallingObj {

  int petalT = 0;

  Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

  protected long fadeStart = -1;

  private final int fadeEnd = 900;
  static Bitmap petals;

  public FallingPetal(float x, float y, Bitmap bit, float scale) {
    super(x, y, bit, scale);
  }

  // ========================
  // Control petals
  // ========================
  /**
   * Set the petal Kind(the default value is 0)
   * 
   * @param i -1 for useless petal ; 0~7 for natural petal
   */
  public void setPetalT(int i) {
    // Out-of-range kinds become -1, and -1 petals never start fading.
    if (i > 7 || i < -1) {
      i = -1; // useless petal
    }
    this.petalT = i;
  }

  @Override
  public void draw(Canvas g) {
    // if not called fadingAway, do normal draw;
    if (fadeStart < 0) {
      super.draw(g);
      return;
    }

    if (myBitmap != null) {
      // scale
      if (scaleSize != 1 && scaleSize > 0) {
        g.save();
        g.scale(scaleSize, scaleSize, posx, posy);
      }
      // rotate
      if (isRotate && rotateDg > 0) {
        g.save();
        g.rotate(rotateDg, posx, posy);
      }
      // Fade away

      int alp = (int) (255L * (fadeEnd - (System.currentTimeMillis() - fadeStart)) / fadeEnd);
      if (alp < 0) {
        alp = 0;
      }
      paint.setAlpha(alp);
      g.drawBitmap(myBitmap, posx - myBitmap.getWidth() / 2, posy - myBitmap.getHeight() / 2, paint);
      if (isRotate && rotateDg > 0) {
        g.restore();
      }

      if (scaleSize != 1 && scaleSize > 0) {
        g.restore();
      }
    }
  }

  @Override
  public void logic() {
    super.logic();

    // Remove me:
    // fade away than removeSelf (the time is fadeEnd)
    if (fadeStart > 0 && System.currentTimeMillis() - fadeStart > fadeEnd) {
      removeSelf();
    }
  }

  @Override
  public void onClick() {
    fadingAway();
  }

  /**
   * Starts the fade-out; logic() removes the object once the fade has finished.
   */
  private void fadingAway() {
    // Only the first touch starts the fade; later touches do not restart it.
    if (fadeStart < 0) {
      if (petalT >= 0) {
        // fading for there some petal can fade and some shouldn't
        fadeStart = System.currentTimeMillis();
      }
    }
  }

}
