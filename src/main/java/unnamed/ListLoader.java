package unnamed;

import android.content.Context;

/**
 * Implementation of an {@link AsyncDataLoader} for {@link ListData}.
 */
public final class ListLoader extends AsyncDataLoader<ListData> {

    public ListLoader(Context context, GlShaderProgram program) {
        super(context, program);
    }
}
