/*
 * Hosts ReportIssueFragment directly in the window's content view, with no layout of its own,
 * under the translucent-on-tablet theme resolved from a theme attribute.
 */
package com.lanretix.android.cmail.report.ui;

import android.os.Bundle;

import com.lanretix.android.cmail.BaseActivity;
import com.lanretix.android.cmail.R;

import unnamed.AttributeManager;
import unnamed.ReportIssueFragment;

public class ReportIssueActivity extends BaseActivity
{
	public ReportIssueActivity()
	{
		logTag = "ReportIssueActivity";
	}

	@Override
	public final void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// A restored activity already has its fragment back, so the fragment is added only on
		// first creation.
		if (savedInstanceState == null)
		{
			getSupportFragmentManager()
					.beginTransaction()
					.replace(android.R.id.content, new ReportIssueFragment())
					.commit();
		}
	}

	@Override
	public final int getThemeOverride()
	{
		return AttributeManager.INSTANCE.getResourceId(R.attr.applicationTranslucentOnTabletTheme);
	}
}
