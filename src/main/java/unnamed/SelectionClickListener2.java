/*
 * Click listener bound to one item that calls the adapter's setSelected for that item with false
 * on every click, whichever view was clicked.
 */
package unnamed;

import android.view.View;

public final class SelectionClickListener2 implements View.OnClickListener {

    public final BaseBotAdapter presenter;

    public final SelectableItem item;

    public SelectionClickListener2(BaseBotAdapter presenter, SelectableItem item) {
        this.presenter = presenter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        presenter.setSelected(item, false);
    }
}
