/*
 * Builds the settings row for the user's own profile from their presence data: name, picture,
 * location text and mood, each with a fallback when missing. An address already known for the
 * coordinates is shown at once; otherwise it is loaded asynchronously through a callback built
 * with the location label. Taps on the mood text or the row selector reach onClick, which sends
 * analytics events and then opens the profile screen through the owning fragment.
 */
package com.lanretix.android.cmail.settings.ui;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.analytics.AnalyticsManager;
import com.lanretix.android.cmail.components.toolbar.CustomToolbar;
import com.lanretix.android.cmail.location.LocationManager;
import com.lanretix.android.cmail.location.db.LocationAddress;
import com.lanretix.android.cmail.presence.PresenceManager;
import com.dortatra.wcl.Geolocation;
import com.dortatra.wcl.PresenceData;
import com.dortatra.wcl.api.report.ReportGenericData;

import unnamed.ActionPanel;
import unnamed.AttributeManager;
import unnamed.BitmapUtils;
import unnamed.CallbackAdapter5;
import unnamed.CountryFlagMapper;
import unnamed.DisplayUtils;
import unnamed.IntentCreator;
import unnamed.LocationManagerImpl;
import unnamed.LocationService;
import androidx.annotation.Keep;
import unnamed.PresenceManagerImpl;
import unnamed.PresenceUtils;
import com.lanretix.android.cmail.settings.ICustomLayoutSettingProvider;
import unnamed.TypingNotificationHelper;
import unnamed.UxReportFactory;
import unnamed.AdjustManager;

@Keep
public class SettingMyProfile implements ICustomLayoutSettingProvider, View.OnClickListener
{
	/**
	 * getView calls getActivity on this fragment without a null check, so the fragment must be
	 * attached while the row is built.
	 */
	public final Fragment fragment;

	@Keep
	public SettingMyProfile(final Fragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final View getView(ViewGroup parent, ActionPanel actionPanel)
	{
		final Fragment fragment = this.fragment;
		// Inflated against the parent for its layout params but not attached; the caller adds the
		// returned view.
		View view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.settings_my_profile, parent, false);

		PresenceData md = ((PresenceManagerImpl) PresenceManager.getInstance()).getMyPresenceData();

		CustomToolbar toolbar = (CustomToolbar) fragment.getActivity().findViewById(R.id.toolbar);
		// The toolbar is looked up in the host activity and is null when that layout has none.
		if (toolbar != null)
		{
			toolbar.setElevation(false);
		}

		// Name
		TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
		String name = md.getName();
		// A name of only spaces, such as "   ", trims to empty and so shows the localized "me"
		// string instead.
		if (name != null && !TextUtils.isEmpty(DisplayUtils.trimWhitespace(name)))
		{
			tv_name.setText(CountryFlagMapper.replaceMappedChars(name));
		}
		else
		{
			tv_name.setText(fragment.getString(R.string.presence_my_profile_me));
		}

		// Picture
		ImageView iv_picture = (ImageView) view.findViewById(R.id.iv_my_profile_picture);
		// Clears any listener on the picture; only the mood and selector views open the profile.
		iv_picture.setOnClickListener(null);
		// Example: a non-empty path whose bitmap fails to load gives null, picture_set flips to
		// false, and the default picture below is used.
		boolean picture_set = !TextUtils.isEmpty(md.getPicture().getPath());
		if (picture_set)
		{
			Bitmap bm = BitmapUtils.loadProfilePicture(md.getPicture());
			if (bm != null)
			{
				iv_picture.setImageBitmap(bm);
				iv_picture.setBackgroundColor(
						ContextCompat.getColor(view.getContext(), AttributeManager.INSTANCE.getResourceId(R.attr.colorPrimary)));
			}
			else
			{
				picture_set = false;
			}
		}
		if (!picture_set)
		{
			iv_picture.setImageResource(AttributeManager.INSTANCE.getResourceId(R.attr.myProfileDefaultPicture));
		}

		ImageView iv_status = (ImageView) view.findViewById(R.id.iv_status);
		PresenceUtils.checkHandlerType();
		iv_status.setVisibility(View.GONE);

		// Location
		Geolocation l = md.getLocation();
		if (l.isValid())
		{
			TextView tv_location = (TextView) view.findViewById(R.id.tv_location);
			LocationService loc_manager = LocationManager.getInstance();
			// A null address means nothing is known for these coordinates yet, so the else branch
			// requests it.
			LocationAddress address = ((LocationManagerImpl) loc_manager).getAddress(l.getLatitude(), l.getLongitude());
			if (address != null)
			{
				String text = PresenceUtils.joinNonEmpty(address.country, address.locality);
				// When joining country and locality yields empty text, the label is hidden rather
				// than left blank.
				if (!TextUtils.isEmpty(text))
				{
					tv_location.setVisibility(View.VISIBLE);
					tv_location.setText(text);
				}
				else
				{
					tv_location.setVisibility(View.GONE);
				}
			}
			else
			{
				// The label keeps its inflated visibility until the callback, built with this
				// provider and the label, fills it in.
				loc_manager = LocationManager.getInstance();
				((LocationManagerImpl) loc_manager).loadAddress(l.getLatitude(), l.getLongitude(), new CallbackAdapter5(1, this,
				                                                                                               tv_location));
			}
		}
		else
		{
			view.findViewById(R.id.tv_location).setVisibility(View.GONE);
		}

		// Mood
		TextView tv_mood = (TextView) view.findViewById(R.id.tv_mood);
		if (!TextUtils.isEmpty(md.getMood()))
		{
			tv_mood.setText(md.getMood());
		}
		else
		{
			// A gone view receives no taps, so the listener set below matters only when a mood
			// exists.
			tv_mood.setVisibility(View.GONE);
		}
		tv_mood.setOnClickListener(this);

		view.findViewById(R.id.v_selector).setOnClickListener(this);

		return view;
	}

	@Override
	public final void onClick(View v)
	{
		final Fragment fragment = this.fragment;
		// Null only when constructed with null; taps then do nothing.
		if (fragment == null)
		{
			return;
		}

		// Send UX report
		ReportGenericData report = UxReportFactory.makeUxReport("ux-my-profile-start");
		report.addPayload("source", "settings-list");
		AnalyticsManager.getInstance().onReportSubmitted(report);

		AdjustManager.reportEvent("EVENT_MY_PROFILE_SCREEN_OPENED");

		TypingNotificationHelper.getSharedInstance();
		FragmentActivity activity = fragment.getActivity();
		fragment.startActivity(IntentCreator.createMyProfileIntent(activity));
	}
}
