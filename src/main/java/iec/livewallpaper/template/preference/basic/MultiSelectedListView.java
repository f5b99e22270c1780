/*
 * Shows one row per title, each an optional image beside a checkbox, and stores each box as its
 * own boolean under the preference key with the row index appended. initDatas must run before the
 * dialog is bound: it sets the titles and icons and loads checkState from MainService.mPrefs.
 * onBindDialogView builds the rows from checkState, and onDialogClosed copies the boxes back and
 * commits only on a positive close. Subclasses react to toggles in onStateChange and can force a
 * box with setCheck.
 */
package iec.livewallpaper.template.preference.basic;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import iec.livewallpaper.crescentdream.hd.R;
import iec.livewallpaper.template.service.MainService;

public class MultiSelectedListView extends DialogPreference {
	protected boolean[] checkState;
	protected CheckBox[] cb;
	String[] titleStrs;
	int[] imageIds;
	LinearLayout list;

	public MultiSelectedListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MultiSelectedListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	private boolean[] getStates(int counts) {
		return getStates(counts, false);
	}

	/**
	 * Starts empty, so every index falls back to the defValue argument until setDefValues supplies
	 * per-index defaults.
	 */
	public boolean[] defValues = new boolean[0];

	/**
	 * Example: key "fx", counts 3, defValues {true}: reads "fx0" with default true, then "fx1" and
	 * "fx2" with default false.
	 */
	private boolean[] getStates(int counts, boolean defValue) {
		boolean[] state = new boolean[counts];
		for (int i = 0; i < counts; i++) {
			if (defValues != null && i < defValues.length) {
				state[i] = MainService.mPrefs.getBoolean(getKey() + i,
						defValues[i]);
			} else {
				state[i] = MainService.mPrefs.getBoolean(getKey() + i,
						defValue);
			}
		}
		return state;
	}

	public void initDatas(String[] strings, int[] imgId) {
		titleStrs = strings;
		imageIds = imgId;
		if (titleStrs != null) {
			checkState = getStates(titleStrs.length);
			if (checkState == null) {
				checkState = new boolean[titleStrs.length];
				for (int i = 0; i < checkState.length; i++) {
					checkState[i] = false;
				}
			}
		}
	}
	
	/**
	 * Each resource id is resolved through the context in order, so strings must be non-null.
	 * State loading then matches the String overload.
	 */
	public void initDatas(int[] strings, int[] imgId) {
		titleStrs = new String[strings.length];
		for (int i = 0; i < strings.length; i++) {
			titleStrs[i] = getContext().getString(strings[i]);
		}
		
		imageIds = imgId;
		if (titleStrs != null) {
			checkState = getStates(titleStrs.length);
			if (checkState == null) {
				checkState = new boolean[titleStrs.length];
				for (int i = 0; i < checkState.length; i++) {
					checkState[i] = false;
				}
			}
		}
	}

	protected void onBindDialogView(View view) {
		super.onBindDialogView(view);
		// The dialog layout must contain a LinearLayout with id list_multi_parent, or the cast or
		// the padding call fails.
		list = (LinearLayout) view.findViewById(R.id.list_multi_parent);
		list.setPadding(25, 5, 25, 5);

		if (titleStrs != null) {
			cb = new CheckBox[titleStrs.length];
			for (int i = 0; i < titleStrs.length; i++) {
				LinearLayout check = new LinearLayout(this.getContext());
				ImageView iv = new ImageView(this.getContext());
				// Icons are optional: when imageIds is null or shorter than the titles, later rows
				// keep an empty ImageView.
				if (imageIds != null && imageIds.length > i)
					iv.setImageResource(imageIds[i]);
				check.addView(iv);
				cb[i] = new CheckBox(this.getContext());
				cb[i].setText(titleStrs[i]);
				cb[i].setTextSize(25);
				cb[i].setTextColor(Color.WHITE);
				// The saved state is applied before the listener is attached, so restoring it does
				// not call onStateChange.
				if (this.checkState != null && checkState.length > i)
					cb[i].setChecked(checkState[i]);
				// A final copy of the loop index, so each listener reports its own row.
				final int index = i;
				cb[i].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						onStateChange(index, isChecked);
					}
				});
				cb[i].setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
				check.addView(cb[i], new LinearLayout.LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				check.setGravity(Gravity.CENTER_VERTICAL);
				list.addView(check, new LinearLayout.LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			}
		}
	}

	protected void onDialogClosed(boolean positiveResult) {
		if (positiveResult) {
			SharedPreferences.Editor editor = getEditor();
			// The bound is the row count in list; cb and checkState share the same index, one
			// entry per row built in onBindDialogView.
			for (int i = 0; i < list.getChildCount(); i++) {
				checkState[i] = cb[i].isChecked();
				editor.putBoolean(getKey() + i, checkState[i]);
			}
			// A negative close skips this block, leaving both the store and checkState as they
			// were. The next bind rebuilds the boxes from checkState.
			editor.commit();
		}
	}

	/**
	 * Called whenever box index is checked or unchecked; subclasses tie items together here.
	 */
	public void onStateChange(int index, boolean checked) {
	}

	public void setDefValues(boolean[] def) {
		this.defValues = def;
	}

	/**
	 * Needs a bound dialog, because cb is null before onBindDialogView. setChecked fires the row
	 * listener, so onStateChange runs too. checkState changes at once, but the store is written
	 * only by a positive close.
	 */
	protected void setCheck(int i, boolean check) {
		cb[i].setChecked(check);
		checkState[i] = check;
	}
}
