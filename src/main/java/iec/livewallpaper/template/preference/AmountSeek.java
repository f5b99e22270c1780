/*
 * Seek-bar setting stored under falling_obj_num, with a default of 1. The labels and summary show
 * the stored value plus one, so stored 0 reads as 1 and the default reads as 2. The most recently
 * built instance is kept in a static, so setEnable can grey it out, and the static enable flag is
 * applied to instances built later.
 */
package iec.livewallpaper.template.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import iec.livewallpaper.crescentdream.hd.R;
import iec.livewallpaper.template.preference.basic.SeekBarPreference;
import iec.livewallpaper.template.service.MainService;

public class AmountSeek extends SeekBarPreference{
	static public final String myKey = "falling_obj_num";
	static public boolean enable = true;
	static public int defValue = 1;
	static AmountSeek mSeekbar;

	public AmountSeek(Context context, AttributeSet attrs){
		super(context, attrs, defValue, 9, myKey);
		mSeekbar = this;
		mSeekbar.setEnabled(enable);
	}

	public String onMaxValueSet() {
		return "" + (max+1);
	}

	protected String onCurProgress(int progress){
		return "" + (progress+1);
	}
 	
	public String onSummaryChange(){
		return getContext().getString(R.string.obj_amount_tag)+(getValue()+1);
		
	}
	
	protected void onBindDialogView(View view) {
        super.onBindDialogView(view);
        
        setTitle("");
        setDescription("");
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
