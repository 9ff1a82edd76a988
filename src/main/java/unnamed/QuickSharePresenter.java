/*
 * Connects one host fragment to two callbacks. The scroll gate reads the host's share actions
 * listener, while category selection switches the host's sketch toolbox over to a sticker list.
 */
package unnamed;

import com.lanretix.android.cmail.chats.quickshare.QuickShareRecyclerView;

import java.util.ArrayList;

public final class QuickSharePresenter implements QuickShareRecyclerView.ScrollGate, OnIndexSelectedListener {
    public final ResultForwardingFragment host;

    public QuickSharePresenter(ResultForwardingFragment host) {
        this.host = host;
    }

    @Override
    public final boolean isScrollEnabled() {
        InputActionsListener actionsListener = ((ChatInputFormFragment) this.host).shareActionsListener;
        // Scrolling is allowed when no listener is attached or when its panel is not showing.
        return actionsListener == null || !actionsListener.isShowing();
    }

    @Override
    public final void onIndexSelected(int i) {
        SketchFragment sketchFragment = (SketchFragment) this.host;
        // Hides the sketchColor5 panel (GONE) and shows sketchColor6 (VISIBLE), with a back button
        // wired to BackToCategoriesListener.
        sketchFragment.toolboxManager.setToolboxVisibility(8, sketchFragment.binding.sketchColor5.getRoot());
        sketchFragment.toolboxManager.setToolboxVisibility(0, sketchFragment.binding.sketchColor6.getRoot());
        sketchFragment.binding.sketchColor6.backButton.setVisibility(0);
        sketchFragment.binding.sketchColor6.backButton.setOnClickListener(new BackToCategoriesListener(sketchFragment));
        // The category at index i supplies the stickers, and the adapter gets its own copy of that
        // list.
        ArrayList stickers = ((StickerCategory) sketchFragment.stickerModel.items.get(i)).stickers;
        ToolboxImageAdapter toolboxImageAdapter = new ToolboxImageAdapter();
        toolboxImageAdapter.items = new ArrayList<>(stickers);
        sketchFragment.binding.sketchColor6.list.setAdapter(toolboxImageAdapter);
        toolboxImageAdapter.listener = new SketchAndFileCallback(sketchFragment, toolboxImageAdapter);
    }
}
