/*
 * onResult wraps the fragment, the result string and the list captured at construction in a
 * BackgroundTask8, and posts it through the fragment's runOnUiThread.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Passes the received string to the composer on the UI thread.
 */
public final class PickedContactsVCardListener implements VCardCallback
{
    public final SingleChatComposerFragment presenter;
    public final List items;

    public PickedContactsVCardListener(SingleChatComposerFragment presenter, ArrayList items)
    {
        this.presenter = presenter;
        this.items = items;
    }

    @Override
    public final void onResult(String result)
    {
        SingleChatComposerFragment fragment = this.presenter;
        // getClass serves as a null check: it throws before anything is posted if presenter is
        // null.
        fragment.getClass();
        fragment.runOnUiThread(new BackgroundTask8(fragment, result, (ArrayList) this.items));
    }
}
