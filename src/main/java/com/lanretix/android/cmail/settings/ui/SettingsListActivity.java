/*
 * Shows the settings list in one container and the chosen setting's content in a second, side by
 * side on tablets unless shown as a dialog. showSettingFragment decides where a setting's fragment
 * goes; in two-pane mode non-root settings stack on the back stack, which handleBackNavigation
 * pops one level per back press. restartActivity relaunches with the list's parent setting, and
 * currentSetting survives recreation.
 */
package com.lanretix.android.cmail.settings.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lanretix.android.cmail.BaseActivity;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.settings.SettingsManager;
import com.lanretix.android.cmail.utils.DeviceUtils;

import unnamed.AppSettingsManager;
import unnamed.AttributeManager;
import unnamed.FragmentFactory;
import unnamed.IntentCreator;
import unnamed.ResultForwardingFragment;
import unnamed.SettingsListFragment;
import unnamed.TypingNotificationHelper;

public class SettingsListActivity extends BaseActivity
{
	public String currentSetting;

	public SettingsListActivity()
	{
		logTag = "SettingsListActivity";
	}

	@Override
	public final void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.settings_list_activity);

		if (savedInstanceState == null)
		{
			ResultForwardingFragment fragment = new SettingsListFragment();
			fragment.handleNewIntent(getIntent());
			// commitNow runs at once, so the list fragment is in place before onCreate continues.
			getSupportFragmentManager().beginTransaction().replace(R.id.fl_list, fragment).commitNow();
		}
		else
		{
			currentSetting = savedInstanceState.getString("current_setting", null);
		}

		if (DeviceUtils.isTablet())
		{
			if (isShowAsDialog())
			{
				View frameLayout = findViewById(R.id.fl_list_content);
				if (frameLayout != null)
				{
					frameLayout.setVisibility(View.GONE);
				}
				View divider = findViewById(R.id.v_settings_divider);
				if (divider != null)
				{
					divider.setVisibility(View.GONE);
				}
			}
		}
	}

	@Override
	public final void onSaveInstanceState(final Bundle outState)
	{
		// Null is stored when no setting is current, and onCreate reads it back as null.
		outState.putString("current_setting", currentSetting);
		super.onSaveInstanceState(outState);
	}

	@Override
	public final int getThemeOverride()
	{
		return AttributeManager.INSTANCE.getResourceId(R.attr.applicationTranslucentOnTabletTheme);
	}

	/**
	 * Does nothing when from_fr is null or detached. Outside SettingsListActivity it replaces
	 * from_fr in its parent fragment's child manager, so from_fr must be nested there, and fr_tag
	 * goes unused.
	 */
	public static void showSettingFragment(Fragment from_fr, String fr_tag, FragmentFactory factory)
	{
		if (from_fr != null && from_fr.getActivity() != null)
		{
			if (!(from_fr.getActivity() instanceof SettingsListActivity))
			{
				Fragment fr = factory.getFragment();
				from_fr.getParentFragment().getChildFragmentManager()
				       .beginTransaction()
				       .replace(from_fr.getId(), fr)
				       .addToBackStack(fr.getClass().getName())
				       .commit();
			}
			else
			{
				// Find or create fragment
				FragmentManager fm = from_fr.getActivity().getSupportFragmentManager();
				Fragment fr = fm.findFragmentByTag(fr_tag);
				if (fr == null)
				{
					fr = factory.getFragment();
				}

				// The content pane counts as a second pane only while its fragment is visible; in
				// dialog mode the pane is gone, so this stays false.
				boolean two_pane = false;
				Fragment visible_fr = fm.findFragmentById(R.id.fl_list_content);
				if (visible_fr != null && visible_fr.isVisible())
				{
					two_pane = true;
				}

				if (two_pane && !((AppSettingsManager) SettingsManager.getInstance()).isRootSetting(fr_tag))
				{
					visible_fr = fm.findFragmentById(R.id.fl_list_content);
					if (visible_fr != null && visible_fr.isVisible())
					{
						boolean found = false;

						if (fr == visible_fr)
						{
							found = true;
						}
						else
						{
							// Example: two SettingsListFragments with parent ids "a" and "b" share
							// a class but differ in id, so found stays false and the new fragment
							// replaces the shown one.
							if (fr.getClass().equals(visible_fr.getClass()))
							{
								if (fr instanceof SettingsListFragment)
								{
									found = TextUtils.equals(((SettingsListFragment) fr).getParentSettingId(),
									                         ((SettingsListFragment) visible_fr)
											                         .getParentSettingId());
								}
								else
								{
									found = true;
								}
							}
						}

						if (found)
						{
							return;
						}
					}

					FragmentTransaction tr = fm.beginTransaction();
					tr.replace(R.id.fl_list_content, fr, fr_tag);
					tr.addToBackStack(fr_tag);
					tr.commit();
				}
				else
				{
					// Root settings, or any setting in one pane, reset the content level. In two
					// panes the back stack is emptied first, so three stacked entries are popped
					// one by one. The fragment then replaces the content with no back-stack entry
					// and no tag.
					if (two_pane)
					{
						while (fm.getBackStackEntryCount() > 0)
						{
							fm.popBackStackImmediate();
						}
					}
					FragmentTransaction tr = fm.beginTransaction();
					tr.replace(R.id.fl_list_content, fr);
					tr.commit();
				}
			}
		}
	}

	/**
	 * Returns true when the back action was handled here. Only tablets not in dialog mode use the
	 * content back stack; elsewhere the caller falls through to normal back handling.
	 */
	public final boolean handleBackNavigation(boolean initiatedByBackButton)
	{
		if (!DeviceUtils.isTablet() || isShowAsDialog())
		{
			return false;
		}

		FragmentManager fm = getSupportFragmentManager();

		Fragment topContentFragment = fm.findFragmentById(R.id.fl_list_content);

		if (initiatedByBackButton)
		{

			// In selection mode a back press is consumed without popping; calls not coming from
			// the back button still pop below.
			if (topContentFragment instanceof ResultForwardingFragment &&
					((ResultForwardingFragment) topContentFragment).isSelectionEnabled())
			{
				// content fragment is in selection mode

				return true;

			}
		}

		if (fm.getBackStackEntryCount() > 0)
		{
			// pop content fragment, one level only no matter if it's selection mode or not
			fm.popBackStack();
			fm.executePendingTransactions();
			return true;
		}

		// we leave activity
		return false;
	}

	@Override
	public final void onBackPressed()
	{
		if (handleBackNavigation(true))
		{
			return;
		}

		super.onBackPressed();
	}

	@Override
	public final void restartActivity()
	{
		FragmentManager fm = getSupportFragmentManager();
		String selected_setting_id = null;
		// The list fragment's parent setting id decides whether the relaunch opens a nested list
		// or the top-level one.
		Fragment f = fm.findFragmentById(R.id.fl_list);
		if (f instanceof SettingsListFragment)
		{
			selected_setting_id = ((SettingsListFragment) f).getParentSettingId();
		}

		Intent i;
		if (TextUtils.isEmpty(selected_setting_id))
		{
			TypingNotificationHelper.getSharedInstance();
			i = new Intent(getApplicationContext(), SettingsListActivity.class);
		}
		else
		{
			TypingNotificationHelper.getSharedInstance();
			i = IntentCreator.createSettingsListIntent(getApplicationContext(), selected_setting_id);
		}
		i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		// Finishing first and then starting without animation makes the new instance replace this
		// one with no visible transition.
		finish();
		startActivity(i);
	}
}
