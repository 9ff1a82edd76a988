/*
 * Shows the premium services held by the shared PremiumServicesApiImpl, keeps the list current
 * while the fragment is visible, and handles the subscribe and unsubscribe confirmation dialogs.
 * onActivityCreated builds the adapter over the manager's list. onResume refreshes that list,
 * shows a spinner or empty text, subscribes to service, connectivity and session-registration
 * events, and requests a fetch; onPause removes those three subscriptions. isRegistered keeps the
 * last known registration state across events and saved state, so a new list is fetched when the
 * user becomes registered. Listener callbacks are posted as runnables through runOnUiThread.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.components.toolbar.CustomToolbar;
import com.lanretix.android.cmail.control.ControlManager;
import com.lanretix.android.cmail.premiumservices.PremiumServicesManager;
import com.lanretix.android.cmail.utils.DeviceUtils;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.Session;
import com.dortatra.wcl.api.SessionAPI;
import com.calmetra.wmc.uicomponents.ProgressWheel;
import com.calmetra.wmc.uicomponents.recyclerview.ListRecyclerView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PremiumServicesFragment extends ResultForwardingFragment implements PremiumServicesListener, PremiumServicesAdapter.Callback, DeviceUtils.ConnectivityListener, SessionAPI.EventRegistrationCallback
{
    public boolean isRegistered;
    
    public PremiumServicesAdapter adapter;
    
    public PremiumServicesFragment()
    {
        this.logTag = "PremiumServicesFragment";
    }
    
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.premium_services_fragment, container, false);
    }
    
    @Override
    public final void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null)
        {
            // If the bundle has no IS_REGISTERED key, the default argument gives the controller's
            // live state, the same value a fresh start uses.
            this.isRegistered = savedInstanceState.getBoolean("IS_REGISTERED", ControlManager.getInstance().isRegistered());
        }
        else
        {
            this.isRegistered = ControlManager.getInstance().isRegistered();
        }
        if (this.getView() != null)
        {
            CustomToolbar toolbar = this.getView().findViewById(R.id.toolbar);
            toolbar.setTitle(R.string.premium_features);
            toolbar.setBackAction(0, new ButtonClickListener(this, 7));
        }
        // The adapter is created only while the fragment is alive. It is given the manager's own
        // list object and reports item actions back to this fragment.
        if (FragmentUtils.isFragmentAlive(this))
        {
            ListRecyclerView recyclerView = this.getView().findViewById(R.id.rv_content);
            CopyOnWriteArrayList services = ((PremiumServicesApiImpl) PremiumServicesManager.getInstance()).premiumServices;
            PremiumServicesAdapter premiumServicesAdapter = new PremiumServicesAdapter();
            premiumServicesAdapter.items = services;
            premiumServicesAdapter.listener = this;
            this.adapter = premiumServicesAdapter;
            recyclerView.setAdapter(premiumServicesAdapter);
        }
    }
    
    @Override
    public final void onResume()
    {
        super.onResume();
        CopyOnWriteArrayList services = ((PremiumServicesApiImpl) PremiumServicesManager.getInstance()).premiumServices;
        // 0 and 8 are View.VISIBLE and View.GONE. A null list means nothing has loaded yet, so the
        // spinner shows; an empty list hides the spinner and shows the empty text; a non-empty
        // list hides both.
        if (services == null)
        {
            this.setSpinnerVisibility(0);
            this.setEmptyViewVisibility(8);
        }
        else if (services.isEmpty())
        {
            this.setSpinnerVisibility(8);
            this.setEmptyViewVisibility(0);
        }
        else
        {
            this.setSpinnerVisibility(8);
            this.setEmptyViewVisibility(8);
        }
        // Uses the adapter set in onActivityCreated, so onResume depends on that adapter having
        // been created.
        this.adapter.items = services;
        this.adapter.refreshItems();
        PremiumServicesApiImpl manager = (PremiumServicesApiImpl) PremiumServicesManager.getInstance();
        UiLog.debug("PremiumServicesManagerImpl", "subscribePremiumServicesEvents", "subscribe | cb=" + this);
        CopyOnWriteArrayList listeners = manager.listeners;
        // The contains check stops the fragment from being added twice when onResume runs
        // repeatedly.
        if (!listeners.contains(this))
        {
            listeners.add(this);
        }
        ((PremiumServicesApiImpl) PremiumServicesManager.getInstance()).fetchPremiumServicesList();
        DeviceUtils.subscribeConnectivityEvents(this);
        COMLibApp.comLibInstance().apis().session().subscribeRegistrationEvent(this);
    }
    
    @Override
    public final void onPause()
    {
        PremiumServicesApiImpl manager = (PremiumServicesApiImpl) PremiumServicesManager.getInstance();
        UiLog.debug("PremiumServicesManagerImpl", "unsubscribePremiumServicesEvents", "unsubscribe | cb=" + this);
        CopyOnWriteArrayList listeners = manager.listeners;
        // Reverses the three subscriptions made in onResume, all before the superclass pause runs.
        if (listeners.contains(this))
        {
            listeners.remove(this);
        }
        DeviceUtils.unsubscribeConnectivityEvents(this);
        COMLibApp.comLibInstance().apis().session().unsubscribeRegistrationEvent(this);
        super.onPause();
    }
    
    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState)
    {
        // Written before calling super, so onActivityCreated can read the value back from the
        // restored bundle.
        outState.putBoolean("IS_REGISTERED", this.isRegistered);
        super.onSaveInstanceState(outState);
    }
    
    public final void setSpinnerVisibility(int visibility)
    {
        // Both visibility helpers look the view up through getView() on each call, so they only
        // work once the fragment's view exists.
        ProgressWheel progressWheel = (ProgressWheel)this.getView().findViewById(R.id.pb_spinner);
        progressWheel.setVisibility(visibility);
    }
    
    public final void setEmptyViewVisibility(int visibility)
    {
        TextView emptyView = (TextView)this.getView().findViewById(R.id.tv_empty);
        emptyView.setVisibility(visibility);
    }
    
    @Override
    public final void onConnectivityChanged(boolean isConnected, boolean wasDisconnected)
    {
        // The change is handled by a runnable posted through runOnUiThread; the service callbacks
        // below do the same.
        this.runOnUiThread(new ConnectivityChangeRunnable(this, isConnected));
    }
    
    @Override
    public final void onEventRegistration(Session.SessionState state, Session.SessionRegistrationError error, int i, int j)
    {
        // A fetch happens only when the state changes from not registered to registered. Starting
        // from false, a REGISTERED event fetches and sets true; a second REGISTERED event does not
        // fetch; any other state sets the flag back to false.
        if (!this.isRegistered && state == Session.SessionState.REG_STATE_REGISTERED)
        {
            UiLog.debug(this.logTag, "onEventRegistration", "User is registered. Fetching new premium services list.");
            ((PremiumServicesApiImpl) PremiumServicesManager.getInstance()).fetchPremiumServicesList();
        }
        this.isRegistered = (state == Session.SessionState.REG_STATE_REGISTERED);
    }
    
    @Override
    public final void onServiceSubscribed(PremiumService service)
    {
        this.runOnUiThread(new ServiceSubscriptionSuccessRunnable(4, this, service));
    }
    
    @Override
    public final void onServiceToggled(PremiumService service, boolean isToBeSubscribed)
    {
        this.runOnUiThread(new SubscriptionErrorToast(this, isToBeSubscribed, service));
    }
    
    @Override
    public final void onServicesUpdated(List<PremiumService> services)
    {
        this.runOnUiThread(new ActionRunnable17(5, this, services));
    }
    
    @Override
    public final boolean handleDialogAction(@NonNull String code, @NonNull String status, @NonNull TypedBundle result)
    {
        // Unsubscribe answers are handled in the else branch and subscribe answers here. A
        // positive subscribe asks the manager to subscribe the service's product code, and a
        // negative one hands the service back to the adapter. Each handled case returns true; any
        // other code or status goes to the superclass.
        if (!code.equals("com.lanretix.android.cmail.PREMIUM_SERVICE_UNSUBSCRIBE"))
        {
            if (code.equals("com.lanretix.android.cmail.PREMIUM_SERVICE_SUBSCRIBE"))
            {
                if ("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE".equals(status))
                {
                    PremiumService premiumService = (PremiumService)result.getSerializable("com.lanretix.android.cmail.PREMIUM_SERVICE");
                    ((PremiumServicesApiImpl) PremiumServicesManager.getInstance()).subscribePremiumService(premiumService.productCode);
                    return true;
                }
                if ("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE".equals(status))
                {
                    PremiumService premiumService = (PremiumService)result.getSerializable("com.lanretix.android.cmail.PREMIUM_SERVICE");
                    this.adapter.updateItem(premiumService);
                    return true;
                }
            }
        }
        else
        {
            if ("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE".equals(status))
            {
                PremiumService premiumService = (PremiumService)result.getSerializable("com.lanretix.android.cmail.PREMIUM_SERVICE");
                PremiumServicesApiImpl manager = (PremiumServicesApiImpl) PremiumServicesManager.getInstance();
                // Without configuration no request is made and only a warning is logged, yet the
                // dialog still counts as handled.
                if (!PremiumServicesApiImpl.isConfigured())
                {
                    UiLog.warn("PremiumServicesManagerImpl", "unsubscribePremiumService",
                            "Unable to unsubscribe service. There's no config data available to make a request");
                }
                else
                {
                    String serviceId = premiumService.productCode;
                    // The state before the request is kept and passed to UnsubscribeCallback, and
                    // the service is marked PENDING_SUBSCRIPTION before the request is sent.
                    PremiumService.SubscriptionState previousState = manager.getSubscriptionStatus(serviceId);
                    manager.setSubscriptionStatus(serviceId, PremiumService.SubscriptionState.PENDING_SUBSCRIPTION);
                    ServiceRequest request = new ServiceRequest("Unsubscribe", serviceId);
                    Gson serializer = new GsonBuilder().create();
                    // The body is the ServiceRequest with action "Unsubscribe", serialized as
                    // JSON. It is sent through the same subscribe endpoint and enqueued, so the
                    // call returns without waiting for the response.
                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), serializer.toJson(request));
                    manager.apiService.subscribe(body).enqueue(new UnsubscribeCallback(manager, serviceId, previousState));
                }
                return true;
            }
            if ("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE".equals(status))
            {
                // A declined unsubscribe hands the service back to the adapter to update its row.
                PremiumService premiumService = (PremiumService)result.getSerializable("com.lanretix.android.cmail.PREMIUM_SERVICE");
                this.adapter.updateItem(premiumService);
                return true;
            }
        }
        return super.handleDialogAction(code, status, result);
    }
}
