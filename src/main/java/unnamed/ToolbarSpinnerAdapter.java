/*
 * Spinner adapter over a list of TextPair items. The closed view shows primaryText if it is set,
 * otherwise the item's first text, plus an optional secondary line. The dropdown rows show each
 * item's second text. A view is reused only when its tag matches the kind being drawn.
 */
package unnamed;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.lanretix.android.cmail.R;
import com.dortatra.wcl.COMLibApp;

import java.util.ArrayList;

/**
 * Provides a customized layout for the toolbar's spinner.
 */
public final class ToolbarSpinnerAdapter extends BaseAdapter {

	/**
	 * List of text pairs shown by the spinner.
	 */
	public ArrayList items; // List<TextPair>

	/**
	 * Primary text to show in the toolbar's spinner view.
	 */
	public CharSequence primaryText;

	/**
	 * Secondary text to show in the toolbar's spinner view.
	 */
	public CharSequence secondaryText;

	/**
	 * Color used for item texts.
	 */
	@ColorInt
	public int textColor;

	/**
	 * Color used for secondary item texts.
	 */
	@ColorInt
	public int secondaryTextColor;

	/**
	 * Flag used to show the item texts in bold
	 */
	public boolean bold;

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final View getDropDownView(int position, View convertView, ViewGroup parent) {

		// Reuse depends on the DROPDOWN tag, so a view tagged NON_DROPDOWN by getView is inflated
		// anew.
		if (convertView == null || !convertView.getTag().toString().equals("DROPDOWN")) {
			convertView = ((LayoutInflater) COMLibApp.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.toolbar_spinner_item_dropdown, parent, false);
			convertView.setTag("DROPDOWN");
		}

		CharSequence text = "";

		// A position outside the list gives an empty row rather than an exception.
		if (position >= 0 && position < items.size()) {
			text = ((TextPair) items.get(position)).second;
		}

		((TextView) convertView.findViewById(android.R.id.text1)).setText(text);

		return convertView;
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null || !convertView.getTag().toString().equals("NON_DROPDOWN")) {
			LayoutInflater inflater = (LayoutInflater) COMLibApp.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The bold flag only matters when a view is inflated; a reused view keeps the layout
			// it was made with.
			final int layoutId = bold ? R.layout.toolbar_spinner_item_bold : R.layout.toolbar_spinner_item;
			convertView = inflater.inflate(layoutId, parent, false);
			convertView.setTag("NON_DROPDOWN");
		}

		// Example: with primaryText "Chats" and item ("All", "All chats"), line one shows "Chats"
		// and line two shows "All". With primaryText empty, line one shows "All" and line two
		// shows the secondaryText field.
		CharSequence text = primaryText;
		if (TextUtils.isEmpty(text)) {
			if (position >= 0 && position < items.size()) {
				text = ((TextPair) items.get(position)).first;
			} else {
				text = "";
			}
		}

		TextView textView = convertView.findViewById(android.R.id.text1);
		textView.setText(text);

		TextView textView2 = convertView.findViewById(android.R.id.text2);
		CharSequence secondaryText = this.secondaryText;
		if (!TextUtils.isEmpty(primaryText)) {
			secondaryText = "";
			if (position >= 0 && position < items.size()) {
				secondaryText = ((TextPair) items.get(position)).first;
			}
		}

		// An empty second line is hidden with GONE, so it takes no space.
		if (!TextUtils.isEmpty(secondaryText)) {
			textView2.setVisibility(View.VISIBLE);
			textView2.setText(secondaryText);
		} else {
			textView2.setVisibility(View.GONE);
		}

		// The background is tinted with textColor in SRC_IN mode, so one color drives both the
		// background tint and the main text.
		convertView.getBackground().setColorFilter(new PorterDuffColorFilter(textColor, PorterDuff.Mode.SRC_IN));
		textView.setTextColor(textColor);
		textView2.setTextColor(secondaryTextColor);

		return convertView;
	}
}
