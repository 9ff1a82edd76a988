package unnamed;

public interface ResultCallback16 {
    /**
     * Receives a non-null prediction.
     */
    public void onResult(@NonNull2 LocationPrediction prediction);
}
