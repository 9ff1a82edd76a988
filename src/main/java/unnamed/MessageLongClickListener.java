/*
 * On a long press in a media exchange list, enters selection mode on the fragment if it is not
 * already active, then passes the pressed holder to the presenter as an item click.
 */
package unnamed;

import android.view.View;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.components.slideover.SlideOverRelativeLayout;

public final class MessageLongClickListener implements View.OnLongClickListener {
    public final MediaExchangeBaseItem presenter;
    public final MediaExchangeAdapter.BaseViewHolder selectionHolder;
    public final MediaExchangeFragment fragment;

    public MessageLongClickListener( final MediaExchangeBaseItem presenter, final MediaExchangeAdapter.BaseViewHolder selectionHolder, final MediaExchangeFragment fragment) {
        this.presenter = presenter;
        this.selectionHolder = selectionHolder;
        this.fragment = fragment;
    }

    @Override
    public final boolean onLongClick(final View view) {
        final MediaExchangeFragment fragment = this.fragment;
        // Only the first long press sets up action mode, edit mode and the slide-over change;
        // later long presses while action mode is on just forward the item click.
        if (!fragment.isActionModeActive()) {
            fragment.binding.toolbarBinding.toolbar.startActionMode(fragment.getActivity(), fragment, R.menu.action_mode_message_entry_menu);
            fragment.setEditMode(true);
            final BaseChatFragment slideOverHost = fragment.getListener();
            if (slideOverHost != null) {
                final SlideOverRelativeLayout layout = slideOverHost.slideOverLayout;
                if (layout != null) {
                    layout.setLeftDetection(false);
                }
            }
        }
        presenter.onItemClick(selectionHolder, fragment);
        // Returning true consumes the long press, so Android does not also deliver a click for it.
        return true;
    }
}
