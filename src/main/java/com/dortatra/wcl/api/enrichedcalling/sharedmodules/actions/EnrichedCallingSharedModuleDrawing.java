package com.dortatra.wcl.api.enrichedcalling.sharedmodules.actions;

import android.util.Pair;

import com.dortatra.wcl.api.enrichedcalling.sharedmodules.EnrichedCallingSharedModulesColor;

import java.util.ArrayList;
import java.util.List;

/**
 * Drawing stroke: pen width, colour, a list of points, and an erase flag. Always undoable and
 * Base64-encoded.
 */
public class EnrichedCallingSharedModuleDrawing extends EnrichedCallingSharedModuleDrawAction
{
    private final EnrichedCallingSharedModulesColor mColor;
    private final boolean mErase;
    private final List<Pair<Double, Double>> mPoints;
    private final float mWidth;

    public EnrichedCallingSharedModuleDrawing(float width,
                                      EnrichedCallingSharedModulesColor color,
                                      List<Pair<Double, Double>> points)
    {
        this(width, color, points, false);
    }

    public EnrichedCallingSharedModuleDrawing(float width,
                                      EnrichedCallingSharedModulesColor color,
                                      List<Pair<Double, Double>> points,
                                      boolean erase)
    {
        // Drawings are the only action here built as undoable.
        super(Type.TYPE_DRAWING, BASE64, true);
        // Copies the caller's list, so later changes to it do not affect this action. A null list
        // throws NullPointerException.
        mPoints = new ArrayList<Pair<Double, Double>>(points);
        mErase = erase;
        mWidth = width;
        mColor = color;
    }

    /**
     * Get the sketch colour.
     *
     * @return the sketch colour
     */
    public EnrichedCallingSharedModulesColor getColor()
    {
        return mColor;
    }

    /**
     * Get list of points.
     *
     * @return the list of sketch points
     */
    public List<Pair<Double, Double>> getPoints()
    {
        // Returns a fresh copy each call, so callers cannot change the stored points.
        return new ArrayList<Pair<Double, Double>>(mPoints);
    }

    /**
     * Get pen's width used to draw.
     *
     * @return pen's width used to draw
     */
    public float getWidth()
    {
        return mWidth;
    }

    /**
     * Check if it is an eraser drawing.
     *
     * @return true if it is an eraser drawing
     */
    public boolean isErase()
    {
        return mErase;
    }
}
