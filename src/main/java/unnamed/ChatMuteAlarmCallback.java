package unnamed;

/**
 * Callback for the outcome of a request.
 */
public interface ChatMuteAlarmCallback {

    /**
     * Notify that the request produced a result.
     *
     * @param text Result text.
     */
    void onResult(String text);

    /**
     * Notify that the request was cancelled.
     */
    void onCancel();
}
