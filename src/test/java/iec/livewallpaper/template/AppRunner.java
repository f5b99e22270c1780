package iec.livewallpaper.template;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.service.wallpaper.WallpaperService;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import iec.livewallpaper.template.a.crescentdream.ManageLWPAct;
import iec.livewallpaper.template.a.crescentdream.MyLiveWallpaper;
import iec.livewallpaper.template.preference.basic.SettingsActivity;
import iec.livewallpaper.template.service.MainService;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app's three entry points under Robolectric as Android would, and saves what they show
 * to target/: mvn test -Dtest=AppRunner [-Dsize=WIDTHxHEIGHT]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRunner {

	@Test
	public void start() throws Exception {
		// 1. the launcher, its "Use now" button, and the settings screen its other button opens
		Activity launcher = Robolectric.buildActivity(ManageLWPAct.class).setup().get();
		save(launcher.getWindow().getDecorView(), "launcher.png");
		ViewGroup main = (ViewGroup) ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0);
		ViewGroup buttons = (ViewGroup) main.getChildAt(1);
		Button set = (Button) buttons.getChildAt(0);
		Button use = (Button) buttons.getChildAt(2);
		use.performClick();
		System.out.println("\"" + use.getText() + "\" started " + shadowOf(launcher).getNextStartedActivity());
		set.performClick();
		Intent settings = shadowOf(launcher).getNextStartedActivity();
		System.out.println("\"" + set.getText() + "\" started " + settings);
		Activity screen = Robolectric.buildActivity(SettingsActivity.class, settings).setup().get();
		save(screen.getWindow().getDecorView(), "settings.png");

		// 2. the wallpaper: Android creates the engine and makes it visible; its frames then run
		String[] size = System.getProperty("size", "480x800").split("x");
		BitmapHolder surface = new BitmapHolder(Integer.parseInt(size[0]), Integer.parseInt(size[1]));
		WallpaperService.Engine engine = TestApp.startEngine();
		engine.onCreate(engine.getSurfaceHolder());
		engine.onVisibilityChanged(true);
		// 3. the host's part: the engine has no window here, so each frame is drawn on a Bitmap
		for (int frame = 0; frame < 150; frame++) {
			TestApp.idle(MainService.getRefreshMillis());
			MyLiveWallpaper.mg.repaint(surface);
		}
		write(surface.bitmap, "wallpaper.png");
		System.out.println("wrote target/launcher.png, target/settings.png, target/wallpaper.png");
	}

	private static void save(View view, String name) throws Exception {
		view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		write(bitmap, name);
	}

	private static void write(Bitmap bitmap, String name) throws Exception {
		try (FileOutputStream out = new FileOutputStream("target/" + name)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
