/*
 * AsyncDataLoader for ColorOverlayFilter; the constructor only passes context and shader program
 * up.
 */
package unnamed;

import android.content.Context;

public final class ContactLoader extends AsyncDataLoader<ColorOverlayFilter> {

	public ContactLoader(Context context, GlShaderProgram shaderProgram) {
		
		super(context, shaderProgram);
	}
}
