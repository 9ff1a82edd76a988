/*
 * An AsyncDataLoader typed to ColorLevelsProgram whose constructor only forwards the context and
 * shader program.
 */
package unnamed;

import android.content.Context;

public final class ContextLoader extends AsyncDataLoader<ColorLevelsProgram> {

    public ContextLoader(Context context, GlShaderProgram glShaderProgram) {
        super(context, glShaderProgram);
    }
}
