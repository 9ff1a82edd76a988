/*
 * Keeps MMS transaction work in one static queue and passes it, head first, to the
 * JobIntentService job queue, starting MMS connectivity on a slot before sending any work that
 * needs it. The postWork methods add work and start a drain on a background AsyncTask.
 * postNextPending drains the queue under sLock and stops when a slot's connectivity cannot be
 * started or is held by another slot. A connectivity event or decrementNetworkCount starts the
 * drain again. onHandleWork loads pending operations (an intent with no extras), runs a
 * transaction request and then releases its connectivity count, or wraps the extras of any other
 * intent into a request and posts it again.
 */
package com.dortatra.wcl.sdk.mms.transaction;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.ReportManagerAPI;
import com.dortatra.wcl.sdk.mms.MmsConfig;
import com.dortatra.wcl.sdk.mms.MmsDatabase;
import com.dortatra.wcl.sdk.mms.module.MmsModule;
import com.dortatra.wcl.sdk.platform.PlatformService;
import com.dortatra.wcl.sdk.platform.device.DeviceController;
import com.dortatra.wcl.sync.live.mms.WclMmsContentAuthorityTranslator;
import com.dortatra.wcl.sync.live.mms.WclMmsContentSubIdColumnTranslator;
import com.dortatra.wcl.util.KitKatHelper;
import com.dortatra.wcl.util.ObjectPrinter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import unnamed.SqliteWrapper;

/**
 * Job service that queues pending MMS transactions, brings up MMS connectivity
 * when a transaction needs it, and hands each request received on
 * {@link #onHandleWork(Intent)} to its {@link TransactionManager}.
 */
public class TransactionService extends JobIntentService
{
    private static final String TAG = "COMLib.Sync.Live.TransactionService";
    /**
     * The same fixed job id is used by every enqueueWork call, so all work shares one
     * JobIntentService queue.
     */
    private static final int TRANSACTION_JOB_ID = 666;

    /**
     * Built in the constructor, so each service instance gets its own manager, MmsDatabase and
     * SqliteWrapper.
     */
    @NonNull private final TransactionManager mTransactionManager;

    /**
     * Guards sPendingQueue, sActiveNetworkCount and sActiveSlotId, which service instances and
     * background tasks share.
     */
    private static final Object sLock = new Object();

    /**
     * Number of connectivity jobs sent by postNextPending and not yet released by
     * decrementNetworkCount; it is clamped so it never goes below zero.
     */
    private static int sActiveNetworkCount;
    /**
     * Slot whose connectivity was last started with result 0; while the count is nonzero, work for
     * any other slot waits.
     */
    private static int sActiveSlotId;

    /**
     * FIFO of waiting work; the head is removed only after it has been enqueued, so a blocked head
     * holds back everything behind it.
     */
    @NonNull private static final Queue<TransactionManager.PendingTransaction> sPendingQueue = new LinkedList<>();

    @NonNull
    private static final MmsConnectivityReceiver.ConnectivityEventCallback sMmsConnCb = new MmsConnectivityReceiver.ConnectivityEventCallback() {
        @Override
        public void onConnectivityEvent(@NonNull final NetworkInfo networkInfo) {
            if(!networkInfo.isConnected())
                return;
            if(MmsConfig.getMmsConfigType() != 0
                    || (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE_MMS
                    || networkInfo.getType() == ConnectivityManager.TYPE_MOBILE)) {
                // The drain runs on an AsyncTask instead of on the callback's thread.
                PostNextPendingTask task = new PostNextPendingTask(new PostNextPendingTaskDelegate() {
                    @Override
                    public void doInBackground() {
                        postNextPending(COMLibApp.getContext());
                    }
                });
                task.execute();

            }
        }
    };

    @NonNull
    private static final MmsConnectivityReceiver sConnectivityReceiver = new MmsConnectivityReceiver();

    public TransactionService()
    {
        super();
        ReportManagerAPI.trace(TAG, "init TransactionService");
        final SqliteWrapper sqliteWrapper = new SqliteWrapper(new WclMmsContentAuthorityTranslator(), new WclMmsContentSubIdColumnTranslator());
        final MmsModule mmsModule = PlatformService.getInstance().mmsModule();
        final DeviceController devCtrl = PlatformService.getInstance().deviceController();
        final MmsDatabase mmsDatabase = new MmsDatabase(COMLibApp.getContext(), devCtrl, sqliteWrapper);
        mTransactionManager = new TransactionManager(COMLibApp.getContext(), mmsModule, mmsDatabase, sqliteWrapper, devCtrl);
    }

    /**
     * Drains the queue head first. Work that needs no connectivity is enqueued at once. For
     * connectivity work, slot -1 falls back to 0, and connectivity is started only if that slot is
     * the active one or no count is held. A non-zero result, a different busy slot or an exception
     * leaves the head queued and returns. Example: active slot 1 with count 2 and a head needing
     * slot 0 returns with nothing changed.
     */
    private static void postNextPending(final Context context) {
        synchronized (sLock) {
            // An empty queue on entry means no work waits on the network, so the connectivity
            // listener is dropped.
            if (sPendingQueue.isEmpty()) {
                // no more network stuff
                sConnectivityReceiver.unsubscribeConnectivityEvent(sMmsConnCb);
                return;
            }
            while (!sPendingQueue.isEmpty()) {
                final TransactionManager.PendingTransaction work = sPendingQueue.peek();
                ReportManagerAPI.trace(TAG, "postNextPending | work=" + ObjectPrinter.toString(work.intent) + " | needsConnectivity=" + work.needsConnectivity
                        + " | sActiveSlotId=" + sActiveSlotId
                        + " | sActiveNetworkCount=" + sActiveNetworkCount
                        + " | sPendingQueue=" + sPendingQueue.size());
                if (!work.needsConnectivity) {
                    ReportManagerAPI.info(TAG, "postNextPending | enqueueWork | work=" + ObjectPrinter.toString(work.intent));
                    sPendingQueue.poll();
                    JobIntentService.enqueueWork(context, TransactionService.class, TRANSACTION_JOB_ID, work.intent);
                } else {
                    // check connectivity
                    int slotId;
                    final int result;
                    try {
                        slotId = work.intent.getIntExtra("slotId", -1);
                        if (slotId == -1) {
                            ReportManagerAPI.warn(TAG, "postNextPending | invalid slot detected, fallback to slot 0");
                            slotId = 0;
                        }
                        if (sActiveSlotId == slotId || sActiveNetworkCount == 0) {
                            // The listener is subscribed before the start call, so a later
                            // connected event can retry the drain when the result is not 0.
                            sConnectivityReceiver.subscribeConnectivityEvent(sMmsConnCb);
                            ReportManagerAPI.debug(TAG, "postNextPending | start startConnectivity | work=" + ObjectPrinter.toString(work.intent));
                            result = PlatformService.getInstance().deviceController().getMMSManager().startConnectivity(slotId);
                            ReportManagerAPI.debug(TAG, "postNextPending | end startConnectivity | result=" + result + " | work=" + ObjectPrinter.toString(work.intent));
                        } else {
                            return;
                        }
                    } catch (final Exception ex) {
                        ReportManagerAPI.error(TAG, "postNextPending | cannot check mms connectivity", ex);
                        return;
                    }
                    // Only result 0 records the slot, takes a count and dispatches; on any other
                    // value the work stays at the head until the connectivity callback retries.
                    if (result == 0) {
                        ReportManagerAPI.info(TAG, "postNextPending | enqueueWork | work=" + ObjectPrinter.toString(work.intent));
                        sActiveSlotId = slotId;
                        ++sActiveNetworkCount;
                        sPendingQueue.poll();
                        JobIntentService.enqueueWork(context, TransactionService.class, TRANSACTION_JOB_ID, work.intent);
                    } else {
                        return;
                    }
                }
            }
        }
    }

    /**
     * The posted intent has no extras, so onHandleWork treats it as a request to load the
     * manager's pending operations.
     */
    public static void postWork(final Context context) {
        postWork(context, new Intent());
    }

    /**
     * Releases one connectivity hold. When at most one hold is left, MMS connectivity on the
     * active slot is ended. The count is decremented in finally, so it drops even if
     * endConnectivity throws, and it is clamped at zero. When it reaches zero with work still
     * queued, a new drain lets work waiting for another slot go ahead.
     */
    public void decrementNetworkCount()
    {
        synchronized (sLock) {
            try {
                if (sActiveNetworkCount <= 1) {
                    PlatformService.getInstance().deviceController().getMMSManager().endConnectivity(sActiveSlotId);
                }
            } catch (final Exception ex) {
                ReportManagerAPI.error(TAG, "decrementNetworkCount", ex);
            } finally {
                if (--sActiveNetworkCount < 0)
                    sActiveNetworkCount = 0;
            }
            ReportManagerAPI.trace(TAG, "decrementNetworkCount | sActiveSlotId=" + sActiveSlotId + " | sActiveNetworkCount=" + sActiveNetworkCount);
            if (sActiveNetworkCount == 0 && !sPendingQueue.isEmpty()) {
                // Connectivity is free again, so work waiting for another slot can be retried.
                PostNextPendingTask task = new PostNextPendingTask(new PostNextPendingTaskDelegate() {
                    @Override
                    public void doInBackground() {
                        postNextPending(COMLibApp.getContext());
                    }
                });
                task.execute();
            }
        }
    }

    /**
     * Handles three cases: an intent without extras loads pending operations, a transaction
     * request is processed and its count released, and any other intent is wrapped into a request
     * and queued again.
     */
    @Override
    public void onHandleWork(@NonNull final Intent intent)
    {
        final Context context = COMLibApp.getContext();
        final ConnectivityManager connectivityManager =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // The early exits still release a count, because this job may have been sent after taking
        // connectivity.
        if(connectivityManager == null) {
            ReportManagerAPI.warn(TAG, "onHandleWork | unable to load ConnectivityManager");
            decrementNetworkCount();
            return;
        }

        if(!KitKatHelper.isDefaultSmsApp(context)) {
            ReportManagerAPI.warn(TAG, "onHandleWork | not default sms app");
            decrementNetworkCount();
            return;
        }

        // Config type 1 skips the check; otherwise the MMS network must be available.
        boolean isNetworkAvailable = true;
        if (MmsConfig.getMmsConfigType() != 1) {
            final NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE_MMS);
            isNetworkAvailable = mobileInfo != null && mobileInfo.isAvailable();
        }

        ReportManagerAPI.trace(TAG, "onHandleWork | intent=" + ObjectPrinter.toString(intent) + " | networkAvailable=" + isNetworkAvailable);

        // An intent with no extras comes from the no-argument postWork.
        if (intent.getExtras() == null) {
            // No extras: once the network is available, queue the pending operations
            if (isNetworkAvailable) {
                // find next pending
                final List<TransactionManager.PendingTransaction> pending = mTransactionManager.getPendingOperations();
                if (!pending.isEmpty())
                    postWork(COMLibApp.getContext(), pending);
                else {
                    // With nothing to load, the listener is dropped unless other work is still
                    // queued.
                    synchronized (sLock) {
                        if (sPendingQueue.isEmpty()) {
                            sConnectivityReceiver.unsubscribeConnectivityEvent(sMmsConnCb);
                        }
                    }
                }
            } else {
                synchronized (sLock) {
                    if (sPendingQueue.isEmpty()) {
                        sConnectivityReceiver.unsubscribeConnectivityEvent(sMmsConnCb);
                    }
                }
            }
            return;
        }

        // The request runs synchronously on the job thread, and its connectivity count is released
        // only after processing ends.
        if ("com.dortatra.wcl.sdk.mms.EVENT_TRANSACTION_REQUEST".equals(intent.getAction())) {
            synchronized (sLock) {
                ReportManagerAPI.debug(TAG, "onHandleWork | starting EVENT_TRANSACTION_REQUEST | intent=" + ObjectPrinter.toString(intent) + " | sActiveNetworkCount=" + sActiveNetworkCount);
            }
            mTransactionManager.processTransactionRequest(intent);
            synchronized (sLock) {
                ReportManagerAPI.debug(TAG, "onHandleWork | ending EVENT_TRANSACTION_REQUEST | intent=" + ObjectPrinter.toString(intent) + " | sActiveNetworkCount=" + sActiveNetworkCount);
            }
            decrementNetworkCount();
            return;
        }

        // Other extras are wrapped as bundleData with their slot, or -1 if there is none, which
        // postNextPending treats as slot 0. The new request goes back through the queue so that
        // connectivity is started there.
        final Intent newIntent = new Intent("com.dortatra.wcl.sdk.mms.EVENT_TRANSACTION_REQUEST");
        newIntent.putExtra("bundleData", new TransactionBundle(intent.getExtras()));
        newIntent.putExtra("slotId", intent.getIntExtra("slotId", -1));

        postWork(COMLibApp.getContext(), newIntent);
    }

    /**
     * Wraps a single intent into a one-element pending list.
     */
    public static void postWork(final Context context, final Intent intent) {
        final ArrayList<TransactionManager.PendingTransaction> pending = new ArrayList<>();
        pending.add(new TransactionManager.PendingTransaction(intent));
        postWork(context, pending);
    }

    /**
     * The work is added and the drain runs in the same background task, so that drain sees the new
     * work.
     */
    private static void postWork(final Context context, final List<TransactionManager.PendingTransaction> pending) {
        PostNextPendingTask task = new PostNextPendingTask(new PostNextPendingTaskDelegate() {
            @Override
            public void doInBackground() {
                synchronized (sLock) {
                    sPendingQueue.addAll(pending);
                }
                postNextPending(context);
            }
        });
        task.execute();
    }

    /**
     * Work that PostNextPendingTask runs on the AsyncTask background thread.
     */
    public interface PostNextPendingTaskDelegate {
        void doInBackground();
    }

    /**
     * An AsyncTask that only runs its delegate; a null delegate makes it do nothing.
     */
    public static class PostNextPendingTask extends AsyncTask<Void, Void, Void> {
        private PostNextPendingTaskDelegate mDelegate;
        private PostNextPendingTask(final PostNextPendingTaskDelegate delegate) {
            super();
            mDelegate = delegate;
        }

        @Override
        public Void doInBackground(Void... params) {
            if(mDelegate != null)
                mDelegate.doInBackground();
            return null;
        }
    }
}
