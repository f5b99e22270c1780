/*
 * Wallpaper service entry point. Construction registers the instance and sets the falling-object
 * gravity mode. onInit builds the MyGraphic scene and a Gravity helper, then hands the scene to
 * the service as its view. Each logic tick is forwarded to the scene. Settings changes are routed
 * by key to the same three handlers as in ManageLWPAct, pushing values into static state of
 * MyGraphic, Girl and FallingObj.
 */
package iec.livewallpaper.template.a.crescentdream;

import android.content.SharedPreferences;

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
import iec.livewallpaper.template.views.outsidesystem.Gravity;

public class MyLiveWallpaper extends MainService {

	/**
	 * Set in the constructor, so it holds the most recently created service.
	 */
	public static MyLiveWallpaper myLiveWallpaper = null;
	public static MyGraphic mg;
	/**
	 * Starts true and is set from the stored "checksuccess" flag in onInit.
	 */
	static boolean unCheck=true;
	Gravity gravitySystem;
	
	
	public MyLiveWallpaper() {
		myLiveWallpaper = this;
		FallingObj.setInGravityDirectSystem(true);
	}

	@Override
	public void onInit() {
		
		// readCheckThread reads the static mPrefs, so that field must be set before onInit runs.
		if(!readCheckThread()){
			System.out.println("uncheck1");
			unCheck=true;
		}
		else
		{
			System.out.println("uncheck2");
			unCheck=false;
			
		}
		mg = new MyGraphic();
		
		gravitySystem = new Gravity(this);
		
		setView(mg);
	}
	
	public static boolean readCheckThread()
	    {
	        // Returns false when the flag has never been saved.
	        return mPrefs.getBoolean("checksuccess",false);   
	    }
	
	/**
	 * commit writes synchronously; unCheck is cleared whatever flag is saved.
	 */
	public static void saveCheckThread(boolean flag)
    {
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putBoolean("checksuccess",flag);
        editor.commit();
		unCheck=false;
    }
	
	@Override
	public void logic(){
		// Ticks that arrive before onInit has built the scene are ignored.
		if(mg!=null)mg.logic();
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
	
	public void onPrefChangeBasic(SharedPreferences sPref) {
		// Falling values are copied to MyGraphic only while falling is on, so the last values
		// persist when it is off.
		boolean enableFalling = sPref.getBoolean("falling_on_off", false);
		MyGraphic.fallingEnable = enableFalling;
		if(SettingsActivity.isGrvtCbPref!=null){
			SettingsActivity.isGrvtCbPref.setEnabled(enableFalling);
		}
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
	 * With animation off, all six animation flags are forced off while their stored choices stay
	 * untouched.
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
		// The background id is copied even when the custom background is disabled, before bgChange
		// applies it.
		MyGraphic.backgroundId = LocalBgSingle.get();
		MyGraphic.bgChange();
	}
	
}
