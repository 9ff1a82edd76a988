/*
 * Click listener whose behaviour classId selects. Value 0 handles a tap on a row of the dialer's
 * contacts list by showing that contact's number and sliding in the keypad. Any other value
 * toggles tab visibility and swaps the toolbar's back icon. target and holder are cast per case,
 * so whoever builds the listener must pair them with the matching classId.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.TabNavActivity;
import com.lanretix.android.cmail.components.toolbar.CustomToolbar;
import com.lanretix.android.cmail.contacts.ContactManager;

public final class ClickHandler14 implements View.OnClickListener {

    /**
     * Cast to DialerContactsAdapter when classId is 0, otherwise to CustomToolbar.
     */
    public final Object target;
    /**
     * The tapped row's RecyclerView.ViewHolder when classId is 0, otherwise an Activity that must
     * be a TabNavActivity.
     */
    public final Object holder;
    public final int classId;

    public ClickHandler14(int type, Object target, Object holder) {
        super();
        this.classId = type;
        this.target = target;
        this.holder = holder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object target = this.target;
        Object holder = this.holder;

        switch (this.classId) {
            case 0:
                DialerContactsAdapter adapter = (DialerContactsAdapter) target;

                if (adapter.itemClickListener != null) {
                    RecyclerView.ViewHolder holder2 = (RecyclerView.ViewHolder) holder;
                    // getAdapterPosition yields -1 (RecyclerView.NO_POSITION) when the holder no
                    // longer maps to an item, for example after the row was removed; such clicks
                    // are ignored.
                    int position = holder2.getAdapterPosition();

                    if (position != -1) {
                        DialerFragment fragment = (DialerFragment) adapter.itemClickListener.owner;
                        // The position is looked up in the clicked adapter, the dialer's one contacts
                        // list.
                        ListItem clickedItem = adapter.getItems().get(position);

                        // Rows that are not contact points are only logged, and nothing is shown.
                        if (!(clickedItem instanceof ContactPointListItem)) {
                            UiLog.debug(fragment.logTag, "setMostUsedContactsUiComponents.setOnItemClickListener", "Unknown contact. Item is null.");
                        } else {
                            ContactPointListItem item = (ContactPointListItem) clickedItem;
                            // The contact point must be a PhoneNumber, or the cast below throws
                            // ClassCastException.
                            Contact contact = ContactManager.getInstance().getContactById(item.getContactId());
                            ContactPoint point = item.contactPoint;

                            // When no contact has this id, the number is still shown with an empty
                            // display name.
                            if (contact != null) {
                                fragment.showContact(contact.displayName, (PhoneNumber) point);
                            } else {
                                fragment.showContact("", (PhoneNumber) point);
                            }

                            // A portrait phone slides the keypad in horizontally; landscape or
                            // tablet layouts slide it vertically.
                            if (DisplayUtils.isDevicePortrait(fragment.getContext()) && !com.lanretix.android.cmail.utils.DeviceUtils.isTablet()) {
                                ViewUtils.slideInHorizontal(fragment.keypadContainer);
                            } else {
                                ViewUtils.slideInVertical(fragment.keypadContainer);
                            }

                            // The keypad button is hidden once the keypad itself is on screen.
                            ViewUtils.scaleOutAndHide(fragment.fabDialerKeypad);
                        }
                    }
                }

                break;

            default:
                CustomToolbar toolbar = (CustomToolbar) target;
                Activity activity = (Activity) holder;

                int visibility = CustomToolbar.NO_VALUE;
                toolbar.getClass();

                ((TabNavActivity) activity).setTabsVisibility(((TabNavActivity) activity).tabsVisibility == 0 ? View.GONE : View.VISIBLE);
                // The icon is chosen from tabsVisibility as read after the setTabsVisibility call
                // above: 0 (View.VISIBLE) selects the expand icon and any other value the collapse
                // icon.
                toolbar.setBackActionIcon(((TabNavActivity) activity).tabsVisibility == 0 ? AttributeManager.INSTANCE.getResourceId(R.attr.actionBarExpandIconRes) : AttributeManager.INSTANCE.getResourceId(R.attr.actionBarCollapseIconRes));
        }
    }
}
