package unnamed;

import com.lanretix.android.cmail.stickers.StickerManager;
import com.dortatra.wcl.FileTransferInfo;

/**
 * Runnable that runs one of nine tasks, chosen by an action code, on a target object. Codes 0 to 7
 * each name a task, and any other code runs the single chat refresh. The target must have the type
 * the chosen case casts to, or a ClassCastException is thrown. The work covers contact loading,
 * sticker transfers, the camera permission request, chatbot and report views, contact list
 * reclassification, group composer updates, pending media entries and single chat toolbar refresh.
 */
public final class RunnableAction implements Runnable {
    public final int action;
    public final Object target;

    public RunnableAction(Object obj, int i) {
        this.action = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                ((AndroidContactsCacheManager) this.target).doLoadContacts();
                return;
            case 1:
                ((StickerManagerImpl) StickerManager.getInstance()).handleTransferredSticker((FileTransferInfo) this.target);
                return;
            case 2:
                BaseBarcodeScannerFragment cameraFragment = (BaseBarcodeScannerFragment) this.target;
                cameraFragment.getClass();
                // The permission request runs only while the fragment is still alive, because this
                // runnable can run after the fragment has gone.
                if (!FragmentUtils.isFragmentAlive(cameraFragment)) {
                    UiLog.warn(cameraFragment.logTag, "initRequestPermissionsRunnables", "Fragment is not available anymore! Unable to request permission!");
                } else {
                    UiLog.debug(cameraFragment.logTag, "initRequestPermissionsRunnables", "run: Running request permissions delayed nable!");
                    // The request code 56 is the one the permission result callback receives for
                    // the camera request.
                    PermissionUtils.requestPermissionsFromList(cameraFragment.getActivity(), new String[]{"android.permission.CAMERA"}, 56);
                    // Marked after the request so startCamera does not ask again; the flag is
                    // saved with the fragment state.
                    cameraFragment.alreadyAskedForPermissions = true;
                }
                return;
            case 3:
                ((ChatbotChatFragment) this.target).refreshChatbotHeader();
                return;
            case 4:
                ((ReportChatbotFragment) this.target).updateViews();
                return;
            case 5:
                ContactsChatListController contactsChatListController = (ContactsChatListController) this.target;
                // Entries are reclassified and listeners notified only after the list has loaded
                // and a listener is set. Otherwise the task does nothing.
                if (contactsChatListController.loaded && contactsChatListController.listener != null) {
                    UiLog.debug(contactsChatListController.tag, "onConfigurationUpdated.runnable", "");
                    contactsChatListController.classifyEntries(contactsChatListController.entries);
                    contactsChatListController.sendOnDataSetChanged();
                    return;
                }
                return;
            case 6:
                FragmentHost groupChatComposerFragment = (FragmentHost) this.target;
                // The group type is updated first, and the toolbar is updated after it.
                groupChatComposerFragment.updateGroupType();
                groupChatComposerFragment.updateToolbar();
                return;
            case 7:
                ((MediaExchangeFragment) this.target).processPendingEntries();
                return;
            default:
                SingleChatFragment singleChatFragment = (SingleChatFragment) this.target;
                singleChatFragment.updateToolbarActions();
                // The subtitle is updated only while the fragment is attached to an activity.
                if (singleChatFragment.getActivity() != null) {
                    singleChatFragment.updateSubtitle();
                }
                // The avatar is loaded only when the presence profile feature is on.
                if (ServiceFeatures.isPresenceProfileEnabled()) {
                    singleChatFragment.loadAvatar();
                }
                return;
        }
    }
}
