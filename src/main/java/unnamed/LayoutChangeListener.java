/*
 * Layout listener on a RecyclerView of MMS parts. It shifts a target LinearLayout horizontally by
 * the width gap between the list and a part taken from the adapter's end. The listener detaches
 * itself once the owning balloon has moved to another position or the adapter has no parts.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final FileTransferMessageBalloon owner;
    public final int expectedIndex;
    public final boolean isRtl;
    public final LinearLayout target;

    public LayoutChangeListener(FileTransferMessageBalloon fileTransferMessageBalloon, int position, boolean isRtl, LinearLayout linearLayout) {
        this.owner = fileTransferMessageBalloon;
        this.expectedIndex = position;
        this.isRtl = isRtl;
        this.target = linearLayout;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // The listener must be attached to a RecyclerView; any other view makes this cast throw.
        RecyclerView recyclerView = (RecyclerView)v;

        int i = this.owner.position;
        // A changed owner position means the balloon was rebound elsewhere, so this listener is
        // stale and removes itself.
        if (this.expectedIndex != i) {
            recyclerView.removeOnLayoutChangeListener(this);
            return;
        }
        MmsPartsAdapter chatMessageMmsPartsAdapter = (MmsPartsAdapter)recyclerView.getAdapter();
        if (chatMessageMmsPartsAdapter == null || chatMessageMmsPartsAdapter.parts.size() == 0) {
            recyclerView.removeOnLayoutChangeListener(this);
            return;
        }
        MessageItem lastItem = ListUtils2.getFromEnd(1, chatMessageMmsPartsAdapter.parts);
        // A width of 0 means the part is not laid out yet. The listener stays attached and retries
        // on the next layout pass.
        if (lastItem.binding != null && lastItem.binding.getRoot().getWidth() != 0) {
            // With a list 300 wide and a part 200 wide, diff is -100. RTL moves the target 100
            // left, and LTR moves it 100 right.
            int diff = -(v.getWidth() - lastItem.binding.getRoot().getWidth());
            LinearLayout linearLayout;
            int n;
            if (this.isRtl) {
                linearLayout = this.target;
                n = diff;
            } else {
                linearLayout = this.target;
                n = v.getWidth() - lastItem.binding.getRoot().getWidth();
            }
            linearLayout.setTranslationX(n);
        }
    }
}
