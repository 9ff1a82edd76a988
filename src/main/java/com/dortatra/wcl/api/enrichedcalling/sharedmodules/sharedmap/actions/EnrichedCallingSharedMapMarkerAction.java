/*
 * Base for map marker actions: each targets drawing with the default Base64 encoding, is not
 * undoable, and keeps a marker id fixed at construction.
 */
package com.dortatra.wcl.api.enrichedcalling.sharedmodules.sharedmap.actions;

import com.dortatra.wcl.api.enrichedcalling.sharedmodules.actions.EnrichedCallingSharedModuleDrawAction;

public abstract class EnrichedCallingSharedMapMarkerAction extends EnrichedCallingSharedModuleDrawAction
{
    private final String mMarkerId;

    public EnrichedCallingSharedMapMarkerAction(Type type, String markerId)
    {
        super(type);
        mMarkerId = markerId;
    }

    /**
     * Get marker id for the share.
     *
     * @return marker id
     */
    public String getMarkerId()
    {
        return mMarkerId;
    }
}
