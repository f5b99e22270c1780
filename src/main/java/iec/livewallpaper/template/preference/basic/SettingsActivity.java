/*
 * Preference screen built from R.xml.setting and backed by the shared preferences file named
 * MainService.SHARED_PREFS_NAME. onCreate enables the gravity checkbox from
 * MyGraphic.fallingEnable and syncs three checkboxes from MainService.mPrefs, with defaults true,
 * true and false. The activity stores itself in the static act, which the helpers use as the
 * context for the dialogs they post through Handler hr. The change listener is registered in
 * onCreate and removed in onDestroy.
 */
package iec.livewallpaper.template.preference.basic;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;

import iec.livewallpaper.crescentdream.hd.R;
import iec.livewallpaper.template.a.crescentdream.MyGraphic;
import iec.livewallpaper.template.service.MainService;

public class SettingsActivity extends PreferenceActivity implements
		SharedPreferences.OnSharedPreferenceChangeListener {
	/**
	 * These keys must name CheckBoxPreference entries in R.xml.setting, since findPreference
	 * results are cast without checks.
	 */
	public static String isFallOnKey = "falling_on_off";
	public static String isAniOnKey = "animation_on_off";
	public static String isBgOnKey = "bg_on_off";
	public static String isGrvtCbKey = "falling_gravity_on_off";
	/**
	 * Set in onCreate; showLoading and notifyNetworkSet build their dialogs on it.
	 */
	public static SettingsActivity act = null;
	public static CheckBoxPreference isGrvtCbPref = null;

	String tip = "This application shall now do a one-time license verification. If successful, you will not see this message again. Please turn on your mobile internet access. If you have any concerns, please email support@company.example. \nThank you.";
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before addPreferencesFromResource so the inflated preferences read and write
		// this named file.
		getPreferenceManager().setSharedPreferencesName(
				MainService.SHARED_PREFS_NAME);
		addPreferencesFromResource(R.xml.setting);

		isGrvtCbPref = (CheckBoxPreference) findPreference(isGrvtCbKey);
		// Read once at creation, so the enabled state does not follow later changes to
		// MyGraphic.fallingEnable.
		isGrvtCbPref.setEnabled(MyGraphic.fallingEnable);

		getPreferenceManager().getSharedPreferences()
				.registerOnSharedPreferenceChangeListener(this);

		act = this;

		askCalling = false;

		CheckBoxPreference basic = (CheckBoxPreference) findPreference(isFallOnKey);
		// The values come from MainService.mPrefs, and setChecked writes them into this screen's
		// file, so the two stay aligned.
		basic.setChecked(MainService.mPrefs.getBoolean(isFallOnKey, true));
		
		CheckBoxPreference ani = (CheckBoxPreference) findPreference(isAniOnKey);
		ani.setChecked(MainService.mPrefs.getBoolean(isAniOnKey, true));

		CheckBoxPreference bg = (CheckBoxPreference) findPreference(isBgOnKey);
		bg.setChecked(MainService.mPrefs.getBoolean(isBgOnKey, false));
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onDestroy() {
		getPreferenceManager().getSharedPreferences()
				.unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen,
			Preference preference) {
		boolean result = false;
		// The key is compared ignoring case. Returning true marks the click as handled, and any
		// other preference returns false for default handling.
		if (preference.getKey().equalsIgnoreCase("falling_flower_choose")) {
			preference.setOnPreferenceClickListener(null);
			result = true;
		}
		return result;
	}

	boolean askCalling = false;
	
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
	}

	void showLoading() {
		showLoading("loading");
	}

	/**
	 * Posting through hr lets any thread call this. A dialog is shown only when none is showing,
	 * so repeated calls do not stack, and it cannot be cancelled with back.
	 */
	void showLoading(final String tipString) {
		hr.post(new Runnable() {
			@Override
			public void run() {
				if (myDialog == null || !myDialog.isShowing()) {
					try {
						myDialog = ProgressDialog.show(SettingsActivity.act, "",
								tipString);
						myDialog.setCancelable(false);
					} catch (Exception e) {
						// Failures, such as no valid window for act, are printed and leave
						// myDialog unchanged.
						e.printStackTrace();
					}
				}
			}
		});
	}

	/**
	 * Also posted, so a dismiss queued after a show runs after it, in call order.
	 */
	void dismissLoading() {
		hr.post(new Runnable() {
			@Override
			public void run() {
				if (myDialog != null && myDialog.isShowing()) {
					try {
						myDialog.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	/**
	 * Created when the activity is constructed, so posted work runs on that thread's looper.
	 */
	private Handler hr = new Handler();

	private ProgressDialog myDialog = null;

	/**
	 * Returns true at the first network in CONNECTED state, and false when the service or its list
	 * is null or none is connected.
	 */
	public static boolean isNetworkAvailable(Activity mActivity) {
		boolean result = false;
		ConnectivityManager connectivity = (ConnectivityManager) mActivity
				.getApplicationContext().getSystemService(
						Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						result = true;
						return result;
					}
				}
				return result;
			}
		}
		return result;
	}
	
	/**
	 * The dialog's confirm button opens the wireless settings screen and cancel just closes it.
	 * Dismissing by back is disabled.
	 */
	public void notifyNetworkSet(){
		hr.post(new Runnable(){
			@Override
			public void run() {
				new AlertDialog.Builder(SettingsActivity.act).setMessage(R.string.network_tip)
				.setPositiveButton(R.string.confirm_btn,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
							}
						})
				.setNegativeButton(R.string.cancel_btn,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
							}
						}).setCancelable(false).show();
			}
		});
	}
}
