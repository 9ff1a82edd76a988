package com.dortatra.wcl.sdk.platform;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.SmsMessage;

import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.ReportManagerAPI;
import com.dortatra.wcl.SafeBroadcastReceiver;
import com.dortatra.wcl.sdk.platform.device.DeviceController;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;

/**
 * Provides a receiver for data SMS messages.
 * 
 * DataSMSReceiver.registerPort() registers a receiver for a given port and
 * DataSMSReceiver.unregisterPort() removes it again. Received messages are
 * passed to the native code.
 */
class DataSMSReceiver extends SafeBroadcastReceiver {

  // Logger:
  private static final String TAG = "COMLib.DataSMSReceiver";
  /**
   * One receiver per port, shared across instances; every access is synchronized on this map.
   */
  private static final HashMap<Integer, DataSMSReceiver> sReceivers = 
      new HashMap<Integer, DataSMSReceiver>();

  private final DeviceController mDeviceController;

  /** Destination port number to listen to. */
  private final int mPort;

  /**
   * Private constructor.
   * 
   * @param dc
   *          The Device Controller module.
   * @param port
   *          The SMS port to receive on.
   */
  private DataSMSReceiver(DeviceController dc, int port) {
    mPort = port;
    mDeviceController = dc;
  }

  /**
   * Reads the payload of the given intent.
   * 
   * @param intent
   *          The intent.
   * @return The payload string.
   */
  private static String readMessage(Intent intent) {
    Object[] pdus = (Object[]) intent.getSerializableExtra("pdus");

    // Concatenate the user data of all PDUs:
    ByteArrayOutputStream output = new ByteArrayOutputStream();
    // Multipart messages arrive as several PDUs; their user data are joined in order before
    // decoding.
    for (Object object : pdus) {
      SmsMessage sms = SmsMessage.createFromPdu((byte[]) object);
      ReportManagerAPI.trace(TAG,
          "Received data SMS from " + sms.getOriginatingAddress());
      try {
        output.write(sms.getUserData());
      } catch (IOException e) {
        ReportManagerAPI.error(TAG, "Failed to process data SMS: " + e.getMessage());
        return null;
      }
    }

    // Convert to string:
    try {
      // The joined payload is decoded as UCS2, two bytes per character; a decoding failure yields
      // null, which is logged and not forwarded.
      return new String(output.toByteArray(), "UCS2");
    } catch (UnsupportedEncodingException e) {
      ReportManagerAPI.error(TAG, "Unsupported Encoding: UCS2");
    }

    return null;
  }

  /**
   * Registers a receiver to manage events on a given port.
   * 
   * @param port
   *          The port to manage events on.
   */
  public static void registerPort(DeviceController destination, int port) {
    synchronized (sReceivers) {
      // Registering an already registered port is a no-op and keeps the first receiver and its
      // controller.
      if (sReceivers.get(port) != null) {
        ReportManagerAPI.trace(TAG, "Receiver already registered");
        return;
      }

      // Include the intent filter.
      IntentFilter sdkEventFilter = new IntentFilter();
      // Highest priority so this receiver is among the first to get the broadcast.
      sdkEventFilter.setPriority(Integer.MAX_VALUE);
      sdkEventFilter.addAction("android.intent.action.DATA_SMS_RECEIVED");
      sdkEventFilter.addDataScheme("sms");
      // The port is matched as a signed 16-bit number, e.g. 49152 becomes "-16384", so it must be
      // given the same way the broadcast carries it.
      sdkEventFilter.addDataAuthority("localhost", Short.toString((short) port));

      // Register the receiver:
      DataSMSReceiver receiver = new DataSMSReceiver(destination, port);
      COMLibApp.register(receiver, sdkEventFilter);
      sReceivers.put(port, receiver);

      ReportManagerAPI.trace(TAG, "Receiver registered" + " | port=" + port + " ("
          + Short.toString((short) port) + ")");
    }
  }

  /**
   * Un-registers a receiver for events on a given port.
   * 
   * @param port
   *          The port to un-register.
   */
  public static void unregisterPort(int port) {
    synchronized (sReceivers) {
      DataSMSReceiver receiver = sReceivers.get(port);
      if (receiver == null) {
        ReportManagerAPI.trace(TAG, "Receiver not registered");
        return;
      }
      // Removed from the map before unregistering so a later registerPort for the same port
      // creates a fresh receiver.
      sReceivers.remove(port);
      COMLibApp.unregister(receiver);

      ReportManagerAPI.trace(TAG, "Receiver unregistered");
    }
  }

  /**
   * Processes an inbound SMS intent.
   * 
   * @param context
   *          The application context.
   * @param intent
   *          The intent.
   */
  @Override
  public void onValidIntentReceived(Context context, Intent intent) {
    String message = readMessage(intent);

    ReportManagerAPI.trace(TAG, "onValidIntentReceived" + " | port=" + mPort
        + ", message=" + message);

    int slotId = -1;
    Integer intentSlotId =
        mDeviceController.getSMSProvider().getSlotIdFromIntent(intent);
    if (intentSlotId != null && intentSlotId != -1) {
      slotId = intentSlotId;
    }

    // Call to native code:
    if (message != null) {
      JniPlatformService.onDataSMSReceivedCallback(message, mPort, slotId);
    }
  }
}
