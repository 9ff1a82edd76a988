/*
 * Runnable that carries one of several small UI jobs, chosen by an integer code and applied to a
 * target object with one argument. Code 0 shows the chatbot unsubscribe-failure dialog with the
 * argument string. Code 1 converts a list of history entries and hands them to a media exchange
 * fragment's UI thread. Any other code loads a sticker GIF through Glide and gives it to a sticker
 * player view. The target and argument must have the types the chosen branch casts to, or run()
 * throws ClassCastException.
 */
package unnamed;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.lanretix.android.cmail.WmcApplication;
import com.lanretix.android.cmail.store.ui.components.StoreStickerExtraMediaPlayerView;
import com.dortatra.wcl.COMLibApp;

import java.util.List;
import java.util.concurrent.ExecutionException;

public final class ActionRunnable16 implements Runnable {
    public ActionRunnable16(int i, Object obj, Object obj2) {
        this.action = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final void run() {
        int i = 4;
        switch (this.action) {
            case 0:
                ChatbotsListFragment chatbotsListFragment = (ChatbotsListFragment) this.target;
                chatbotsListFragment.getClass();
                ChatbotsUtils.showUnsubscribeFailedDialog(chatbotsListFragment, (String) this.argument);
                return;
            case 1:
                MediaExchangeFragment mediaExchangeFragment = (MediaExchangeFragment) this.target;
                String l = mediaExchangeFragment.logTag;
                List list = (List) this.argument;
                UiLog.debug(l, "addHistoryEntries", "Entries = " + list.size());
                // convertEntries runs on this thread, before the task is posted; if the fragment
                // is no longer alive, the entries are dropped with no UI work.
                if (FragmentUtils.isFragmentAlive(mediaExchangeFragment)) {
                    mediaExchangeFragment.runOnUiThread(new AddHistoryEntriesTask(mediaExchangeFragment, mediaExchangeFragment.convertEntries(list), list));
                    return;
                }
                return;
            default:
                String str = (String) this.argument;
                int i2 = StoreStickerExtraMediaPlayerView.SHORT_ANIM_TIME;
                StoreStickerExtraMediaPlayerView storeStickerExtraMediaPlayerView = (StoreStickerExtraMediaPlayerView) this.target;
                storeStickerExtraMediaPlayerView.getClass();
                WmcGifDrawable wmcGifDrawable = null;
                long currentTimeMillis = System.currentTimeMillis();
                try {
                    boolean debuggable = WmcApplication.debuggable;
                    // submit(...).get() blocks this thread until Glide finishes; Integer.MIN_VALUE
                    // for both sides is Glide's original-size marker, so the GIF is decoded at its
                    // own dimensions.
                    RequestBuilder request = Glide.with(COMLibApp.getContext()).as(WmcGifDrawable.class);
                    request.load(str);
                    wmcGifDrawable = (WmcGifDrawable) request.submit(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                } catch (InterruptedException | ExecutionException e) {
                    UiLog.error("GlideUtils", "getGifDrawable", "Exception: " + e);
                } finally {
                    UiLog.debug("GlideUtils", "getGifDrawable", "Time taken: " + (System.currentTimeMillis() - currentTimeMillis));
                }
                // After an interrupt or a load failure the player is set to null, but the
                // follow-up runnable is still posted, so the view is updated on its handler's
                // thread in both cases.
                storeStickerExtraMediaPlayerView.player = wmcGifDrawable;
                storeStickerExtraMediaPlayerView.handler.post(new ObjectRunnable(storeStickerExtraMediaPlayerView, i));
                return;
        }
    }

    /**
     * Branch selector: 0, 1, or any other value for the GIF load.
     */
    public final int action;
    public final Object target;
    public final Object argument;
}
