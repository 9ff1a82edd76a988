/*
 * Tags shared module data as the shared sketch service by passing SERVICE_TYPE_SHAREDSKETCH to the
 * parent constructor.
 */
package com.dortatra.wcl.api.enrichedcalling.sharedmodules.sharedsketch;

import com.dortatra.wcl.api.enrichedcalling.sharedmodules.EnrichedCallingSharedModuleData;

public class EnrichedCallingSharedSketch extends EnrichedCallingSharedModuleData
{
	public EnrichedCallingSharedSketch()
	{
		super(ServiceType.SERVICE_TYPE_SHAREDSKETCH);
	}
}
