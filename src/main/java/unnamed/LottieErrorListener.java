/*
 * Lottie listener that casts each result to Throwable and passes it to LottieAnimationView.d; a
 * result that is not a Throwable throws ClassCastException.
 */
package unnamed;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieListener;

public final class LottieErrorListener implements LottieListener {
	@Override
	public final void onResult(Object obj) {
		LottieAnimationView.d((Throwable) obj);
	}
}
