package unnamed;

/**
 * The recent stickers entry of the share store (view type 4). Its id is the recent tab's tag, so
 * the list of entries lines up with the list of tab tags.
 */
public final class RecentStickersItem implements ChatMessage2 {

    @Override
    public String getId() {
        return "com.lanretix.android.cmailSTORE_SHARE_RECENT_TAB_TAG";
    }

    @Override
    public int getType() {
        return 4;
    }
}
