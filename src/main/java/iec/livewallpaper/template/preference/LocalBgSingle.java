/*
 * Single-choice list of six backgrounds, whose chosen index is stored under bg_choose with a
 * default of 0. The four public arrays are parallel by index: labels, the back and a_540_back
 * drawable sets, and the icons shown in the list. Adding an entry therefore means adding it to all
 * four arrays at the same position. Both constructors set the key, the default and the list data
 * before registering the instance statically for setEnable.
 */
package iec.livewallpaper.template.preference;

import android.content.Context;
import android.util.AttributeSet;

import iec.livewallpaper.crescentdream.hd.R;
import iec.livewallpaper.template.preference.basic.SingleSelectedListView;
import iec.livewallpaper.template.service.MainService;

public class LocalBgSingle extends SingleSelectedListView{
	
	private static LocalBgSingle mListViewChooser;
	public static int[] strings = new int[]{
							 R.string.bg_1
							,R.string.bg_2
							,R.string.bg_3
							,R.string.bg_4
							,R.string.bg_5
							,R.string.bg_6
							};
	public static int[] imgBgId = new int[]{
							 R.drawable.back
							,R.drawable.back2
							,R.drawable.back3
							,R.drawable.back4
							,R.drawable.back5
							,R.drawable.back6
							};
	public static int[] a_540_imgBgId = new int[]{
							 R.drawable.a_540_back
							,R.drawable.a_540_back2
							,R.drawable.a_540_back3
							,R.drawable.a_540_back4
							,R.drawable.a_540_back5
							,R.drawable.a_540_back6
							};
	public static int[] imgId = new int[]{
															 R.drawable.back_icon
															,R.drawable.back2_icon 
															,R.drawable.back3_icon
															,R.drawable.back4_icon 
															,R.drawable.back5_icon
															,R.drawable.back6_icon
															};
	static	public boolean enable = true;
	static String myKey = "bg_choose";
	static public int defValue = 0;
	
	public LocalBgSingle(Context context, AttributeSet attrs) {
		super(context, attrs);
		setKey(myKey);
		setDefValue(defValue);
		// Passes imgId, the icons, not imgBgId, so the list rows show the small images.
		initDatas(strings, imgId);
		mListViewChooser = this;
		mListViewChooser.setEnabled(enable);
	}
	public LocalBgSingle(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setKey(myKey);
		setDefValue(defValue);
		initDatas(strings, imgId);
		mListViewChooser = this;
		mListViewChooser.setEnabled(enable);
	}
	
	/**
	 * enable is kept even when no instance exists yet, so a later constructor applies it.
	 */
	static public void setEnable(boolean e){
		enable = e;
		if (mListViewChooser != null)
			mListViewChooser.setEnabled(e);
	}
	static public int get(){
		// The stored index (0..5) picks from the parallel arrays, and the default of 0 is the
		// first background.
		return MainService.mPrefs.getInt(myKey, defValue);
	}
}
