/*
 * AsyncDataLoader typed for CrossHatchProgram; it only forwards context and program to the
 * superclass.
 */
package unnamed;

import android.content.Context;

public final class ItemLoader extends AsyncDataLoader<CrossHatchProgram>
{
    public ItemLoader(Context context, GlShaderProgram program)
    {
        super(context, program);
    }
}
