/*
 * Draw action that carries one color for a sketch background; the constructor fixes the action
 * type to TYPE_SKETCH_BACKGROUND_COLOR, so callers supply only the color.
 */
package com.dortatra.wcl.api.enrichedcalling.sharedmodules.sharedsketch.actions;

import com.dortatra.wcl.api.enrichedcalling.sharedmodules.EnrichedCallingSharedModulesColor;
import com.dortatra.wcl.api.enrichedcalling.sharedmodules.actions.EnrichedCallingSharedModuleAction;
import com.dortatra.wcl.api.enrichedcalling.sharedmodules.actions.EnrichedCallingSharedModuleDrawAction;

public class EnrichedCallingSharedSketchBackgroundColor extends EnrichedCallingSharedModuleDrawAction
{
	private final EnrichedCallingSharedModulesColor mColor;

	public EnrichedCallingSharedSketchBackgroundColor(EnrichedCallingSharedModulesColor color)
	{
		super(EnrichedCallingSharedModuleAction.Type.TYPE_SKETCH_BACKGROUND_COLOR);
		// Stored as given; the field is final, so the action keeps this reference for its whole
		// life.
		mColor = color;
	}

	public EnrichedCallingSharedModulesColor getColor()
	{
		return mColor;
	}
}
