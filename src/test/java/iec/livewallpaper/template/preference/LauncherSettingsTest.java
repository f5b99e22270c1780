/*
 * Opens the launcher and, through its Settings button, the settings screen under Robolectric,
 * clicks preferences to show their dialogs and presses the dialog buttons. It then checks the
 * stored SharedPreferences, the summaries and MyGraphic's statics. Views are found by their
 * position in the layouts, so a change in child order breaks the helpers. The main looper is idled
 * after each click so dialogs appear and their handlers run before anything is read.
 */
package iec.livewallpaper.template.preference;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.DialogPreference;
import android.preference.Preference;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import iec.livewallpaper.crescentdream.hd.R;
import iec.livewallpaper.template.TestApp;
import iec.livewallpaper.template.a.crescentdream.ManageLWPAct;
import iec.livewallpaper.template.a.crescentdream.MyGraphic;
import iec.livewallpaper.template.preference.basic.SettingsActivity;
import iec.livewallpaper.template.service.MainService;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherSettingsTest {
	/**
	 * Set by each test or by openSettings and read by the view helpers below.
	 */
	ManageLWPAct launcher;
	SettingsActivity settings;

	@Before
	public void setUp() {
		TestApp.reset();
	}

	@Test
	public void launcherShowsTheDescriptionAndUseNowOpensTheChooser() {
		launcher = Robolectric.buildActivity(ManageLWPAct.class).setup().get();
		ViewGroup main = (ViewGroup) ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0);
		TextView description = (TextView) ((ScrollView) main.getChildAt(0)).getChildAt(0);
		assertEquals(launcher.getString(R.string.description), description.getText().toString());
		assertEquals(R.drawable.back, shadowOf(main.getBackground()).getCreatedFromResId());
		assertEquals("Settings", button(0).getText().toString());
		assertEquals("Use now", button(2).getText().toString());

		button(2).performClick();
		assertEquals("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER",
				shadowOf(launcher).getNextStartedActivity().getAction());
	}

	@Test
	public void settingsButtonLoadsEveryGroupOnceListensAndOpensTheSettings() {
		// Stored before the settings open, so the values seen in MyGraphic come from opening them.
		TestApp.prefs().edit().putBoolean("falling_on_off", true).putInt("falling_obj_num", 5)
				.putBoolean("animation_choose3", true).putInt("bg_choose", 3).commit();
		openSettings();
		assertNotNull(MainService.mPrefs);
		assertEquals(5, MyGraphic.getFalling_obj_num());
		assertEquals(true, TestApp.get(MyGraphic.class, "wavingFlower"));
		assertEquals(3, MyGraphic.backgroundId);

		// A later commit reaches MyGraphic at once, so opening the settings left a preference
		// listener in place.
		MainService.mPrefs.edit().putInt("falling_obj_num", 2).commit();
		assertEquals(2, MyGraphic.getFalling_obj_num());
	}

	@Test
	public void settingsScreenShowsTheStoredChecksAndFallingOffDisablesItsEntries() {
		TestApp.prefs().edit().putBoolean("animation_on_off", false).commit();
		openSettings();
		// falling_on_off was never stored yet shows checked, so its default is on; bg_choose stays
		// disabled while bg_on_off is off.
		assertTrue(check("falling_on_off").isChecked());
		assertFalse(check("animation_on_off").isChecked());
		assertFalse(check("bg_on_off").isChecked());
		assertFalse(check("falling_gravity_on_off").isChecked());
		assertTrue(check("falling_gravity_on_off").isEnabled());
		assertFalse(settings.findPreference("bg_choose").isEnabled());

		// Unchecking the master switch stores false, stops falling in the scene and disables every
		// falling entry that depends on it.
		click(check("falling_on_off"));
		assertFalse(MainService.mPrefs.getBoolean("falling_on_off", true));
		assertFalse(MyGraphic.fallingEnable);
		for (String key : new String[] {"falling_gravity_on_off", "falling_obj_num", "falling_obj_size",
				"falling_obj_speed", "falling_flower_choose"})
			assertFalse(key, settings.findPreference(key).isEnabled());
	}

	@Test
	public void amountDialogShowsStoresOnOkAndNothingOnCancel() {
		TestApp.prefs().edit().putInt("falling_obj_num", 4).commit();
		openSettings();
		DialogPreference amount = (DialogPreference) settings.findPreference("falling_obj_num");
		click(amount);
		SeekBar bar = (SeekBar) amount.getDialog().findViewById(R.id.seek_bar);
		// The bar holds the stored value while the min_value label shows one more: progress 4
		// reads 5, and progress 7 reads 8.
		assertEquals(4, bar.getProgress());
		assertEquals("5", text(amount, R.id.min_value));
		assertEquals("10", text(amount, R.id.max_value));
		bar.setProgress(7);
		assertEquals("8", text(amount, R.id.min_value));
		close(amount, AlertDialog.BUTTON_POSITIVE);
		// OK stores the bar's progress, 7, while the summary shows 8.
		assertEquals(7, MainService.mPrefs.getInt("falling_obj_num", -1));
		assertEquals("Amount: 8", amount.getSummary().toString());
		assertEquals(7, MyGraphic.getFalling_obj_num());

		click(amount);
		((SeekBar) amount.getDialog().findViewById(R.id.seek_bar)).setProgress(1);
		// Cancel after moving the bar to 1 leaves the stored 7.
		close(amount, AlertDialog.BUTTON_NEGATIVE);
		assertEquals(7, MainService.mPrefs.getInt("falling_obj_num", -1));
	}

	@Test
	public void sizeIsShownAsStoredWithZeroRandomAndSpeedOneAbove() {
		openSettings();
		DialogPreference size = (DialogPreference) settings.findPreference("falling_obj_size");
		// Size is shown as stored, unlike amount and speed; progress 0 stores 0 and shows as
		// random.
		assertEquals("Size: 3", size.getSummary().toString());
		click(size);
		assertEquals("3", text(size, R.id.min_value));
		assertEquals("20", text(size, R.id.max_value));
		((SeekBar) size.getDialog().findViewById(R.id.seek_bar)).setProgress(0);
		close(size, AlertDialog.BUTTON_POSITIVE);
		assertEquals("Size: random", size.getSummary().toString());
		assertEquals(0, MyGraphic.getFalling_obj_size());

		DialogPreference speed = (DialogPreference) settings.findPreference("falling_obj_speed");
		click(speed);
		// Speed labels run one above the stored value: storing 9 shows 10, and MyGraphic reports
		// 10.
		assertEquals("1", text(speed, R.id.min_value));
		((SeekBar) speed.getDialog().findViewById(R.id.seek_bar)).setProgress(9);
		close(speed, AlertDialog.BUTTON_POSITIVE);
		assertEquals(9, MainService.mPrefs.getInt("falling_obj_speed", -1));
		assertEquals("Speed: 10", speed.getSummary().toString());
		assertEquals(10, MyGraphic.getFalling_obj_spd());
	}

	@Test
	public void petalColoursStoreEachBoxAndNoneCheckedRestoresTwoAndStopsFalling() {
		openSettings();
		DialogPreference colours = (DialogPreference) settings.findPreference("falling_flower_choose");
		click(colours);
		// By default colours 1 and 2 are checked and 0 and 3 are not.
		assertTrue(box(colours, 1).isChecked() && box(colours, 2).isChecked());
		assertFalse(box(colours, 0).isChecked() || box(colours, 3).isChecked());
		box(colours, 3).performClick();
		close(colours, AlertDialog.BUTTON_POSITIVE);
		// After checking 3, exactly colours 1 to 3 of 0 to 6 are stored as on, giving three types.
		for (int i = 0; i < 7; i++)
			assertEquals("colour " + i, i >= 1 && i <= 3, MainService.mPrefs.getBoolean("falling_flower_choose" + i, false));
		assertEquals(3, MyGraphic.getFlowerTypes());

		click(colours);
		for (int i = 1; i <= 3; i++)
			box(colours, i).performClick();
		// OK with no colour checked stores colours 0 and 4 as on instead, and switches falling off
		// both on the settings screen and in MyGraphic.
		close(colours, AlertDialog.BUTTON_POSITIVE);
		SharedPreferences p = MainService.mPrefs;
		assertTrue(p.getBoolean("falling_flower_choose0", false) && p.getBoolean("falling_flower_choose4", false));
		assertFalse(check("falling_on_off").isChecked());
		assertFalse(MyGraphic.fallingEnable);
	}

	@Test
	public void animationsKeepTheFifthTiedToTheFourthAndReachTheWallpaper() {
		openSettings();
		DialogPreference animations = (DialogPreference) settings.findPreference("animation_choose");
		click(animations);
		// The dialog and AnimationMulti.get agree on the six defaults: 0 and 2 on.
		assertTrue(box(animations, 0).isChecked() && box(animations, 2).isChecked());
		assertArrayEquals("the wallpaper reads the same defaults",
				new boolean[] {true, false, true, false, false, false}, AnimationMulti.get());
		// Checking the fifth box checks the fourth, and unchecking the fourth clears the fifth;
		// the fifth is checked once more before OK.
		box(animations, 4).performClick();
		assertTrue("checking the 5th checks the 4th", box(animations, 3).isChecked());
		box(animations, 3).performClick();
		assertFalse("unchecking the 4th unchecks the 5th", box(animations, 4).isChecked());
		box(animations, 4).performClick();
		close(animations, AlertDialog.BUTTON_POSITIVE);
		assertTrue(MainService.mPrefs.getBoolean("animation_choose3", false));
		assertTrue(MainService.mPrefs.getBoolean("animation_choose4", false));
		// Both stored choices reach MyGraphic as wavingFlower and butterFlyAni.
		assertEquals(true, TestApp.get(MyGraphic.class, "wavingFlower"));
		assertEquals(true, TestApp.get(MyGraphic.class, "butterFlyAni"));
	}

	@Test
	public void backgroundShowsTheStoredOneAndOkStoresTheNewChoice() {
		TestApp.prefs().edit().putBoolean("bg_on_off", true).putInt("bg_choose", 2).commit();
		openSettings();
		DialogPreference background = (DialogPreference) settings.findPreference("bg_choose");
		// Enabled because bg_on_off was stored as on.
		assertTrue(background.isEnabled());
		click(background);
		assertTrue(radio(background, 2).isChecked());
		// Radio buttons are single choice: picking 4 unchecks 2.
		radio(background, 4).performClick();
		assertFalse(radio(background, 2).isChecked());
		close(background, AlertDialog.BUTTON_POSITIVE);
		assertEquals(4, MainService.mPrefs.getInt("bg_choose", -1));
		assertEquals(4, MyGraphic.backgroundId);

		click(background);
		radio(background, 1).performClick();
		// Cancel after picking 1 keeps the stored 4.
		close(background, AlertDialog.BUTTON_NEGATIVE);
		assertEquals(4, MainService.mPrefs.getInt("bg_choose", -1));
	}

	@Test
	public void storedBackgroundPastTheListShowsTheFirstChecked() {
		TestApp.prefs().edit().putBoolean("bg_on_off", true).putInt("bg_choose", 9).commit();
		openSettings();
		DialogPreference background = (DialogPreference) settings.findPreference("bg_choose");
		click(background);
		// A stored 9 has no row, so the first radio button is checked instead.
		assertTrue(radio(background, 0).isChecked());
	}

	private void openSettings() {
		// Goes through the launcher's Settings button, asserts that its intent targets
		// SettingsActivity and starts the settings from that very intent.
		launcher = Robolectric.buildActivity(ManageLWPAct.class).setup().get();
		button(0).performClick();
		Intent started = shadowOf(launcher).getNextStartedActivity();
		assertEquals(SettingsActivity.class.getName(), started.getComponent().getClassName());
		settings = Robolectric.buildActivity(SettingsActivity.class, started).setup().get();
	}

	private Button button(int index) {
		// Child 0 of the content is the main layout; its child 1 holds the buttons and its child 0
		// is the ScrollView with the description.
		ViewGroup main = (ViewGroup) ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0);
		return (Button) ((ViewGroup) main.getChildAt(1)).getChildAt(index);
	}

	private CheckBoxPreference check(String key) {
		return (CheckBoxPreference) settings.findPreference(key);
	}

	private void click(Preference preference) {
		// Passing the screen lets the preference open its dialog; idling runs the work the dialog
		// posted.
		preference.performClick(settings.getPreferenceScreen());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Presses an AlertDialog button, then idles so the click handler stores the value before the
	 * test reads it.
	 */
	private static void close(DialogPreference preference, int button) {
		((AlertDialog) preference.getDialog()).getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Reads a label from the open dialog, so click must have opened it first.
	 */
	private static String text(DialogPreference preference, int id) {
		return ((TextView) preference.getDialog().findViewById(id)).getText().toString();
	}

	/** Row index of a list dialog: an image, then its check box or radio button. */
	private static CompoundButton box(DialogPreference preference, int index) {
		// Multi-choice dialogs hold their rows in list_multi_parent.
		ViewGroup list = (ViewGroup) preference.getDialog().findViewById(R.id.list_multi_parent);
		return (CompoundButton) ((ViewGroup) list.getChildAt(index)).getChildAt(1);
	}

	private static CompoundButton radio(DialogPreference preference, int index) {
		// Single-choice dialogs use single_radio with the same row layout: child 1 is the radio
		// button.
		ViewGroup list = (ViewGroup) preference.getDialog().findViewById(R.id.single_radio);
		return (CompoundButton) ((ViewGroup) list.getChildAt(index)).getChildAt(1);
	}
}
