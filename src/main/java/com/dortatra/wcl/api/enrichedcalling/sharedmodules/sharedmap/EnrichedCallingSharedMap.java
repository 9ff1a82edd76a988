/*
 * Shared module data fixed to the SERVICE_TYPE_SHAREDMAP service type through the parent
 * constructor.
 */
package com.dortatra.wcl.api.enrichedcalling.sharedmodules.sharedmap;

import com.dortatra.wcl.api.enrichedcalling.sharedmodules.EnrichedCallingSharedModuleData;

public class EnrichedCallingSharedMap extends EnrichedCallingSharedModuleData
{
    public EnrichedCallingSharedMap()
    {
        super(ServiceType.SERVICE_TYPE_SHAREDMAP);
    }
}
