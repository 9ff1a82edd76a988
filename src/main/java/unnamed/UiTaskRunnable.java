/*
 * Runs one of several UI updates chosen by taskType, casting target and objectNested to the types
 * that case expects. The updates are search results, a download confirmation, the device list,
 * failed links, login input events, a vCard adapter, shared session cancellation or a sticker. Any
 * taskType other than 0 or 2 to 7 falls through to the sticker case. Callers must pair each
 * taskType with matching argument types, since a mismatch throws ClassCastException when run.
 */
package unnamed;

import android.view.View;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.provisioning.ui.ProvisioningLoginACSActivity;
import com.dortatra.wcl.HistoryID;
import com.dortatra.wcl.api.enrichedcalling.sharedmodules.EnrichedCallingSharedModuleData;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Runnable that performs one of several tasks, selected by {@code taskType}.
 */
public final class UiTaskRunnable implements Runnable {

    public final int taskType;

    /**
     * Meaning depends on taskType; for type 0 these are the search fragment and its result list.
     */
    public final Object target;
    public final Object objectNested;

    public UiTaskRunnable(int taskType, Object target, Object objectNested) {
        this.taskType = taskType;
        this.target = target;
        this.objectNested = objectNested;
    }

    @Override
    public final void run() {
        switch (taskType) {
            case 0: {
                BaseImageSearchFragment fragment = (BaseImageSearchFragment) target;
                List list = (List) objectNested;

                UiLog.debug(fragment.logTag, "onSearchResult.runOnUiThread", "results=" + list.size());

                // Hide progress
                fragment.progressWheel.setVisibility(View.GONE);

                // Add results to the adapter
                fragment.adapter.setLoadMore(false);
                // With load-more switched off, results are appended only when the adapter has no
                // load-more item; otherwise the problem is reported and the adapter is left as it
                // was.
                LoadMoreAdapter adapter = fragment.adapter;
                // An empty or null result ends paging by setting hasMore to false.
                if (ListUtils2.isNullOrEmpty(list)) {
                    adapter.hasMore = false;
                } else if (adapter.hasLoadMoreItem()) {
                    CrashReporter.report("addItems. Load needs to be removed before adding new items");
                } else {
                    // A full page of 10 results means more may follow
                    adapter.hasMore = list.size() == 10;
                    // With 20 items already shown and 10 new results, hasMore becomes true and
                    // positions 20 to 29 are announced as inserted.
                    int previousSize = adapter.items.size();
                    adapter.items.addAll(list);
                    adapter.notifyItemRangeInsertedSafely(previousSize, list.size());
                }
                // fragment.results receives the list in every branch, and updateEmptyState runs
                // afterwards.
                fragment.results.addAll(list);
                fragment.updateEmptyState();
                break;
            }
            case 2:
                // Shows the download confirmation on the callback's fragment, with objectNested as
                // the confirmation callback.
                SetPhotoFromUriCallback setPhotoFromUriCallback = (SetPhotoFromUriCallback) target;
                FileOperationHelper.showDownloadConfirmationDialog(
                        setPhotoFromUriCallback.fragment, (FileConfirmCallback) objectNested);
                break;

            case 3: {
                DeviceManagementFragment deviceManagementFragment = (DeviceManagementFragment) target;
                List<DeviceItem> devices = (List<DeviceItem>) objectNested;
                // Null or empty devices show the empty container, text and retry button and hide
                // the list, or the reverse otherwise; the adapter receives the list as is, even
                // null.
                boolean isEmpty = ListUtils2.isNullOrEmpty(devices);
                final int visibility = isEmpty ? View.VISIBLE : View.GONE;
                deviceManagementFragment.emptyContainer.setVisibility(visibility);
                deviceManagementFragment.emptyText.setVisibility(visibility);
                deviceManagementFragment.retryButton.setVisibility(visibility);
                deviceManagementFragment.listRecyclerView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
                DeviceListAdapter adapter = deviceManagementFragment.adapter;
                adapter.devices = devices;

                if (devices != null) devices.forEach(device -> UiLog.debug("DeviceManagementFragment", "resetError.forEach", "deviceId: " + device.id + ", name: " + device.name + ", friendlyOS: " + device.type + ", lastLoginTime: " + device.lastLogin));

                adapter.notifyDataSetChangedSafely();
                break;
            }
            case 4: {
                LinksManager2 linksManager = (LinksManager2) target;
                List<URL> urls = (List<URL>) objectNested;

                // Each URL is logged and reported to notifyLinkFailed with 0, and an empty list
                // does nothing.
                for (URL url : urls) {
                    UiLog.error("LinksManager", "getNoInternetRunnable", "No internet, error loading url=" + url);
                    linksManager.notifyLinkFailed(url, 0);
                }
                break;
            }
            case 5: {
                ProvisioningLoginACSActivity loginACSActivity = (ProvisioningLoginACSActivity) target;
                // Nothing runs once the activity is no longer alive.
                if (!FragmentUtils.isActivityAlive(loginACSActivity)) {
                    break;
                }
                UserInputEvent userInputEvent = (UserInputEvent) objectNested;
                // Cases are ordinals of UserInputEvent
                switch (userInputEvent.ordinal()) {
                    // Ordinal 6 also logs and hides the keyboard. Ordinals 3 and 11 pass 4 to
                    // setRegisterVisibility and re-enable inputs, ordinal 10 passes 0 and disables
                    // inputs, and all other events are ignored.
                    case 6:
                        UiLog.debug(loginACSActivity.logTag, "onWrongOTPRequest", "User inserted the wrong OTP");
                        SoftKeyboardUtils.hideKeyboard(loginACSActivity);
                        loginACSActivity.setRegisterVisibility(4);
                        loginACSActivity.setInputsEnabled(true);
                        break;
                    case 3:
                    case 11:
                        loginACSActivity.setRegisterVisibility(4);
                        loginACSActivity.setInputsEnabled(true);
                        break;
                    case 10:
                        loginACSActivity.setRegisterVisibility(0);
                        loginACSActivity.setInputsEnabled(false);
                        break;
                    default:
                        break;
                }
                break;
            }
            case 6: {
                // The vCard list adapter was built off the UI thread; only attaching it runs here.
                VCardListFragment vCardFragment = (VCardListFragment) target;
                // Passing false to swapAdapter keeps the existing item views instead of recycling
                // them all.
                vCardFragment.binding.vCardList.swapAdapter((VCardListAdapter) objectNested, false);
                break;
            }

            case 7: {
                SharedSketchAndMapManagerImpl sharedSketchAndMapManager = (SharedSketchAndMapManagerImpl) target;
                UiLog.debug("SharedSketchAndMapManager", "cancelAllSessions.runnable", "cancel pending session: " + DebugStrings.enrichedCallingDataToString(sharedSketchAndMapManager.currentSession));
                // A current session is stopped through the API call matching its service type; a
                // null session or another type is skipped.
                if (sharedSketchAndMapManager.currentSession != null) {
                    switch (sharedSketchAndMapManager.currentSession.getServiceType()) {
                        case SERVICE_TYPE_SHAREDMAP:
                            FeatureCheck.getEnrichedCallingApi().stopSharedMap(sharedSketchAndMapManager.currentSession.getId());
                            break;
                        case SERVICE_TYPE_SHAREDSKETCH:
                            FeatureCheck.getEnrichedCallingApi().stopSharedSketch(sharedSketchAndMapManager.currentSession.getId());
                            break;
                        default:
                            break;
                    }
                }
                EnrichedCallingSharedModuleData incomingEnrichedCallingData = (EnrichedCallingSharedModuleData) objectNested;
                UiLog.debug("SharedSketchAndMapManager", "cancelAllSessions.runnable", "cancel incoming session: " + DebugStrings.enrichedCallingDataToString(incomingEnrichedCallingData));
                // The incoming data is rejected rather than stopped, again chosen by service type;
                // null skips this step.
                if (incomingEnrichedCallingData != null) {
                    switch (incomingEnrichedCallingData.getServiceType()) {
                        case SERVICE_TYPE_SHAREDMAP:
                            FeatureCheck.getEnrichedCallingApi().rejectSharedMap(incomingEnrichedCallingData.getId());
                            break;
                        case SERVICE_TYPE_SHAREDSKETCH:
                            FeatureCheck.getEnrichedCallingApi().rejectSharedSketch(incomingEnrichedCallingData.getId());
                            break;
                        default:
                            break;
                    }
                }
                // After both sessions are handled, the pending actions, session and location are
                // cleared and the failure toast is shown in every case.
                sharedSketchAndMapManager.pendingActions.clear();
                sharedSketchAndMapManager.currentSession = null;
                sharedSketchAndMapManager.currentLocation = null;

                ContactUtils.showToast(R.string.unable_to_establish_share_session);
                break;
            }
            default:
                // A downloaded sticker is announced to its own listeners and the sticker-list
                // listeners, as onRecipientSelected does when a sticker becomes available.
                Sticker sticker = (Sticker) objectNested;
                // A null sticker or one without an id does nothing.
                if (sticker != null && sticker.id != null) {
                    ((StickerManagerImpl) target).onRecipientSelected(sticker.id);
                }
                break;
        }
    }
}
