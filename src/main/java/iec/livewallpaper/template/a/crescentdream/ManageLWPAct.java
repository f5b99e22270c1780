/*
 * Launcher screen for the wallpaper: a scrolling description above a row holding a settings button
 * and a button that opens the system live wallpaper chooser. It also listens to the settings
 * store. Each changed setting is copied into static state read by MyGraphic, Girl and FallingObj,
 * and into the enabled state of the settings widgets. The key routing and the three handlers match
 * those in MyLiveWallpaper, so values take effect whether the service or this screen opened the
 * shared preferences.
 */
package iec.livewallpaper.template.a.crescentdream;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import iec.livewallpaper.crescentdream.hd.R;
import iec.livewallpaper.template.preference.AmountSeek;
import iec.livewallpaper.template.preference.AnimationMulti;
import iec.livewallpaper.template.preference.FallSpeedSeek;
import iec.livewallpaper.template.preference.FlowerTypeMulti;
import iec.livewallpaper.template.preference.LocalBgSingle;
import iec.livewallpaper.template.preference.SizeSeek;
import iec.livewallpaper.template.preference.basic.SettingsActivity;
import iec.livewallpaper.template.service.MainService;
import iec.livewallpaper.template.views.objects.FallingObj;
import iec.livewallpaper.template.views.objects.Girl;

public class ManageLWPAct extends Activity implements
		OnSharedPreferenceChangeListener {

		/**
		 * Name of the preferences file opened here when MainService.mPrefs has not been set yet.
		 */
		public static final String SHARED_PREFS_NAME = "my_livewallpaper_setting";

		public int size=0;
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);

			LinearLayout mainLayout = new LinearLayout(this);
			mainLayout.setBackgroundResource(R.drawable.back);
			mainLayout.setOrientation(LinearLayout.VERTICAL);
			mainLayout.setGravity(Gravity.CENTER);
			ScrollView sv = new ScrollView(this);

			mainLayout.setPadding(0, 20, 0, 20);

			TextView des = new TextView(this);
			des.setTextColor(Color.BLACK);
			des.setText(R.string.description);
			des.setTextSize(18);
			des.setPadding(40, 0, 40, 0);
			sv.addView(des, LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// Weight 1 with fill-parent height lets the description take all leftover height,
			// keeping the buttons at the bottom.
			mainLayout.addView(sv, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.FILL_PARENT, 1));


			LinearLayout btnLayout = new LinearLayout(this);
			btnLayout.setPadding(0, 20, 0, 0);
			Button use = new Button(this);
			use.setText(R.string.usenow);
			use.setTextSize(18);
			use.setOnClickListener(new View.OnClickListener() {
				public void onClick(final View view) {
					// Intent action string of the system live wallpaper picker.
					startActivity(new Intent(
							"android.service.wallpaper.LIVE_WALLPAPER_CHOOSER"));
				}

			});

			Button set = new Button(this);
			set.setText(R.string.setnow);
			set.setTextSize(18);
			set.setOnClickListener(new View.OnClickListener() {
				public void onClick(final View view) {
					// Opens and registers the preferences only once. The null-key call pushes
					// every stored value into the static state before the settings screen shows
					// them.
					if (MainService.mPrefs == null){
						MainService.mPrefs = getSharedPreferences(SHARED_PREFS_NAME, MODE_PRIVATE);
						MainService.mPrefs.registerOnSharedPreferenceChangeListener(ManageLWPAct.this);
						onSharedPreferenceChanged(MainService.mPrefs, null);
					}
					startActivity(new Intent(ManageLWPAct.this,
							SettingsActivity.class));
				}
			});
			btnLayout.setGravity(Gravity.CENTER);
			btnLayout.addView(set, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			// With no image set, this view only adds its 40-pixel left padding as a gap between
			// the two buttons.
			ImageView im=new ImageView(this);
			im.setPadding(40, 0, 0, 0);
			btnLayout.addView(im, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			
			btnLayout.addView(use, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			
			mainLayout.addView(btnLayout);

			setContentView(mainLayout);
			
		}
		
		
		
		@Override
		public void onSharedPreferenceChanged(SharedPreferences sPref, String key) {
			if (key == null || key.contains("falling")) {
				onPrefChangeBasic(sPref);
			}
			if (key == null || key.contains("animation")) {
				onPrefChangeAnimation(sPref);
			}
			if (key == null || key.contains("bg")) {
				onPrefChangeEnableBg(sPref);
			}
		}
		
		
		
		/**
		 * Falling defaults to off. The gravity checkbox and the amount, size, speed and
		 * flower-type widgets are enabled only while falling is on. Their values reach MyGraphic
		 * only then, so turning falling off leaves the last values in place.
		 */
		public void onPrefChangeBasic(SharedPreferences sPref) {
			boolean enableFalling = sPref.getBoolean("falling_on_off", false);
			MyGraphic.fallingEnable = enableFalling;
			if(SettingsActivity.isGrvtCbPref!=null){
				SettingsActivity.isGrvtCbPref.setEnabled(enableFalling);
			}
			// A stored true for the gravity checkbox means FallingObj leaves its default gravity
			// system.
			FallingObj.inDefGravitySystem = !sPref.getBoolean(
					SettingsActivity.isGrvtCbKey, false);

			AmountSeek.setEnable(enableFalling);
			SizeSeek.setEnable(enableFalling);
			FallSpeedSeek.setEnable(enableFalling);
			FlowerTypeMulti.setEnable(enableFalling);

			if (enableFalling) {
				MyGraphic.setFalling_obj_num(AmountSeek.get());
				MyGraphic.setFalling_obj_size(SizeSeek.get());
				MyGraphic.setFalling_obj_spd(FallSpeedSeek.get());
				MyGraphic.setFlower_type_on(FlowerTypeMulti.get());
			}
		}
		
		
		
		/**
		 * Animation defaults to on. Each of the six sub-animations then uses its own stored
		 * choice: choices 0 and 2 default on, the rest off. Turning animation off forces all six
		 * off without changing their stored choices.
		 */
		public void onPrefChangeAnimation(SharedPreferences sPref) {
			boolean enableAnimation = sPref.getBoolean(
					"animation_on_off", true);
			MyGraphic.animationEnable = enableAnimation;
			AnimationMulti.setEnable(enableAnimation);
			if (enableAnimation) {
				Girl.setGirlRotateAni(sPref.getBoolean("animation_choose0", true));
				Girl.setHeadFlowerRotate(sPref.getBoolean("animation_choose1", false));
				Girl.setFootAni(sPref.getBoolean("animation_choose2", true));
				
				MyGraphic.setWavingFlower(sPref.getBoolean("animation_choose3", false));
				MyGraphic.setButterFlyAni(sPref.getBoolean("animation_choose4", false));
				MyGraphic.setStar_waving(sPref.getBoolean("animation_choose5", false));
				
			} else {
				Girl.setGirlRotateAni(enableAnimation);
				Girl.setHeadFlowerRotate(enableAnimation);
				Girl.setFootAni(enableAnimation);
				MyGraphic.setWavingFlower(enableAnimation);
				MyGraphic.setButterFlyAni(enableAnimation);
				MyGraphic.setStar_waving(enableAnimation);
			}
		}
		
		public void onPrefChangeEnableBg(SharedPreferences sPref) {
			boolean enableBg = sPref.getBoolean("bg_on_off",
					false);
			MyGraphic.bgEnable = enableBg;
			LocalBgSingle.setEnable(enableBg);
			// The chosen background id is copied even when the custom background is off; bgChange
			// then applies it.
			MyGraphic.backgroundId = LocalBgSingle.get();
			MyGraphic.bgChange();
		}

	}
