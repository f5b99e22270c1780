/*
 * Draws and animates a character built from shared bitmaps: a cloud, a four-cell hair strip, one
 * of two legs, the body, a head flower and a two-row eye strip. They are drawn in that order, so
 * the body covers the hair and the leg. The bitmaps are static, so the first constructor call
 * loads one copy that every instance uses. logic() updates time-driven state (sway angle, hair
 * cell, blink row, leg index) and paint() only reads it. flyHair() starts a timed hair wave, and
 * onClick() passes hits inside the body box to shakeHead().
 */
package iec.livewallpaper.template.views.objects;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;

import iec.livewallpaper.crescentdream.hd.R;
import iec.livewallpaper.template.a.crescentdream.Func;
import iec.livewallpaper.template.a.crescentdream.MyLiveWallpaper;

public class Girl {
	float posX = 0;
	float posY = 0;
	int bodyW = 0;

	Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	/**
	 * Every offset below is a fraction of this bitmap's width or height.
	 */
	static Bitmap body;// 身體
	float eye_off_x = 0.06944445f;// 眼睛相對人物中心的位置
	float eye_off_y = 0f;

	/** ************頭髮********* */
	static Bitmap hair;
	static Bitmap eyes;
	float body_hair_x = 0.218107f;// 頭髮相對人物中心的位置
	float body_hair_y = 0.24675325f;

	static Bitmap cloud;
	static Bitmap head_flower;
	/** *******腿******* */
	static Bitmap foot[] = new Bitmap[2];
	/**
	 * Anchor point inside each leg bitmap, as fractions of that leg's size; paint() places it on
	 * the body point given by b_legcx and b_legcy.
	 */
	float[] legCX = new float[] { 0.375f, 0.64f };
	float[] legCY = new float[] { 50f / 390f, 0.29032257f };
	float b_legcx = 0.06995885f;// b => body
	float b_legcy = 94f / 110f;

	int hairId = 0;
	int eyeId = 0;

	int girlH = 0;
	int girlW = 0;

	private static boolean girlRotateAni = true;
	private static boolean hairAni = true;
	static boolean footAni = true;
	private static boolean headFlowerRotate = false;

	// for head rotate
	private float headRotate = 0;

	/**
	 * The sway advances rotateFrameId by 0.2 per logic() call, so one full swing over 40 frame
	 * units takes 200 calls.
	 */
	private float rotateSpeed = 0.2f;
	private int rotateDeg = 10;
	private float rotateFrameId = 0;

	// hair animation values
	private int hairAniTime = 500;
	// eye animation values
	private boolean eyesAni = true;
	private int eyes_open_mil = 1500;
	private int eyes_close_mil = 300;
	private long next_eye_mil = 0;

	public Girl(int pos_x, int pos_y) {
		if (body == null) {
			initGirlDatas();
		}
		posX = pos_x;
		posY = pos_y;
		bodyW = body.getWidth();

		girlH = body.getHeight();
		girlW = body.getWidth();
	}

	public static void initGirlDatas() {
		body = BitmapFactory.decodeResource(MyLiveWallpaper.myLiveWallpaper
				.getResources(), R.drawable.body);
		hair = BitmapFactory.decodeResource(MyLiveWallpaper.myLiveWallpaper
				.getResources(), R.drawable.hair);
		eyes = BitmapFactory.decodeResource(MyLiveWallpaper.myLiveWallpaper
				.getResources(), R.drawable.eyes);
		cloud = BitmapFactory.decodeResource(MyLiveWallpaper.myLiveWallpaper
				.getResources(), R.drawable.girl_cloud);
		head_flower = BitmapFactory.decodeResource(
				MyLiveWallpaper.myLiveWallpaper.getResources(),
				R.drawable.head_flower);
		foot[0] = BitmapFactory.decodeResource(MyLiveWallpaper.myLiveWallpaper
				.getResources(), R.drawable.leg1);
		foot[1] = BitmapFactory.decodeResource(MyLiveWallpaper.myLiveWallpaper
				.getResources(), R.drawable.leg2);
	}

	public int getHeight() {
		return girlH;
	}

	public int getWidth() {
		return girlW;
	}

	public int getBottom() {
		return (int) (posY + girlH);
	}

	public void setPos(float x, float y) {
		posX = x;
		posY = y;
	}

	public void paint(Canvas canvas) {
		canvas.save();
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
				Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
		canvas.translate(posX, posY);

		{
			if (headRotate != 0) { // 身體旋轉
				float hR = headRotate;
				// A negative angle becomes the equal positive angle, e.g. -5 becomes 355.
				if (hR < 0)
					hR = 360 + hR;
				canvas.rotate(hR, girlW / 2, girlW / 3);
			}

			// Drawn first so everything else covers it, with its vertical centre on the body's top
			// edge.
			canvas.drawBitmap(cloud, body.getWidth() / 12, -cloud.getHeight()
					/ 2, paint);

			int y = 0;
			int w = body.getWidth();
			int h = body.getHeight();
			int x = w / 2;
			{
				int hx = (int) (x + w * body_hair_x); // 根據原點給予適當的偏移量
				int hy = (int) (y + h * body_hair_y);

				{
					// 頭髮圖檔橫向排列 4 格
					int hairId = 3 - this.hairId;
					// Strip cells run in reverse: hairId 0 shows cell 3 and hairId 3 shows cell 0.
					if (hairId < 0)
						hairId = 0;
					Rect src = new Rect(hair.getWidth() * hairId
							/ 4, 0, hair.getWidth()
							* (hairId + 1) / 4,
							hair.getHeight());
					// The destination is one cell wide, centred horizontally on hx, with its top
					// at hy.
					RectF dst = new RectF(hx - hair.getWidth()
							/ 4 / 2, hy, hair.getWidth()
							/ 4 / 2 + hx, hair.getHeight() + hy);
					canvas.drawBitmap(hair, src, dst, paint);
				}
			}
			// The leg's anchor lands at body point (w/2 + w*b_legcx, h*b_legcy).
			canvas.drawBitmap(foot[footId], x + w * b_legcx
					- foot[footId].getWidth() * legCX[footId], y + h * b_legcy
					- foot[footId].getHeight() * legCY[footId], paint);
			canvas.drawBitmap(body, 0, 0, paint);
			{
				boolean fRotate = headFlowerRotate;

				int hfX = w * 175 / 243 - head_flower.getWidth() / 2;
				int hfY = h * 155 / 385 - head_flower.getHeight() / 2;

				if (fRotate) { // 旋轉頭花
					canvas.save();
					long aniTime = 20 * 1000;
					// Long arithmetic with integer division gives whole degrees over a 20-second
					// turn, e.g. 5000 ms into the cycle gives 90.
					float degree = System.currentTimeMillis() % aniTime * 360
							/ aniTime;
					canvas.rotate(degree, head_flower.getWidth() / 2 + hfX,
							head_flower.getHeight() / 2 + hfY);
				}
				canvas.drawBitmap(head_flower, hfX, hfY, paint);
				if (fRotate)
					canvas.restore();
			}

			// The eye centre is measured from the body centre: x is already w/2 and y moves to h/2
			// plus the offset.
			x += eye_off_x * w;
			y += h / 2 + eye_off_y * h;
			{ // 眼睛：上半張睜眼，下半張閉眼
				w = eyes.getWidth();
				h = eyes.getHeight() / 2;

				Rect src = new Rect(0, h * eyeId, w, h * (eyeId + 1));
				RectF dst = new RectF(x - w / 2, y - h / 2, w / 2 + x, h / 2 + y);
				canvas.drawBitmap(eyes, src, dst, paint);
			}
		}
		canvas.restore();
	}

	public static void setGirlRotateAni(boolean girlRotateAni) {
		Girl.girlRotateAni = girlRotateAni;
	}

	public static void setBodyAni(boolean bodyAni) {
		Girl.hairAni = bodyAni;
	}

	public void logic() {
		{
			if (!girlRotateAni)
				headRotate = 0;
			else {
				// Triangle wave: with rotateDeg 10, frame 0 gives 0, 10 gives -10, 20 gives 0, 30
				// gives +10 and 40 gives 0. Past 40 the frame resets, so the sway loops while it
				// is enabled.
				if (rotateFrameId >= 0) {
					headRotate = rotateFrameId - rotateDeg * 2;
					if (headRotate <= -rotateDeg)
						headRotate = -rotateDeg * 2 - headRotate;
					else if (headRotate >= rotateDeg)
						headRotate = rotateDeg * 2 - headRotate;
					rotateFrameId += rotateSpeed;
					if (rotateFrameId > rotateDeg * 4) {
						rotateFrameId = 0;
						headRotate = 0;
					}
				}
			}
		}
		{
			if (nextHeadRotateAniMil > 0) {
				if (nextHeadRotateAniMil - System.currentTimeMillis() < 0) {
					shakeHead();
					nextHeadRotateAniMil = -1;
				}
			}
			if (hairAni) {
				if (next_hair_mil > 0 && next_hair_mil < System.currentTimeMillis()) {
					// Cells step every 500 ms: ids 0 to 3 rise, 4 to 6 fold back to 2, 1, 0, and
					// from 7 on the id cycles 1, 2, 3.
					hairId = (int) ((System.currentTimeMillis() - next_hair_mil) / hairAniTime);// 根據時間慢慢加起來
					if (hairId > 3 && hairId < 7)
						hairId = 6 - hairId;
					else {
						// Past waveContinue the wave stops only on an id where (hairId - 1) % 3 is
						// 0. E.g. with waveContinue 3000 it ends at id 7 (3500 ms) and hairId
						// resets to 0.
						if (hairId * hairAniTime > waveContinue) {
							if ((hairId - 1) % 3 == 0) {// 確定可以結束了
								next_hair_mil = -1;
								hairId = 0;
							} else {
								hairId--;
								hairId %= 3;
								hairId++;
							}
						} else if (hairId >= 7) {
							hairId--;
							hairId %= 3;
							hairId++;
						}
					}
				}
			}else
				hairId = 0;
			if(hairId >= 7)
				hairId = 0;

			if(eyesAni){
				if (next_eye_mil == 0) {
					eyeId = 0;
					next_eye_mil = System.currentTimeMillis() + eyes_open_mil;
				}
				// The eyes stay closed for 300 ms, then open for 1500 ms plus Func.getRandom(0,
				// 500).
				if (System.currentTimeMillis() > next_eye_mil) {
					if (eyeId == 0) {
						eyeId = 1;
						next_eye_mil = System.currentTimeMillis() + eyes_close_mil;
					} else {
						eyeId = 0;
						next_eye_mil = System.currentTimeMillis() + eyes_open_mil
								+ Func.getRandom(0, 500);
					}
				}
			}
		}
		{
			if (footAni) {
				// Switches legs every 1200 ms of wall-clock time, e.g. 3600 ms gives 3 % 2 = 1.
				footId = (int) (System.currentTimeMillis() / 1200 % 2);
			}
		}
	}
	public static void setFootAni(boolean footAni) {
		Girl.footAni = footAni;
	}
	public void shakeHead() {
		// Restarts the sway only when the frame id is negative and rotation is enabled; otherwise
		// the call does nothing.
		if (rotateFrameId < 0 && girlRotateAni)
			rotateFrameId = 0;
	}
	/**
	 * @param wave_continue
	 *            頭髮搖動時間
	 */
	public void flyHair(int wave_continue) {// 頭髮有沒有飛舞
		next_hair_mil = System.currentTimeMillis();
		waveContinue = wave_continue;
	}
	public static void setHeadFlowerRotate(boolean headFlowerRotate) {
		Girl.headFlowerRotate = headFlowerRotate;
	}
	/** *****on click methods********** */
	public void onClick(float x, float y) {
		x -= posX;
		y -= posY;
		if (x > 0 && x < girlW && y > 0 && y < girlH) {
			shakeHead();
		}
	}
	long next_hair_mil = 0;
	int waveContinue = 0;

	int footId = 0;

	private long nextHeadRotateAniMil = -1;

}
