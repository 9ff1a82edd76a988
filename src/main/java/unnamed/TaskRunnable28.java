/*
 * Runnable that performs one of four jobs picked by what, with target and data cast to the types
 * that job expects. Case 0 stores new presence data and notifies with the old and new values; case
 * 1 fills the call-details list; case 2 reports a participant change to each active chat list. Any
 * other value loads resource-agent services and reports them to a callback. A target or data of
 * the wrong type fails with ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import com.lanretix.android.cmail.R;
import com.dortatra.wcl.PresenceData;
import com.dortatra.wcl.URI;
import com.calmetra.wmc.uicomponents.recyclerview.ListRecyclerView;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class TaskRunnable28 implements Runnable
{
    public final Object target;
    public final int what;
    public final Object data;

    public TaskRunnable28(int handleMessageType, Object target, Object data)
    {
        this.what = handleMessageType;
        this.target = target;
        this.data = data;
    }

    @Override
    public final void run()
    {
        int handleMessageType = this.what;

        switch (handleMessageType)
        {
            case 0:
            {
                PresenceManagerImpl presenceManagerImpl = (PresenceManagerImpl)this.target;
                presenceManagerImpl.getClass();

                PresenceData p = (PresenceData)this.data;

                // The picture is decoded here, on the thread that runs this task, before any cache
                // is touched.
                Bitmap b = BitmapUtils.loadProfilePicture(p.getPicture());

                URI peer = p.getPeer();
                NullValueLruCache presenceCache = presenceManagerImpl.presenceCache;

                // Read before the put so the notification can carry the old value, which is
                // whatever the cache held for this peer, next to the new one.
                PresenceData cur = (PresenceData)presenceCache.get(peer);

                presenceCache.put(peer, p);

                presenceManagerImpl.pictureCache.put(peer, b);

                // One notification covers just this peer, mapped to the pair of old and new
                // presence data.
                presenceManagerImpl.notifyPresenceChanged(Collections.singletonMap(peer, new Pair<>(cur, p)));
                break;
            }
            case 1:
            {
                CallDetailsFragment presenter = (CallDetailsFragment)target;
                presenter.getClass();
                // Nothing is touched once the fragment is gone, since its view may no longer
                // exist.
                if (FragmentUtils.isFragmentAlive(presenter))
                {
                    View view = presenter.getView();
                    TextView noCallActivityView = view.findViewById(R.id.tv_empty);

                    List<CallLogEntry2> entries = (List<CallLogEntry2>)data;
                    // An empty list shows the no-activity text and leaves any existing adapter as
                    // it is.
                    if (entries.isEmpty())
                    {
                        noCallActivityView.setText(R.string.recent_no_activities);
                        noCallActivityView.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        noCallActivityView.setVisibility(View.GONE);
                        // The adapter is created and attached once; later runs swap in the new
                        // entries and refresh.
                        if (presenter.adapter == null)
                        {
                            View callsView = presenter.getView();
                            ListRecyclerView callsListView = callsView.findViewById(R.id.lv_calls);

                            // For the first load data must be an ArrayList, because the adapter
                            // constructor takes one.
                            ArrayList<CallLogEntry2> callDetails = (ArrayList<CallLogEntry2>)entries;
                            presenter.adapter = new CallDetailsAdapter(callsListView, callDetails, presenter);

                            CallDetailsAdapter adapter = presenter.adapter;
                            callsListView.setAdapter(adapter);
                        }
                        else
                        {
                            presenter.adapter.items = entries;
                            presenter.adapter.refreshItems();
                        }
                    }
                }
                break;
            }
            case 2:
            {
                ChatListManagerImpl chatListManagerImpl = (ChatListManagerImpl)target;

                // Inactive chat lists are skipped; each active one gets the participant URI with
                // the flag true.
                for (ManagedChatList chatListManager2 : chatListManagerImpl.chatLists)
                {
                    if (! chatListManager2.active)
                    {
                        continue;
                    }
                    chatListManagerImpl.onParticipantChanged(chatListManager2, (URI)data, true);
                }
                break;
            }
            default:
            {
                // Here target must be a Context and data a ResourceAgentParams whose listener
                // receives the result.
                Context context = (Context)this.target;
                SharedHistoryState.current.logVerbose("ResourceAgent", "start", "params=" + this.data);
                ResourceAgentParams params = (ResourceAgentParams)this.data;
                ArrayList list = new ArrayList<>();
                ResourceAgentResultCallback callback = params.listener;

                for (ParcelableHolder resource : params.resources)
                {
                    ResourceAgentProvider handler = null;
                    // Finds the first registered provider whose supports() accepts the resource.
                    // The do-while assigns next() and tests it, so the loop stops at a match or
                    // when the iterator runs out, and handler stays null only in that second case.
                    Iterator iter = ResourceAgentManager.providers.iterator();

                    do
                    {
                        if (! iter.hasNext())
                        {
                            handler = null;
                            break;
                        }
                    } while (! (handler = (ResourceAgentProvider)iter.next()).supports(resource));

                    // With no handler for a resource the whole load stops and the callback is
                    // told of the error.
                    if (handler == null)
                    {
                        UnsupportedOperationException e = new UnsupportedOperationException(
                                (new StringBuilder())
                                        .append("There was no handler for the resource=")
                                        .append(resource)
                                        .toString());
                        UiLog.reportAssertException(e);
                        callback.onError(e);
                        return;
                    }

                    try
                    {
                        // Results from all resources are gathered into one list in resource order.
                        List list2 = handler.loadServices(context, resource);
                        list.addAll(list2);
                    }
                    catch (MalformedURLException |  RuntimeException e)
                    {
                        // Any load failure stops processing and skips the remaining resources.
                        callback.onError(e);
                        return;
                    }
                }

                // Example: two resources yielding 3 and 0 services succeed with 3 items; if both
                // yield 0, onError gets the empty-list exception.
                if (list.isEmpty())
                {
                    callback.onError(new Exception("Empty resource data list"));
                }
                else
                {
                    callback.onSuccess(list);
                }
                break;
            }
        }
    }
}
