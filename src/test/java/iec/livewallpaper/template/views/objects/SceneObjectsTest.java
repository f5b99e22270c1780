/*
 * Robolectric tests, with native graphics so that bitmap drawing produces real pixels, for scene
 * objects' timing, drawing and count limits. Each test builds solid-colour bitmaps with the solid
 * helper, drives the objects' logic or paint methods, and checks speeds, touch boxes, surface
 * pixels or the shared FallingObj list.
 */
package iec.livewallpaper.template.views.objects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import iec.livewallpaper.template.TestApp;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SceneObjectsTest {
	/**
	 * Opaque, distinct colours, so a sampled pixel shows which bitmap covered it.
	 */
	static final int STICK = 0xFF2E8B57, ROLL = 0xFFFFA500, FLOWER = 0xFFE0245E;

	@Before
	public void setUp() {
		TestApp.reset();
	}

	@Test
	public void butterfliesTurnOnTheirOwnOnceTheClockIsPastTheirFirstDelay() {
		// Static areas, so they are set before the butterflies are constructed.
		ButterFly.setFallingArea(-100000, -100000, 200000, 200000);
		ButterFly2.setFallingArea(-100000, -100000, 200000, 200000);
		// a device's clock is far past the bare 5-10 s a turn delay would be
		TestApp.idle(20000);
		ButterFly one = new ButterFly(0, 0, new Bitmap[] {solid(40, 30, FLOWER), solid(40, 30, FLOWER)}, 1);
		ButterFly2 two = new ButterFly2(0, 0, solid(40, 60, FLOWER), 1, 1);
		float x1 = one.speedX, x2 = two.speedX;
		// 400 frames of 30 ms idle 12000 ms, longer than the 10 s upper turn delay.
		for (int frame = 0; frame < 400; frame++) {
			TestApp.idle(30);
			one.logic();
			two.logic();
		}
		assertNotEquals(x1, one.speedX, 0.01);
		assertNotEquals(x2, two.speedX, 0.01);
	}

	@Test
	public void scaledWindmillAndFlowerAreDrawnInTheirTouchBoxOnTheBottomLine() {
		Bitmap surface = Bitmap.createBitmap(400, 500, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(surface);
		// At scale 0.5 the 40x200 stick is expected to cover about 20x100 px, so pixels at y=325
		// and y=398 fall on it and y=440 lies below its bottom edge at 400.
		WindmillAnimation windmill = new WindmillAnimation(100, 400, solid(80, 80, ROLL), solid(40, 200, STICK), 0.5f);
		windmill.paint(canvas);
		assertTrue(windmill.touch(110, 325) && !windmill.touch(110, 440));
		assertEquals(STICK, surface.getPixel(110, 325));
		assertEquals(STICK, surface.getPixel(110, 398));
		assertEquals("nothing below the bottom line", 0, surface.getPixel(110, 440));

		// Clears the windmill's pixels to transparent 0, which the "nothing below" checks compare
		// against.
		surface.eraseColor(0);
		FlowerAnimation flower = new FlowerAnimation(200, 400, solid(100, 200, FLOWER), null, 0.5f);
		flower.paint(canvas);
		assertTrue(flower.touch(240, 350));
		assertEquals(FLOWER, surface.getPixel(240, 350));
		assertEquals(FLOWER, surface.getPixel(225, 398));
		assertEquals("nothing below the bottom line", 0, surface.getPixel(225, 420));
	}

	@Test
	public void starsFadeOutAndNeverOutnumberTheLimit() {
		FallingObj.setFallingArea(10000, 10000);
		MusicNote note = new MusicNote(100, 100, 0.7f, 2.5f, solid(20, 20, FLOWER));
		for (int frame = 0; frame < 3; frame++)
			note.logic();
		assertFalse("a fading time of 2.5 frames ends on the 3rd", FallingObj.list.contains(note));

		// Fills the list to the limit with long-fading notes, then frees one slot, so the five
		// extra notes test that the size stays capped at MAX_AMOUNT.
		for (int i = 0; i < MusicNote.MAX_AMOUNT; i++)
			new MusicNote(100, 100, 0.7f, 20, solid(20, 20, FLOWER));
		// one that leaves the screen before the older ones fade
		FallingObj.list.get(3).removeSelf();
		for (int i = 0; i < 5; i++)
			new MusicNote(100, 100, 0.7f, 20, solid(20, 20, FLOWER));
		assertEquals(MusicNote.MAX_AMOUNT, FallingObj.list.size());
	}

	/**
	 * Whole bitmap is one colour, so any pixel it covers reads back as that colour.
	 */
	private static Bitmap solid(int width, int height, int color) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		return bitmap;
	}
}
