/*
 * Runnable for two UI updates chosen by taskType. Type 0 updates a content share progress wheel.
 * It ignores shares that are no longer active and uses the large holder's wheel when one share is
 * active. With two shares, the incoming one goes to the large holder and the other to the small
 * one, and only the wheel of the matching share is updated. Any other type refreshes one
 * participant's delivery info on a group chat delivery screen and then hides the empty view.
 */
package unnamed;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.contentshare.ContentShareManager;
import com.dortatra.wcl.GroupChatInfo;
import com.dortatra.wcl.GroupChatMessage;
import com.dortatra.wcl.URI;
import com.calmetra.wmc.uicomponents.ProgressWheel;

import java.util.ArrayList;

public final class ShareProgressTask implements Runnable
{
    public final int taskType;

    public final ResultForwardingFragment target;

    /**
     * payload and extra change meaning with taskType: for 0 they are the content share and its
     * ShareRange, otherwise a participant URI and that participant's state.
     */
    public final Object payload;

    public final Object extra;

    public ShareProgressTask(ResultForwardingFragment target, Object contentShare, Object obj, int type)
    {
        this.taskType = type;
        this.target = target;
        this.payload = contentShare;
        this.extra = obj;
    }

    @Override
    public final void run()
    {
        ProgressWheel progressBar;

        switch (this.taskType)
        {
            case 0: {

                CallsContentShareFragment contentShareFragment = (CallsContentShareFragment) this.target;
                contentShareFragment.getClass();

                // Active shares are read on each run, so a share that ended before this runnable
                // executed is caught by the contains check.
                ArrayList contentShareArrayFormerlyCalled = CallsContentShareFragment.getActiveContentShares();

                FileTransferContentShare currentContentShare = (FileTransferContentShare) this.payload;
                if (!contentShareArrayFormerlyCalled.contains(currentContentShare))
                {
                    UiLog.warn(contentShareFragment.logTag, "onImageShareProgressUpdated.runOnUiThread", "Invalid image share: " + currentContentShare);
                    return;
                }

                // With more than two active shares neither branch matches, so no wheel is updated.
                if(contentShareArrayFormerlyCalled.size() == 1) {
                    // The wheel is looked up inside its holder because both holders contain a view
                    // with the pw_progress id.
                    progressBar = (ProgressWheel) contentShareFragment.getView().findViewById(R.id.large_holder).findViewById(R.id.pw_progress);
                    CallsContentShareFragment.updateProgressWheel(progressBar, (ContentShareManager.ShareRange) this.extra);
                    return;
                }
                else if (contentShareArrayFormerlyCalled.size() == 2)
                {
                    ContentShare largeImageShare;
                    ContentShare smallContentShare;

                    // The first entry decides the layout: if it is incoming it goes large,
                    // otherwise the second entry goes large. For example, [outgoing A, incoming B]
                    // puts B large and A small.
                    if (((ContentShare) contentShareArrayFormerlyCalled.get(0)).isIncoming())
                    {
                        largeImageShare = (ContentShare) contentShareArrayFormerlyCalled.get(0);
                        smallContentShare = (ContentShare) contentShareArrayFormerlyCalled.get(1);
                    }
                    else
                    {
                        largeImageShare = (ContentShare) contentShareArrayFormerlyCalled.get(1);
                        smallContentShare = (ContentShare) contentShareArrayFormerlyCalled.get(0);
                    }

                    // equals selects the wheel; if the current share matches neither entry, no
                    // update happens.
                    if (largeImageShare.equals(currentContentShare))
                    {
                        progressBar = (ProgressWheel)  contentShareFragment.getView().findViewById(R.id.large_holder).findViewById(R.id.pw_progress);
                        CallsContentShareFragment.updateProgressWheel(progressBar, (ContentShareManager.ShareRange) this.extra);
						return;
                    }
                    else if (smallContentShare.equals(currentContentShare))
                    {
                        progressBar = (ProgressWheel) contentShareFragment.getView().findViewById(R.id.small_holder).findViewById(R.id.pw_progress);
                        CallsContentShareFragment.updateProgressWheel(progressBar, (ContentShareManager.ShareRange) this.extra);
                        return;
                    }
                }
                return;
            }

            default: {

                GroupChatDeliveryInfoFragment deliveryInfoFragment = (GroupChatDeliveryInfoFragment) this.target;

                // Update chat message delivery info
                GroupChatInfo.GroupChatType type = deliveryInfoFragment.getGroupChatType();
                // The group chat type is read from the fragment at run time and passed on with the
                // participant's URI and state.
                deliveryInfoFragment.updateChatMessageDeliveryInfo((URI) this.payload, type,
                        (GroupChatMessage.ParticipantState) this.extra);

                // The empty view is hidden after every update on this path.
                deliveryInfoFragment.setEmptyVisible(false);
            }

        }
    }
}
