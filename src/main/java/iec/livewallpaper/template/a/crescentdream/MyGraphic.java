/*
 * Draws and animates a night-scene live wallpaper: a background bitmap, a cloud strip, a girl
 * figure, eight swaying grass clumps, a rocking star, optional butterflies, falling petals or
 * snow, and star sprites under the finger. The first paint call only loads bitmaps, choosing the
 * 480 or 540 set by width; later calls scale the canvas so everything is laid out in the
 * background bitmap's pixel units. logic advances per-frame state (wind gusts, star swing,
 * butterflies, the girl, spawning) and updates objects in the shared FallingObj.list, which paint
 * then draws. Static setters let preference code switch effects and reset the spawn clock, and
 * touch handlers divide screen coordinates by scaleX before using them.
 */
package iec.livewallpaper.template.a.crescentdream;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;

import iec.livewallpaper.crescentdream.hd.R;
import iec.livewallpaper.template.preference.LocalBgSingle;
import iec.livewallpaper.template.views.LiveWallpaperView;
import iec.livewallpaper.template.views.objects.ButterFly;
import iec.livewallpaper.template.views.objects.FallingObj;
import iec.livewallpaper.template.views.objects.FallingPetalWithSpeed;
import iec.livewallpaper.template.views.objects.FlowerAnimation;
import iec.livewallpaper.template.views.objects.Girl;
import iec.livewallpaper.template.views.objects.MusicNote;

import java.util.Vector;

public class MyGraphic extends LiveWallpaperView {
	/**
	 * Shared background loaded by setbg; paint takes scaleX from its width, and while it is null
	 * no canvas scaling is applied.
	 */
	private static Bitmap bg_bit;
	static ButterFly[] btrFly;
	public static final int falling_obj_num_max = 9;
	public static final int falling_obj_size_max = 20;
	public static final int falling_obj_spd_max = 9;
	/**
	 * Number of petal bitmaps loaded by both init methods; obj_logic picks one of them by type
	 * index.
	 */
	public static final int petalNum = 7;
	static Girl ygirl1;
    private static boolean butterFlyAni = false;
    static boolean boatAni = true;
    public static boolean fallingEnable = false;
    /**
     * Spawn density; obj_logic divides by this plus one, so 0 still spawns at the slowest rate.
     */
    private static int falling_obj_num = 0;
    private static int falling_obj_size = 0;
    /**
     * Holds the preference value plus one, as stored by setFalling_obj_spd.
     */
    private static int falling_obj_spd = 1;
	/**
	 * Count of true entries in flower_type_on, recomputed whenever the array is replaced.
	 */
	private static int flowerTypes = 1;
    private static boolean flower_type_on[] = new boolean[5];
    static boolean animationEnable = false;
	static boolean bgEnable = false;
	/**
	 * Index into LocalBgSingle's background tables; index 0 is also used whenever bgEnable is
	 * false.
	 */
	public static int backgroundId = 0;
	/**
	 * Id of the background last requested, -1 before any; setbg skips decoding when this matches
	 * and a bitmap is present.
	 */
	private static int lastBgId = -1;
    static boolean wavingFlower = true;
    static boolean wavingFlame = false;
    /**
     * Spawn clock for petals; a value of 0 or less makes obj_logic restart it from the current
     * time, which is why the setters write -1.
     */
    static long lastGenerateTime = -1;
	Bitmap big_star;
    Bitmap cloud;
    
    int x = 250;
    int y = 250;
    
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Bitmap flowerAniBit[] = new Bitmap[4];
    Bitmap flowerBottom[] = new Bitmap[4];
	Bitmap petals[] = new Bitmap[petalNum];
    Bitmap snow;
	Bitmap butterFly[] = new Bitmap[2];
    /**
     * Rocking angle recomputed each logic call while boatAni is set; see the triangle wave in
     * logic.
     */
    float boatRotate = 0.0f;
    int boatId = 0;
    int boatRotateDeg = 8;
    int boatFrame = 30;
    /**
     * Only slots 0 and 1 are filled, with the left and right halves of the starlight image, used
     * as touch sprites.
     */
    public Bitmap stars[] = new Bitmap[7];
    public final int defBgId = R.drawable.back;
	/**
	 * Grass clumps, created once by paint's layout block and then waved, ticked and drawn each
	 * frame.
	 */
	FlowerAnimation[] flowerAni = new FlowerAnimation[8];
	int treeAreaX;
	int treeAreaX2;
	int treeAreaY;
	int treeAreaY2;
	/**
	 * X positions designed for a 480-wide scene, scaled once to the real width; with width 540 the
	 * factor is 1.125, so 65 becomes 73 after the int truncation of the compound assignment.
	 */
	int[] flowerAniPosX = new int[] { 5, 65, 120, 175, 210, 270, 350, 410 };
	boolean flowerAniPosXInit = false;
	
	float scaleX = 1.0f;
	float chairY = 1.0f / 48f * 17f;
	
	private static float starRotate = 0;
    private static boolean star_waving = true;
    private static boolean Snowy = false;
    private boolean create = false;

	String tip = "This application shall now do a one-time license verification. If successful, you will not see this message again. Please turn on your mobile internet access and press \"Setting...\". If you have any concerns, please email support@wallpaper.example. \nThank you.";
	Vector<String> v = new Vector<String>();
    /**
     * Time of the next wind gust; -1 until logic schedules the first one 3 to 5 seconds out.
     */
    long nextStartWind = -1;
    private int starRotateDeg = 7;
    /**
     * Progress of the current star swing, advanced by 0.35 per logic call; -1 means no swing is
     * running.
     */
    private float starRotateFrameId = -1;
    private long starNextRotateAniMil = -1;

    int flowerAniY = -1;
    int flowerAniW = 0;
    int flowerAniX = -1;
	
	public MyGraphic() {
		super();
	}

	/**
	 * Loads the bitmaps for scenes up to 480 pixels wide; paint calls it once, and it reads
	 * resources through MyLiveWallpaper.myLiveWallpaper, so that must already be set.
	 */
	public void init480() {
		ygirl1 = new Girl(0, 0);
		cloud = BitmapFactory.decodeResource(MyLiveWallpaper.myLiveWallpaper.getResources(), R.drawable.cloud);
		petals[0] = BitmapFactory.decodeResource(MyLiveWallpaper.myLiveWallpaper.getResources(), R.drawable.flop1);
		petals[1] = BitmapFactory.decodeResource(MyLiveWallpaper.myLiveWallpaper.getResources(), R.drawable.flop2);
		petals[2] = BitmapFactory.decodeResource(MyLiveWallpaper.myLiveWallpaper.getResources(), R.drawable.flop3);
		petals[3] = BitmapFactory.decodeResource(MyLiveWallpaper.myLiveWallpaper.getResources(), R.drawable.flop4);
		petals[4] = BitmapFactory.decodeResource(MyLiveWallpaper.myLiveWallpaper.getResources(), R.drawable.flop5);
		petals[5] = BitmapFactory.decodeResource(MyLiveWallpaper.myLiveWallpaper.getResources(), R.drawable.flop6);
		petals[6] = BitmapFactory.decodeResource(MyLiveWallpaper.myLiveWallpaper.getResources(), R.drawable.flop7);
        snow = BitmapFactory.decodeResource(MyLiveWallpaper.myLiveWallpaper.getResources(), R.drawable.snow);
		butterFly[0] = BitmapFactory.decodeResource(MyLiveWallpaper.myLiveWallpaper.getResources(), R.drawable.fly1);
		butterFly[1] = BitmapFactory.decodeResource(MyLiveWallpaper.myLiveWallpaper.getResources(), R.drawable.fly2);
		big_star = BitmapFactory.decodeResource(MyLiveWallpaper.myLiveWallpaper.getResources(), R.drawable.star);
		Bitmap bitmap = BitmapFactory.decodeResource(MyLiveWallpaper.myLiveWallpaper.getResources(), R.drawable.starlight);
		// The starlight image holds two frames side by side; each half becomes its own star
		// sprite.
		stars[0] = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth() / 2, bitmap.getHeight());
		stars[1] = Bitmap.createBitmap(bitmap, bitmap.getWidth() / 2, 0, bitmap.getWidth() / 2, bitmap.getHeight());
		flowerAniBit[0] = BitmapFactory.decodeResource(MyLiveWallpaper.myLiveWallpaper.getResources(), R.drawable.grass1);
		flowerAniBit[1] = BitmapFactory.decodeResource(MyLiveWallpaper.myLiveWallpaper.getResources(), R.drawable.grass2);
		flowerAniBit[2] = BitmapFactory.decodeResource(MyLiveWallpaper.myLiveWallpaper.getResources(), R.drawable.grass3);
		flowerAniBit[3] = BitmapFactory.decodeResource(MyLiveWallpaper.myLiveWallpaper.getResources(), R.drawable.grass4);

		flowerBottom[0] = BitmapFactory.decodeResource(MyLiveWallpaper.myLiveWallpaper.getResources(), R.drawable.grass_bg1);
		flowerBottom[1] = BitmapFactory.decodeResource(MyLiveWallpaper.myLiveWallpaper.getResources(), R.drawable.grass_bg2);
		flowerBottom[2] = BitmapFactory.decodeResource(MyLiveWallpaper.myLiveWallpaper.getResources(), R.drawable.grass_bg3);
		flowerBottom[3] = BitmapFactory.decodeResource(MyLiveWallpaper.myLiveWallpaper.getResources(), R.drawable.grass_bg4);
	}

	/**
	 * Same loading as init480 but with the 540 cloud and butterfly art, and petals and snow scaled
	 * by 54/48.
	 */
	public void init540() {
		ygirl1 = new Girl(0, 0);
		cloud = BitmapFactory.decodeResource(MyLiveWallpaper.myLiveWallpaper.getResources(), R.drawable.a_540_cloud);
		petals[0] = BitmapFactory.decodeResource(MyLiveWallpaper.myLiveWallpaper.getResources(), R.drawable.flop1);
		petals[1] = BitmapFactory.decodeResource(MyLiveWallpaper.myLiveWallpaper.getResources(), R.drawable.flop2);
		petals[2] = BitmapFactory.decodeResource(MyLiveWallpaper.myLiveWallpaper.getResources(), R.drawable.flop3);
		petals[3] = BitmapFactory.decodeResource(MyLiveWallpaper.myLiveWallpaper.getResources(), R.drawable.flop4);
		petals[4] = BitmapFactory.decodeResource(MyLiveWallpaper.myLiveWallpaper.getResources(), R.drawable.flop5);
		petals[5] = BitmapFactory.decodeResource(MyLiveWallpaper.myLiveWallpaper.getResources(), R.drawable.flop6);
		petals[6] = BitmapFactory.decodeResource(MyLiveWallpaper.myLiveWallpaper.getResources(), R.drawable.flop7);
		// Scales each petal by 1.125 with integer math, so a 32 pixel petal becomes 36 pixels.
		for (int i = 0; i < petals.length; i++) {
			petals[i] = Bitmap.createScaledBitmap(petals[i], petals[i].getWidth() * 54 / 48, petals[i].getHeight() * 54 / 48, false);
		}
        snow = BitmapFactory.decodeResource(MyLiveWallpaper.myLiveWallpaper.getResources(), R.drawable.snow);
        snow = Bitmap.createScaledBitmap(snow, snow.getWidth() * 54 / 48, snow.getHeight() * 54 / 48, false);
		butterFly[0] = BitmapFactory.decodeResource(MyLiveWallpaper.myLiveWallpaper.getResources(), R.drawable.a_540_fly1);
		butterFly[1] = BitmapFactory.decodeResource(MyLiveWallpaper.myLiveWallpaper.getResources(), R.drawable.a_540_fly2);
		big_star = BitmapFactory.decodeResource(MyLiveWallpaper.myLiveWallpaper.getResources(), R.drawable.star);
		Bitmap bitmap = BitmapFactory.decodeResource(MyLiveWallpaper.myLiveWallpaper.getResources(), R.drawable.starlight);
		stars[0] = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth() / 2, bitmap.getHeight());
		stars[1] = Bitmap.createBitmap(bitmap, bitmap.getWidth() / 2, 0, bitmap.getWidth() / 2, bitmap.getHeight());

		flowerAniBit[0] = BitmapFactory.decodeResource(MyLiveWallpaper.myLiveWallpaper.getResources(), R.drawable.grass1);
		flowerAniBit[1] = BitmapFactory.decodeResource(MyLiveWallpaper.myLiveWallpaper.getResources(), R.drawable.grass2);
		flowerAniBit[2] = BitmapFactory.decodeResource(MyLiveWallpaper.myLiveWallpaper.getResources(), R.drawable.grass3);
		flowerAniBit[3] = BitmapFactory.decodeResource(MyLiveWallpaper.myLiveWallpaper.getResources(), R.drawable.grass4);

		flowerBottom[0] = BitmapFactory.decodeResource(MyLiveWallpaper.myLiveWallpaper.getResources(), R.drawable.grass_bg1);
		flowerBottom[1] = BitmapFactory.decodeResource(MyLiveWallpaper.myLiveWallpaper.getResources(), R.drawable.grass_bg2);
		flowerBottom[2] = BitmapFactory.decodeResource(MyLiveWallpaper.myLiveWallpaper.getResources(), R.drawable.grass_bg3);
		flowerBottom[3] = BitmapFactory.decodeResource(MyLiveWallpaper.myLiveWallpaper.getResources(), R.drawable.grass_bg4);
	}

    public static void setButterFlyAni(boolean ani) {
        MyGraphic.butterFlyAni = ani;
    }

    static void setBoatAni(boolean ani) {
        MyGraphic.boatAni = ani;
    }

    public static int getFalling_obj_num() {
        return falling_obj_num;
    }

    /**
     * Resetting the spawn clock makes the new density start from now instead of producing a
     * catch-up burst at the new rate.
     */
    public static void setFalling_obj_num(int falling_obj_num) {
        MyGraphic.falling_obj_num = falling_obj_num;
        MyGraphic.lastGenerateTime = -1;
    }

    public static int getFalling_obj_size() {
        return falling_obj_size;
    }

    public static void setFalling_obj_size(int falling_obj_size) {
        MyGraphic.falling_obj_size = falling_obj_size;
    }

    public static int getFalling_obj_spd() {
        return falling_obj_spd;
    }

    /**
     * The stored speed and the value given to FallingPetalWithSpeed are both one above the
     * argument, so a preference of 0 becomes speed 1 and the getter returns that shifted value.
     */
    public static void setFalling_obj_spd(int falling_obj_spd) {
        MyGraphic.falling_obj_spd = falling_obj_spd + 1;
        MyGraphic.lastGenerateTime = -1;
        FallingPetalWithSpeed.setFallSpeed(falling_obj_spd + 1);
    }

    public static boolean[] getFlower_type_on() {
        return flower_type_on;
    }

    /**
     * Keeps the caller's array itself and counts its true entries; {true,false,true,false,false}
     * gives flowerTypes 2.
     */
    public static void setFlower_type_on(boolean[] flower_type_on) {
        MyGraphic.flower_type_on = flower_type_on;
        flowerTypes = 0;
        for (int i = 0; i < flower_type_on.length; i++) {
            if (flower_type_on[i]) {
                flowerTypes++;
            }
        }
        MyGraphic.lastGenerateTime = -1;
    }

    public static int getFlowerTypes() {
        return flowerTypes;
    }

    /**
     * Falls back to background 0 when custom backgrounds are off or none is picked.
     */
    public static void bgChange() {
        if (!MyGraphic.bgEnable || MyGraphic.backgroundId == 0) 
        	MyGraphic.setbg(0);
        else MyGraphic.setbg(MyGraphic.backgroundId);
	}

    /**
     * Because the skip test also needs bg_bit to be non-null, a call that returned before any
     * bitmap was decoded is retried on the next call with the same id.
     */
    private static void setbg(int bgId) {
        if (MyGraphic.bg_bit!=null && MyGraphic.lastBgId==bgId) 
        	return;
        MyGraphic.lastBgId = bgId;
        if(MyLiveWallpaper.myLiveWallpaper!=null && MyLiveWallpaper.mg!=null){
        	if(MyLiveWallpaper.mg.getWidth()<=0) return;
        	// Picks the 480 or 540 background table by the view's current width; a width of 0 or
        	// less leaves the bitmap unloaded.
        	if(MyLiveWallpaper.mg.getWidth()<=480){
        		System.out.println("init back from 480");
        		MyGraphic.bg_bit = BitmapFactory.decodeResource(MyLiveWallpaper.myLiveWallpaper.getResources(), LocalBgSingle.imgBgId[bgId]);
        	}else{
        		System.out.println("init back from 540");
        		MyGraphic.bg_bit = BitmapFactory.decodeResource(MyLiveWallpaper.myLiveWallpaper.getResources(), LocalBgSingle.a_540_imgBgId[bgId]); 
        	}
        }
    }
	
	/**
	 * The first call loads assets for the current width and returns without drawing; from the
	 * second call on the scene is laid out and drawn.
	 */
	public void paint(Canvas canvas) {
		if(create==false){
			if(super.width<=480) init480();
			else init540();
			create = true;
			return;
		}
		// The background is loaded before the scale is taken from it, so the first drawn frame
		// lays the scene out in the background's units too.
		if(bg_bit==null) MyGraphic.bgChange();
		if(bg_bit!=null){
		    // Makes the background fill the screen width: with a 720 pixel screen and a 480 pixel
		    // background scaleX is 1.5, width becomes 480 and a height of 1280 becomes 853, so all
		    // later layout uses background pixels.
		    scaleX = (float) super.width / (float) bg_bit.getWidth();
		    super.width = (int)(super.width / scaleX);
		    super.height = (int)(super.height / scaleX);
			canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG));
			canvas.scale(scaleX, scaleX);
			// The scale stays in effect for everything drawn below; the save only marks this state
			// for later restores.
			canvas.save();
		}
		FallingObj.setFallingArea(super.width, super.height);
		paint.setColor(Color.BLACK);
		paint.setStyle(Paint.Style.FILL);
		// Black fill covers any area the background bitmap does not reach, for example when it is
		// shorter than the scaled screen.
		canvas.drawRect(0, 0, super.width, super.height, paint);
		if(MyGraphic.bg_bit!=null) canvas.drawBitmap(MyGraphic.bg_bit, 0, 0, paint);		
		int w = ygirl1.getWidth();
		int h = ygirl1.getHeight();
		// Centres a span one and a half girl widths wide; with width 480 and a 200 pixel girl, cx
		// is (480 - 300) / 2 = 90.
		int cx = (super.width-w*3/2)/2;
        // Places the girl so her lower half overlaps the cloud strip along the bottom.
        int cy = super.height - cloud.getHeight() - h / 2;
        final int sy = bg_bit == null ? 0 : (bg_bit.getHeight() - height) / 3;
		if(cloud!=null){
			canvas.drawBitmap(cloud, 0, super.height - cloud.getHeight(), paint);
		}
		// Layout runs whenever the girl's bottom equals her height; the init methods create her at
		// (0,0), and setPos then moves her to (cx, cy).
		if(ygirl1.getBottom()==ygirl1.getHeight()){
			ygirl1.setPos(cx,cy);
			treeAreaX = cx + w / 4;
			treeAreaY = ygirl1.getBottom() - ygirl1.getHeight() / 3;
			treeAreaX2 = cx + w * 3 / 4;
			treeAreaY2 = cy + h;

			// Positions are scaled only once, since scaling again on a later layout pass would
			// compound the factor.
			if (!flowerAniPosXInit) {
				flowerAniPosXInit = true;
				for (int i = 0; i < flowerAniPosX.length; i++) {
					flowerAniPosX[i] *= super.width / 480F;
				}
			}

			if (flowerAni[0] == null) {
                flowerAniX = flowerAniPosX[0];
                // Span from the first clump position to the last, plus one clump bitmap width.
                flowerAniW = flowerAniPosX[7] - flowerAniPosX[0] + flowerAniBit[0].getWidth();
                float scaleF = 1f;
                flowerAniY = ygirl1.getBottom() - flowerAniBit[0].getHeight() * 2 / 3;
				// Each clump is anchored near the scene bottom and pairs a top bitmap with its
				// matching bottom piece; clumps 4 and 6 are built at half scale.
				flowerAni[0] = new FlowerAnimation(flowerAniPosX[3], super.height - flowerAniBit[0].getHeight() / 2, flowerAniBit[0], flowerBottom[0], scaleF);
				flowerAni[1] = new FlowerAnimation(flowerAniPosX[4], super.height - flowerAniBit[1].getHeight() / 2, flowerAniBit[2], flowerBottom[2], scaleF);
				flowerAni[2] = new FlowerAnimation(flowerAniPosX[2], super.height - flowerAniBit[2].getHeight() / 2, flowerAniBit[1], flowerBottom[1], scaleF);
				flowerAni[3] = new FlowerAnimation(flowerAniPosX[6], super.height - flowerAniBit[3].getHeight(), flowerAniBit[3], flowerBottom[3], scaleF);

				flowerAni[4] = new FlowerAnimation(flowerAniPosX[5], super.height - flowerAniBit[0].getHeight(), flowerAniBit[0], flowerBottom[0], 0.5f);
				flowerAni[5] = new FlowerAnimation(flowerAniPosX[0], super.height - flowerAniBit[1].getHeight() / 2, flowerAniBit[2], flowerBottom[2], 1);
				flowerAni[6] = new FlowerAnimation(flowerAniPosX[1], super.height - flowerAniBit[2].getHeight(), flowerAniBit[1], flowerBottom[1], 0.5f);
				flowerAni[7] = new FlowerAnimation(flowerAniPosX[7], super.height - flowerAniBit[3].getHeight() / 2, flowerAniBit[3], flowerBottom[3], 1);
			}
            // Butterflies are kept inside the scene, stopping half a butterfly height above the
            // bottom, and both are rebuilt each time the layout block runs.
            ButterFly.setFallingArea(0, 0, super.width, super.height - butterFly[0].getHeight() / 2);
            btrFly = new ButterFly[2];
            btrFly[0] = new ButterFly(super.width / 8, super.height / 8, butterFly, 1);
            btrFly[1] = new ButterFly(super.width * 3 / 8, super.height * 6 / 8, butterFly, 0.65f);
		}

		// Every clump is drawn, relying on the layout block having filled all eight slots.
		for (int i = 0; i < flowerAni.length; i++) {
			flowerAni[i].paint(canvas);
		}
        float starDeg = starRotate;
        // starRotate swings between -7 and +7, so negative angles are shifted into 0..360 before
        // rotating around the star's centre.
        if (starDeg < 0) starDeg += 360;
        // The star sits 5 pixels from the right edge and half its own height down from the top.
        int starX = super.width - big_star.getWidth() - 5;
        int starY = big_star.getHeight() / 2;
		// The canvas is only saved and rotated while the star is tilted, and the matching restore
		// below keeps the rotation off the girl and sprites.
		if (starDeg != 0) {
			canvas.save();
			canvas.rotate(starDeg, starX + big_star.getWidth() / 2, starY + big_star.getHeight() / 2);
		}
		canvas.drawBitmap(big_star, starX, starY, paint);
		if (starDeg != 0) {
			canvas.restore();
		}
		if(ygirl1!=null) ygirl1.paint(canvas);
        if (MyGraphic.butterFlyAni) {
            for (int i = 0 ; i < btrFly.length; i++) {
                btrFly[i].draw(canvas);
            }
        }
		// Draws each non-null entry of the shared list; obj_logic builds petals and snow without
		// keeping references, and setSnowy looks for them in this same list.
		for (int i = 0; i < FallingObj.list.size(); i++) {
			FallingObj fo = FallingObj.list.get(i);
			if (fo != null) fo.draw(canvas);
		}
		
	}

	/**
	 * Breaks text into lines no wider than width pixels as measured by mTextPaint, using a newline
	 * when the text before it fits, otherwise a width search, then backs up to just after a
	 * strSplit character. Any exception is printed and the lines found so far are returned, and
	 * the paint colour is set to white on the way out.
	 */
	public static Vector<String> getSubsection(String strSource, int width,
			String strSplit, Paint mTextPaint) {
		Vector<String> vector = new Vector<String>();
		try {
			String Source = strSource;
			// length of the previous line, used as the starting guess for the next one
			int lastLength = 1;
			while (!Source.equals("")) {
				// A newline at position 0 fails the test below, so i stays 0 and an empty line is
				// emitted before that newline is skipped.
				int i = Source.indexOf("\n");
				if (i > 0) {
					int length = (int) mTextPaint.measureText(Source
							.substring(0, i));
					if (length > width)
						i = -1;
				}
				if (i == -1) {
					// If the rest is shorter than the previous line, it is taken whole without
					// measuring.
					if (lastLength > Source.length())
						i = Source.length();
					else {
						i = lastLength;
						int length2 = (int) mTextPaint.measureText(Source
								.substring(0, i));
						// The search walks up from the previous line's length while the prefix
						// fits, or down while it is too wide, stopping at the longest prefix that
						// fits or at the end of the text.
						int step = 1;
						if (length2 > width)
							step = -1;
						if (i < Source.length())
							do {
								length2 = (int) mTextPaint.measureText(Source
										.substring(0, i));
								int length3 = (int) mTextPaint
										.measureText(Source
												.substring(0, i + 1));
								if (length2 <= width && length3 > width)
									break;
								i += step;
							} while (i != Source.length());
					}
					// Moves the break back to just after the nearest split character; with " " as
					// strSplit and "hello wo" fitting, "hello world" splits into "hello " and
					// "world", and if no split character is found the width break stays.
					if (!strSplit.equals("")) {
						int k = i;
						if (k < Source.length())
							do {
								String strTemp = Source.substring(k - 1, k);
								if (strSplit.indexOf(strTemp) != -1) {
									i = k;
									break;
								}
								k--;
							} while (k != 0);
					}
				}
				lastLength = i;
				vector.addElement(Source.substring(0, i));
				if (i == Source.length())
					Source = "";
				else {
					Source = Source.substring(i);
					String S = Source.substring(0, 1);
					// A newline that ended the line is dropped so the next line does not start
					// with it.
					if (S.equals("\n"))
						Source = Source.substring(1);
				}
			}
		} catch (Exception e) {
			System.out.println("getSubsection:" + e);
		}
		mTextPaint.setColor(0xFFFFFFFF);
		return vector;
	}

    static void setWavingFlower(boolean wave) {
        wavingFlower = wave;
    }

	/**
	 * Starts a gust lasting windContinueMil: the girl's hair flies and, when waving is on, clump i
	 * waves with (8 - i) * 80 as its second argument, so clump 0 gets 640 and clump 7 gets 80, all
	 * with one random strength.
	 */
	public void startWind(int windContinueMil) {
		ygirl1.flyHair(windContinueMil);
		int strength = Func.getRandom(1, 3);
		if (wavingFlower) {
			for (int i = 0; i < flowerAni.length; i++) {
				if (flowerAni[i] != null)
					flowerAni[i].wave(windContinueMil, (8 - i) * 80, 0,
							strength);
			}
		}
		// The next gust is scheduled after this one ends plus a random 5 to 10 second pause.
		nextStartWind = System.currentTimeMillis() + windContinueMil
				+ Func.getRandom(5000, 10000);
	}

	/**
	 * Advances one animation frame; it does nothing until paint has loaded the assets.
	 */
	public void logic() {
		if (!create)
			return;
		if (nextStartWind > 0) {
			if (System.currentTimeMillis() - nextStartWind > 0) {
				startWind(Func.getRandom(3000, 7000));
			}
		} else {
			nextStartWind = System.currentTimeMillis()
					+ Func.getRandom(3000, 5000);
		}
		if (boatAni) {
			boatId++;
			if (boatId > boatFrame * 4)
				boatId = 0;
			int tId = boatId;
			if (tId > boatFrame * 2)
				tId = boatFrame * 4 - boatId;
			// Triangle wave with boatFrame 30 and boatRotateDeg 8: boatId counts 1 to 120 then
			// wraps to 0, tId folds it into 0 to 60, and the angle goes from -8 at tId 0 through 0
			// at 30 to +8 at 60.
			boatRotate = (float) (tId - boatFrame) * boatRotateDeg / boatFrame;
		}
        if (MyGraphic.butterFlyAni && btrFly!=null) {
            for (int i = 0; i < btrFly.length; i++) {
                btrFly[i].logic();
            }
        }
        obj_logic();
		if(ygirl1!=null) ygirl1.logic();
		for (int i = 0; i < flowerAni.length; i++) {
			if (flowerAni[i] != null)
				flowerAni[i].logic();
		}
        if (this.starRotateFrameId >= 0) {
            // The frame id runs 0 to 28, giving raw values -14 to 14 that are folded into -7 to 7;
            // for example 3.5 gives -10.5, folded to -3.5, so the star goes 0, -7, 0, +7, 0 over
            // about 80 calls.
            MyGraphic.starRotate = this.starRotateFrameId
                    - this.starRotateDeg * 2;
            if (MyGraphic.starRotate <= -starRotateDeg) {
                MyGraphic.starRotate = starRotateDeg * -2 - MyGraphic.starRotate;
            } else if (MyGraphic.starRotate >= starRotateDeg) {
                MyGraphic.starRotate = starRotateDeg * 2 - MyGraphic.starRotate;
            }
            this.starRotateFrameId+= 0.35f;
            if (this.starRotateFrameId > starRotateDeg * 4) {
                this.starRotateFrameId = -1;
                if (MyGraphic.star_waving) {
                    this.starNextRotateAniMil = System.currentTimeMillis();
                }
                MyGraphic.starRotate = 0f;
            }
        }
        // While waving is on, a new swing starts whenever none is running; turning waving off
        // holds the star upright.
        if (MyGraphic.star_waving) {
            if (this.starNextRotateAniMil - System.currentTimeMillis() < 0) {
                if (this.starRotateFrameId < 0 && MyGraphic.star_waving) {
                    this.starRotateFrameId = 0.0f;
                }
                this.starNextRotateAniMil = -1;
            }
        }else{
            MyGraphic.starRotate = 0f;
        }
	}

    public static void setStar_waving(boolean waving) {
        MyGraphic.star_waving = waving;
        MyGraphic.starRotate = 0;
    }


    /**
     * Spawns petals at a rate set by the falling preferences and snow every half second, then runs
     * each falling object's logic with the current touch point.
     */
    private void obj_logic() {
        if (MyGraphic.fallingEnable) {
            if (MyGraphic.lastGenerateTime <= 0) {
                MyGraphic.lastGenerateTime = System.currentTimeMillis();
            }
            int flowerBitId = Func.getRandom(0, 1);
            if (MyGraphic.flowerTypes > 0) {
                // Picks a rank among the enabled types and shifts it past each disabled one: with
                // only types 1 and 3 enabled, rank 1 becomes 2 after type 0 and then 3 after type
                // 2.
                flowerBitId = Func.getRandom(0, MyGraphic.flowerTypes - 1);
                // skip over the petal types that are switched off
                for (int i = 0; i < MyGraphic.flower_type_on.length; i++) {
                    if (!MyGraphic.flower_type_on[i]) {
                        if (flowerBitId >= i) flowerBitId++;
                    }
                }
            }
            // Size 0 is passed on as 0, but the timing below treats it as 0.9.
            float size = (0.1f + MyGraphic.falling_obj_size / 15f);
            if (MyGraphic.falling_obj_size == 0) size = 0;
            float tSize = size;
            if (tSize == 0) tSize = 0.9f;
            // Interval between batches in milliseconds; size 5, density 0 and stored speed 1 give
            // 3500 * (0.533 / 0.5) / 1 / 1.25, about 2987 ms.
            float milPerFlower = 3500f * ((0.1f + tSize) / 0.5f) / (MyGraphic.falling_obj_num + 1) / (MyGraphic.falling_obj_spd / 4f + 1);
            int num = (int) ((System.currentTimeMillis() - MyGraphic.lastGenerateTime) / milPerFlower);
            // After a long gap at most 4 batches are spawned, and the clock is reset here and then
            // moved 4 intervals ahead below, so the next batch waits.
            if (num > 4) {
                num = 4;
                MyGraphic.lastGenerateTime = System.currentTimeMillis();
            }
            if (num > 0) {
                // Each batch adds four petals, one starting just outside each edge of the scene:
                // top, bottom, left and right.
                for (int i = 0; i < num; i++) {
                    int x = Func.getRandom(-petals[flowerBitId].getWidth(), super.width + petals[flowerBitId].getWidth());
                    int y = -petals[flowerBitId].getHeight();
                    FallingPetalWithSpeed fpws = new FallingPetalWithSpeed(x, y, petals[flowerBitId],
                            size);
                    fpws.setPetalT(flowerBitId / 2);
                    x = Func.getRandom(-petals[flowerBitId].getWidth(), super.width + petals[flowerBitId].getWidth());
                    y = super.height + petals[flowerBitId].getHeight();
                    fpws = new FallingPetalWithSpeed(x, y, petals[flowerBitId], size);
                    fpws.setPetalT(flowerBitId / 2);
                    x = -petals[flowerBitId].getWidth();
                    y = Func.getRandom(-petals[flowerBitId].getWidth(), super.height + petals[flowerBitId].getWidth());
                    fpws = new FallingPetalWithSpeed(x, y, petals[flowerBitId], size);
                    fpws.setPetalT(flowerBitId / 2);
                    x = super.width + petals[flowerBitId].getWidth();
                    y = Func.getRandom(-petals[flowerBitId].getWidth(), super.height + petals[flowerBitId].getWidth());
                    fpws = new FallingPetalWithSpeed(x, y, petals[flowerBitId], size);
                    fpws.setPetalT(flowerBitId / 2);
                }
                // The clock advances by whole intervals instead of jumping to now, so the part of
                // an interval already elapsed counts toward the next batch.
                MyGraphic.lastGenerateTime += (long) (num * milPerFlower);
            }
        }
        if (MyGraphic.Snowy && (System.currentTimeMillis() - lastsnow) > 500) {
            lastsnow = System.currentTimeMillis();
            float size = Func.getRandom(3, 10) / 15f;
            int x = Func.getRandom(0, super.width);
            int y = -snow.getHeight();
            // With getRandom(3, 10) returning 6 the size is 0.4; the two extra arguments are (r -
            // 10) / 12 and r / 15 for their own random draws.
            FallingPetalWithSpeed fpls = new FallingPetalWithSpeed(x, y, snow, size, ((Func.getRandom(0, 20) - 10f) / 12f), Func.getRandom(15, 30) / 15f);
            // Type -1 marks the object as snow, which setSnowy uses to remove flakes.
            fpls.setPetalT(-1);
            fpls.setGravityTime(0.1f);
        }
        float tx = curX;
        float ty = curY;
        // A pending press is used once and then cleared, so a tap shorter than a frame still
        // reaches the objects; otherwise the drag point is used, which is -1 after release.
        if (this.pressUnhandX >= 0 && this.pressUnhandY >= 0) {
            tx = this.pressUnhandX;
            ty = this.pressUnhandY;
            this.pressUnhandY = -1;
            this.pressUnhandX = -1;
        }
        for (int i = 0; i < FallingObj.list.size();) {
            FallingObj fo = FallingObj.list.get(i);
            int s = FallingObj.list.size();
            if (fo != null) fo.logic(tx, ty);
            // When an object removes itself the list shrinks, so the index is held back to avoid
            // skipping the entry that moved into this slot.
            if (FallingObj.list.size() < s) i--;
            i++;
        }
    }

    /**
     * Starts at -1 so the first snow check passes at once.
     */
    long lastsnow = -1;

	byte now_time = 1;
	byte TIME_SUNRISE = 0;
	byte TIME_DAY = 1;
	byte TIME_SUNSET = 2;
	byte TIME_NIGHT = 3;

    @Override
    protected void pointerPressed(float x, float y) {
        // Divides by scaleX to turn screen pixels into the scene units paint uses; one factor
        // serves both axes because the canvas is scaled uniformly.
        x = x / this.scaleX;
        y = y / this.scaleX;
        startX = x;
        curX = x;
        pressUnhandX = x;
        startY = y;
        curY = y;
        pressUnhandY = y;
        // Bursts seven star sprites at the touch point, mostly fixed frames plus one random frame.
        new MusicNote(x, y, 0.7f,20,stars[1]);
        new MusicNote(x, y, 0.7f,20,stars[1]);
        new MusicNote(x, y, 0.7f,20,stars[0]);
        new MusicNote(x, y, 0.7f,20,stars[1]);
        new MusicNote(x, y, 0.7f,20,stars[0]);
        new MusicNote(x, y, 0.7f,20,stars[0]);
        new MusicNote(x, y, 0.7f,20,stars[Func.getRandom(0, 1)]);
    }

    float startX = -1;
    float startY = -1;
    float curX = -1;
    float curY = -1;
    float pressUnhandX = -1;
    float pressUnhandY = -1;
    boolean away = false;

    @Override
    protected void pointerDragged(float x, float y) {
        x = x / this.scaleX;
        y = y / this.scaleX;
        curX = x;
        curY = y;
        // A move of more than a twentieth of the scene width or height, 24 pixels at width 480,
        // marks the gesture as a drag and not a tap.
        if (Math.abs(x - startX) > width / 20 || Math.abs(y - startY) > super.height / 20) away = true;
        boolean clicked =false;
        if(MyGraphic.butterFlyAni && btrFly!=null){
            for (int i = 0; i < btrFly.length; i++) {
                if(btrFly[i].click(x,y)){
                	clicked =true;
                	break;
                }
            }
        } 
    	// Star sprites follow the finger only when no butterfly took the touch.
    	if(!clicked){
            new MusicNote(x, y, 0.7f,20,stars[1]);
            new MusicNote(x, y, 0.7f,20,stars[0]);
    	}
    }

    @Override
    protected void pointerReleased(float x, float y) {
        x = x / this.scaleX;
        y = y / this.scaleX;
        // Clearing the current point makes obj_logic pass -1 to the objects once the finger is up.
        curX = -1;
        curY = -1;
        if (Math.abs(x - startX) > width / 20 || Math.abs(y - startY) > super.height / 20) away = true;
        // Only a gesture that never moved past the threshold counts as a tap on the girl, and away
        // is cleared for the next gesture.
        if (!away) {
        	if(ygirl1!=null) ygirl1.onClick(x, y);
        }
        away = false;
    }

    public static void setShakeBody(boolean nodingHead){
    	Girl.setBodyAni(nodingHead);
    }

	public static void setWindmillRotate(boolean rotate) {

	}

    /**
     * Switching snow off removes the flakes, found by their -1 type; walking backwards keeps the
     * indices still to visit valid if removeSelf drops the entry from the list.
     */
    public static void setSnowy(boolean Snowy) {
        MyGraphic.Snowy = Snowy;
        if (!MyGraphic.Snowy) {
            for (int i = FallingObj.list.size() - 1; i >= 0; i--) {
                FallingObj fo = FallingObj.list.get(i);
                if (fo instanceof FallingPetalWithSpeed) {
                    if (((FallingPetalWithSpeed) fo).getPetalT() == -1) fo.removeSelf();
                }
            }
        }
    }

}
