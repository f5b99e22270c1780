/*
 * Seek-bar setting stored under falling_obj_speed, with a default of 0. Every label and the
 * summary add one, so stored 0 shows as 1. The dialog hides its title and description. The static
 * mSeekbar and enable flag let setEnable change the most recently built instance, and the flag
 * also applies to instances built later.
 */
package iec.livewallpaper.template.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import iec.livewallpaper.crescentdream.hd.R;
import iec.livewallpaper.template.preference.basic.SeekBarPreference;
import iec.livewallpaper.template.service.MainService;

public class FallSpeedSeek extends SeekBarPreference{
	static public final String myKey = "falling_obj_speed";
	static public boolean enable = true;
	static public int defValue = 0;
	static FallSpeedSeek mSeekbar;

	public FallSpeedSeek(Context context, AttributeSet attrs){
		super(context, attrs, defValue, 9, myKey);
		mSeekbar = this;
		mSeekbar.setEnabled(enable);
	}

	public String onMaxValueSet() {
		return "" + (max+1);
	}

	protected void onBindDialogView(View view) {
        super.onBindDialogView(view);
        
        setTitle("");
        setDescription("");
	}
	
	protected String onCurProgress(int progress){
		return "" + (progress+1);
	}
	
	public String onSummaryChange(){
		return getContext().getString(R.string.obj_speed_tag)+(getValue()+1);
	}
	
	static public void setEnable(boolean e){
		enable = e;
		if (mSeekbar != null)
			mSeekbar.setEnabled(e);
	}
	static public int get(){
		return MainService.mPrefs.getInt(myKey, defValue);
	}
	
}
