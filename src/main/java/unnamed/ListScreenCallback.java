package unnamed;

/**
 * A list screen that saves files through the file transfer manager and has a selection (action)
 * mode. As a file transfer manager listener it hears each save result.
 */
public interface ListScreenCallback extends FileSaveResultCallback {

    /** One file save of the screen has finished. */
    void onSaveFileActionFinished(boolean success);

    /** The selection mode of the list; 0 when nothing can be selected. */
    int getSelectionMode();

    /** Ends the selection mode; false when it was not active. */
    boolean startWork();

    @Override
    default void onChanged(boolean success) {
        onSaveFileActionFinished(success);
    }
}
