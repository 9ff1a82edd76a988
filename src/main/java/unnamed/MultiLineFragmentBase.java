/*
 * Base fragment that shows a list of lines. Subclasses supply initLayout, which runs before the
 * list view is looked up. The adapter starts empty when the activity is created and gets a fresh
 * list of lines on every resume.
 */
package unnamed;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.multiline.MultiLineManager;
import com.calmetra.wmc.uicomponents.recyclerview.ListRecyclerView;

import java.util.ArrayList;

public abstract class MultiLineFragmentBase extends NavigableFragment implements MultiLineListListener {
    public MultiLineListAdapter adapter;
    public ListRecyclerView recyclerView;

    public MultiLineFragmentBase() {
        this.logTag = "MultiLineFragmentBase";
    }

    public abstract void initLayout();

    @Override
    public final void onActivityCreated(@Nullable Bundle bundle) {
        super.onActivityCreated(bundle);
        initLayout();
        // Expects the fragment's view to contain this list id; initLayout runs first.
        this.recyclerView = (ListRecyclerView) getView().findViewById(R.id.lrv_multi_line_list);
        // Empty until onResume, so the list first draws with no rows.
        this.adapter = new MultiLineListAdapter(new ArrayList(), this);
        this.recyclerView.setAdapter(this.adapter);
    }

    @Override
    public final void onResume() {
        super.onResume();
        ArrayList e = MultiLineManager.getInstance().getLinesList(15);
        MultiLineListAdapter multiLineListAdapter = this.adapter;
        // The old list is replaced, not merged, before the adapter is told that all rows changed.
        multiLineListAdapter.items = e;
        multiLineListAdapter.notifyDataSetChangedSafely();
    }
}
