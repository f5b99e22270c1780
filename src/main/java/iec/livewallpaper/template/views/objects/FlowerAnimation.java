package iec.livewallpaper.template.views.objects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * A flower anchored at its base. It sways after wave() and, on touch, throws four petals out from
 * the touch point over fadeEnd (500 ms).
 */
public class FlowerAnimation {

  /**
   * Bitmaps of the flower and the part drawn at its base
   */
  Bitmap my_bit, my_btm;

  /**
   * any flower should have a frame rate;
   */
  static int flowerFrame = 4;

  /**
   * define the sprite type of animation of flower
   */
  static int flowerAni = 2;

  /**
   * the scale of pic to show
   */
  float scale = 1;

  /**
   * use for record the width of pic in scale
   */
  public int w = 0;
  public int h = 0;

  /**
   * the x,y of flower
   */
  public int posX = 0;
  public int posY = 0;

  Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

  // ----------------------------------------------
  // define the Toch action for flower
  // ----------------------
  public boolean mirror = false;

  protected float flowerRotate = 0;

  private int rotateDeg = 15;
  private float rotateFrameId = 0;
  private int ROTATE_SPEED = 100;
  private float last_rotateFrameId = -1;

  int waveDirect = 0;
  int waveContinue;
  long rotateAniStart = -1;
  int strength = 5;

  // -----------------
  // fade Animation
  // -----------------
  private long fadeStart = -1;
  private final int fadeEnd = 500;
  private float touchX = -1;
  private float touchY = -1;

  public FlowerAnimation(int x, int y_bottom, Bitmap bit, Bitmap btm, float scale) {
    this.posX = x;
    this.posY = y_bottom;
    this.my_bit = bit;
    this.my_btm = btm;
    this.scale = scale;
    w = (int) (my_bit.getWidth() * scale);
    h = (int) (my_bit.getHeight() * scale);
    // posY moves up by the scaled height so the flower stands on y_bottom. w and h are scaled
    // sizes used for the touch box.
    posY -= h;
  }

  public void paint(Canvas g) {

    float rotate = flowerRotate;
    boolean drewFilter = false;

    // Canvas state is saved only when transforming; drewFilter pairs the restore. The sway turns
    // around the bottom centre of the touch box, the scale keeps its top left corner so the flower
    // fills that box, and mirroring flips around the flower's centre line.
    if (rotate != 0 || scale != 1) {
      g.save();
      g.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
          | Paint.FILTER_BITMAP_FLAG));
      drewFilter = true;

      // rotate and scale
      int w = my_bit.getWidth();
      int h = my_bit.getHeight();
      if (rotate != 0) {
        g.rotate(rotate, posX + this.w / 2, posY + this.h);
      }
      if (scale != 1) {
        g.scale(scale, scale, posX, posY);
      }

      // mirror
      if (mirror) {
        g.scale(-1, 1, posX + w / 2, posY + h);
      }
    }

    g.drawBitmap(my_bit, posX, posY, paint);
    if (my_btm != null) {
      // The base bitmap is centred horizontally and bottom-aligned with the flower.
      g.drawBitmap(my_btm, posX + (my_bit.getWidth() - my_btm.getWidth()) / 2,
          posY - my_btm.getHeight() + my_bit.getHeight(), paint);
    }
    if (drewFilter) {
      g.restore();
    }
    // Fade Animation, at the touch point on the untransformed canvas
    if (fadeStart > 0) {
      // The petal sheet is split into 4 columns by 5 rows, and the first row's four cells are
      // drawn. disAway runs from 0 to 1 over 500 ms, so each petal travels one cell. At 250 ms:
      // disAway 0.5, alpha 127.
      int pw = FallingPetal.petals.getWidth() / 4, ph = FallingPetal.petals.getHeight() / 5;
      float disAway = (System.currentTimeMillis() - fadeStart) / (float) fadeEnd;
      int alp = (int) (255f * (1 - disAway));
      if (alp < 0) {
        alp = 0;
      }
      paint.setAlpha(alp);
      Rect src = new Rect(0, 0, pw, ph);
      Rect src1 = new Rect(pw, 0, pw * 2, ph);
      Rect src2 = new Rect(pw * 2, 0, pw * 3, ph);
      Rect src3 = new Rect(pw * 3, 0, pw * 4, ph);
      RectF dst = new RectF(touchX - pw * disAway - pw / 2, touchY - ph / 2, touchX - pw * disAway
          + pw / 2, touchY + ph / 2);
      // left
      g.drawBitmap(FallingPetal.petals, src, dst, paint);
      // up
      RectF dst1 = new RectF(touchX - pw / 2, touchY - ph * disAway - ph / 2, touchX + pw / 2,
          touchY - ph * disAway + ph / 2);
      g.drawBitmap(FallingPetal.petals, src1, dst1, paint);
      // right
      RectF dst2 = new RectF(touchX + pw * disAway - pw / 2, touchY - ph / 2, touchX + pw * disAway
          + pw / 2, touchY + ph / 2);
      g.drawBitmap(FallingPetal.petals, src2, dst2, paint);
      // down
      RectF dst3 = new RectF(touchX - pw / 2, touchY + ph * disAway - ph / 2, touchX + pw / 2,
          touchY + ph * disAway + ph / 2);
      g.drawBitmap(FallingPetal.petals, src3, dst3, paint);
      // Resets alpha because the same paint draws the flower next frame.
      paint.setAlpha(255);
    }

  }

  // ---------------------------------------------------------
  // Set auto rotate blow
  // ---------------------------------------------------------
  public void setRotateDeg(int deg) {
    rotateDeg = deg;
  }

  public void setRotateSpeed(int rotate_speed) {
    ROTATE_SPEED = rotate_speed;
  }

  public boolean touch(float x, float y) {
    // Returns true even while a fade runs; the fade is not restarted.
    if (x > posX && x < posX + w && y > posY && y < posY + h) {
      fadingAway(x, y);
      return true;
    }
    return false;
  }

  public void logic() {
    auto_rotate_logic();

    if (fadeStart > 0) {
      // fade finished after fadeEnd
      if (System.currentTimeMillis() - fadeStart > fadeEnd) {
        // Clearing fadeStart lets a later touch start a new fade.
        fadeStart = -1;
      }
    }
  }

  /**
   * The sway starts after offSet ms and swings for waveContinue ms. dir is 0, 1 or anything else;
   * strength is clamped to 1..10.
   */
  public void wave(int waveContinue, int offSet, int dir, int Strength) {
    rotateAniStart = System.currentTimeMillis() + offSet;
    this.waveContinue = waveContinue;
    waveDirect = dir;

    if (Strength < 1) {
      Strength = 1;
    }
    strength = Strength > 10 ? 10 : Strength;
  }

  private void auto_rotate_logic() {
    if (rotateAniStart > 0) {
      // scale by strength: factor from [0.8, 1.25]
      float rotateDeg = this.rotateDeg * (0.75f + 0.05f * strength);
      float ROTATE_SPEED = this.ROTATE_SPEED * (0.75f + 0.05f * strength);
      if (rotateAniStart < System.currentTimeMillis()
          && rotateAniStart + waveContinue > System.currentTimeMillis()) {
        rotateFrameId = (System.currentTimeMillis() - rotateAniStart) / ROTATE_SPEED;
        last_rotateFrameId = rotateFrameId;
      } else if (rotateAniStart + waveContinue < System.currentTimeMillis()) {
        // finished waving
        rotateFrameId = (System.currentTimeMillis() - rotateAniStart) / ROTATE_SPEED;
        // sprite stopped
        if (last_rotateFrameId % (2 * rotateDeg) > rotateFrameId % (2 * rotateDeg)) {
          rotateFrameId = 0;
          rotateAniStart = -1;
        } else {
          last_rotateFrameId = rotateFrameId;
        }
      }

      if (waveDirect == 0) {
        // 0 ~ 2*rotateDeg.
        rotateFrameId = rotateFrameId % (2 * rotateDeg);
      } else if (waveDirect == 1) {
        // 2*rotateDeg ~ 4*rotateDeg
        rotateFrameId = rotateFrameId % (2 * rotateDeg) + 2 * rotateDeg;
      } else {
        // 0 ~ 4*rotateDeg
        rotateFrameId = rotateFrameId % (4 * rotateDeg);
      }
      // fold into [-rotateDeg, rotateDeg]
      if (rotateFrameId >= 0) {
        // For R = rotateDeg, frame 5 with R 15 gives -25, folded to -5. Direction 0 yields angles
        // in [-R, 0], direction 1 yields [0, R], and any other value yields both.
        flowerRotate = rotateFrameId - 2 * rotateDeg;
        if (flowerRotate <= -rotateDeg) {
          flowerRotate = -(2 * rotateDeg) - flowerRotate;
        } else if (flowerRotate >= rotateDeg) {
          flowerRotate = (2 * rotateDeg) - flowerRotate;
        }
      }
    }
  }

  /**
   * start fade away animation
   * 
   * @param x action x
   * @param y action y
   */
  private void fadingAway(float x, float y) {
    if (fadeStart < 0) {
      // fading
      touchX = x;
      touchY = y;
      fadeStart = System.currentTimeMillis();
    }
  }

}
