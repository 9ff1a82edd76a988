/*
 * Records in the backup state table that a local contact and a NAB contact belong together, then
 * tells the waiting task it is done.
 */
package unnamed;

import com.lanretix.android.cmail.db.WmcDatabase;
import com.dortatra.wcl.NABContact;

public final class ContactUpdateRunnable implements Runnable
{
	public final ContactTaskBase callback;
	public final Contact contactData;
	public final NABContact contact;

	public ContactUpdateRunnable(final ContactTaskBase callback, final Contact contactData, final NABContact contact)
	{
		this.callback = callback;
		this.contactData = contactData;
		this.contact = contact;
	}

	@Override
	public final void run()
	{
		final FinishableTask callback = this.callback;
		final ContactPair contactPair = new ContactPair(this.contactData.id, this.contact.getId(), false);
		WmcDatabase.getInstance().getBackupStateDao().update(contactPair);
		UiLog.trace("AndroidWithNabAddressBookEventAddOrUpdateContactTask", "handleOnContactUpdated.runnable", "run.updateContact.handleOnContactUpdated. Record updated. pair=" + contactPair);
		// notifyFinished comes after the write, so the task only finishes once the row update has
		// returned.
		callback.notifyFinished();
	}
}
