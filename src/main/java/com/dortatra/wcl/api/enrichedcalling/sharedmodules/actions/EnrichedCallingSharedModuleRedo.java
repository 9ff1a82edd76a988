/*
 * A redo action of type TYPE_REDO with a local target, never undoable.
 */
package com.dortatra.wcl.api.enrichedcalling.sharedmodules.actions;

public class EnrichedCallingSharedModuleRedo extends EnrichedCallingSharedModuleAction
{
    public EnrichedCallingSharedModuleRedo()
    {
        super(Type.TYPE_REDO, Target.TARGET_LOCAL);
    }
}
