/*
 * Shows one row per title, each an optional image beside a radio button, and stores the chosen row
 * index as an int under the preference key. initDatas sets the titles and loads the index from
 * MainService.mPrefs, and onBindDialogView builds the rows and tracks the choice by hand. A
 * positive close stores selectedId, and a cancel reloads it. setDefValue sets the fallback used
 * when nothing is stored; it must come before initDatas to affect the loaded index.
 */
package iec.livewallpaper.template.preference.basic;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import iec.livewallpaper.crescentdream.hd.R;
import iec.livewallpaper.template.service.MainService;

public class SingleSelectedListView extends DialogPreference {
	String[] titleStrs;
	int[] imageIds;
	/**
	 * Row index of the current choice, updated as soon as a row is tapped inside the dialog.
	 */
	int selectedId = 0;
	RadioGroup list;
	RadioButton lastChecked = null;

	public SingleSelectedListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SingleSelectedListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	private int getStates() {
		return getStates(defValue);
	}

	private int defValue = 0;

	private int getStates(int defValue) {
		return MainService.mPrefs.getInt(getKey(), defValue);
	}

	/**
	 * A stored index past the last title resets to 0.
	 */
	public void initDatas(String[] strings, int[] imgId) {
		titleStrs = strings;
		imageIds = imgId;

		selectedId = getStates();
		if (titleStrs != null) {
			// Only the upper bound is checked: a negative stored value is kept, and then no row
			// starts checked.
			if (selectedId >= titleStrs.length)
				selectedId = 0;
		} else {
			selectedId = 0;
		}
	}

	public void initDatas(int[] strings, int[] imgId) {
		titleStrs = new String[strings.length];
		for (int i = 0; i < strings.length; i++) {
			titleStrs[i] = getContext().getString(strings[i]);
		}
		imageIds = imgId;

		selectedId = getStates();
		if (titleStrs != null) {
			if (selectedId >= titleStrs.length)
				selectedId = 0;
		} else {
			selectedId = 0;
		}
	}

	protected void onBindDialogView(View view) {
		super.onBindDialogView(view);
		list = (RadioGroup) view.findViewById(R.id.single_radio);
		list.setPadding(25, 0, 25, 0);

		// titleStrs must be set by initDatas before the dialog binds, or this loop fails.
		for (int i = 0; i < titleStrs.length; i++) {
			final int ii = i;
			LinearLayout check = new LinearLayout(this.getContext());
			check.setPadding(0, 1, 0, 1);
			ImageView iv = new ImageView(this.getContext());
			iv.setAdjustViewBounds(true);
			if (imageIds != null && imageIds.length > i)
				iv.setImageResource(imageIds[i]);
			check.setGravity(Gravity.CENTER_VERTICAL);
			check
					.addView(iv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.FILL_PARENT));
			final RadioButton rb = new RadioButton(getContext());
			rb.setText(titleStrs[i]);
			rb.setTextSize(20.0f);
			rb.setTextColor(Color.WHITE);

			rb.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			// lastChecked always points at the button that is currently on.
			if (i == selectedId) {
				lastChecked = rb;
				rb.setChecked(true);
			}
			// The buttons sit inside rows, so the group cannot keep them exclusive
			rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					// Example: row 0 is on and row 2 is tapped. Row 2's listener unchecks row 0;
					// row 0's own listener then clears lastChecked and makes no change, since
					// isChecked is false. Back in row 2's listener, lastChecked becomes row 2 and
					// selectedId becomes 2.
					if (lastChecked != null) {
						lastChecked.setChecked(false);
						lastChecked = null;
					}
					if (isChecked) {
						lastChecked = rb;
						selectedId = ii;
					}
				}
			});
			check.addView(rb, new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			list.addView(check, new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
	}

	/**
	 * Only a positive close stores selectedId. A cancel reads selectedId back from the store.
	 */
	protected void onDialogClosed(boolean positiveResult) {
		if (positiveResult) {
			SharedPreferences.Editor editor = getEditor();
			editor.putInt(getKey(), selectedId);
			editor.commit();
		} else {
			// Rerunning initDatas with the same arrays reads the stored index back. Titles from
			// the int overload are already strings, so the String overload applies.
			initDatas(titleStrs, imageIds);
		}
	}

	public void setDefValue(int def) {
		this.defValue = def;
	}
}
