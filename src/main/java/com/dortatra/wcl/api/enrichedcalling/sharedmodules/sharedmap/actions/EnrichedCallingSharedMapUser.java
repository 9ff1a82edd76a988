package com.dortatra.wcl.api.enrichedcalling.sharedmodules.sharedmap.actions;

import com.dortatra.wcl.GeoURI;
import com.dortatra.wcl.api.enrichedcalling.sharedmodules.actions.EnrichedCallingSharedModuleDrawAction;

/**
 * The user's own position on the shared map, using the Base64 default.
 */
public class EnrichedCallingSharedMapUser extends EnrichedCallingSharedModuleDrawAction
{
    private final GeoURI mPosition;

    public EnrichedCallingSharedMapUser(GeoURI position)
    {
        super(Type.TYPE_MAP_USER);
        mPosition = position;
    }

    /**
     * Get geo location of the user.
     *
     * @return geo location of the user
     */
    public GeoURI getPosition()
    {
        return mPosition;
    }
}
