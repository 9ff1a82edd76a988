/*
 * A close action of type TYPE_CLOSE aimed at the application target, never undoable.
 */
package com.dortatra.wcl.api.enrichedcalling.sharedmodules.actions;

public class EnrichedCallingSharedModuleClose extends EnrichedCallingSharedModuleAction
{
    public EnrichedCallingSharedModuleClose()
    {
        super(Type.TYPE_CLOSE, Target.TARGET_APP);
    }
}
