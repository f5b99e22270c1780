/*
 * Drives the wallpaper through its service and engines under Robolectric with native graphics:
 * tests seed SharedPreferences, start an engine, then advance the main looper or call
 * TestApp.frames to run logic and drawing. They then inspect FallingObj.list, MyGraphic's statics
 * and pixels of a BitmapHolder. The scene, the falling list and Gravity are static, so each test
 * starts from TestApp.reset, and a repaint must come before any pixel check.
 */
package iec.livewallpaper.template.a.crescentdream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.MotionEvent;
import iec.livewallpaper.template.BitmapHolder;
import iec.livewallpaper.template.TestApp;
import iec.livewallpaper.template.service.MainService;
import iec.livewallpaper.template.views.objects.FallingObj;
import iec.livewallpaper.template.views.objects.FallingPetalWithSpeed;
import iec.livewallpaper.template.views.objects.Girl;
import iec.livewallpaper.template.views.objects.MusicNote;
import iec.livewallpaper.template.views.outsidesystem.Gravity;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest {
	/**
	 * ARGB ints compared exactly with Bitmap.getPixel at spots the scene is expected to cover.
	 */
	static final int BACK = 0xFFCDE8FF, BACK3 = 0xFFD4F2C8, STAR = 0xFFFFD700, BODY = 0xFFE86A92,
			FLY = 0xFFFF7F50, FLOWER4 = 0xFF5EC4FF;

	BitmapHolder surface = new BitmapHolder(480, 800);

	@Before
	public void setUp() {
		// Without it, petals or notes left in FallingObj.list by an earlier test would break the
		// isEmpty checks.
		TestApp.reset();
	}

	@Test
	public void engineLoadsSettingsAndRunsFramesOnlyWhileVisible() {
		// Committed before the engine exists, so the values are read as the engine is created.
		TestApp.prefs().edit().putBoolean("falling_on_off", true).putInt("falling_obj_num", 9).commit();
		MainService.MyEngine engine = TestApp.startEngine();
		assertSame(engine, MainService.mEngine);
		assertTrue(MyGraphic.fallingEnable);
		assertEquals(9, MyGraphic.getFalling_obj_num());
		assertNotNull(MyLiveWallpaper.mg);

		// Gives the view a surface size before any frame runs; frames only run once visibility is
		// true.
		MyLiveWallpaper.mg.repaint(surface);
		engine.onVisibilityChanged(true);
		TestApp.idle(1500);
		assertFalse("visible frames let petals fall", petals().isEmpty());

		engine.onVisibilityChanged(false);
		// Lets a frame queued before hiding run first, so y is sampled after the last one.
		TestApp.idle(100);
		FallingObj petal = petals().get(0);
		float y = petal.getY();
		TestApp.idle(1000);
		assertEquals("a hidden engine runs no frames", y, petal.getY(), 0);
	}

	@Test
	public void hidingOneEngineLeavesTheOtherOnesFramesRunning() {
		MyLiveWallpaper service = Robolectric.buildService(MyLiveWallpaper.class).create().get();
		MainService.MyEngine active = (MainService.MyEngine) service.onCreateEngine();
		MainService.MyEngine preview = (MainService.MyEngine) service.onCreateEngine();
		MyLiveWallpaper.mg.repaint(surface);
		active.onVisibilityChanged(true);
		preview.onVisibilityChanged(true);
		preview.onVisibilityChanged(false);
		// Starts at y 100; with only preview hidden, active's frames must still move it.
		FallingObj petal = new FallingPetalWithSpeed(240, 100, MyLiveWallpaper.mg.petals[3], 1);
		TestApp.idle(300);
		assertTrue(petal.getY() > 100);
	}

	@Test
	public void inBackgroundModeTheFramesRunOnTheirOwnThread() throws Exception {
		MyLiveWallpaper service = Robolectric.buildService(MyLiveWallpaper.class).create().get();
		MainService.MyEngine engine = (MainService.MyEngine) service.onCreateEngine();
		MyLiveWallpaper.mg.repaint(surface);
		FallingObj petal = new FallingPetalWithSpeed(240, 100, MyLiveWallpaper.mg.petals[3], 1);
		service.setRunInBackground(true);
		engine.onVisibilityChanged(true);
		// Background mode was set before visibility, so starting the frames posts nothing to the
		// main looper.
		assertTrue("nothing is left on the main thread", shadowOf(Looper.getMainLooper()).isIdle());
		// Waits at most 200 × 10 ms of real time for the frame thread to move the petal.
		for (int i = 0; i < 200 && petal.getY() == 100; i++)
			Thread.sleep(10);
		service.setRunInBackground(false);
		Field stopped = MainService.MyEngine.class.getDeclaredField("threadStop");
		stopped.setAccessible(true);
		// After background mode is turned off, the test waits for the engine's private threadStop
		// flag to turn true, so the frame thread has ended before the petal is checked.
		while (!stopped.getBoolean(engine))
			Thread.sleep(10);
		// Fails if the wait above ran out with the petal still at 100.
		assertTrue(petal.getY() > 100);
	}

	@Test
	public void sceneDrawsAtSurfaceWidth480() {
		// Turns on the animation the butterfly pixel below relies on.
		TestApp.prefs().edit().putBoolean("animation_choose4", true).commit();
		TestApp.startEngine();
		MyLiveWallpaper.mg.repaint(surface);
		// A new ARGB_8888 bitmap is all zero, so 0 here means nothing was drawn yet.
		assertEquals("the first frame only loads the art", 0, surface.bitmap.getPixel(5, 5));

		MyLiveWallpaper.mg.repaint(surface);
		// Equals the 480 surface width, so the pixel positions below are in surface pixels.
		assertEquals(480, MyLiveWallpaper.mg.getWidth());
		assertEquals(BACK, surface.bitmap.getPixel(5, 5));
		assertEquals(STAR, surface.bitmap.getPixel(443, 64));
		// the girl: 243x385, centred over the 240 high cloud at the bottom
		assertEquals(BODY, surface.bitmap.getPixel(58 + 121, 368 + 300));
		assertEquals(FLOWER4, surface.bitmap.getPixel(375, 635));
		assertEquals("a butterfly at (w/8, h/8)", FLY, surface.bitmap.getPixel(60, 100));
		for (int i = 0; i < 8; i++)
			assertNotNull("flower " + i, MyLiveWallpaper.mg.flowerAni[i]);
	}

	@Test
	public void wideSurfaceTakesThe540ArtScaledToItsWidth() {
		TestApp.startEngine();
		BitmapHolder wide = new BitmapHolder(720, 1280);
		MyLiveWallpaper.mg.repaint(wide);
		MyLiveWallpaper.mg.repaint(wide);
		// repaint first sets width to 720 from the canvas; paint then rewrites it to 540.
		assertEquals("scene units are the 540 art's", 540, MyLiveWallpaper.mg.getWidth());
		// Scale is 720 / 540 = 4/3, and in integer arithmetic the star pixel is (540 - 5 - 32) * 4
		// / 3 = 2012 / 3 = 670 across and 64 * 4 / 3 = 85 down.
		assertEquals(540, MyLiveWallpaper.mg.cloud.getWidth());
		// the star sits 5 px from the right edge of the 540 scene, drawn 4/3 larger
		assertEquals(STAR, wide.bitmap.getPixel((540 - 5 - 32) * 4 / 3, 64 * 4 / 3));
	}

	@Test
	public void settingsReachTheScene() {
		TestApp.startEngine();
		// Edits go through the engine's own prefs after it started, and each assertion holds
		// straight after commit, so the engine follows changes as they are stored.
		MainService.mPrefs.edit().putBoolean("falling_on_off", true).putInt("falling_obj_num", 4)
				.putInt("falling_obj_size", 0).putInt("falling_obj_speed", 2)
				.putBoolean("falling_flower_choose0", true).commit();
		assertTrue(MyGraphic.fallingEnable);
		assertEquals(4, MyGraphic.getFalling_obj_num());
		assertEquals(0, MyGraphic.getFalling_obj_size());
		// Stored speed 2 reads as 3, one above the stored value.
		assertEquals(3, MyGraphic.getFalling_obj_spd());
		assertEquals(3f, FallingPetalWithSpeed.getFallSpeed(), 0);
		// Colour 0 switched on here plus the default colours 1 and 2 gives 3 types.
		assertEquals(3, MyGraphic.getFlowerTypes());
		MainService.mPrefs.edit().putBoolean("falling_on_off", false).commit();
		assertFalse(MyGraphic.fallingEnable);

		// Animation 3 drives wavingFlower and animation 2 the Girl's footAni; turning
		// animation_on_off off then clears both whatever the choices.
		MainService.mPrefs.edit().putBoolean("animation_choose3", true).putBoolean("animation_choose2", false).commit();
		assertTrue(MyGraphic.wavingFlower);
		assertEquals(false, TestApp.get(Girl.class, "footAni"));
		MainService.mPrefs.edit().putBoolean("animation_choose2", true).commit();
		assertEquals(true, TestApp.get(Girl.class, "footAni"));
		MainService.mPrefs.edit().putBoolean("animation_on_off", false).commit();
		assertFalse(MyGraphic.animationEnable);
		assertFalse(MyGraphic.wavingFlower);
		assertEquals(false, TestApp.get(Girl.class, "footAni"));

		MyLiveWallpaper.mg.repaint(surface);
		// Choosing background 2 alone changes nothing while bg_on_off is off; switching it on
		// moves backgroundId to 2 and the next repaint shows BACK3.
		MainService.mPrefs.edit().putInt("bg_choose", 2).commit();
		MyLiveWallpaper.mg.repaint(surface);
		assertEquals("background off shows the first one", BACK, surface.bitmap.getPixel(5, 5));
		MainService.mPrefs.edit().putBoolean("bg_on_off", true).commit();
		MyLiveWallpaper.mg.repaint(surface);
		assertEquals(2, MyGraphic.backgroundId);
		assertEquals(BACK3, surface.bitmap.getPixel(5, 5));
	}

	@Test
	public void touchBurstsStarsDragLeavesATrailAndATappedPetalFades() {
		MainService.MyEngine engine = TestApp.startEngine();
		MyLiveWallpaper.mg.repaint(surface);
		MyLiveWallpaper.mg.repaint(surface);

		// A press at (100, 200) adds seven notes, all at x 100; the move then adds two more,
		// making nine.
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 200, 0));
		assertEquals(7, notes().size());
		for (FallingObj note : notes())
			assertEquals(100, note.getX(), 0);
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 300, 500, 0));
		assertEquals(9, notes().size());
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 300, 500, 0));
		// 700 ms of logic and drawing after release is enough for every note to fade and leave the
		// list.
		TestApp.frames(surface, 700);
		assertTrue("notes fade out", notes().isEmpty());

		// A petal at the exact tapped point; the press at the same coordinates starts its fade.
		FallingPetalWithSpeed petal = new FallingPetalWithSpeed(420, 300, MyLiveWallpaper.mg.petals[3], 1);
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 420, 300, 0));
		TestApp.frames(surface, 450);
		assertTrue(FallingObj.list.contains(petal));
		int pixel = surface.bitmap.getPixel((int) petal.getX(), (int) petal.getY());
		// Bits 16 to 23 are the red channel; a value between 100 and 180 means the petal is part
		// faded after 450 ms.
		assertTrue("half faded blue over the light background: " + Integer.toHexString(pixel),
				(pixel >> 16 & 0xff) < 180 && (pixel >> 16 & 0xff) > 100);
		TestApp.frames(surface, 500);
		assertFalse("removed after fadeEnd", FallingObj.list.contains(petal));
	}

	@Test
	public void withGravityOnPetalsFallTowardTheDevicesLowSide() {
		MyLiveWallpaper service = Robolectric.buildService(MyLiveWallpaper.class).create().get();
		SensorManager sensors = (SensorManager) service.getSystemService(Context.SENSOR_SERVICE);
		// Added before the engine is created, since Gravity registers its listener only when a
		// default accelerometer exists.
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		TestApp.prefs().edit().putBoolean("falling_on_off", true).putBoolean("falling_gravity_on_off", true)
				.putInt("falling_obj_num", 9).commit();
		service.onCreateEngine();
		// values[0] 9.8 and values[1] 0 become Gravity's grvtX and grvtY.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
				.setValues(new float[] {9.8f, 0, 0}).setTimestamp(1).build());
		MyLiveWallpaper.mg.repaint(surface);

		TestApp.frames(surface, 1000);
		assertFalse(petals().isEmpty());
		for (FallingObj petal : petals()) {
			float x = petal.getX(), y = petal.getY();
			// One more logic step per petal must lower x and leave y unchanged to within 0.001.
			petal.logic();
			assertTrue("left", petal.getX() < x);
			assertEquals(y, petal.getY(), 0.001);
		}

		MainService.mPrefs.edit().putBoolean("falling_gravity_on_off", false).commit();
		// Gravity's statics still hold 9.8 and 0; with the setting off, new petals must fall
		// straight down regardless.
		FallingObj.list.clear();
		TestApp.frames(surface, 1000);
		assertFalse(petals().isEmpty());
		for (FallingObj petal : petals()) {
			float x = petal.getX(), y = petal.getY();
			petal.logic();
			assertTrue("down", petal.getY() > y);
			assertEquals(x, petal.getX(), 0.001);
		}
	}

	@Test
	public void spawnIntervalFollowsAmountSizeAndSpeed() {
		// size 0 is timed as 0.9, amount 1 as 2, speed 2 as 3: 3500 * 2 / 2 / 1.75 = 2000 ms
		TestApp.prefs().edit().putBoolean("falling_on_off", true).putInt("falling_obj_num", 1)
				.putInt("falling_obj_size", 0).putInt("falling_obj_speed", 2).commit();
		TestApp.startEngine();
		MyLiveWallpaper.mg.repaint(surface);
		// Brackets the 2000 ms interval by 100 ms on each side.
		TestApp.frames(surface, 1900);
		assertTrue(petals().isEmpty());
		TestApp.frames(surface, 200);
		assertFalse(petals().isEmpty());
	}

	@Test
	public void petalColourIsDrawnOnlyFromTheColoursSwitchedOn() {
		// Turns colours 1 and 2 off and 6 on; the loop below then expects type 3 for every petal.
		TestApp.prefs().edit().putBoolean("falling_on_off", true).putInt("falling_obj_num", 9)
				.putBoolean("falling_flower_choose1", false).putBoolean("falling_flower_choose2", false)
				.putBoolean("falling_flower_choose6", true).commit();
		TestApp.startEngine();
		MyLiveWallpaper.mg.repaint(surface);
		TestApp.frames(surface, 1500);
		assertFalse(petals().isEmpty());
		for (FallingObj petal : petals())
			assertEquals("white is the 7th petal, of type 6 / 2", 3, ((FallingPetalWithSpeed) petal).getPetalT());
	}

	@Test
	public void objectsAreRemovedOnlyPastTheEdgeGravityPullsToward() {
		// Sets the area and the default gravity flag directly, with no engine, to test removal on
		// its own.
		FallingObj.setFallingArea(480, 800);
		FallingObj.inDefGravitySystem = true;
		// y 900 lies past the bottom of the 800 high area and is removed; y -100 lies above it and
		// stays, because default gravity pulls down.
		FallingObj below = new FallingObj(240, 900, 0, 0, null);
		FallingObj above = new FallingObj(240, -100, 0, 0, null);
		below.logic();
		above.logic();
		assertFalse(FallingObj.list.contains(below));
		assertTrue(FallingObj.list.contains(above));

		FallingObj.inDefGravitySystem = false;
		// With grvtX 9.8, x -100 is past the edge gravity pulls toward and is removed, while x
		// 600, past the 480 wide area on the other side, stays.
		TestApp.set(Gravity.class, "grvtX", 9.8f);
		TestApp.set(Gravity.class, "grvtY", 0f);
		FallingObj left = new FallingObj(-100, 400, 0, 0, null);
		FallingObj right = new FallingObj(600, 400, 0, 0, null);
		left.logic();
		right.logic();
		assertFalse(FallingObj.list.contains(left));
		assertTrue(FallingObj.list.contains(right));
	}

	private static List<FallingObj> petals() {
		return of(FallingPetalWithSpeed.class);
	}

	private static List<FallingObj> notes() {
		return of(MusicNote.class);
	}

	/**
	 * Copies matching objects out of FallingObj.list, so callers can run logic, which may remove
	 * objects from that list, while looping.
	 */
	private static List<FallingObj> of(Class<?> type) {
		List<FallingObj> found = new ArrayList<FallingObj>();
		for (FallingObj o : FallingObj.list)
			if (type.isInstance(o))
				found.add(o);
		return found;
	}
}
