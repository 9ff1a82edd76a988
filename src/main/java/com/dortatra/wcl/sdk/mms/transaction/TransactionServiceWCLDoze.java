package com.dortatra.wcl.sdk.mms.transaction;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.PowerManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.ReportManagerAPI;
import com.dortatra.wcl.sdk.mms.MmsConfig;
import com.dortatra.wcl.sdk.mms.MmsDatabase;
import com.dortatra.wcl.sdk.mms.module.MmsModule;
import com.dortatra.wcl.sdk.mms.util.Utils;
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
 * Implementation of the {@link ITransactionService} that processes the
 * MMS transaction requests in a background handler thread.
 *
 * Background-time states used by this service:
 * 0 - idle, 1 - background time requested, 2 - background time acquired,
 * 3 - delayed release pending, 4 - release requested.
 */
final class TransactionServiceWCLDoze implements ITransactionService, Handler.Callback,
    MmsConnectivityReceiver.ConnectivityEventCallback {

  private static final String TAG = "COMLib.Sync.Live.TransactionServiceWCLDoze";

  // maximum period of time during which the wake lock is held
  private static final long WAKE_LOCK_MAX_LOCK_MS = 5 * 60 * 1000; // 5 min lock

  // this is a really bad hack used to avoid burst background-time
  // requests and releases by delaying the release of background-time
  // allowing a new request to cancel the release
  private static final long BCKG_TIME_STOP_DELAY_MS = 3 * 1000; // 3 sec release delay

  // the handler will handle a single operation at-a-time, normal
  // operation will be to get the next pending request from the pending
  // requests queue, start a connectivity request (using the active
  // slot ID) when needed and post the request in the work queue to
  // perform a MMS transaction...
  private static final int MSG_TRANSACTION_POST_NEXT_PENDING = 0;

  // post work to be handled by the transaction manager
  private static final int MSG_TRANSACTION_POST_WORK = 1;

  // this message is posted after a brief period of time (BCKG_TIME_STOP_DELAY_MS)
  // and will post a background time request release command (with a continue queue
  // request). the period of time will allow to receive other requests
  // before releasing the request...
  private static final int MSG_TRANSACTION_DELAY_BCKG_TIME_CANCEL = 2;

  // this message is similar to the above
  // MSG_TRANSACTION_DELAY_BCKG_TIME_CANCEL, but the pending queue is not
  // resumed after the release...
  private static final int MSG_TRANSACTION_DELAY_BCKG_TIME_CANCEL_STOP_QUEUE = 3;

  // the pending transaction requests will be maintained
  // inside of this queue until the device connectivity allows us to start
  // processing the transaction requests in the queue...
  private final Queue<TransactionManager.PendingTransaction> mPendingQueue;

  // wake lock that will allow us to keep the device awake while
  // processing requests...
  @Nullable
  private final PowerManager.WakeLock mWakeLock;

  // the transaction manager instance
  @NonNull
  private final TransactionManager mTransactionManager;

  // the transaction service implementation, will use a connectivity receiver
  // to monitor the network connectivity...
  @NonNull
  private final MmsConnectivityReceiver mConnectivityReceiver;

  // the handler will be used to coordinate the requests between the
  // application thread, the connectivity events and the service thread...
  @NonNull
  private final Handler mHandler;

  // (OPTIONAL) MMS module...
  @Nullable
  private final MmsModule mMmsModule;

  // (OPTIONAL) device controller...
  @Nullable
  private final DeviceController mDeviceController;

  // the active connection SIM slot id, the MMS active slot ID will be needed
  // to know if the connectivity being requested has been already activated
  // for a particular SIM slot. this slot ID allows us to distinct between
  // multiple MMS transactions performed in different SIM slots...
  private int mActiveSlotId;

  // internal field used to keep track of the connectivity requests
  private int mActiveNetworkCount;

  // internal field used to keep track of the background time requests
  private int mBckgTimeRequestedState;

  // the handler request count will be used to keep track of the handler
  // messages, this counter also includes the 'MSG_TRANSACTION_POST_WORK'
  // request. BEWARE: only to be used from the handler thread...
  private int mHandlerRequestCount;

  public TransactionServiceWCLDoze() {
    final Context context = COMLibApp.getContext();

    // get the platform specific objects, note that the mmsModule and the
    // deviceController can be null...
    mMmsModule = PlatformService.getInstance().mmsModule();
    mDeviceController = PlatformService.getInstance().deviceController();

    // initialize service internals, the active slot id will be initialized
    // to zero
    mActiveSlotId = 0;
    mActiveNetworkCount = 0;
    mPendingQueue = new LinkedList<>();
    mConnectivityReceiver = new MmsConnectivityReceiver();
    mBckgTimeRequestedState = 0;
    mHandlerRequestCount = 0;

    // create the handler instance for the service methods,
    // the handler will mainly handle the messages of each scenario so that we
    // do not have to deal with thread synchronization
    final HandlerThread serviceThread = new HandlerThread("wclTransService");
    serviceThread.start();

    // create the service handler instance and initialize the
    // other internal objects used in the transaction service
    mHandler = new Handler(serviceThread.getLooper(), this);

    // initialize the service transaction manager
    final SqliteWrapper sqliteWrapper =
        new SqliteWrapper(new WclMmsContentAuthorityTranslator(),
            new WclMmsContentSubIdColumnTranslator());

    final MmsDatabase mmsDatabase =
        new MmsDatabase(context, mDeviceController, sqliteWrapper);

    mTransactionManager =
        new TransactionManager(context, mMmsModule, mmsDatabase, sqliteWrapper,
            mDeviceController);

    // create the non reference counted wake lock used to stay awake
    // while processing the requests, the wake lock is acquired with a
    // timeout of WAKE_LOCK_MAX_LOCK_MS.
    final PowerManager powerManager =
        (PowerManager) context.getSystemService(Context.POWER_SERVICE);

    if (powerManager != null) {
      mWakeLock = powerManager
          .newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
              context.getPackageName() + ":TransactionService");
      // Without reference counting, repeated acquire calls for each message do not need matching
      // releases. One release after the last message is enough.
      mWakeLock.setReferenceCounted(false);
    } else {
      ReportManagerAPI
          .warn(TAG, "unable to init WakeLock, PowerManager not available");
      mWakeLock = null;
    }
  }

  /**
   * This method will request a new background-time. When the
   * background-time is allowed, the callback will resume the processing
   * of the pending queue...
   */
  private void acquireBckgTimeAsync() {
    if (mMmsModule == null) {
      ReportManagerAPI.warn(TAG,
          "acquireBckgTimeAsync | invalid MmsModule reference");
      return;
    }

    // check to make sure that we actually need to call the bckg-time to
    // get additional background time, if the state has been already set to
    // register for the callback, we will abort the operation...
    if (mBckgTimeRequestedState != 0) {
      return;
    }

    // change the internal state of the bckg-time monitor and request
    // the background time, the actual bckg-time release will be
    // triggered when the processing queue is empty.
    mBckgTimeRequestedState = 1;

    mMmsModule.acquireBckgTime(new MmsModule.BckgTimeActionCallback() {
      // on background-time
      @Override
      public void onBckgTime(final boolean success) {
        mHandler.post(new Runnable() {
          @Override
          public void run() {
            ReportManagerAPI.trace(TAG, "acquireBckgTime"
                + " | success=" + success + " | bckgTimeRequestedState="
                + mBckgTimeRequestedState);

            // check the background time request state and make
            // sure that those states match, if we have two
            // background time requests, there will be a
            // miss-match in the background time status...
            if (mBckgTimeRequestedState != 1) {
              return;
            }

            // On a denial the state goes back to idle and the queue is not resumed. The pending
            // requests stay queued until a connectivity event or a new postWork triggers another
            // pass.
            if (!success) {
              // background time request has been denied,
              // just go back to the idle state...
              mBckgTimeRequestedState = 0;
              return;
            }

            // background-time allowed by the system, change the state and
            // resume the operation...
            mBckgTimeRequestedState = 2;
            postNextPendingTransactionMsg();
          }
        });
      }
    });
  }

  /**
   * Acquire the wake-lock, it is important to release the
   * wake-lock once that the processing queue has been processed, the
   * system will not enter in deep-doze mode while we are holding the
   * wake-lock...
   */
  private void acquireWakeLock() {
    if (mWakeLock == null) {
      return;
    }

    try {
      // Each acquire restarts the 5 minute timeout, which is 300000 ms. The lock is therefore
      // freed by the system even if a release is never reached.
      mWakeLock.acquire(WAKE_LOCK_MAX_LOCK_MS);
      ReportManagerAPI.trace(TAG, "acquireWakeLock | lock acquired");
    } catch (Exception e) {
      ReportManagerAPI.warn(TAG, "acquireWakeLock", e);
    }
  }

  /**
   * This method will decrement the active network count and request
   * an 'endConnectivity' when this is the last active network request.
   * The network count keeps track of the connectivity requests that are
   * still active...
   */
  private void decrementNetworkCount()
  {
    if (mDeviceController == null) {
      ReportManagerAPI.warn(TAG,
          "decrementNetworkCount"
              + " | invalid DeviceController reference");
      return;
    }

    try {
      // endConnectivity runs only for the last active request, counted before the decrement. For
      // example, with a count of 2 the first call only lowers it to 1, and the second call closes
      // the connection and lowers it to 0.
      if (mActiveNetworkCount <= 1) {
        mDeviceController.getMMSManager().endConnectivity(mActiveSlotId);
      }
    } catch (Exception e) {
      ReportManagerAPI.error(TAG, "decrementNetworkCount", e);
    } finally {
      // if at this point the active network count is less than zero
      // there is something wrong with the processing flow. Just log a
      // warning and reset the counter...
      if (--mActiveNetworkCount < 0) {
        ReportManagerAPI.warn(TAG,
            "decrementNetworkCount"
                + " | invalid active network count"
                + " | mActiveNetworkCount=" + mActiveNetworkCount);
        mActiveNetworkCount = 0;
      }
    }
    ReportManagerAPI.debug(TAG,
        "decrementNetworkCount" + " | mActiveSlotId=" + mActiveSlotId
            + " | mActiveNetworkCount=" + mActiveNetworkCount);
  }

  /**
   * This method will return true if we need to request a background-time
   * before continuing the processing work of the transaction...
   *
   * @return true when the CPU or the network access is restricted for
   * MMS downloads (or the state could not be checked), false otherwise.
   */
  private boolean isCpuOrNetworkRestricted() {
    final Context context = COMLibApp.getContext();
    final PlatformService platform = PlatformService.getInstance();
    if (context == null) {
      ReportManagerAPI.warn(TAG,
          "isCpuOrNetworkRestricted" + " | invalid Context reference");
      return true;
    }
    if (platform == null) {
      ReportManagerAPI.warn(TAG,
          "isCpuOrNetworkRestricted" + " | invalid Platform reference");
      return true;
    }
    return Utils.isNetworkRestrictedForMMSDownload(platform)
        || Utils.isBackgroundTimeRestrictedForMMSDownload(context, platform);
  }

  /**
   * This method will translate a message code to a string that can be
   * checked in the log out.
   *
   * @param what message code.
   * @return message code to string log message.
   */
  @NonNull
  private String msgToStr(int what) {
    switch (what) {
      case MSG_TRANSACTION_POST_NEXT_PENDING:
        return "MSG_TRANSACTION_POST_NEXT_PENDING";
      case MSG_TRANSACTION_POST_WORK:
        return "MSG_TRANSACTION_POST_WORK";
      case MSG_TRANSACTION_DELAY_BCKG_TIME_CANCEL:
        return "MSG_TRANSACTION_DELAY_BCKG_TIME_CANCEL";
      case MSG_TRANSACTION_DELAY_BCKG_TIME_CANCEL_STOP_QUEUE:
        return "MSG_TRANSACTION_DELAY_BCKG_TIME_CANCEL_STOP_QUEUE";
      default:
        // Reaching this point means a message code this class never sends.
        ReportManagerAPI
            .fatal(TAG, "unexpected message | what=" + what);
        return "UNKNOWN";
    }
  }

  /**
   * This method will post the pending work from the queue, starting the
   * connectivity for the work that needs it. If in the queue there is not
   * any pending work, this method will stop.
   *
   * @return 0 when the processing must wait, 1 when background time must
   * be requested, 2 on error.
   */
  private int postNextPending() {
    if (mDeviceController == null) {
      ReportManagerAPI.warn(TAG,
          "postNextPending | invalid DeviceController reference");
      return 2;
    }

    // An empty queue also drops the connectivity subscription. A later postWorkInternal subscribes
    // again through the normal connectivity path.
    if (mPendingQueue.isEmpty()) {
      mConnectivityReceiver.unsubscribeConnectivityEvent(this);
      return 0;
    }

    int retVal = 0;
    boolean breakLoop = false;
    while (!mPendingQueue.isEmpty() && !breakLoop) {
      final TransactionManager.PendingTransaction transaction =
          mPendingQueue.peek();

      ReportManagerAPI.debug(TAG,
          "postNextPending"
              + " | work=" + ObjectPrinter.toString(transaction.intent)
              + " | needsConnectivity=" + transaction.needsConnectivity
              + " | activeSlotId=" + mActiveSlotId
              + " | activeNetworkCount=" + mActiveNetworkCount
              + " | handlerRequestCount=" + mHandlerRequestCount
              + " | bckgTimeRequestedState=" + mBckgTimeRequestedState
              + " | pendingQueue=" + mPendingQueue.size());

      // the pending transaction is marked as connectivity not needed, just post
      // the work and proceed with the next work handling...
      if (!transaction.needsConnectivity) {
        ReportManagerAPI.info(TAG,
            "postNextPending" + " | enqueueWork"
                + " | work=" + ObjectPrinter.toString(transaction.intent));
        // Work that needs no connectivity is removed and posted right away, without touching the
        // slot or the network count. The loop then moves on to the next entry.
        mPendingQueue.poll();
        postWorkTransactionMsg(transaction.intent);
        continue;
      }

      int slotId;
      final int result;

      try {
        // A missing slot extra reads as -1 and falls back to slot 0. Any other value, including an
        // invalid non-negative one, is passed as-is to startConnectivity.
        slotId = transaction.intent.getIntExtra("slotId", -1);
        if (slotId == -1) {
          // the requested slot ID is invalid, fall back to the first slot
          ReportManagerAPI.warn(TAG,
              "postNextPending" + " | invalid slot detected"
                  + ", fallback to slot 0");
          slotId = 0;
        }
        // Only one SIM slot can hold MMS connectivity at a time. A request for another slot stays
        // at the head of the queue until every transaction on the active slot has called
        // decrementNetworkCount. Because of this, later requests for the current slot also wait
        // behind it, which keeps the queue in FIFO order.
        if (mActiveSlotId != slotId && mActiveNetworkCount > 0) {
          // there are still network requests active for a different
          // slot id, wait until those are finished before switching
          // the slot...
          retVal = 0;
          breakLoop = true;
          continue;
        }

        // when the CPU or network access is restricted, the connectivity
        // request is delayed until background time has been acquired...
        if (isCpuOrNetworkRestricted()) {
          if (mBckgTimeRequestedState == 0) {
            ReportManagerAPI.debug(TAG,
                "postNextPending" + " | request and wait for background time");
            retVal = 1;
            breakLoop = true;
            continue;
          } else if (mBckgTimeRequestedState == 1) {
            ReportManagerAPI.debug(TAG,
                "postNextPending" + " | wait for background time");
            retVal = 0;
            breakLoop = true;
            continue;
          } else if (mBckgTimeRequestedState == 3) {
            mHandler.removeMessages(
                MSG_TRANSACTION_DELAY_BCKG_TIME_CANCEL);
            mBckgTimeRequestedState = 2;
            ReportManagerAPI.debug(TAG,
                "postNextPending" + " | cancel background time cancel delay");
          }

          // the background-time is being released, just wait for the
          // release acknowledge and continue with the sequence.
          // this is basically to avoid enabling and releasing
          // the background-time consecutively...
          if (mBckgTimeRequestedState == 4) {
            ReportManagerAPI.debug(TAG,
                "postNextPending" + " | wait for background time cancel");
            retVal = 0;
            breakLoop = true;
            continue;
          }
        }

        // subscribe the connectivity events, the subscription will be
        // removed once that there is no pending work left...
        mConnectivityReceiver.subscribeConnectivityEvent(this);

        ReportManagerAPI.debug(TAG,
            "postNextPending" + " | start startConnectivity"
                + " | work=" + ObjectPrinter.toString(transaction.intent));

        // try to start the connectivity for the MMS required connectivity
        result = mDeviceController.getMMSManager().startConnectivity(slotId);

        ReportManagerAPI.debug(TAG,
            "postNextPending" + " | end startConnectivity"
                + " | result=" + result
                + " | work=" + ObjectPrinter.toString(transaction.intent));

      } catch (Exception e) {
        ReportManagerAPI
            .error(TAG, "postNextPending | unable to request connectivity", e);
        return 2;
      }

      // analyze the different connectivity result
      if (result == 0) { // success
        ReportManagerAPI.info(TAG,
            "postNextPending" + " | enqueueWork"
                + " | work=" + ObjectPrinter.toString(transaction.intent));
        mActiveSlotId = slotId;
        mActiveNetworkCount += 1;
        mPendingQueue.poll();
        postWorkTransactionMsg(transaction.intent);
      } else { // start network request failed...
        // a result of -1 is an error, any other result means we will
        // wait until a network event is received
        if (result == -1) {
          retVal = 2;
          breakLoop = true;
        } else {
          retVal = 0;
          breakLoop = true;
        }
      }
    }

    return retVal;
  }

  /**
   * This method will enqueue a message to process the pending
   * requests, unless such a message is already enqueued...
   */
  private void postNextPendingTransactionMsg() {
    // At most one POST_NEXT_PENDING message is queued at a time. Skipping a duplicate also skips
    // its counter increment, which keeps the request count balanced.
    if (mHandler.hasMessages(MSG_TRANSACTION_POST_NEXT_PENDING)) {
      return;
    }

    // increment the handler counter and acquire a new wake lock
    incrementRunningRequests();
    acquireWakeLock();
    mHandler.sendEmptyMessage(MSG_TRANSACTION_POST_NEXT_PENDING);
  }

  /**
   * This method will push the given work in the pending queue.
   *
   * @param work the work that will be performed by the service.
   */
  private void postWorkInternal(@NonNull Intent work) {
    final List<TransactionManager.PendingTransaction> workList = new ArrayList<>();
    workList.add(new TransactionManager.PendingTransaction(work));
    postWorkInternal(workList);
  }

  /**
   * Post a new work message to the handler and update the
   * requests counter.
   *
   * @param work Work requested to be enqueued.
   */
  private void postWorkTransactionMsg(final Intent work) {
    // increment the handler counter and acquire a new wake lock
    incrementRunningRequests();
    acquireWakeLock();
    // The counter is raised before the message is sent. The POST_WORK case lowers it in finally,
    // so even if handleWork throws, the wake lock can still be released later.
    mHandler.sendMessage(mHandler.obtainMessage(MSG_TRANSACTION_POST_WORK, work));
  }

  private void decrementRunningRequests() {
    if (--mHandlerRequestCount < 0) {
      ReportManagerAPI.warn(TAG,
          "decrementRunningRequests" + " | invalid handler request count" +
              " | mHandlerRequestCount=" + mHandlerRequestCount);
      mHandlerRequestCount = 0;
    }

    ReportManagerAPI.trace(TAG,
        "decrementRunningRequests" +
            " | mHandlerRequestCount=" + mHandlerRequestCount);
  }

  private void incrementRunningRequests() {
    mHandlerRequestCount++;

    ReportManagerAPI.trace(TAG,
        "incrementRunningRequests" +
            " | mHandlerRequestCount=" + mHandlerRequestCount);
  }

  private boolean hasRequestsToProcess() {
    return mHandlerRequestCount > 0;
  }

  /**
   * Release the device background time for this service.
   *
   * @param stopQueue true when the pending queue must not be resumed after
   * the release, false otherwise.
   */
  private void releaseBckgTimeAsync(final boolean stopQueue) {
    if (mMmsModule == null) {
      ReportManagerAPI.warn(TAG,
          "releaseBckgTimeAsync | invalid MmsModule reference");
      return;
    }

    // only release when a delayed release is pending
    if (mBckgTimeRequestedState != 3) {
      return;
    }

    mBckgTimeRequestedState = 4;

    // release our background time, we will wait for the callback before
    // changing back to the idle state, this is important
    // to avoid sending background-time release
    // requests in a row...
    mMmsModule.releaseBckgTime(
        new MmsModule.BckgTimeActionCallback() {
          // on release background-time callback
          @Override
          public void onBckgTime(boolean success) {
            mHandler.post(new Runnable() {
              @Override
              public void run() {
                ReportManagerAPI.trace(TAG,
                    "releaseBckgTime"
                        + " | success=" + success
                        + " | bckgTimeRequestedState="
                        + mBckgTimeRequestedState + " | stopQueue="
                        + stopQueue);

                // check the background time request state and make
                // sure that those states match, if we have two
                // background time requests, there will be a
                // miss-match in the background time status...
                if (mBckgTimeRequestedState != 4) {
                  return;
                }

                if (!success) {
                  // background time release failed, just go back
                  // to the idle state...
                  mBckgTimeRequestedState = 0;
                  return;
                }

                // the background time has been released, switch back
                // to the idle state and resume the queue if requested...
                mBckgTimeRequestedState = 0;
                if (!stopQueue) {
                  postNextPendingTransactionMsg();
                }
              }
            });
          }
        });
  }

  /**
   * Release the requested background-time in a delayed asynchronous manner.
   * This will cause a new message to be enqueued. The message can be safely
   * canceled when other background-time requests are received...
   */
  private void releaseBckgTimeDelayedAsync() {
    // Only state 2, background time held, can begin a delayed release. Calls made when background
    // time was never granted have no effect.
    if (mBckgTimeRequestedState != 2) {
      return;
    }

    mBckgTimeRequestedState = 3;
    // For example, the release is sent 3000 ms after processing goes idle. Any request that
    // arrives within those 3 s cancels it in postNextPending.
    mHandler.sendEmptyMessageDelayed(
        MSG_TRANSACTION_DELAY_BCKG_TIME_CANCEL,
        BCKG_TIME_STOP_DELAY_MS);
  }

  /**
   * Same as {@link #releaseBckgTimeDelayedAsync()}, but the pending queue
   * is not resumed after the release...
   */
  private void releaseBckgTimeDelayedAsyncStopQueue() {
    if (mBckgTimeRequestedState != 2) {
      return;
    }

    mBckgTimeRequestedState = 3;
    mHandler.sendEmptyMessageDelayed(
        MSG_TRANSACTION_DELAY_BCKG_TIME_CANCEL_STOP_QUEUE,
        BCKG_TIME_STOP_DELAY_MS);
  }

  /**
   * Release the wake lock used for keeping the device awake. The method
   * will check that mWakeLock is not null and that it is actually held
   * before releasing it...
   */
  private void releaseWakeLock() {
    if (mWakeLock == null) {
      return;
    }

    try {
      // The wake lock is not reference counted, so one release undoes any number of acquires. This
      // check also avoids the exception that releasing an already expired lock would throw.
      if (!mWakeLock.isHeld()) {
        ReportManagerAPI.warn(TAG, "releaseWakeLock | lock not held");
        return;
      }
      mWakeLock.release();
      ReportManagerAPI.trace(TAG, "releaseWakeLock | lock released");
    } catch (Exception e) {
      ReportManagerAPI.warn(TAG, "releaseWakeLock", e);
    }
  }

  /**
   * This method will take care of handling the transaction service messages.
   * The most relevant messages are the MSG_TRANSACTION_POST_NEXT_PENDING,
   * MSG_TRANSACTION_POST_WORK and the background time release messages...
   *
   * @param message received message.
   * @return true when the message has been processed, false otherwise.
   */
  @Override
  public boolean handleMessage(Message message) {
    final int what = message.what;

    ReportManagerAPI.debug(TAG,
        "handleMessage | what=" + msgToStr(what));

    switch (what) {
      // extract the next pending work from the list and post it
      case MSG_TRANSACTION_POST_NEXT_PENDING: {
        // The default of 2 is used if postNextPending throws, so the release in finally takes the
        // stop-queue path.
        int postResId = 2;
        try {
          postResId = postNextPending();

          // check if the result code requested to wait for the background
          // time as a result of the request operation
          ReportManagerAPI.trace(TAG, "postNextPending result | result=" + postResId);

          if (postResId == 1) {
            acquireBckgTimeAsync();
          }
        } finally {
          // decrement the allocated request count and check if we can
          // release the wake-lock
          decrementRunningRequests();
          // Both the wake lock and background time are released only when no POST_NEXT_PENDING or
          // POST_WORK message is left in flight. Each of those messages adds one to the count when
          // it is sent and removes one here, so the count drops back to zero only once the last
          // queued message has been handled.
          if (!hasRequestsToProcess()) {
            releaseWakeLock();
            // A result of 2 means an error, such as no device controller or a failed connectivity
            // request. In that case the release is scheduled with the stop-queue variant, so the
            // queue is not restarted straight into the same failure when the release completes.
            if (postResId != 2) {
              releaseBckgTimeDelayedAsync();
            } else {
              releaseBckgTimeDelayedAsyncStopQueue();
            }
          }
        }
      }
      break;

      // perform the work requested
      case MSG_TRANSACTION_POST_WORK: {
        try {
          final Intent work = (Intent) message.obj;
          handleWork(work);
        } finally {
          // decrement the allocated request count and check if we can
          // release the wake-lock
          decrementRunningRequests();
          if (!hasRequestsToProcess()) {
            releaseWakeLock();
            releaseBckgTimeDelayedAsync();
          }
        }
      }
      break;

      // delayed background time release
      case MSG_TRANSACTION_DELAY_BCKG_TIME_CANCEL: {
        releaseBckgTimeAsync(false);
      }
      break;

      // this message is similar to the above
      // MSG_TRANSACTION_DELAY_BCKG_TIME_CANCEL, but the pending queue is not
      // resumed...
      case MSG_TRANSACTION_DELAY_BCKG_TIME_CANCEL_STOP_QUEUE: {
        releaseBckgTimeAsync(true);
      }
      break;

      default: {
        ReportManagerAPI.fatal(TAG, "unexpected message | what=" + what);
        return false;
      }
    }

    return true;
  }

  @Override
  public void onConnectivityEvent(@NonNull NetworkInfo networkInfo) {
    // check only connectivity events when the network info is connected,
    // ignore the rest of the events...
    if (!networkInfo.isConnected()) {
      return;
    }

    // based in our MMS requirements, we have to filter the network
    // connectivity events
    if (MmsConfig.getMmsConfigType() == 0) {
      if (networkInfo.getType() != ConnectivityManager.TYPE_MOBILE_MMS
          && networkInfo.getType() != ConnectivityManager.TYPE_MOBILE) {
        return;
      }
    }

    // Events may arrive on another thread. Posting to the handler keeps every queue and counter
    // access on the service thread.
    mHandler.post(new Runnable() {
      @Override
      public void run() {
        postNextPendingTransactionMsg();
      }
    });
  }

  @Override
  public void postWork(@NonNull Context context) {
    postWork(context, new Intent());
  }

  @Override
  public void postWork(@NonNull Context context, @NonNull final Intent work) {
    // All state is touched only on the service thread, so work from callers is handed off to it
    // here rather than queued directly.
    mHandler.post(new Runnable() {
      @Override
      public void run() {
        postWorkInternal(work);
      }
    });
  }

  /**
   * This method will take care of handling the transaction service request.
   *
   * @param intent received work intent.
   */
  private void handleWork(@NonNull Intent intent) {
    final Context context = COMLibApp.getContext();

    final ConnectivityManager connMgr = (ConnectivityManager)
        context.getSystemService(Context.CONNECTIVITY_SERVICE);

    // make sure that we have a connectivity manager before processing
    // any work...
    if (connMgr == null) {
      // Every early return below still calls decrementNetworkCount, because postNextPending may
      // have counted this work as an active network request.
      ReportManagerAPI.warn(TAG, "onHandleWork | unable to load ConnectivityManager");
      decrementNetworkCount();
      return;
    }

    if (!KitKatHelper.isDefaultSmsApp(context)) {
      // make sure that we are actually processing the service work
      // as the default sms application
      ReportManagerAPI.warn(TAG, "onHandleWork | not set as default sms app");
      decrementNetworkCount();
      return;
    }

    boolean networkAvailable = true;

    // unless the MMS configuration type is 1, the MMS network must be
    // available to process the pending transactions
    if (MmsConfig.getMmsConfigType() != 1) {
      final NetworkInfo netInfo = connMgr.getNetworkInfo(
          ConnectivityManager.TYPE_MOBILE_MMS);
      if (netInfo == null || !netInfo.isAvailable()) {
        networkAvailable = false;
      }
    }

    ReportManagerAPI.debug(TAG,
        "onHandleWork" + " | intent="
            + ObjectPrinter.toString(intent)
            + " | networkAvailable=" + networkAvailable);

    // An intent with no extras means a scan for pending operations. Work that has extras is
    // wrapped into an EVENT_TRANSACTION_REQUEST and queued again.
    if (intent.getExtras() == null) {
      if (!networkAvailable) {
        // the network is not available, stop listening for connectivity
        // events if nothing is pending...
        if (mPendingQueue.isEmpty()) {
          mConnectivityReceiver.unsubscribeConnectivityEvent(this);
        }
        return;
      }

      // consume all pending transactions, this allows the data
      // connection to be closed as soon as possible...
      final List<TransactionManager.PendingTransaction> pendingOperations =
          mTransactionManager.getPendingOperations();
      if (pendingOperations.isEmpty()) {
        if (mPendingQueue.isEmpty()) {
          mConnectivityReceiver.unsubscribeConnectivityEvent(this);
        }
        return;
      }

      postWorkInternal(pendingOperations);
    } else {
      final String action = intent.getAction();
      if (!"com.dortatra.wcl.sdk.mms.EVENT_TRANSACTION_REQUEST".equals(action)) {
        final Intent workIntent = new Intent("com.dortatra.wcl.sdk.mms.EVENT_TRANSACTION_REQUEST");
        workIntent.putExtra("bundleData", new TransactionBundle(intent.getExtras()));
        // The slot is copied over so that postNextPending can pick the right SIM when it brings up
        // connectivity for the new intent.
        workIntent.putExtra("slotId", intent.getIntExtra("slotId", -1));
        postWorkInternal(workIntent);
      } else {
        ReportManagerAPI.trace(TAG,
            "onHandleWork"
                + " | starting EVENT_TRANSACTION_REQUEST"
                + " | intent=" + ObjectPrinter.toString(intent)
                + " | mActiveNetworkCount=" + mActiveNetworkCount);

        // After processing, decrementNetworkCount balances the count increase made when
        // connectivity was started for this intent.
        mTransactionManager.processTransactionRequest(intent);

        ReportManagerAPI.trace(TAG,
            "onHandleWork"
                + " | ending EVENT_TRANSACTION_REQUEST"
                + " | intent=" + ObjectPrinter.toString(intent)
                + " | mActiveNetworkCount=" + mActiveNetworkCount);

        // the transaction request has ended, decrement the
        // active network count and request endConnectivity when needed...
        decrementNetworkCount();
      }
    }
  }

  private void postWorkInternal(@NonNull List<TransactionManager.PendingTransaction> workList) {
    mPendingQueue.addAll(workList);
    postNextPendingTransactionMsg();
  }
}
