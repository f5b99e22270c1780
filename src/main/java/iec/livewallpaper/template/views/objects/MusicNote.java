/*
 * Short-lived note sprites fly out from a point, grow from minR toward maxR and fade out over a
 * set number of logic() calls. Each new note is appended to a static list shared by all notes.
 * When the count passes MAX_AMOUNT, the head (the oldest note) is removed.
 */
package iec.livewallpaper.template.views.objects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import iec.livewallpaper.template.a.crescentdream.Func;

public class MusicNote extends FallingObj {
	private static MusicNote lastOne = null;
	public static int MAX_AMOUNT = 30;
	static MusicNote musicHead = null;
	static int musicC = 0;
	private MusicNote nextOne = null;// pointer
	float oriR = 0;
	float alpha = 1f;
	Paint mpaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	float minR,curR,maxR; 
	
	float fading,fadingS;//淡化所需時間，fading：淡化時間,fadingS : 為了作比例的變數
	
	public MusicNote(float x, float y,float maxTime ,float fading,Bitmap bit) {
		// minTime is maxTime capped at 1.
		this(x, y,maxTime,(1f < maxTime)?1f:maxTime, fading,bit);
	}
	/**
	 * @param x
	 * @param y
	 * @param maxTime
	 * @param minTime
	 * @param fading (turn ms => fading frame c)
	 * @param bit
	 */
	public MusicNote(float x, float y,float maxTime ,float minTime,float fading,Bitmap bit) {
		this(x, y, 0, 0, maxTime,minTime, fading,bit);
	}
	public MusicNote(float x, float y,float maxTime ,float minTime,float fading,Bitmap bit, float speedO) {
		this(x, y, 0, 0, maxTime,minTime, fading,bit);
		
		this.speedO = speedO;
		// Picks speedX in tenths within about ±speedO, then picks speedY so the total speed stays
		// speedO. E.g. speedO 5 and speedX 3 give speedY 4, with a random sign.
		speedX = Func.getRandom((int)-speedO * 10, (int)speedO * 10) / 10f;
		speedY = (float) Math.sqrt(speedO * speedO - speedX * speedX) * (Func.getRandom(0, 1) * 2 - 1);
	}
	public MusicNote(float x, float y,float spdX,float spdY,float maxTime,float minTime,float fading,Bitmap bit) {
		super(x, y, spdX, spdY,bit);
		if (speedX== 0 && speedY == 0) {
			// With no speed given, picks a random direction at speed 5, e.g. speedX 3 gives speedY
			// ±4.
			speedX = Func.getRandom(-50, 50) / 10f;
			speedY = (float) Math.sqrt(25f- speedX * speedX) * (1 - Func.getRandom(0, 1) * 2);
			speedO = (float) Math.sqrt(speedX * speedX + speedY * speedY);
		}
		setInGravityDirectSystem(true);// 被彈開的
		isFloatingSystem = false;
		inWindSystem = false;
		isBounce = false;
		this.isSlowDown = false;
		// minTime and maxTime are scale factors of the bitmap width, e.g. width 40 with 0.5 and 2
		// gives minR 20 and maxR 80.
		oriR = bit.getWidth();
		curR = minR = oriR * minTime;
		maxR = oriR * maxTime;
		
		this.fading = fading;
		this.fadingS = fading;
		
		this.gravityTime = 0.1f;

		// 加入串列尾端，超過上限時移除最舊的
		musicC++;
		if (musicHead == null) {
			musicHead = this;
		}
		if (lastOne != null) {
			lastOne.nextOne = this;
			lastOne = this;
		} else {
			lastOne = this;
		}

		if (musicC > MAX_AMOUNT) {
			musicHead.removeSelf();
		}
	}

	public MusicNote(float x, float y,float spdX,float spdY,float maxTime,float fading,Bitmap bit) {
		this(x, y,spdX,spdY, maxTime,1f,fading,bit);
		//Bounce normal
		this.setDefGrav(true);
		// Restores the given speeds, which the chained constructor replaces with a random velocity
		// when both are zero.
		this.speedX = spdX;
		this.speedY= spdY;
		gravityTime	= 0.8f;
	}

	@Override
	public synchronized void removeSelf() {
		super.removeSelf();
		// Only the head is unlinked and uncounted, and removing the last node empties the list.
		if (this == musicHead) {
			if (musicHead.nextOne != null) {
				musicHead = musicHead.nextOne;
			} else {
				lastOne = null;
				musicHead = null;
			}
			musicC--;
		}
	}

	@Override
	public void draw(Canvas canvas) {
		if (myBitmap != null) {
			canvas.save();
			// Scales about (posx, posy), the point the bitmap is centred on.
			canvas.scale(curR/ oriR, curR/ oriR, posx, posy);
			mpaint.setAlpha((int)(alpha * 255));
			if(isRotate && rotateDg > 0){
				canvas.save();
				canvas.rotate(rotateDg, posx, posy);
			}
			canvas.drawBitmap(myBitmap, posx - w/2f,
					posy - h/2f, mpaint);
			
			if(isRotate && rotateDg > 0){
				canvas.restore();
			}
			canvas.restore();
		}
	}
	@Override
	public void logic() {
		super.logic();
		// fading counts down by one per call. E.g. from 10, after 5 calls alpha is 0.5 and curR is
		// halfway from minR to maxR. A negative fading keeps the note opaque at bitmap size, and
		// zero changes nothing.
		if(fading > 0){
			fading -= 1;
			alpha = fading / fadingS;
			curR = minR + (maxR - minR) * (1f - alpha); 
			if(alpha <= 0){
				removeSelf();
			}
		}else if(fading < 0){
			alpha = 1f;
			curR = oriR;
		}
	}
}
