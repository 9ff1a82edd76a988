package unnamed;

import android.location.Location;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.journeyapps.barcodescanner.Decoder;
import com.journeyapps.barcodescanner.DecoderFactory;
import com.journeyapps.barcodescanner.DefaultDecoderFactory;

import com.lanretix.android.cmail.components.slidingpanel.SlidingPanel;

import java.util.Collections;
import java.util.Map;

/**
 * One adapter for three callback types; each method casts target to the type it expects, so a
 * target of the wrong type throws.
 */
public final class MultiCallbackAdapter implements DecoderFactory, OnCompleteListener, ItemRangeListener
{
	public final Object target;

	public MultiCallbackAdapter(Object target)
	{
		this.target = target;
	}

	@Override
	public Decoder createDecoder(Map<DecodeHintType, ?> hints)
	{
		((BaseBarcodeScannerFragment) this.target).getClass();

		// The scanner's results go to onQRCodeScanned, so the decoder reads QR codes only, with the
		// default (not inverted) scan, whatever hints are passed.
		return new DefaultDecoderFactory(Collections.singletonList(BarcodeFormat.QR_CODE)).createDecoder(hints);
	}

	@Override
	public void onItemRangeChanged(int positionStart, int itemCount)
	{
		SlidingPanel target = (SlidingPanel) this.target;

		// Any item range change re-animates the panel to its current full height.
		target.animateSlider(target.sliderRoot.getHeight(), -1.0f, 0);
	}

	@Override
	public void onComplete(Task location)
	{
		CurrentLocationFinder target = (CurrentLocationFinder) this.target;

		target.getClass();

		Location location1 = location.isSuccessful() ? (Location) location.getResult() : null;

		// A null result means no cached location exists or the task failed, and nothing is reported.
		if (location1 != null)
		{
			UiLog.debug("CurrentLocationFinder", "onConnected.addOnCompleteListener", "Returning last location cached.");
			target.handleLocation(location1);
		}
	}
}
