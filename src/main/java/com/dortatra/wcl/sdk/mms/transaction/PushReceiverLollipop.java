/*
 * Receives WAP push broadcasts that carry MMS PDUs and routes them by PDU type. Delivery and
 * read-origin indications, and transaction-completed broadcasts, go to the default handler.
 * Notification indications are stored in the inbox on a background task and then either downloaded
 * at once or recorded as pending. The MMS module and device controller are fetched once from the
 * platform service and shared with the inner task, and persisting happens under the module's MMS
 * lock.
 */
package com.dortatra.wcl.sdk.mms.transaction;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.Telephony;

import androidx.annotation.UiThread;

import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.ReportManagerAPI;
import com.dortatra.wcl.sdk.mms.module.MmsModule;
import com.dortatra.wcl.sdk.platform.PlatformService;
import com.dortatra.wcl.sdk.platform.device.DeviceController;
import com.dortatra.wcl.util.KitKatHelper;
import com.dortatra.wcl.util.ObjectPrinter;

import java.util.UUID;

import unnamed.GenericPdu;
import unnamed.IntLogHelper;
import unnamed.MmsContract;
import unnamed.PduParser;
import unnamed.PduPersister;
import unnamed.ReadReqPdu;
import unnamed.SqliteWrapper;

public class PushReceiverLollipop extends PushReceiverDefault {

  private static final String TAG = "COMLib.Sync.Live.PushReceiverLollipop";

  private final MmsModule mMmsModule;
  /**
   * Both fields are read once from the platform service singleton at construction, so that service
   * must already be set up when the receiver is created.
   */
  private final DeviceController mDeviceController;

  public PushReceiverLollipop() {
    mMmsModule = PlatformService.getInstance().mmsModule();
    mDeviceController = PlatformService.getInstance().deviceController();
  }

  @Override
  @UiThread
  public void handleBroadcastIntent(Context context, BroadcastReceiver broadcastReceiver, Intent intent) {
    ReportManagerAPI.info(TAG, "onReceive | intent=" + ObjectPrinter.toString(intent));
    String action = intent.getAction();
    String mMessageType = intent.getType();
    // Only the WAP push deliver action with the MMS MIME type is parsed here; any other action
    // except transaction-completed is ignored without logging.
    if (Telephony.Sms.Intents.WAP_PUSH_DELIVER_ACTION.equals(action)
        && ("application/vnd.wap.mms-message".equals(mMessageType))) {

      byte[] pushData = intent.getByteArrayExtra("data");
      GenericPdu pushPdu = new PduParser(pushData).parse();
      // A null parse result means the payload could not be decoded, so the broadcast is dropped
      // before any type is checked.
      if (pushPdu == null) {
        ReportManagerAPI.info(TAG, "Invalid PUSH data");
        return;
      }
      int type = pushPdu.getMessageType();

      switch (type) {
        case 134: // M-Delivery.ind
        case 136: // M-Read-Orig.ind
          super.handleBroadcastIntent(context, broadcastReceiver, intent);
          break;

        case 130: // M-Notification.ind
          // When verifyThirdParty returns true, the notification is not processed by this
          // receiver.
          if (verifyThirdParty(context, intent)) {
            break;
          }

          // Persisting and downloading run on an AsyncTask so the UI-thread handler returns
          // quickly; mSqliteWrapper is the wrapper inherited from the base receiver.
          MmsReceivedProcessor receivedProcessor = new MmsReceivedProcessor(context, mSqliteWrapper);
          receivedProcessor.execute(intent);
          break;

        default:
          IntLogHelper.error(type, "Received unexpected WAP PUSH: ", TAG);
          break;
      }

    } else if ("com.dortatra.wcl.sdk.mms.TRANSACTION_COMPLETED".equals(action)) {
      super.handleBroadcastIntent(context, broadcastReceiver, intent);
    }
  }

  /**
   * A non-static inner class, so it uses the outer receiver's module and device controller.
   */
  public class MmsReceivedProcessor extends AsyncTask<Intent, Void, Void> {

    private Context mContext;
    private SqliteWrapper mSqliteWrapper;

    public MmsReceivedProcessor(Context context, SqliteWrapper sqliteWrapper) {
      mContext = context;
      mSqliteWrapper = sqliteWrapper;
    }

    @Override
    public Void doInBackground(Intent... params) {
      // Returning here, before parsing, means nothing is stored when this app is not the default
      // SMS app.
      if (!KitKatHelper.isDefaultSmsApp(mContext)) {
        ReportManagerAPI.info(TAG, "Not default SMS App. Ignoring intent");
        return null;
      }

      // Processing continues after the forced check whether or not the module has started.
      if (!mMmsModule.isStarted()) {
        PlatformService.getInstance().forcePermissionCheck();
      }

      Intent intent = params[0];

      byte[] pushData = intent.getByteArrayExtra("data");
      PduParser parser = new PduParser(pushData);
      GenericPdu pdu = parser.parse();

      // The payload is parsed again from the intent; instanceof is also false for null, so an
      // unparsable payload ends here too.
      if (!(pdu instanceof ReadReqPdu)) {
        ReportManagerAPI.info(TAG, "Invalid PUSH data");
        return null;
      }

      PduPersister p = PduPersister.getPduPersister(mContext, mDeviceController, mSqliteWrapper);
      ReadReqPdu notif = (ReadReqPdu) pdu;

      Integer slotId = mDeviceController.getMMSProvider().getSlotIdFromIntent(intent);
      if (slotId == null) {
        // -1 stands for an unknown slot when the provider cannot derive one from the intent.
        slotId = -1;
      }

      Uri recPdu = null;
      long nativeId = -1;
      // A fresh random id is created for each notification and passed to every module call below
      // for this message.
      String networkId = UUID.randomUUID().toString();
      boolean isDuplicateNotification = isDuplicateNotification(mContext, notif, mSqliteWrapper);
      ReportManagerAPI.debug(TAG, "MmsReceivedProcessor | isDuplicateNotification=" + isDuplicateNotification);
      // A duplicate notification is neither stored nor downloaded; the task just returns.
      if (!isDuplicateNotification) {

        synchronized (mMmsModule.mMmsLock) {
          try {
            recPdu = p.persist(pdu, MmsContract.Message2.INBOX_URI, slotId, true, null);
            try {
              // For example, a last segment "42" gives nativeId 42. A non-numeric segment leaves
              // -1 and the flow still continues, while a null URI throws here and is caught below.
              nativeId = Long.parseLong(recPdu.getLastPathSegment());
            } catch (NumberFormatException e) {
              ReportManagerAPI.error(TAG, "mmsReceivedProcessor | unable to parse nativeId=" + nativeId);
            }
          } catch (Throwable throwable) {
            ReportManagerAPI.error(TAG, throwable.getMessage(), throwable);
          }
        }

        // Stops when persisting threw or returned null, since the steps below need the stored
        // message URI.
        if (recPdu == null) {
          return null;
        }
        // 131 is the Content-Location header
        String contentLocation = new String(notif.headers.getTextString(131));
        if (mMmsModule.canAutoAccept(System.currentTimeMillis())) {
          ReportManagerAPI.debug(TAG, "AutoRetrieve MMS networkId: " + networkId
              + " nId: " + nativeId
              + " contLoc: " + contentLocation);
          // The message is registered with the module before the download starts. If starting the
          // download throws, a status change is reported with the same native and network ids.
          mMmsModule.processIncomingMms(pdu, networkId, null, 1, slotId, nativeId);
          try {
            mMmsModule.downloadMms(recPdu, contentLocation, networkId, slotId, false);
          } catch (Exception e) {
            ReportManagerAPI.error(TAG, "mmsReceivedProcessor | unable to start mms download", e);
            mMmsModule.processMmsStatusChange(String.valueOf(nativeId), networkId, null, 4, 0);
          }
        } else {
          if (COMLibApp.getGlobalSettings().isMmsSendDeliveryReportActive()) {
            // 131 is the deferred status
            mMmsModule.sendMNotifyRespInd(recPdu, slotId, 131);
          }
          ReportManagerAPI.debug(TAG, "MMS pending networkId: " + networkId
              + " nId: " + nativeId
              + " contLoc: " + contentLocation);
          // Without auto-accept, the message is only recorded with the module, so no download
          // starts from this task.
          mMmsModule.processIncomingMms(pdu, networkId, null, 7, slotId, nativeId);
        }
      }
      return null;
    }
  }
}
