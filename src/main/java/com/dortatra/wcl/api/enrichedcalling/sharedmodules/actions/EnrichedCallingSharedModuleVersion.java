/*
 * A TYPE_VERSION action aimed at the application that carries a version number, fixed at
 * construction and read back through getNumber.
 */
package com.dortatra.wcl.api.enrichedcalling.sharedmodules.actions;

public class EnrichedCallingSharedModuleVersion extends EnrichedCallingSharedModuleAction
{
    private final int mNumber;

    public EnrichedCallingSharedModuleVersion(int version)
    {
        super(Type.TYPE_VERSION, Target.TARGET_APP);
        mNumber = version;
    }

    /**
     * Get the version number.
     *
     * @return the version number
     */
    public int getNumber()
    {
        return mNumber;
    }
}
