package unnamed;

import android.content.Context;

/**
 * Loader specialized to a filter type; all behavior comes from the base loader.
 */
public final class SimCardLoader extends AsyncDataLoader<ColorMatrixIntensityFilter> {

  public SimCardLoader(final Context context, final GlShaderProgram callUtils) {

    super(context, callUtils);
  }
}
