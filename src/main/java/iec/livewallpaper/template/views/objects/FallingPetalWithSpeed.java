/*
 * Petals whose velocity is held at a per-instance target speed. Petals with petalT of 0 or more
 * run the full parent logic, and their velocity is then rescaled to that target. Petals with
 * petalT -1 only translate, and they are drawn spinning by the wall clock. The static fallSpeed,
 * shared by all instances, seeds each petal's target on its first logic frame.
 */
package iec.livewallpaper.template.views.objects;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import iec.livewallpaper.template.a.crescentdream.Func;

public class FallingPetalWithSpeed extends FallingPetal {
  
  private static float fallSpeed = -1;

  float speed = 0;

  public FallingPetalWithSpeed(float x, float y, Bitmap bit, float scale) {
    super(x, y, bit, scale);
  }

  /**
   * speedO is recomputed because the parent constructor derived it from its random speeds.
   */
  public FallingPetalWithSpeed(float x, float y, Bitmap bit, float scale, float speedx, float speedy) {
    super(x, y, bit, scale);
    this.speedX = speedx;
    this.speedY = speedy;
    speedO = (float) Math.sqrt(speedx * speedx + speedy * speedy);
  }

  @Override
  public void logic() {
    // petals with petalT -1 just drift at their current speed
    if (petalT >= 0) {
      super.logic();

      // With fallSpeed 4 and a random value of 20, the target is 3 + 1 = 4. While fallSpeed is
      // unset (-1), a random value of 15 gives exactly 0, so the target is rolled again on the
      // next frame.
      if (speed == 0) {
        // auto set fall speed from the default fall speed
        speed = fallSpeed * 0.75f + Func.getRandom(0, 40) / 20.0f;
      }

      // A negative target leaves the velocity as the parent logic produced it.
      if (speed > 0) {
        // set falling speed
        float speedO = (float) Math.sqrt(speedX * speedX + speedY * speedY);
        if (speedO != speed) {
          speedX *= speed / speedO;
          speedY *= speed / speedO;
        }
      }
    } else {
      if (speedX != 0 || speedY != 0) {
        posx += speedX;
        posy += speedY;
      }
    }
  }

  public int getPetalT() {
    return petalT;
  }

  @Override
  public void draw(Canvas g) {
    if (petalT >= 0) {
      super.draw(g);
    } else {
      float scaleSize = this.scaleSize;
      // Turns one degree per 100 ms of wall-clock time, independent of the frame rate.
      float rotate = (System.currentTimeMillis() / 100) % 360;

      if (scaleSize > 0) {
        g.save();
        g.scale(scaleSize, scaleSize, posx, posy);
        g.rotate(rotate, posx, posy);
      }
      g.drawBitmap(myBitmap, posx - myBitmap.getWidth() / 2, posy - myBitmap.getHeight() / 2, paint);
      if (scaleSize > 0) {
        g.restore();
      }
    }
  }

  // ------------------------------------------
  // Fall control
  // ------------------------------------------
  
  /**
   * Get default fall speed of petals
   */
  public static float getFallSpeed() {
    return fallSpeed;
  }

  /**
   * Set default fall speed of petals(Value should greater then 0)
   */
  public static void setFallSpeed(float fallSpeed) {
    // Any value of zero or less is stored as -1, the unset marker.
    FallingPetalWithSpeed.fallSpeed = fallSpeed <= 0 ? -1 : fallSpeed;
  }
}
