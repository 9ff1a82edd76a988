package unnamed;

import java.util.ArrayList;

public final class DispatchTask2 implements Runnable {

    public final int kind;
    public final Object first;
    public final Object second;

    public DispatchTask2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        // Kind 0 expects a fragment and a preview item. The argument casts depend on this pairing.
        switch (kind) {
            case 0: {
                MediaExchangeFragment fragment = (MediaExchangeFragment) first;
                // The chatbot content entry is shown alone, under its month separator.
                ArrayList<HistoryPreviewItem> items = new ArrayList<>();
                items.add((HistoryPreviewItem) second);
                fragment.adapter.items = new ArrayList<>();
                fragment.adapter.notifyDataSetChanged();
                fragment.adapter.updateItems(items);
                break;
            }
        }
    }
}
