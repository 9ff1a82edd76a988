package unnamed;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.control.ControlManager;
import com.dortatra.wcl.URI;

import java.util.ArrayList;
import java.util.List;

/**
 * One runnable class for three UI actions selected by type. Both fragment and argument are cast to
 * type-specific classes, so a wrong pairing throws ClassCastException.
 */
public final class TaskRunnable2 implements Runnable {
    public final int type;
    public final ResultForwardingFragment fragment;
    public final Object argument;

    public TaskRunnable2(ResultForwardingFragment fragment, Object argument, int type) {
        this.type = type;
        this.fragment = fragment;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                BaseChatListFragment baseChatListFragment = (BaseChatListFragment) fragment;
                // A position of -1 means the chat is not in the list, so nothing is refreshed.
                int pos = baseChatListFragment.adapter.findPosition((URI) argument);
                if (pos != -1) {
                    baseChatListFragment.adapter.updateItemAt(pos);
                }
                return;
            case 1:
                ChatController2 chatController2 = (ChatController2) fragment;
                MessageInfo newInfo = (MessageInfo) argument;
                chatController2.isSpam = newInfo.isSpam();
                chatController2.callingType = EnrichedCallUtils.getCallComposerMode(newInfo);
                UiLog.debug(chatController2.logTag, "onCapabilitiesUpdate.runOnUiThread", "Enriched calling type = " + chatController2.callingType);
                // Calling type 0 means no call option. Only types 1-3 enable the button below.
                chatController2.isCallEnabled = chatController2.callingType != 0;
                chatController2.isArchived = newInfo.isArchived();
                chatController2.isGroup = newInfo.isGroup();
                chatController2.refreshCallState();
                ViewUtils.fadeIn(chatController2.binding.containerScroller, 500, true);
                switch (chatController2.callingType) {
                    case 0:
                        // With no calling option, the reason shown depends on registration state.
                        if (((ControlManagerImpl) ControlManager.getInstance()).isRegistered()) {
                            chatController2.binding.makeCallLabel.setText(R.string.unable_to_enrich);
                        } else {
                            chatController2.binding.makeCallLabel.setText(R.string.user_currently_unregistered);
                        }
                        chatController2.binding.makeCallLabel.setEnabled(false);
                        return;
                    case 1:
                    case 2:
                        chatController2.binding.makeCallLabel.setText(R.string.ready_to_compose);
                        chatController2.binding.makeCallLabel.setEnabled(true);
                        return;
                    case 3:
                        chatController2.binding.makeCallLabel.setText(R.string.ready_to_compose_sms);
                        chatController2.binding.makeCallLabel.setEnabled(true);
                        return;
                    default:
                        return;
                }
            default:
                // Default case: inserts a newly added sticker package at its place in the global
                // order. Nothing happens if the fragment is detached.
                StickerPackageFragment stickerPackageFragment = (StickerPackageFragment) fragment;
                if (FragmentUtils.isFragmentAlive(stickerPackageFragment)) {
                    StickerPackage stickerPackage = (StickerPackage) ((StickerPackageContainer) argument).stickerPackage;
                    if (stickerPackage != null) {
                        ArrayList<StickerPackage> packages = StickerPackageFragment.getAllPackages();
                        StickerPackage sup = null;
                        for (int i = 0; i < packages.size(); i++) {
                            // Compares by reference, so the argument must be the same instance
                            // held in the global package list.
                            if (stickerPackage == packages.get(i)) {
                                if (i + 1 < packages.size()) {
                                    sup = packages.get(i + 1);
                                }
                                break;
                            }
                        }
                        StickerPackageAdapter stickerPackageAdapter = stickerPackageFragment.packageAdapter;
                        StickerPackage sp = sup;
                        int lowerIndex = sp == null ? -1 : stickerPackageAdapter.indexOfPackage(sup.packageId);
                        // When no next package is found in the adapter, the new item goes at the
                        // end. Example: with 5 display items and no successor, newIndex is 5.
                        int newIndex = lowerIndex == -1 ? stickerPackageFragment.packageAdapter.displayItems.size() : lowerIndex;
                        // The old first item is redrawn when the new package takes its place at
                        // the top.
                        if (lowerIndex == 0) {
                            stickerPackageFragment.packageAdapter.notifyItemChanged(lowerIndex);
                        }
                        StickerPackageAdapter sticker = stickerPackageFragment.packageAdapter;
                        int insertIndex = -1;
                        StickerPackageItem stickerPackageItem = new StickerPackageItem((StickerPackageInfo) stickerPackage);
                        List<ListItem> packages2 = sticker.packageItems;
                        // This throws if newIndex is past the end of packageItems, since that list
                        // and displayItems may differ in size.
                        packages2.add(newIndex, stickerPackageItem);
                        ListItem stickerPackageItem2 = packages2.get(newIndex);
                        if (newIndex >= packages2.size() - 1) {
                            insertIndex = sticker.displayItems.size();
                        } else {
                            // Position after the newIndex-th toggle holder in the displayed list
                            for (int size = sticker.displayItems.size(), i = 0, k = 0; k < size; k++) {
                                if (sticker.displayItems.get(k) instanceof ToggleHolder && ++i > newIndex) {
                                    insertIndex = k;
                                    break;
                                }
                            }
                        }
                        // insertIndex stays -1 if fewer than newIndex+1 toggle holders exist, and
                        // adding at -1 throws.
                        ToggleHolder holder = new ToggleHolder(stickerPackageItem2);
                        sticker.displayItems.add(insertIndex, holder);
                        sticker.notifyItemRangeInserted(insertIndex, 1);
                        return;
                    }
                    UiLog.warn(stickerPackageFragment.logTag, "addPackage", "Invalid sticker package!");
                    return;
                }
                return;
        }
    }
}
