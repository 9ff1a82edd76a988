package unnamed;

import androidx.annotation.NonNull;

public interface ResultCallback16 {
    /**
     * Receives a non-null prediction.
     */
    public void onResult(@NonNull LocationPrediction prediction);
}
