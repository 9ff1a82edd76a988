/*
 * Constructs an AsyncDataLoader typed on a sepia-tone filter, passing the context and the filter
 * to the parent.
 */
package unnamed;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;

public final class SimCardLoader extends AsyncDataLoader<GPUImageSepiaToneFilter> {

  public SimCardLoader(final Context context, final GPUImageSepiaToneFilter callUtils) {

    super(context, callUtils);
  }
}
