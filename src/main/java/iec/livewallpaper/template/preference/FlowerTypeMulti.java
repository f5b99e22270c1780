/*
 * Multi-choice list of seven options, whose states are stored under falling_flower_choose0 to
 * falling_flower_choose6. The constructors set the key and labels, and initDatas checks two items
 * when none came back checked. After the dialog closes, onDialogClosed rereads the saved states;
 * if all are off, it saves items 0 and 4 as on and unchecks the falling_on_off switch. get() gives
 * callers the saved states, with getDef as the fallback.
 */
package iec.livewallpaper.template.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.CheckBoxPreference;
import android.util.AttributeSet;

import iec.livewallpaper.crescentdream.hd.R;
import iec.livewallpaper.template.preference.basic.MultiSelectedListView;
import iec.livewallpaper.template.preference.basic.SettingsActivity;
import iec.livewallpaper.template.service.MainService;

public class FlowerTypeMulti extends MultiSelectedListView {
	
	private static FlowerTypeMulti mListViewChooser;
	int[] imgId = new int[]{};
	static int[] strings = new int[]{
									 R.string.color_orange
									,R.string.color_pink
									,R.string.color_yellow
									,R.string.color_blue
									,R.string.color_purple
									,R.string.color_green
									,R.string.color_white
									};
	static final public String myKey = "falling_flower_choose";
	static public boolean enable = false;
	static public boolean defValue = false;
	
	public FlowerTypeMulti(Context context, AttributeSet attrs) {
		super(context, attrs);
		setKey(myKey);
		initDatas(strings, imgId);
		mListViewChooser = this;
		mListViewChooser.setEnabled(enable);
	}

	public FlowerTypeMulti(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setKey(myKey);
		initDatas(strings, imgId);
		mListViewChooser = this;
		mListViewChooser.setEnabled(enable);
	}


	static public void setEnable(boolean e){
		enable = e;
		if (mListViewChooser != null)
			mListViewChooser.setEnabled(e);
	}
	static public boolean[] get(){
		boolean[] state = new boolean[strings.length];
		for (int i = 0; i < state.length; i++){
			boolean[] tmpDef = getDef();
			// getDef has seven entries, matching strings, so defValue is used only if the two
			// arrays differ in length.
			if (tmpDef != null && i < tmpDef.length)
				state[i] = MainService.mPrefs.getBoolean(myKey + i, tmpDef[i]);
			else
				state[i] = MainService.mPrefs.getBoolean(myKey + i, defValue);
		}
		return state;
	}
	
	protected static boolean[] getDef(){
		return new boolean[]{false, true, true, false, false, false, false
				 		};
	}
	@Override
	public void initDatas(int[] strings, int[] imgId) {
		super.initDatas(strings, imgId);
		// 全部未选时默认选中第2、3项
		boolean allfalse = true;
		// checkState is the superclass's state array, and setting indices 1 and 2 needs it to have
		// at least three entries.
		for(int i = 0;i < checkState.length;i++)
			if(checkState[i]){
				allfalse = false;
				break;
			}
		if(allfalse){
			checkState[1] = checkState[2] = true;
		}
	}
	@Override
	protected void onDialogClosed(boolean ok) {
		super.onDialogClosed(ok);
		// Reads the saved states through get() rather than the dialog's own array.
		boolean[] state = get();
		boolean tValue = false;
		for(int i = 0;i < state.length;i++)
			if(state[i]){
				tValue = true;
				break;
			}
		// 全部未选时恢复第1、5项并关闭飘落开关
		if(tValue == false){
			SharedPreferences.Editor editor = getEditor();
			editor.putBoolean(getKey() + 0, true);
			editor.putBoolean(getKey() + 4, true);
			editor.commit();
			setCheck(0, true);
			setCheck(4, true);
			// Needs SettingsActivity.act to be set and to hold a CheckBoxPreference keyed
			// falling_on_off, or this line throws.
			CheckBoxPreference on_off = (CheckBoxPreference) SettingsActivity.act.findPreference("falling_on_off");
			on_off.setChecked(false);
		}
	}
	@Override
	public void onClick() {
		super.onClick();
	}
}
