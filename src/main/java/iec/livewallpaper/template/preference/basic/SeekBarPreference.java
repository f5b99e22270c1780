/*
 * Edits one int, held under the preference key in MainService.mPrefs with def as the fallback,
 * through a SeekBar dialog. The constructor sets key, def and max and loads the value.
 * onBindDialogView reloads it and wires the labels and bar, and a positive close stores the bar's
 * progress. Subclasses shape the text through onMaxValueSet, onCurProgress and onSummaryChange;
 * the summary is null by default.
 */
package iec.livewallpaper.template.preference.basic;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import iec.livewallpaper.crescentdream.hd.R;
import iec.livewallpaper.template.service.MainService;

public class SeekBarPreference extends DialogPreference implements
		SeekBar.OnSeekBarChangeListener {
	TextView minTX;
	public SeekBar bar;
	/**
	 * Passed to SeekBar.setMax; the bar's lower bound is 0.
	 */
	public int max = 10;

	public SeekBarPreference(Context context, AttributeSet attrs, int def,
			int max, String key) {
		super(context, attrs);
		setKey(key);
		this.def = def;
		this.max = max;

		// def is assigned first because getStates uses it as the fallback.
		barValue = getStates();
		setSummary(onSummaryChange());
	}

	public int getStates() {
		return getStates(def);
	}

	public int getStates(int defValue) {
		return MainService.mPrefs.getInt(getKey(), defValue);
	}

	TextView title_textview;
	TextView description_textview;

	protected void onBindDialogView(View view) {
		super.onBindDialogView(view);

		// Reloaded on every bind, so the dialog opens at the stored value rather than at a drag
		// left from a cancelled dialog.
		barValue = getStates();
		
		title_textview = (TextView) view.findViewById(R.id.seek_title);
		description_textview = (TextView) view
				.findViewById(R.id.seek_description);

		TextView maxTX = (TextView) view.findViewById(R.id.max_value);
		maxTX.setText(onMaxValueSet());

		bar = (SeekBar) view.findViewById(R.id.seek_bar);
		bar.setMax(max);
		bar.setProgress(0);
		bar.setProgress(barValue);

		minTX = (TextView) view.findViewById(R.id.min_value);
		// Set directly, since the listener is attached only below and onProgressChanged has not
		// run yet.
		minTX.setText(onCurProgress(barValue));

		bar.setOnSeekBarChangeListener(this);

		setSummary(onSummaryChange());
	}

	public String onMaxValueSet() {
		return max + "";
	}

	public String onSummaryChange() {
		return null;
	}

	/**
	 * Works only after a bind has set title_textview. A null or empty title removes the view from
	 * its parent, which must be a LinearLayout.
	 */
	public void setTitle(String title) {
		title_textview.setText(title);
		if (title == null || title.length() == 0) {
			((LinearLayout) title_textview.getParent())
					.removeView(title_textview);
			title_textview.setPadding(0, 0, 0, 0);
		} else
			title_textview.setPadding(0, 0, 0, 8);
	}

	public void setDescription(String description) {
		description_textview.setText(description);
		if (description != null && description.length() != 0)
			description_textview.setPadding(0, 0, 0, 8);
		else {
			((LinearLayout) description_textview.getParent())
					.removeView(description_textview);
			description_textview.setPadding(0, 0, 0, 0);
		}
	}

	protected final int def;
	int barValue;

	public int getValue() {
		return barValue;
	}

	/**
	 * After a cancelled drag, barValue keeps the dragged value from onStopTrackingTouch, so
	 * getValue returns it until the next bind reloads the store.
	 */
	protected void onDialogClosed(boolean positiveResult) {
		if (positiveResult) {
			barValue = bar.getProgress();
			SharedPreferences.Editor editor = getEditor();
			editor.putInt(getKey(), barValue);
			editor.commit();

			setSummary(onSummaryChange());
		}
	}

	protected String onCurProgress(int progress) {
		return "" + progress;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// minTX is null until the first bind, when no label exists yet.
		if (minTX != null)
			minTX.setText(onCurProgress(progress));
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		barValue = seekBar.getProgress();
	}
}
