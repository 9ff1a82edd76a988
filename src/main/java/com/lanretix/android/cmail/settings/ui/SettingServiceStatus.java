/*
 * Builds a settings row whose subtitle shows online or offline from the session's registration
 * state. The text color comes from the theme's willing or unwilling availability color. The state
 * is read once while the view is built, so the row does not follow later changes unless getView
 * runs again.
 */
package com.lanretix.android.cmail.settings.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.WmcApplication;
import com.dortatra.wcl.COMLibApp;

import unnamed.ActionPanel;
import unnamed.AttributeManager;
import androidx.annotation.Keep;
import com.lanretix.android.cmail.settings.ICustomLayoutSettingProvider;

@Keep
public class SettingServiceStatus implements ICustomLayoutSettingProvider
{
	public final Fragment fragment;

	@Keep
	public SettingServiceStatus(final Fragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final View getView(ViewGroup parent, ActionPanel actionPanel)
	{
		final Fragment fragment = this.fragment;
		View view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.settings_base_row, parent, false);

		((TextView) view.findViewById(R.id.sbr_tv_title)).setText(R.string.setting_system_status_title);
		TextView tv = (TextView) view.findViewById(R.id.sbr_tv_subtitle);
		// Only REG_STATE_REGISTERED counts as online; every other session state, including any
		// in-between state, falls to default and shows offline.
		switch (COMLibApp.comLibInstance().apis().session().getSessionState())
		{
			case REG_STATE_REGISTERED:
				tv.setTextColor(ContextCompat.getColor(
						view.getContext(),
						AttributeManager.INSTANCE.getResourceId(R.attr.avatarAvailabilityWillingColor)));
				if (WmcApplication.debuggable)
				{
					// The text is resolved through the library's context, while the color uses the
					// view's context.
					tv.setText(COMLibApp.getContext().getString(R.string.service_state_online));
				}
				else
				{
					tv.setText(COMLibApp.getContext().getString(R.string.service_state_online));
				}
				break;
			default:
				tv.setTextColor(ContextCompat.getColor(
						view.getContext(),
						AttributeManager.INSTANCE.getResourceId(R.attr.avatarAvailabilityUnwillingColor)));
				if (WmcApplication.debuggable)
				{
					tv.setText(COMLibApp.getContext().getString(R.string.service_state_offline));
				}
				else
				{
					tv.setText(COMLibApp.getContext().getString(R.string.service_state_offline));
				}
				break;
		}

		return view;
	}
}
