/*
 * Routes a row click to one of two actions picked by kind: kind 0 passes the clicked contact to
 * the contact list's listener, and any other kind runs a custom setting's menu action with the
 * settings adapter's fragment. The stored adapter and target are cast to match the kind, so the
 * constructor arguments must agree with it.
 */
package unnamed;

import android.view.View;

public final class ActionClickListener8 implements View.OnClickListener {

    public final int kind;

    public final SafeNotifyRecyclerAdapter adapter;

    public final Object target;

    public ActionClickListener8(SafeNotifyRecyclerAdapter adapter, Object holder, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.target = holder;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                ContactListAdapter adapter = (ContactListAdapter) this.adapter;
                ContactListAdapter.ContactViewHolder holder = (ContactListAdapter.ContactViewHolder) target;
                int adapterPosition = holder.getAdapterPosition();
                // Position -1 means the holder is no longer tied to a row, so the click is dropped
                // instead of reading the list.
                if (adapterPosition == -1) {
                    break;
                }
                NamedEntry contact = adapter.folders.get(adapterPosition);
                adapter.listener.onItemObtained(contact);
                break;
            }
            default: {
                SettingsListAdapter adapter = (SettingsListAdapter) this.adapter;
                BaseSetting setting = (BaseSetting) target;
                CustomRequest request = (CustomRequest) setting;
                CustomRequest.MenuAction menuAction = request.getCallbacks();
                menuAction.handle(adapter.fragment);
                break;
            }
        }
    }
}
