package iec.livewallpaper.template;

import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import iec.livewallpaper.template.a.crescentdream.MyGraphic;
import iec.livewallpaper.template.a.crescentdream.MyLiveWallpaper;
import iec.livewallpaper.template.preference.basic.SettingsActivity;
import iec.livewallpaper.template.service.MainService;
import iec.livewallpaper.template.views.objects.FallingObj;
import iec.livewallpaper.template.views.objects.MusicNote;
import iec.livewallpaper.template.views.outsidesystem.Gravity;
import java.lang.reflect.Field;
import java.time.Duration;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the tests share: the app's statics set back as a new process has them, and its start. */
public final class TestApp {

	/** Robolectric keeps one class loader for all tests, so the app's statics outlive each test. */
	public static void reset() {
		MainService.mPrefs = null;
		MyLiveWallpaper.mg = null;
		MyLiveWallpaper.myLiveWallpaper = null;
		SettingsActivity.act = null;
		SettingsActivity.isGrvtCbPref = null;
		FallingObj.list.clear();
		set(MyGraphic.class, "bg_bit", null);
		set(MyGraphic.class, "lastBgId", -1);
		set(Gravity.class, "grvtX", Gravity.defGrvtX);
		set(Gravity.class, "grvtY", Gravity.defGrvtY);
		set(MusicNote.class, "musicHead", null);
		set(MusicNote.class, "lastOne", null);
		set(MusicNote.class, "musicC", 0);
	}

	public static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences(MainService.SHARED_PREFS_NAME, 0);
	}

	/** Android's part in starting the wallpaper: the service, then its engine. */
	public static MainService.MyEngine startEngine() {
		return (MainService.MyEngine) Robolectric.buildService(MyLiveWallpaper.class).create().get()
				.onCreateEngine();
	}

	public static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** The engine's frames for millis of looper time, each drawn on the host's surface. */
	public static void frames(BitmapHolder surface, long millis) {
		for (long t = 0; t < millis; t += MainService.getRefreshMillis()) {
			idle(MainService.getRefreshMillis());
			MyLiveWallpaper.myLiveWallpaper.logic();
			MyLiveWallpaper.mg.repaint(surface);
		}
	}

	public static Object get(Class<?> type, String name) {
		try {
			return field(type, name).get(null);
		} catch (IllegalAccessException e) {
			throw new AssertionError(e);
		}
	}

	public static void set(Class<?> type, String name, Object value) {
		try {
			field(type, name).set(null, value);
		} catch (IllegalAccessException e) {
			throw new AssertionError(e);
		}
	}

	private static Field field(Class<?> type, String name) {
		try {
			Field f = type.getDeclaredField(name);
			f.setAccessible(true);
			return f;
		} catch (NoSuchFieldException e) {
			throw new AssertionError(e);
		}
	}
}
