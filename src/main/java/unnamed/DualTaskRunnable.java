/*
 * Runs one of two deferred actions chosen by type. Type 0 shows the leave-group dialog for a chat
 * list fragment, with the URI payload in the bundle. Any other type gives a list of vCards to a
 * contact preview item and binds its preview to a view holder.
 */
package unnamed;

import android.os.Bundle;

import com.dortatra.wcl.URI;

import java.util.List;

public final class DualTaskRunnable implements Runnable {
    public final int type;
	public final Object extra;
	public final Object payload;
	public final Object owner;

	@Override
	public final void run() {
		switch(this.type) {
		case 0:
			BaseChatListFragment fragment = (BaseChatListFragment)this.owner;
			TypedBundle bundle = new TypedBundle(new Bundle());
			bundle.putSerializable("com.lanretix.android.cmail.URI", (URI)this.payload);
			ChatUtils.showLeaveGroupDialog(fragment, bundle, ((GroupChatData)this.extra).owner);
			return;
		default:
			ContactPreviewItem item = (ContactPreviewItem)this.owner;
			item.setVCards((List)this.payload);
			item.bindPreview((MediaExchangeAdapter.GenericViewHolder)(MediaExchangeAdapter.BaseViewHolder)this.extra);
			return;
		}
   }

	/**
	 * Arguments come in the order owner, payload, type, extra, which differs from the field order.
	 * Each object must have the class that the chosen branch casts it to.
	 */
	public DualTaskRunnable(Object owner, Object payload, int type, Object extra) {
		this.type = type;
		this.owner = owner;
		this.payload = payload;
		this.extra = extra;
	}
}
