/*
 * Runnable that carries one of three deferred tasks chosen by type, each casting target and
 * payload to what that task expects. Type 0 finishes a camera screen's photo processing. Type 1
 * applies changed group chat info to every active chat list. Any other type handles a device list
 * for a control manager, registering the own device or ending reconfiguration.
 */
package unnamed;

import com.lanretix.android.cmail.devicemanagement.DeviceManagement;
import com.dortatra.wcl.ConversationId;
import com.dortatra.wcl.HistoryChatListEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class TaskRunnable21 implements Runnable {
    /**
     * Selects the task in run(). target and payload must match that task, or the casts throw
     * ClassCastException.
     */
    public final int type;
    public final Object target;
    public final Object payload;

    public TaskRunnable21(int type, Object target, Object payload) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                CameraScreen cameraScreen = (CameraScreen)this.target;
                WmcDialogHelper.dismissDialog(cameraScreen, "com.lanretix.android.cmail.CAMERA_PROCESSING_PHOTO");
                // Only pending actions 1 and 3 return the saved photo path in payload as the
                // result; other values are only logged.
                if (cameraScreen.sketchPhotoAction == 1 || cameraScreen.sketchPhotoAction == 3) {
                    UiLog.debug(cameraScreen.tag, "onSavePhotoTaskFinish.runOnUiThread", "Image processed. Finishing activity");
                    TypingNotificationHelper.getSharedInstance();
                    IntentCreator.returnPhotoResult(cameraScreen, (String)this.payload);
                } else {
                    UiLog.warn(cameraScreen.tag, "onSavePhotoTaskFinish.runOnUiThread", "Unexpected SketchPhotoAction= " + cameraScreen.sketchPhotoAction);
                }
                // Reset in both branches, so a repeated finish sees -1 and only logs a warning.
                cameraScreen.sketchPhotoAction = -1;
                // This return is required: code after the switch runs the device-list task, so
                // without it type 0 would also cast target to ControlManagerImpl.
                return;
            }
            case 1: {
                for (Object aChatLists : (ArrayList<?>) ((ChatListManagerImpl)this.target).chatLists) {
                    VideoViewHolder chatList = (VideoViewHolder)aChatLists;
                    // Inactive chat lists are skipped and receive no change.
                    if (!chatList.active) continue;
                    UiLog.debug("ChatListManagerImpl", "onGroupChatInfoChanged.runnable", "chatList=" + chatList.chatListSource.id + " | " + "processing onGroupChatInfoChanged event...");
                    GroupChatData groupChatData = (GroupChatData)this.payload;
                    UiLog.debug("ChatListProcessor", "updateGroupChatInfo", "groupChatInfo: " + groupChatData);
                    ConversationId conversationId = ConversationIdMapper.fromUri(groupChatData.uri);
                    ChatListDataSet entryPosition = chatList.dataSet;
                    // The conversation id from the group chat URI selects the entry; if none
                    // exists, a warning is logged and this list gets no change.
                    HistoryChatListEntry entry = entryPosition.entriesByConversation.get(conversationId);
                    OptionalPair optional = null;
                    if (entry == null) {
                        UiLog.warn("ChatListProcessor", "updateGroupChatInfo", "No available thread for uri: " + groupChatData.uri);
                    } else {
                        // Binary search with the data set's comparator requires entries to be
                        // sorted by it; a negative index means the entry is missing, so nothing is
                        // replaced.
                        int index = Collections.binarySearch(entryPosition.entries, entry, entryPosition.comparator);
                        if (index < 0) {
                            UiLog.error("ChatListProcessor", "updateGroupChatInfo", "entry not found in list: " + DebugStrings.historyChatListEntryToString(entry));
                        } else {
                            GroupChatListEntry newEntry = ChatListEntryFactory.create(entry, groupChatData);
                            // The list and both lookup maps are updated together, so lookups by
                            // conversation and by history id return the new entry.
                            entryPosition.entries.set(index, newEntry);
                            entryPosition.entriesByConversation.put(conversationId, newEntry);
                            entryPosition.entriesByHistoryId.put(newEntry.getHistoryId(), newEntry);
                            ChatListEntryChange oldInfo = new ChatListEntryChange(entry, index);
                            ChatListEntryChange newInfo = new ChatListEntryChange(newEntry, index);
                            // Old and new entries share one index, so the change is posted as a
                            // replacement at that position.
                            optional = new OptionalPair(oldInfo, newInfo);
                        }
                    }
                    if (optional == null) continue;
                    ChatListManagerImpl.postEntriesChanged(chatList, Collections.singletonList(optional));
                }
                // Also required to keep type 1 from falling into the device-list task below.
                return;
            }
        }
        ControlManagerImpl controlManagerImpl = (ControlManagerImpl)this.target;
        List<DeviceEntry> devices = (List<DeviceEntry>)this.payload;
        if (!ListUtils2.isNullOrEmpty(devices)) {
            Iterator<DeviceEntry> iterator = devices.iterator();
            // Stops at the first own device, registers it with DeviceManagement and returns. If
            // none is found, the listener is removed and the reconfigure state is set to 7,
            // exactly as for an empty list.
            while (true) {
                if (iterator.hasNext()) {
                    DeviceItem currentItem = DeviceItemFactory.create(iterator.next());
                    if (!currentItem.ownDevice) continue;
                    String identifier = currentItem.identifier;
                    UiLog.debug("ControlManagerImpl", "onDeviceManagementListAvailable.runnable", "Own device found! Identifier=" + identifier);
                    String extraData = currentItem.extraData;
                    ((DeviceManagementImpl)DeviceManagement.getInstance()).setOwnDevice(identifier, extraData);
                    return;
                }
                UiLog.warn("ControlManagerImpl", "onDeviceManagementListAvailable.runnable", "Own device not found!");
                ((DeviceManagementImpl)DeviceManagement.getInstance()).removeListener(controlManagerImpl);
                controlManagerImpl.setReconfigureState(7);
                break;
            }
        } else {
            UiLog.warn("ControlManagerImpl", "onDeviceManagementListAvailable.runnable", "Empty devices list!");
            ((DeviceManagementImpl)DeviceManagement.getInstance()).removeListener(controlManagerImpl);
            controlManagerImpl.setReconfigureState(7);
        }
    }
}
