/*
 * Runs one of several deferred UI or data actions, chosen by an integer event type, on a target
 * object with a payload. Each case casts both to the types that event expects, so the three
 * constructor arguments must agree. Cases 0 to 5 are explicit, and any other value falls through
 * to the submenu-removal default.
 */
package unnamed;

import android.text.TextUtils;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.chats.ui.messages.BaseChatMessage;
import com.dortatra.wcl.GroupChatInfo;
import com.dortatra.wcl.Location;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.api.enrichedcalling.sharedmodules.actions.EnrichedCallingSharedModuleAction;
import com.calmetra.wmc.imagelibrary.components.DrawArea;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class EventRunnable2 implements Runnable {

    public final int eventType;
    public final Object target; // DialerFragment, GroupChatInfo, ChatListManagerImpl, LocationChatMessage, PremiumServicesFragment, SharedSketchFragment, SubmenuFragment
    public final Object payload; // URI, SelectionListener, Location, Chatbot, PremiumService, List<SketchAction>, String

    public EventRunnable2(int eventType, Object target, Object payload) {
        this.eventType = eventType;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void run() {
        switch (eventType) {
            // Event 0: the URI payload is handed to the dialer fragment's startChatAction.
            case 0:
                ((DialerFragment) target).startChatAction((URI) payload);
                break;
            case 1:
                // Event 1: the group info is converted to cached form and cached if valid. The
                // listener then receives the converted object whether or not it was cached.
                GroupChatData cachedInfo = GroupChatInfoCache.getInstance().toCachedInfo(((GroupChatInfo) target));
                GroupChatInfoCache.getInstance().cacheInfoIfValid(cachedInfo);
                ((SelectionListener) payload).onItemSelected(cachedInfo);
                break;
            case 2:
                // Event 2: the location update is applied only to active chat lists.
                for (ManagedChatList next : ((ChatListManagerImpl) target).chatLists) {
                    if (!next.active) {
                        continue;
                    }
                    LogHelper.debug("chatList=", next.chatListSource.id, " | processing onEventLocationUpdated event...", "ChatListManagerImpl", "onEventLocationUpdated.runnable");
                    OptionalPair entry = ChatListProcessor.updateFileTransferEntry(next, 16384, ((Location) payload));
                    // A null entry means nothing changed for that list. Otherwise the one changed
                    // entry is posted as a single-element list.
                    if (entry != null) {
                        ChatListManagerImpl.postEntriesChanged(next, Collections.singletonList(entry));
                    }

                }
                break;
            case 3:
                BaseChatMessage chatMessage = (LocationChatMessage) target;
                // Event 3: the binding is null when no view is bound; the chatbot avatar is then
                // skipped.
                ChatMessageLocationBinding viewBinder = (ChatMessageLocationBinding) chatMessage.binding;
                if (viewBinder != null) {
                    chatMessage.bindChatbotView(viewBinder.avatarImage, viewBinder.avatarContainer, ((Chatbot) payload));
                }
                break;
            case 4:
                // Event 4: the adapter updates its row for the given premium service.
                PremiumServicesFragment fragment = (PremiumServicesFragment) target;
                fragment.adapter.updateItem((PremiumService) payload);
                break;
            case 5:
                // Event 5: sketch actions from the payload are applied in list order.
                SharedSketchFragment sharedSketchFragment = (SharedSketchFragment) target;
                sharedSketchFragment.getClass();
                for (SketchAction drawAction : (List<SketchAction>) payload) {

                    // An undo marker walks the fragment's actions from newest to oldest, looking
                    // only at incoming ones. The first that converts to an undoable action
                    // triggers redrawArea and ends the walk. Example: for [outgoing A, incoming B
                    // undoable, incoming C not undoable], C is skipped and B triggers the redraw.
                    if (drawAction instanceof NoDrawArea) {
                        if (sharedSketchFragment.getActions().isEmpty()) {
                            UiLog.debug(sharedSketchFragment.logTag, "undoOtherLastAction", "No actions to undo");
                            continue;
                        }
                        for (int i = sharedSketchFragment.getActions().size() - 1; i >= 0; --i) {
                            EnrichedCallingSharedModuleAction action = sharedSketchFragment.getActions().get(i);
                            if (!action.isIncoming()) {
                                continue;
                            }
                            drawAction = SharedSketchActionFactory.fromSharedModuleAction(sharedSketchFragment.getDrawArea(), action);
                            if (drawAction != null && drawAction.isUndoable()) {
                                sharedSketchFragment.redrawArea();
                                break;
                            }
                        }
                    } else if (drawAction instanceof SharedSketchDrawAction) {
                        DrawArea drawArea = sharedSketchFragment.getDrawArea();
                        ((SharedSketchDrawAction) drawAction).draw(drawArea);
                    } else if (drawAction instanceof SketchBackgroundAction) {
                        // A colour background clears any image selection, using -1, and deselects
                        // the background action before drawing.
                        sharedSketchFragment.selectedBackgroundColor = ((SketchBackgroundAction) drawAction).backgroundColor;
                        sharedSketchFragment.selectedBackgroundImage = -1;
                        sharedSketchFragment.sharedActionLayout.setActionSelected(SharedActionIds.BACKGROUND, false);
                        DrawArea drawArea = sharedSketchFragment.getDrawArea();
                        ((SketchBackgroundAction) drawAction).draw(drawArea);
                    } else if (drawAction instanceof ImageAction) {
                        int colorArrayResourceId = sharedSketchFragment.colorPickerView.getColorArrayResourceId();
                        // Zero means the picker has no colour array yet, so the one from the theme
                        // attribute is loaded before the image is read from it.
                        if (colorArrayResourceId == 0) {
                            sharedSketchFragment.colorPickerView.setColorPicker(AttributeManager.INSTANCE.getResourceId(R.attr.sharedSketchBackgroundColorArray));
                        }
                        // An image background clears the colour to 0 and takes the picker's image
                        // resource, then hides the picker.
                        sharedSketchFragment.selectedBackgroundColor = 0;
                        sharedSketchFragment.selectedBackgroundImage = sharedSketchFragment.colorPickerView.getBackgroundImageResId();
                        sharedSketchFragment.setColorPickerVisible(false);
                        sharedSketchFragment.sharedActionLayout.setActionSelected(SharedActionIds.BACKGROUND, false);
                        DrawArea drawArea = sharedSketchFragment.getDrawArea();
                        ((ImageAction) drawAction).draw(drawArea);
                    }
                }
                break;
            default:
                // Default: every event type other than 0 to 5 treats the target as a submenu and
                // the payload as a setting id.
                SubmenuFragment submenu = (SubmenuFragment) target;
                for (int i = 0; i < submenu.adapter.items.size(); ++i) {
                    SettingItem item = submenu.adapter.items.get(i);
                    if (item != null) {
                        // Null items are skipped; TextUtils.equals compares the ids, and each item
                        // whose id equals the payload is removed.
                        if (TextUtils.equals(item.getSettingId(), ((String) payload))) {
                            submenu.adapter.removeItem(i);
                        }
                    }
                }
                break;
        }
    }

}
