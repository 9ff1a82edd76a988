package com.dortatra.wcl.api.enrichedcalling.sharedmodules.sharedmap.actions;

import com.dortatra.wcl.GeoURI;
import com.dortatra.wcl.api.enrichedcalling.sharedmodules.actions.EnrichedCallingSharedModuleDrawAction;

/**
 * Visible map area given by two opposite corners. It uses the Base64 default and is not undoable.
 */
public class EnrichedCallingSharedMapBounds extends EnrichedCallingSharedModuleDrawAction
{
    private final GeoURI mNortheastCorner;
    private final GeoURI mSouthwestCorner;

    /**
     * The corners are stored as given, with no check that northeast lies north and east of
     * southwest.
     */
    public EnrichedCallingSharedMapBounds(GeoURI northeastCorner, GeoURI southwestCorner)
    {
        super(Type.TYPE_MAP_BOUNDS);
        mNortheastCorner = northeastCorner;
        mSouthwestCorner = southwestCorner;
    }

    /**
     * Get Portion top right bound of map.
     *
     * @return Portion top right of map
     */
    public GeoURI getNortheastCorner()
    {
        return mNortheastCorner;
    }

    /**
     * Get portion Bottom left bound of map.
     *
     * @return Portion of Bottom left of map
     */
    public GeoURI getSouthwestCorner()
    {
        return mSouthwestCorner;
    }
}
