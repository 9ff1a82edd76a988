package unnamed;

import android.content.Context;

/**
 * Async loader for contact list data; all loading behaviour comes from AsyncDataLoader.
 */
public final class ContactListLoader extends AsyncDataLoader<StringPairValue> {
    public ContactListLoader(Context context, GlShaderProgram shaderProgram) {
        super(context, shaderProgram);
    }
}
