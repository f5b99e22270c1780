/*
 * Moves bitmap sprites by a per-frame velocity, optionally slowing them, bouncing them inside a
 * shared rectangle, pulling them with gravity and spinning them, and removes a non-bouncing object
 * once it leaves that rectangle on the side gravity points to. Each constructed object adds itself
 * to the shared static list. The area bounds and gravity-mode flags are static, so they apply to
 * every instance at once. logic advances one frame and draw renders the current state; logic with
 * a touch point also calls the onClick hook when the touch lands near the object.
 */
package iec.livewallpaper.template.views.objects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import iec.livewallpaper.template.a.crescentdream.Func;
import iec.livewallpaper.template.views.outsidesystem.Gravity;

import java.util.ArrayList;

public class FallingObj {

  /**
   * Until setFallingArea runs, the area is an empty box at the origin, so both the bounce and the
   * removal tests measure against that.
   */
  static float areaX = 0;
  static float areaY = 0;
  static float areaW = 0;
  static float areaH = 0;

  /**
   * Gravity single direction system(acceleration will be set as value)
   */
  static boolean inGravityDirectSystem = false;

  /**
   * Gravity accelerate system(acceleration will be added)
   */
  static boolean inGravityAccelSystem = false;

  /**
   * false == other direction system true == default system
   */
  public static boolean inDefGravitySystem = false;

  static Paint paint = new Paint();
  public static ArrayList<FallingObj> list = new ArrayList<FallingObj>();
  float posx = 0;
  float posy = 0;
  float w = 0;
  float h = 0;

  float weight = 0; // default weight
  private float slowRate = 1; // default rate of slowdown(if enabled)
  float minSpeed = 2; // default minimum speed(if enabled)
  /**
   * Velocity magnitude taken at construction; in direct gravity mode logic rescales the velocity
   * back to this length every frame.
   */
  float speedO = 0; // default speed O which should be autoset

  float speedX = 2;
  float speedY = 1;

  /**
   * Use default gravity system?
   */
  private boolean defGrav = false;

  /**
   * will this Object floating with user setting speed?
   */
  public boolean isFloatingSystem = false;
  /**
   * will this Object begin affected by wind system?
   */
  boolean inWindSystem = false;

  boolean isBounce = false;

  boolean isSlowDown = false;

  boolean isRotate = true;
  float rotateDg = 0;
  float rotateSpeed = 4;

  Bitmap myBitmap;
  private int maxObjs = 0;
  boolean removeFirstIfMax = true;
  boolean removed = false;

  /**
   * Also multiplies the bitmap size into w and h, which the bounce, removal and click tests use.
   */
  final float scaleSize;

  /**
   * Multiplier applied to the gravity components each time they are added to the velocity.
   */
  float gravityTime = 1;

  /**
   * Pixels of padding added on every side of the hit box in logic(x, y).
   */
  private int click_scope_add = 20;

  /**
   * A sizeScale of zero or less picks a random scale of Func.getRandom(3, 15) / 10.
   */
  public FallingObj(float x, float y, float speedx, float speedy, Bitmap bit, float sizeScale) {
    posx = x;
    posy = y;
    speedX = speedx;
    speedY = speedy;
    if (sizeScale > 0) {
      scaleSize = sizeScale;
    } else {
      scaleSize = Func.getRandom(3, 15) / 10f;
    }

    // myBitmap has to be assigned before addToList runs, because that is where w and h are taken
    // from the bitmap; otherwise they stay 0.
    myBitmap = bit;
    if (maxObjs > 0 && list.size() > maxObjs) {
      if (removeFirstIfMax) {
        addToList();
        list.remove(0);
      }
    } else {
      addToList();
    }


    // For example, speeds 3 and 4 give 5. In direct mode the velocity is then pointed along
    // gravity with this length. X is negated because logic subtracts gravity X. With gravity (0,
    // 9.8) the result is (0, 5).
    speedO = (float) Math.sqrt(speedx * speedx + speedy * speedy);
    if (inGravityDirectSystem) {
      if (inDefGravitySystem) {
        float gravityO = (float) Math.sqrt(Gravity.defGrvtX * Gravity.defGrvtX + Gravity.defGrvtY
            * Gravity.defGrvtY);
        speedX = -speedO * Gravity.defGrvtX / gravityO;
        speedY = speedO * Gravity.defGrvtY / gravityO;
      } else {
        float gravityO =
            (float) Math.sqrt(Gravity.getX() * Gravity.getX() + Gravity.getY() * Gravity.getY());
        speedX = -speedO * Gravity.getX() / gravityO;
        speedY = speedO * Gravity.getY() / gravityO;
      }
    }
  }

  // -----------------------------------------------------------------
  // System switching
  // -----------------------------------------------------------------
  public static boolean isInGravityDirectSystem() {
    return inGravityDirectSystem;
  }

  /**
   * The two gravity modes exclude each other: turning one on clears the other, while turning one
   * off leaves the other unchanged.
   */
  public static void setInGravityDirectSystem(boolean inGravitySystem) {
    FallingObj.inGravityDirectSystem = inGravitySystem;
    if (inGravitySystem) {
      inGravityAccelSystem = false;
    }
  }

  public static boolean isInGravityAccelSystem() {
    return inGravityAccelSystem;
  }

  public static void setInGravityAccelSystem(boolean inGravitySystem) {
    FallingObj.inGravityAccelSystem = inGravitySystem;
    if (inGravityAccelSystem) {
      inGravityDirectSystem = false;
    }
  }

  public void setDefGrav(boolean defGrv) {
    defGrav = defGrv;
  }

  /**
   * Each speed axis is Func.getRandom(45, 60) / 10, and the object gets a random weight, which
   * only matters when isSlowDown is set.
   */
  public FallingObj(float x, float y, Bitmap bit) {
    this(x, y, Func.getRandom(45, 60) / 10f, Func.getRandom(45, 60) / 10f, bit);
    setWeight(Func.getRandom(2, 8));
  }

  // Scale ---------------------------
  public FallingObj(float x, float y, Bitmap bit, float scale) {
    this(x, y, Func.getRandom(45, 60) / 10f, Func.getRandom(45, 60) / 10f, bit, scale);
  }

  public FallingObj(float x, float y, float speedx, float speedy, Bitmap bit) {
    this(x, y, speedx, speedy, bit, 1);
  }

  private void addToList() {
    if (myBitmap != null) {
      w = myBitmap.getWidth() * scaleSize;
      h = myBitmap.getHeight() * scaleSize;
    }

    list.add(this);
  }

  /**
   * Set the weight for this obj(make the object slowdown)
   * 
   * @param Weight 0(without any weight) to 20(weight for hell)
   */
  public void setWeight(float Weight) {
    // The weight is clamped to 0..19, and slowRate = 1 - weight / 20. Weight 5 gives 0.75, so each
    // slowed frame keeps 75% of the speed. Capping at 19 keeps the rate at 0.05 at minimum instead
    // of 0.
    weight = Weight;
    if (weight < 0) {
      weight = 0;
    }
    if (weight >= 20) {
      weight = 19;
    }

    slowRate = 1 - weight / 20f;
  }

  /**
   * Returns null for an index at or past the end of the list.
   */
  static FallingObj getObjAt(int index) {
    return index < list.size() ? list.get(index) : null;
  }

  /**
   * The removed flag turns repeat calls into no-ops. The lock is on this object, not on the shared
   * list.
   */
  public synchronized void removeSelf() {
    if (!removed) {
      removed = true;
      if (list.size() > 0) {
        list.remove(this);
      }
    }
  }

  public static void setFallingArea(float w, float h) {
    areaX = 0;
    areaY = 0;
    areaW = w;
    areaH = h;
  }

  public static void setFallingArea(float x, float y, float w, float h) {
    areaX = x;
    areaY = y;
    areaW = w;
    areaH = h;
  }

  /**
   * The bitmap is drawn at its native size, centred on posx and posy. The canvas scale and rotate
   * around that centre give its final size and angle. Each save is undone by a restore under the
   * same condition, and rotation is skipped while rotateDg is 0.
   */
  public void draw(Canvas g) {

    if (myBitmap != null) {
      if (scaleSize != 1 && scaleSize > 0) {
        g.save();
        g.scale(scaleSize, scaleSize, posx, posy);
      }
      // rotate
      if (isRotate && rotateDg > 0) {
        g.save();
        g.rotate(rotateDg, posx, posy);
      }
      g.drawBitmap(myBitmap, posx - myBitmap.getWidth() / 2, posy - myBitmap.getHeight() / 2, paint);
      if (isRotate && rotateDg > 0) {
        g.restore();
      }
      if (scaleSize != 1 && scaleSize > 0) {
        g.restore();
      }
    }
  }

  public void setGravityTime(float gravityTime) {
    this.gravityTime = gravityTime;
  }

  /**
   * With defGrav set, the object only moves and gains vertical default gravity; rotation,
   * slowdown, bounce and area removal all run only in the other branch.
   */
  public void logic() {

    // Default gravity system
    if (defGrav) {
      // move by speed
      if (speedX != 0 || speedY != 0) {
        posx += speedX;
        posy += speedY;
      }

      speedY += Gravity.defGrvtY * gravityTime;
    } else {
      // move by speed
      if (speedX != 0 || speedY != 0) {
        posx += speedX;
        posy += speedY;
      }
      // rotate
      if (isRotate) {
        rotateDg += rotateSpeed;
        // For example, 358 + 4 = 362 wraps to 2.
        if (rotateDg >= 360) {
          rotateDg %= 360;
        }
      }

      float speedTotal;
      // Once the speed drops below minSpeed the object stops completely, rather than shrinking
      // toward zero forever.
      if (isSlowDown) {
        speedTotal = (float) Math.sqrt(speedX * speedX + speedY * speedY);
        if (speedTotal < minSpeed) {
          speedY = 0;
          speedX = 0;
        } else {
          speedX *= slowRate;
          speedY *= slowRate;
        }
      }
      // bounce
      if (isBounce) {
        // The position is reflected across the edge limit. With areaX 0, w 20 and posx 4, the
        // limit is 10 and posx becomes 16, as far inside as it was outside. Because of the else-if
        // chain, only one edge is handled per frame.
        if (posx < areaX + w / 2) {
          posx = 2 * areaX + w - posx;
          // hit left area
          speedX = -speedX;
        } else if (posx > areaX + areaW - w / 2) {
          posx = 2 * (areaX + areaW) - w - posx;
          // hit right area //right area is area(x+w)
          speedX = -speedX;
        } else if (posy < areaY + h / 2) {
          posy = 2 * areaY + h - posy;
          // hit top area
          speedY = -speedY;
        } else if (posy > areaY + areaH - h / 2) {
          posy = 2 * (areaY + areaH) - h - posy;
          // hit bottom area
          speedY = -speedY;
        }
      }
      // gravity
      if (!isFloatingSystem) {
        if (inGravityAccelSystem || inGravityDirectSystem) {
          if (!inDefGravitySystem && !defGrav) {
            speedX -= Gravity.getX() * gravityTime;
            speedY += Gravity.getY() * gravityTime;
          } else {
            speedX -= Gravity.defGrvtX * gravityTime;
            speedY += Gravity.defGrvtY * gravityTime;
          }

          // In direct mode the velocity is rescaled to speedO, so gravity only turns the heading
          // and never changes the speed.
          if (!inGravityAccelSystem) {
            // rebuild speed in original value
            speedTotal = (float) Math.sqrt(speedX * speedX + speedY * speedY);
            speedX *= speedO / speedTotal;
            speedY *= speedO / speedTotal;
          }
        }
      }

      // if going out of falling area, removeself!
      if (!isBounce) {
        // An object is removed only past the edge that the gravity component points toward; one
        // that drifts out against gravity stays in the list.
        if (inDefGravitySystem) {
          if ((posx < areaX - w / 2 && Gravity.defGrvtX > 0)
              || (posx > areaX + areaW + w / 2 && Gravity.defGrvtX < 0)
              || (posy < areaY - h / 2 && Gravity.defGrvtY < 0)
              || (posy > areaY + areaH + h / 2 && Gravity.defGrvtY > 0)) {
            removeSelf();
          }
        } else if ((posx < areaX - w / 2 && Gravity.getX() > 0)
            || (posx > areaX + areaW + w / 2 && Gravity.getX() < 0)
            || (posy < areaY - h / 2 && Gravity.getY() < 0)
            || (posy > areaY + areaH + h / 2 && Gravity.getY() > 0)) {
          removeSelf();
        }
      }
    }
  }

  /**
   * A negative x or y means there is no touch this frame.
   */
  public void logic(float x, float y) {
    logic();
    // click
    if (x >= 0 && y >= 0) {
      if (x > posx - w / 2 - click_scope_add && x < posx + w / 2 + click_scope_add
          && (y > posy - h / 2 - click_scope_add && y < posy + h / 2 + click_scope_add)) {
        // clicked
        onClick();
      }
    }
  }

  /**
   * Strict test that the point lies within offx and offy of the centre on each axis.
   */
  public boolean isIn(int x, int y, int offx, int offy) {
    return Math.abs(x - posx) < offx && Math.abs(y - posy) < offy;
  }

  /**
   * Empty hook that subclasses override to react to a touch.
   */
  public void onClick() {}

  public float getX() {
    return posx;
  }

  public float getY() {
    return posy;
  }
}
