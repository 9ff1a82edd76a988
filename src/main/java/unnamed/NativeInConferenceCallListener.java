package unnamed;

public interface NativeInConferenceCallListener {

    /**
     * Fired when a call joins the conference; the argument is never null.
     */
    void onCallAdded(@NotNullParam NativeInConferenceCall connection);

    /**
     * Fired when a call leaves the conference.
     */
    void onCallRemoved(@NotNullParam NativeInConferenceCall connection);
}
