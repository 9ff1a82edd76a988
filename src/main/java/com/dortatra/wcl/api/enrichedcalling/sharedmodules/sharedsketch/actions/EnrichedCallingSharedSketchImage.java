/*
 * Draw action that places a named image in a sketch: the type is fixed to TYPE_SKETCH_IMAGE, the
 * name goes to the parent, and the image's file store path is kept here.
 */
package com.dortatra.wcl.api.enrichedcalling.sharedmodules.sharedsketch.actions;

import com.dortatra.wcl.api.enrichedcalling.sharedmodules.actions.EnrichedCallingSharedModuleAction;
import com.dortatra.wcl.api.enrichedcalling.sharedmodules.actions.EnrichedCallingSharedModuleDrawAction;
import com.dortatra.wcl.sdk.filestore.FileStorePath;

public class EnrichedCallingSharedSketchImage  extends EnrichedCallingSharedModuleDrawAction
{
	private final FileStorePath mPath;

	public EnrichedCallingSharedSketchImage(String name, FileStorePath path)
	{
		super(EnrichedCallingSharedModuleAction.Type.TYPE_SKETCH_IMAGE, name);
		mPath = path;
	}

	public FileStorePath getPath()
	{
		return mPath;
	}
}
