/*
 * Draws a windmill: a stick bitmap with a rotor bitmap spinning about the stick's top centre. The
 * whole windmill tilts when wave() starts a gust. logic() advances the rotor angle and the gust
 * tilt, and paint() applies them along with optional scaling and mirroring. The tilt is driven by
 * the wall clock from the start time that wave() sets, and it settles back to upright by itself
 * after the gust ends.
 */
package iec.livewallpaper.template.views.objects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;

public class WindmillAnimation {
	public boolean  mirror = false;

	float scale = 1;
	public int w = 0;
	public int h = 0;

	public int posX = 0;
	public int posY = 0;

	Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	static int flowerFrame = 2 * 2;
	static int flowerAni = 2;
	int waveDirect = 0;// 0 : 只往逆時針側搖動 , 1 : 只往順時針側搖動 , 其他 : 左右來回搖動
	long rotateAniStart = -1;// 開始
	int strength = 5;

	int waveContinue;//依據不同風強度，風車轉動時間不同

	private float rollDegree = 0;
	private boolean rollRotate = true;
	private float ROLL_ROTATE_SPEED = 3.5f;
	private boolean clock_wise = true; // 順時針
	protected float flowerRotate = 0; // 風吹造成的傾斜角度
	private int rotateDeg = 4;
	private float rotateFrameId = 0;
	private int ROTATE_SPEED = 400;
	private float last_rotateFrameId = -1;

	Bitmap mStick;
	Bitmap mRoll;
	private long fadeStart = -1;
	private final int fadeEnd = 500;// minisecond

	public WindmillAnimation(int x, int y_bottom,Bitmap roll,Bitmap stick,float scale) {
		posX = x;
		posY = y_bottom;
		mStick = stick;
		mRoll = roll;
		this.scale = scale;
		// w and h are the scaled size, used for the touch box and the tilt pivot; posY becomes the
		// top edge, so y_bottom stays the base.
		w = (int)(mStick.getWidth() * scale);
		h = (int)(mStick.getHeight() * scale);
		posY -= h;// 以底部為準
	}

	/**---------------------------
	 * |   0|  |___o|		0 => 風車中心
	 *		 		--------	: 法線
	 *				 
	 ---------------------------- */

	public void paint(Canvas canvas) {
		{
			float rotate = flowerRotate;
			// Canvas state is saved only when tilt or scale needs a transform, and the tilt pivot
			// is the base centre of the scaled stick.
			if(rotate != 0 || scale != 1f){
				canvas.save();
				canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
						Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
				if (rotate != 0) {
					canvas.rotate(rotate, posX + w / 2,
							posY + h);
				}
				// Scaling about the top left corner lays the stick over its touch box.
				if(scale != 1){
					canvas.scale(scale, scale, posX, posY);
				}

				if(mirror){
					canvas.scale(-1, 1, posX + mStick.getWidth() / 2,
							posY + h);
				}
			}

			canvas.drawBitmap(mStick, posX, posY, paint);
			float rRotate = rollDegree;
			if(rRotate != 0){
				canvas.save();
				// The rotor turns about the stick's top centre and is drawn centred there, e.g. a
				// 60-wide rotor on a 20-wide stick starts 20 px left of posX.
				canvas.rotate(rRotate,posX + mStick.getWidth() / 2, posY);
			}
			
			canvas.drawBitmap(mRoll, posX -  (mRoll.getWidth() - mStick.getWidth()) / 2, posY - mRoll.getHeight() / 2, paint);
			if(rRotate != 0){
				canvas.restore();
			}
			
			if(rotate != 0 || scale != 1f){
				canvas.restore();
			}
		}
	}

	public void setRollRotate(boolean rollRotate) {
		this.rollRotate = rollRotate;
		if(!rollRotate)
			rollDegree = 0;
	}

	public void setROLL_ROTATE_SPEED(float rOLL_ROTATE_SPEED) {
		ROLL_ROTATE_SPEED = rOLL_ROTATE_SPEED;
	}

	public void setClock_wise(boolean isClock_wise) {
		this.clock_wise = isClock_wise;
	}

	private void roll_logic() {
		if (rollRotate) {
			if (clock_wise)
				rollDegree += ROLL_ROTATE_SPEED;
			else
				rollDegree -= ROLL_ROTATE_SPEED;

			// Keeps the angle in [0, 360), e.g. 358.5 + 3.5 becomes 2.
			if (rollDegree < 0) {
				rollDegree += 360;
			} else if (rollDegree >= 360) {
				rollDegree = rollDegree % 360;
			}
		}
	}

	public void setRotateDeg(int rotateDeg) {
		this.rotateDeg = rotateDeg;
	}

	public void setRotateSpeed(int rotate_speed) {// in minisecond
		ROTATE_SPEED = rotate_speed;
	}

	public boolean touch(float x, float y) {
		return (x > posX && x < posX + w && y > posY && y < posY + h);
	}

	public void logic() {
		auto_rotate_logic();
		roll_logic();
		if (fadeStart > 0) {
			if (System.currentTimeMillis() - fadeStart > fadeEnd)
				fadeStart = -1;
		}
	}

	/**
	 * 
	 * @param continue_time
	 *            搖動持續的毫秒數
	 * @param time
	 *            延遲開始的毫秒數
	 * @param direct
	 *            0 :只往逆時針側， 1 :只往順時針側， 其他 :左右來回
	 * @param strength
	 *            風的強度 1 ~ 10
	 */
	public void wave(int continue_time, int time, int direct, int strength) {
		rotateAniStart = System.currentTimeMillis() + time;
		this.waveContinue = continue_time;
		waveDirect = direct;

		// Strength is clamped to 1..10 before it scales the swing and its period.
		if(strength < 1)
			strength = 1;
		else if(strength > 10)
			strength = 10;
		
		this.strength = strength;
	}

	private void auto_rotate_logic() {
		if (rotateAniStart > 0) {
			// The factor is 0.8 at strength 1, 1.0 at 5 and 1.25 at 10. It widens the swing and
			// lengthens each frame unit in ms.
			float rotateDeg = this.rotateDeg * (0.75f + this.strength * 0.05f);
			float ROTATE_SPEED = this.ROTATE_SPEED
					* (0.75f + this.strength * 0.05f);

			// 執行風車動畫
			if (rotateAniStart < System.currentTimeMillis()
					&& rotateAniStart + waveContinue > System
							.currentTimeMillis()) {// 當時間過了
				// The frame id is elapsed ms divided by the scaled period. Before the start time
				// neither branch runs, and the last frame is kept.
				rotateFrameId = (System.currentTimeMillis() - rotateAniStart)
						/ ROTATE_SPEED;// 根據時間慢慢加起來
				last_rotateFrameId = rotateFrameId;
			} else if (rotateAniStart + waveContinue < System
					.currentTimeMillis()) {
				rotateFrameId = (System.currentTimeMillis() - rotateAniStart)
						/ ROTATE_SPEED;// 根據時間慢慢加起來

				// After the gust, the swing ends when the frame wraps back past the start of a
				// 2*rotateDeg cycle; frame 0 then gives a tilt of 0.
				if (last_rotateFrameId % (rotateDeg * 2) > rotateFrameId
						% (rotateDeg * 2)) {// 回到擺動起點時結束
					rotateFrameId = 0;
					rotateAniStart = -1;
				} else
					last_rotateFrameId = rotateFrameId;
			}
			// With D the scaled rotateDeg, mode 0 keeps frames in [0, 2D) and mode 1 in [2D, 4D).
			// With D 4, mode 0 swings 0 to -4 and back, mode 1 swings 0 to +4 and back, and other
			// modes cover both.
			if (waveDirect == 0) { // 只往逆時針側
				rotateFrameId = rotateFrameId % (rotateDeg * 2);
			} else if (waveDirect == 1) {// 只往順時針側
				rotateFrameId = rotateFrameId % (rotateDeg * 2);
				rotateFrameId += (rotateDeg * 2);
			} else {
				rotateFrameId %= rotateDeg * 4;
			}
			if (rotateFrameId >= 0) {
				flowerRotate = rotateFrameId - rotateDeg * 2;
				if (flowerRotate <= -rotateDeg)
					flowerRotate = -rotateDeg * 2 - flowerRotate;
				else if (flowerRotate >= rotateDeg)
					flowerRotate = rotateDeg * 2 - flowerRotate;
			}
		}
	}
}
