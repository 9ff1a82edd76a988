/*
 * Base for actions aimed at the drawing target: each instance has TARGET_DRAW as its target and an
 * encoding string fixed at construction, with BASE64 as the default.
 */
package com.dortatra.wcl.api.enrichedcalling.sharedmodules.actions;

public abstract class EnrichedCallingSharedModuleDrawAction extends EnrichedCallingSharedModuleAction
{
    public final static String BASE64 = "Base64";

    private final String mEncoding;

    public EnrichedCallingSharedModuleDrawAction(Type type)
    {
        // Delegates with BASE64, so undoable stays false.
        this(type, BASE64);
    }

    public EnrichedCallingSharedModuleDrawAction(Type type, String encoding)
    {
        super(type, Target.TARGET_DRAW);
        mEncoding = encoding;
    }

    public EnrichedCallingSharedModuleDrawAction(Type type, String encoding, boolean undoable)
    {
        super(type, Target.TARGET_DRAW, undoable);
        mEncoding = encoding;
    }

    /**
     * Get encoding used.
     *
     * @return the encoding
     */
    public String getEncoding()
    {
        return mEncoding;
    }

    @Override
    public String toString()
    {
        // Prints only the encoding, none of the inherited fields.
        return "EnrichedCallingSharedModuleDrawAction{" +
                "mEncoding='" + mEncoding + '\'' +
                '}';
    }
}
