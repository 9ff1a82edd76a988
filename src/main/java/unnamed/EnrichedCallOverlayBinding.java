/*
 * Abstract data binding base that keeps the enriched call display view found in its layout.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.lanretix.android.cmail.calls.enriched.ui.EnrichedCallDisplayView;

public abstract class EnrichedCallOverlayBinding extends ViewDataBinding {
	@NonNull
	public final EnrichedCallDisplayView callDisplayView;

	public EnrichedCallOverlayBinding(Object obj, View view, EnrichedCallDisplayView enrichedCallDisplayView) {
		// The 0 tells ViewDataBinding there are no observable fields to track.
		super(obj, view, 0);
		this.callDisplayView = enrichedCallDisplayView;
	}
}
