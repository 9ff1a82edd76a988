/*
 * A callback for a shared sketch being added or removed. Each method receives the sketch
 * concerned.
 */
package unnamed;

import com.dortatra.wcl.api.enrichedcalling.sharedmodules.sharedsketch.EnrichedCallingSharedSketch;

public interface SharedSketchListener {
	public void onSketchAdded(final EnrichedCallingSharedSketch sketch);
	public void onSketchRemoved(final EnrichedCallingSharedSketch sketch);
}
