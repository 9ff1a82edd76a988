package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.announcements.RolloutBar;
import com.calmetra.wmc.uicomponents.recyclerview.ListRecyclerView;
import com.calmetra.wmc.uicomponents.recyclerview.fastscroll.RecyclerViewFastScroller;

/**
 * View binding of the contacts list screen: the list with its fast scroller and pull-to-refresh,
 * the topic input container and the rollout bar.
 */
public final class ContactsListFragmentBinding implements ViewBinding {
    @NonNull
    public final View root;

    @NonNull
    public final ListRecyclerView lvContactsList;

    @NonNull
    public final SwipeRefreshLayout srlContactList;

    @NonNull
    public final FrameLayout flTopicInputForm;

    @NonNull
    public final RecyclerViewFastScroller contactsListFastScroller;

    @NonNull
    public final RolloutBar rolloutbar;

    public ContactsListFragmentBinding(@NonNull View root, @NonNull ListRecyclerView lvContactsList,
            @NonNull SwipeRefreshLayout srlContactList, @NonNull FrameLayout flTopicInputForm,
            @NonNull RecyclerViewFastScroller contactsListFastScroller, @NonNull RolloutBar rolloutbar) {
        this.root = root;
        this.lvContactsList = lvContactsList;
        this.srlContactList = srlContactList;
        this.flTopicInputForm = flTopicInputForm;
        this.contactsListFastScroller = contactsListFastScroller;
        this.rolloutbar = rolloutbar;
    }

    @NonNull
    public static ContactsListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.contacts_list_fragment, null, false);
        return new ContactsListFragmentBinding(root, (ListRecyclerView) root.findViewById(R.id.lv_contacts_list),
                (SwipeRefreshLayout) root.findViewById(R.id.srl_contact_list),
                (FrameLayout) root.findViewById(R.id.fl_topic_input_form),
                (RecyclerViewFastScroller) root.findViewById(R.id.contacts_list_fast_scroller),
                (RolloutBar) root.findViewById(R.id.rolloutbar));
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
