/*
 * Callback that receives the location prediction the user selected; the prediction is never null.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface PredictionSelectedCallback {
    public void onResult(@NonNull LocationPrediction prediction);
}
