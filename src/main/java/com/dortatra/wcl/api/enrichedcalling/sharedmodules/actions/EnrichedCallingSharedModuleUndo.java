/*
 * An undo action of type TYPE_UNDO aimed at the application, never undoable itself.
 */
package com.dortatra.wcl.api.enrichedcalling.sharedmodules.actions;

public class EnrichedCallingSharedModuleUndo extends EnrichedCallingSharedModuleAction
{
    public EnrichedCallingSharedModuleUndo()
    {
        super(Type.TYPE_UNDO, Target.TARGET_APP);
    }
}
