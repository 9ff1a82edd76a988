package unnamed;

import android.view.View;

/**
 * "See all" of a store section: hands the section to its adapter.
 */
public final class SeeAllListener implements View.OnClickListener {
    public final StickerSectionAdapter<?> adapter;
    public final ContactGroup section;

    public SeeAllListener(StickerSectionAdapter<?> adapter, ContactGroup section) {
        this.adapter = adapter;
        this.section = section;
    }

    @Override
    public final void onClick(View view) {
        adapter.onSeeAllClicked(section);
    }
}
