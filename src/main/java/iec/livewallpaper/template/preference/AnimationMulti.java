/*
 * Multi-choice list of six options, whose checked states are stored as separate booleans under
 * animation_choose0 to animation_choose5. Both constructors set the key, the defaults from getDef
 * and the labels, then register the instance in a static so setEnable can reach it. get() reads
 * the same keys with getDef as the fallback, so callers see the dialog's defaults before anything
 * is saved.
 */
package iec.livewallpaper.template.preference;

import android.content.Context;
import android.util.AttributeSet;

import iec.livewallpaper.crescentdream.hd.R;
import iec.livewallpaper.template.preference.basic.MultiSelectedListView;
import iec.livewallpaper.template.service.MainService;

public class AnimationMulti extends MultiSelectedListView {
	
	private static AnimationMulti mListViewChooser;
	int[] imgId = new int[]{};
	static int[] strings = new int[]{
									 R.string.ani_1
									,R.string.ani_2
									,R.string.ani_3
									,R.string.ani_4
									,R.string.ani_5
									,R.string.ani_6
									};
	static final public String myKey = "animation_choose";
	static public boolean enable = false;
	static public boolean defValue = false;
	
	public AnimationMulti(Context context, AttributeSet attrs) {
		super(context, attrs);
		setKey(myKey);
		setDefValues(getDef());
		initDatas(strings, imgId);
		mListViewChooser = this;
		mListViewChooser.setEnabled(enable);
	}
	public AnimationMulti(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setKey(myKey);
		setDefValues(getDef());
		initDatas(strings, imgId);
		mListViewChooser = this;
		mListViewChooser.setEnabled(enable);
	}

	// 第5项依赖第4项
	public void onStateChange(int index, boolean checked) {
		// Keeps index 4 checked only while index 3 is checked: clearing 3 clears 4, and checking 4
		// checks 3.
		if(index == 3 && checked == false)
			setCheck(4, false);
		else if(index == 4 && checked == true)
			setCheck(3, true);
	}
	
	static public void setEnable(boolean e){
		enable = e;
		if (mListViewChooser != null)
			mListViewChooser.setEnabled(e);
	}
	static public boolean[] get(){

		boolean[] state = new boolean[strings.length];
		boolean[] def = getDef();
		for (int i = 0; i < state.length; i++)
			state[i] = MainService.mPrefs.getBoolean(myKey + i, def[i]);
		return state;
	}

	/**
	 * One default per entry in strings (six), shared by the dialog and get(): the 1st and 3rd
	 * items start checked.
	 */
	protected static boolean[] getDef(){
		return new boolean[]{
							true, false, true, false ,false ,false
						};
	}
}
