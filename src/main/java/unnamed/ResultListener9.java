package unnamed;

/**
 * Callback that receives both the verification result and the operation that produced it; neither
 * may be null.
 */
public interface ResultListener9 {

    void onResult(@NonNull2 VerificationResult result, @NonNull2 CitizenVerificationOperation operation);

}
