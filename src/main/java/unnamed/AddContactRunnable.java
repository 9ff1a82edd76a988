/*
 * Records a link between an app contact id and an address-book contact id in the backup-state
 * table, then tells the owning task it has finished. The insert runs in its own Room transaction,
 * and notifyFinished runs only after that transaction has ended.
 */
package unnamed;

import androidx.room.RoomDatabase;

import com.lanretix.android.cmail.db.WmcDatabase;
import com.dortatra.wcl.NABContact;

public final class AddContactRunnable implements Runnable
{
	public final ContactTaskBase task;
	public final Contact contactInfo;
	public final NABContact contact;

	@Override
	public final void run()
	{
		final FinishableTask task = this.task;
		final ContactPair backupState = new ContactPair( this.contactInfo.id, this.contact.getId(), false );
		final ContactPairDao backupStateDao = WmcDatabase.getInstance().getBackupStateDao();
		final RoomDatabase db = backupStateDao.database;
		// Room throws here if the thread is inside a suspending (coroutine) transaction, so this
		// runnable must be run outside one.
		db.assertNotSuspendingTransaction();
		db.beginTransaction();
		try
		{
			// If the insert throws, setTransactionSuccessful is skipped, endTransaction rolls
			// back, and notifyFinished is never reached.
			backupStateDao.insertAdapter.insertAndReturnId( backupState );
			db.setTransactionSuccessful();
		}
		finally
		{
			db.endTransaction();
		}
		UiLog.trace( "AndroidWithNabAddressBookEventAddOrUpdateContactTask", "handleOnContactAdded.runnable", "run.addContact.handleOnContactAdded. Record inserted. pair=" + backupState );
		task.notifyFinished();
	}

	public AddContactRunnable( final ContactTaskBase task, final Contact contactInfo, final NABContact contact )
	{
		this.task = task;
		this.contactInfo = contactInfo;
		this.contact = contact;
	}
}
