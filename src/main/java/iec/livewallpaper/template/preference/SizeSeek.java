/*
 * Seek-bar setting stored under falling_obj_size, which passes 3 and 20 to the superclass. Unlike
 * the other seek bars, it shows the stored value unchanged, because 0 has its own meaning. Its
 * dialog shows a description string instead of clearing it.
 */
package iec.livewallpaper.template.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import iec.livewallpaper.crescentdream.hd.R;
import iec.livewallpaper.template.preference.basic.SeekBarPreference;
import iec.livewallpaper.template.service.MainService;

public class SizeSeek extends SeekBarPreference{
	static SizeSeek mSeekbar;
	static public boolean enable = true;
	static public int defValue = 3;
	static String myKey = "falling_obj_size";
	
	public SizeSeek(Context context, AttributeSet attrs){
		super(context, attrs, defValue, 20, myKey);
		mSeekbar = this;
		mSeekbar.setEnabled(enable);
	}
	
	protected void onBindDialogView(View view) {
        super.onBindDialogView(view);
        
        setTitle("");
        setDescription(getContext().getString(R.string.obj_size_des));
	}
	
	// 0 表示随机大小
	public String onSummaryChange(){
		if(getValue() == 0)
			return getContext().getString(R.string.obj_size_tag) + getContext().getString(R.string.obj_size_random);
		else return getContext().getString(R.string.obj_size_tag) + getValue();
	}
	
	public String onMaxValueSet() {
		// No plus one here, matching the summary, which prints getValue() as it is.
		return "" + max;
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
