/*
 * Builds a static settings row with a fixed title and explanatory subtitle. The subtitle color and
 * the right-hand icon are picked from theme attributes, and the icon is made visible. It sets no
 * click listener and does not use the action panel.
 */
package com.lanretix.android.cmail.settings.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.lanretix.android.cmail.R;

import unnamed.ActionPanel;
import unnamed.AttributeManager;
import androidx.annotation.Keep;
import com.lanretix.android.cmail.settings.ICustomLayoutSettingProvider;

@Keep
public class SettingNABOutOfReach implements ICustomLayoutSettingProvider
{
	public final Fragment fragment;

	@Keep
	public SettingNABOutOfReach(final Fragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final View getView(ViewGroup parent, ActionPanel actionPanel)
	{
		final Fragment fragment = this.fragment;
		// Uses the shared base row layout without attaching it; the caller adds the returned view.
		View view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.settings_base_row, parent, false);

		((TextView) view.findViewById(R.id.sbr_tv_title)).setText(R.string.nab_out_of_reach_dialog_title);
		TextView tv = (TextView) view.findViewById(R.id.sbr_tv_subtitle);
		tv.setText(R.string.nab_out_of_reach_dialog_text);
		// The theme attribute is first resolved to a color resource id, and ContextCompat then
		// reads that color for the view's context.
		tv.setTextColor(ContextCompat.getColor(
				view.getContext(),
				AttributeManager.INSTANCE.getResourceId(R.attr.settingsNABOutOfReachSubtitleColor)));

		ImageView iv = (ImageView) view.findViewById(R.id.sbr_iv_right_icon);
		iv.setImageResource(AttributeManager.INSTANCE.getResourceId(R.attr.iconMoreNewNumber));
		iv.setVisibility(View.VISIBLE);

		return view;
	}
}
