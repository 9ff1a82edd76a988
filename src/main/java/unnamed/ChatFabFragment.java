/*
 * Hosts a floating action button container whose menu offers sending a message from SIM one or SIM
 * two. onActivityCreated reads padding and selection from the arguments and builds one option per
 * SIM. Both option listeners get the ready SIM slots sorted by SimSlotComparator. It then gives
 * the menu, padding and selection to the container. isSelectionEnabled collapses the container.
 * Every pause pops this fragment from the back stack by its class-name tag.
 */
package unnamed;

import com.dortatra.wcl.sdk.platform.device.data.SIMSlotInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.components.fab.CustomFabContainer;

import java.util.ArrayList;

/**
 * Fragment used to hold the fab container that allows the user to send a message.
 */
public final class ChatFabFragment extends ResultForwardingFragment {

    /**
     * Bottom padding for the container in pixels, read from the arguments; 0 when there are no
     * arguments or the key is absent.
     */
    public int containerPadding;

    /**
     * Initial selected state applied to the container; false when there are no arguments or the
     * key is absent.
     */
    public boolean containerSelected;

    public ChatFabFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.chat_input_sim_fab_container_fragment, container, false);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            containerPadding = args.getInt("com.lanretix.android.cmail.intent.extra.EXTRA_CONTAINER_PADDING", 0);
            containerSelected = args.getBoolean("com.lanretix.android.cmail.intent.extra.CONTAINER_SELECTED", false);
        }

        // The menu is built only when the view and its fab_container child both exist; otherwise
        // the fields are read but nothing is shown.
        if (getView() != null) {
            CustomFabContainer fabContainer = (CustomFabContainer) getView().findViewById(R.id.fab_container);

            if (fabContainer != null) {
                // Both SIM listeners share this one sorted list, so they see the same slot order.
                ArrayList<SIMSlotInfo> simCardsOrdered = SimCardUtils.getReadySimSlots();
                ListUtils2.sortList(simCardsOrdered, new SimSlotComparator());

                QueryParams simOneSelected = new QueryParams();
                simOneSelected.kind = ViewIds3.SIM_ONE;
                simOneSelected.label = getString(R.string.cd_fab_send_message_sim_one);
                simOneSelected.status = AttributeManager.INSTANCE.getResourceId(R.attr.fabSendSimOneIcon);
                simOneSelected.sortOrder = R.layout.custom_fab_chat_sim_picker_option;
                // Each option gets its own listener, built from this fragment and the sorted SIM
                // list.
                simOneSelected.owner = new ChatLoadCallbackListener(this, simCardsOrdered);

                QueryParams simTwoSelected = new QueryParams();
                simTwoSelected.kind = ViewIds3.SIM_TWO;
                simTwoSelected.label = getString(R.string.cd_fab_send_message_sim_two);
                simTwoSelected.status = AttributeManager.INSTANCE.getResourceId(R.attr.fabSendSimTwoIcon);
                simTwoSelected.sortOrder = R.layout.custom_fab_chat_sim_picker_option;
                simTwoSelected.owner = new SimTwoSelectedListener(this, simCardsOrdered);

                ComposerState fabMenu = new ComposerState();
                fabMenu.endIndex = ViewIds3.SEND_MESSAGE;
                fabMenu.label = getString(R.string.cd_fab_send_message);
                fabMenu.sortOrder = AttributeManager.INSTANCE.getResourceId(R.attr.fabSendCloseIcon);
                fabMenu.startIndex = R.layout.custom_fab_chat_sim_picker_close_button;
                fabMenu.enabledFlagD = false;
                fabMenu.enabledFlagE = false;

                // SIM two is added first, so the menu's item list holds SIM two before SIM one.
                fabMenu.items.add(simTwoSelected);
                fabMenu.items.add(simOneSelected);

                fabMenu.owner = new FabCloseListener(this);

                // Only the bottom padding takes the argument value; the left, top and right
                // padding are reset to 0.
                fabContainer.setPadding(0, 0, 0, containerPadding);
                fabContainer.setParams(fabMenu);
                fabContainer.setSelected(containerSelected);

                fabContainer.setupFab();
            }
        }
    }

    /**
     * Returns false when there is no view or no fab_container. Otherwise it collapses the
     * container with no callback and returns true.
     */
    @Override
    public boolean isSelectionEnabled() {
        if (getView() == null) {
            return false;
        }

        CustomFabContainer container = getView().findViewById(R.id.fab_container);
        if (container == null) {
            return false;
        }

        container.collapse(null);

        return true;
    }

    @Override
    public void onPause() {
        // Because closeSelf runs on every pause, the menu does not stay on the back stack once the
        // screen is paused.
        super.onPause();

        // Close the fragment when it is paused
        closeSelf();
    }

    public void closeSelf() {
        // Returns early unless FragmentUtils reports the fragment alive, since the pop below goes
        // through getActivity().
        if (!FragmentUtils.isFragmentAlive(this)) {
            return;
        }

        // The back stack entry must be named with this class's name; POP_BACK_STACK_INCLUSIVE pops
        // that entry and every entry above it.
        String fragmentTag = ChatFabFragment.class.getName();
        getActivity().getSupportFragmentManager().popBackStack(fragmentTag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }
}
