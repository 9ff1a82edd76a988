/*
 * A TYPE_MAP_REMOVE action that names the marker to remove only by id.
 */
package com.dortatra.wcl.api.enrichedcalling.sharedmodules.sharedmap.actions;

public class EnrichedCallingSharedMapRemove extends EnrichedCallingSharedMapMarkerAction
{
    public EnrichedCallingSharedMapRemove(String markerId)
    {
        super(Type.TYPE_MAP_REMOVE, markerId);
    }
}
