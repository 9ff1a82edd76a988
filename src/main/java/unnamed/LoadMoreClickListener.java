package unnamed;

import androidx.annotation.NonNull;

/**
 * The load-more row at the end of a full page of the chat list (layout type 3, a spinner): when
 * it is shown, the fragment loads the next page.
 */
public final class LoadMoreClickListener extends ChatListEntryBase<ProgressWheelBinding> {

    public LoadMoreClickListener(@NonNull BaseChatListFragment fragment) {
        super(fragment, 0);
    }

    @Override
    public int getLayoutId() {
        return 3;
    }

    @Override
    public void bindBinding(@NonNull ProgressWheelBinding binding) {
        fragment.onRefreshSelection();
    }
}
