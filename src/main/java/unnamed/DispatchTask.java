/*
 * A Runnable that carries a kind code, a target object and an optional argument. run() switches on
 * kind, casts target to the type that kind expects and performs one action on it: reloading
 * contacts from the database, restarting the camera preview, reloading a chat list, removing a
 * toolbar spinner, removing a file transfer, or syncing a revoke list with a location. Only kind
 * 10 reads argument. Any kind without its own case falls to the default branch, which treats
 * target as a group chat details fragment.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.Spinner;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.chats.ui.messages.BaseChatMessage;
import com.lanretix.android.cmail.components.toolbar.CustomToolbar;
import com.lanretix.android.cmail.db.WmcDatabase;
import com.lanretix.android.cmail.filetransfer.FileTransferManager;
import com.lanretix.android.cmail.media.camera.CameraBase;
import com.lanretix.android.cmail.media.camera.CameraPreview;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.ChatbotMessage;
import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.HistoryEntryData;
import com.dortatra.wcl.HistoryID;
import com.dortatra.wcl.Location;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Runs one of several actions on target; kind picks the action and the matching cast for target.
 * Kind 10 also takes an argument, cast to the type that kind expects.
 */
public final class DispatchTask implements Runnable {

    /**
     * Selects the branch in run(). Values with no case of their own, such as 1 or 7, take the
     * default branch.
     */
    public final int kind;
    /**
     * Its runtime type must match what the chosen kind casts to, or run() throws
     * ClassCastException.
     */
    public final Object target;

    /**
     * Read only by kind 10, where it must be a Location. The two-argument constructor leaves it
     * null.
     */
    public final Object argument;

    /**
     * Takes target first and kind second, which is the reverse of the three-argument constructor.
     */
    public DispatchTask(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = null;
    }

    public DispatchTask(int kind, Object target, Object argument) {

        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                // Kind 0 loads every row of RAW_CONTACT into RawContact objects and hands the list
                // to the manager.
                final AddressBookEventsManager manager = (AddressBookEventsManager) this.target;
                RawContactDao dao = WmcDatabase.getInstance().getRawContactDao();
                // Uses 0 bind arguments because the SQL has no placeholders. The query must be
                // released in the finally block below.
                RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM RAW_CONTACT", 0);
                RoomDatabase database = dao.database;
                // This is Room's check that the blocking query is not issued from inside a
                // suspending transaction.
                database.assertNotSuspendingTransaction();
                // false means the cursor is used as returned rather than copied, and null means no
                // cancellation signal.
                Cursor cursor = DBUtil.query(database, query, false, null);
                ArrayList<RawContact> contacts;
                try {
                    // Column positions are looked up once by name. A missing column throws
                    // IllegalArgumentException before any row is read.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                    int contactIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "CONTACT_ID");
                    int lookupKeyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "LOOKUP_KEY");
                    int versionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "VERSION");
                    int extraDataIndex = CursorUtil.getColumnIndexOrThrow(cursor, "EXTRA_CONTACT_DATA");
                    contacts = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        RawContact contact = new RawContact();
                        contact.id = cursor.getLong(idIndex);
                        contact.contactId = cursor.getLong(contactIdIndex);
                        contact.lookupKey = cursor.getString(lookupKeyIndex);
                        contact.version = cursor.getLong(versionIndex);
                        contact.extraContactData = cursor.getString(extraDataIndex);
                        contacts.add(contact);
                    }
                } finally {
                    // Closing the cursor and releasing the query run even when mapping a row
                    // throws.
                    cursor.close();
                    query.release();
                }
                LogHelper.debug(contacts.size(),
                        new StringBuilder("mRawContacts.size="), "AndroidWithNabAddressBookEventsManager",
                        "checkForInitialChanges.runnable");
                manager.setContacts(contacts);
                // The manager receives true when the table is empty. For example, zero rows gives
                // setContacts(empty list) followed by checkAddressBook(true).
                manager.checkAddressBook(contacts.isEmpty());
                return;
            }
            // Kind 2 reopens the camera with its current facing, then starts the preview.
            case 2: {
                final CameraPreview preview = (CameraPreview) this.target;
                final CameraBase cameraManager = preview.cameraManager;
                final Context context = preview.getContext();
                // Holding the manager's lock covers clearing the flag, reading the facing and
                // reopening the camera, so the facing cannot change between the check and the
                // reopen.
                synchronized (cameraManager) {
                    cameraManager.pendingRestart = false;
                    final CameraBase.CameraFacing cameraFacing = cameraManager.cameraFacing;
                    // If the camera is unavailable, nothing is reopened, but the preview below is
                    // still started.
                    if (cameraManager.isCameraAvailable(context)){
                        if(cameraFacing == CameraBase.CameraFacing.CAMERA_FRONT) {
                            synchronized (cameraManager) {
                                // The facing is read again under the lock, and only a front facing
                                // releases and reopens the front camera.
                                if (cameraManager.cameraFacing == CameraBase.CameraFacing.CAMERA_FRONT) {
                                    cameraManager.release();
                                    cameraManager.openFrontCamera();
                                }
                            }
                        } else {
                            synchronized (cameraManager) {
                                CameraBase.CameraFacing cameraFacing2 = cameraManager.cameraFacing;
                                // The back camera is reopened only if availability passes a second
                                // time and the facing is rear. Any other facing value reopens
                                // nothing.
                                if (cameraManager.isCameraAvailable(COMLibApp.getContext())
                                        && cameraFacing2 == CameraBase.CameraFacing.CAMERA_REAR) {
                                    cameraManager.release();
                                    cameraManager.openBackCamera();
                                }
                            }
                        }
                    }
                }
                // Runs outside the lock on every path through this case, including when the camera
                // was unavailable.
                preview.cameraManager.startPreview(preview.getSurfaceTexture());
                return;
            }
            case 3: {
                final ChatListFragment fragment = (ChatListFragment) this.target;
                // Kind 3 reloads the chat list with false as its argument.
                fragment.reload(false);
                return;
            }
            case 4: {
                // Kind 4 detaches the title spinner from the toolbar.
                final CustomToolbar toolbar = (CustomToolbar) this.target;
                View titleSpinnerView = toolbar.titleSpinnerView;
                // When no spinner is attached, nothing happens, so a second run finds null and
                // stops here.
                if (titleSpinnerView != null) {
                    Spinner mSpinner = (Spinner) titleSpinnerView.findViewById(R.id.toolbar_spinner);
                    // The listener and adapter are cleared before the view is removed, so the
                    // spinner keeps no references to them.
                    mSpinner.setOnItemSelectedListener(null);
                    mSpinner.setAdapter(null);
                    toolbar.removeView(toolbar.titleSpinnerView);
                    // Cleared so that later checks see that no spinner is attached.
                    toolbar.titleSpinnerView = null;
                }
                return;
            }
            case 5: {
                // Kind 5 resolves the chatbot message to a history entry and removes its file
                // transfer. The entry's data must be a FileTransferInfo, or the cast throws.
                FileTransferManager.removeTransfer((FileTransferInfo) ((HistoryEntryData) HistoryEntryUtils
                        .resolveChatbotEntry((ChatbotMessage) this.target))
                        .getData());
                return;
            }
            case 10: {
                // Kind 10 brings the revoke list in line with the Location passed as argument.
                BaseRevokeEntriesFragment fragment = (BaseRevokeEntriesFragment) target;
                Location location = (Location) argument;
                UiLog.debug(fragment.logTag, "updateRevokeLocationEntry", DebugStrings.wclLocationToString(location));
                List<ItemBase> entries = fragment.getEntries();
                // A null or empty list skips matching and adding, and only the emptiness check at
                // the end runs.
                if (!ListUtils2.isNullOrEmpty(entries)) {
                    boolean found = false;
                    // Only the first entry whose entry id equals the location id is handled.
                    for (ItemBase item : entries) {
                        if (item.historyId.getEntryId() != location.getId()) {
                            continue;
                        }
                        // A matched entry is removed when the location is not revoked and kept
                        // when it is.
                        if (!RevocationDefaults.isFileRevoked(location)) {
                            fragment.removeEntry(item);
                        }
                        found = true;
                        break;
                    }
                    // A new entry is added only when nothing matched, the location is revoked and
                    // the feature check passes.
                    if (!found && RevocationDefaults.isFileRevoked(location)
                            && ServiceFeatures.isChatRevokeWithLocation()) {
                        HistoryID id = new HistoryID(16384, location.getId());
                        Date historyTimestamp = location.getHistoryTimestamp();
                        double latitude = location.getLatitude();
                        double longitude = location.getLongitude();
                        // The new entry copies the location's id, timestamp and coordinates.
                        LocationEntry entry = new LocationEntry<>(id, historyTimestamp);
                        entry.latitude = latitude;
                        entry.longitude = longitude;
                        fragment.addEntry(entry);
                    }
                }
                // Runs after any update, including when the list was null or empty at the start,
                // so an empty adapter finishes the fragment.
                if (fragment.isAdapterEmpty()) {
                    fragment.finishIfAttached();
                }
                return;
            }
            default: {
                // Used by every kind not listed above.
                final GroupChatDetailsFragment fragment = (GroupChatDetailsFragment) this.target;
                fragment.updateToolbarAvatar();
            }
        }
    }
}
