/*
 * Contract for a settings entry that builds its own row view in the given parent; @KeepName keeps
 * the type and method names unchanged in shrunk builds.
 */
package com.lanretix.android.cmail.settings;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.common.annotation.KeepName;

import unnamed.ActionPanel;

@KeepName
public interface ICustomLayoutSettingProvider
{
	@KeepName
	View getView(ViewGroup parent, ActionPanel actionPanel);
}
