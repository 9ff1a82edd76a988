/*
 * Action mode callback that lets the mode start but never handles item clicks or menu refreshes.
 */
package com.lanretix.android.cmail.components.toolbar

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem

class CustomToolbarActionModeCallback : ActionMode.Callback
{
	
	override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean = false
	
	// Returning true lets the mode start; the menu is left as given.
	override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean = true
	
	override fun onDestroyActionMode(mode: ActionMode)
	{
	}
	
	override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean = false
}
