/*
 * Tracks connected USB devices of one class, obtains permission to open them, and reports attach
 * and detach to a listener with the device's key and a file descriptor. The constructor registers
 * one receiver for permission results and attach and detach broadcasts, then scans devices already
 * plugged in. Each scan passes matching devices to onAttach, which records them in mDevices and
 * either opens them at once or requests permission. The permission broadcast then opens the device
 * only if it is still recorded. Every read or write of mDevices is synchronized on the map itself.
 */
package com.dortatra.wcl.sdk.usb;

import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Build;

import androidx.annotation.NonNull;

import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.ReportManagerAPI;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
final public class UsbDeviceManager {
    private static final String TAG = "COMLib.UsbDeviceManager";

    /**
     * Used both as the PendingIntent action and in the IntentFilter, so the permission answer
     * comes back to this same receiver.
     */
    private static final String REQ_PERMISSION = "comlib.usb.manager.permission";

    // map of usb devices that we are listening on, indexed by unique key
    private final HashMap<UsbDevice, String> mDevices = new HashMap<UsbDevice, String>();
    private Listener mListener;

    private UsbManager mManager;
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every handled action needs the device extra, since matching and lookups are done on
            // the UsbDevice.
            UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
            if(device == null) {
                return;
            }

            String action = intent.getAction();
            if(REQ_PERMISSION.equals(action)) {
                boolean granted = intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false);

                ReportManagerAPI.debug(TAG, "usb permission granted=" + granted + " for device: id=" + device.getDeviceId() + " vendor-id=" + device.getVendorId() + " product-id=" + device.getProductId() + " name=\"" + device.getProductName() + "\"");

                // A permission answer for a device of another class is ignored, leaving any
                // existing entry untouched.
                if (!validateClass(device)) {
                    return;
                }

                if (!granted) {
                    // Dropping the entry on denial lets a later attach broadcast reach onAttach
                    // again instead of being rejected as already attached.
                    synchronized(mDevices) { mDevices.remove(device); }
                }
                else {
                    String key;
                    // check if some other thread already detached this device
                    synchronized(mDevices) { key = mDevices.get(device); }

                    // A null key means the device was detached while the permission request was
                    // pending, so it is not opened.
                    if(key != null) {
                        UsbDeviceConnection connection = mManager.openDevice(device);
                        if(connection != null) {
                            mListener.onDeviceAttached(device, key, connection.getFileDescriptor());
                            // The descriptor belongs to this connection, which is closed as soon
                            // as onDeviceAttached returns, so the listener must finish with it or
                            // take its own copy before returning.
                            connection.close();
                        }
                        else {
                            ReportManagerAPI.error(TAG, "failed to open device: vendor-id=" + device.getVendorId() + " product-id=" + device.getProductId() + " name=" + device.getProductName());
                        }
                    }
                }
            }
            else if(UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
                ReportManagerAPI.debug(TAG, "usb attach device: id=" + device.getDeviceId() + " vendor-id=" + device.getVendorId() + " product-id=" + device.getProductId() + " name=\"" + device.getProductName() + "\"");
                if (validateClass(device)) {
                    // Passing the device as a filter limits the scan to the device-list entry with
                    // the same device id.
                    enumerate(device);
                }
            }
            else if(UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
                ReportManagerAPI.debug(TAG, "usb detach device: id=" + device.getDeviceId() + " vendor-id=" + device.getVendorId() + " product-id=" + device.getProductId() + " name=\"" + device.getProductName() + "\"");
                // No class check is made here; onDetach does nothing for devices that were never
                // recorded.
                onDetach(device);
            }
        }
    };
    /**
     * USB class code compared with the device class and with each interface class.
     */
    private int mClass;

    /**
     * Callbacks can start before the constructor returns, because the initial scan calls
     * onDeviceAttached directly for devices that already have permission.
     */
    public UsbDeviceManager(@NonNull UsbDeviceManager.Listener listener, int deviceClass) {
        mClass = deviceClass;
        mListener = listener;

        mManager = (UsbManager)COMLibApp.getContext().getSystemService(Context.USB_SERVICE);

        IntentFilter filter = new IntentFilter(REQ_PERMISSION);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        COMLibApp.register(mReceiver, filter);

        //Enumerate devices attached before startup
        enumerate(null);
    }

    // Enumerate device and add them to our devices list
    private void enumerate(UsbDevice filter) {
        HashMap<String, UsbDevice> deviceList = mManager.getDeviceList();
        Iterator<Map.Entry<String, UsbDevice>> deviceIterator = deviceList.entrySet().iterator();
        while(deviceIterator.hasNext()) {
            Map.Entry<String, UsbDevice> device = deviceIterator.next();

            if(!matchDev(filter, device.getValue())) {
                UsbDevice dev = device.getValue();

                ReportManagerAPI.debug(TAG, "no match: key=" + device.getKey() + " id=" + dev.getDeviceId() + " class=" + dev.getDeviceClass() + " subclass=" + dev.getDeviceSubclass() + " vendor-id=" + dev.getVendorId() + " product-id=" + dev.getProductId() + " name=" + dev.getProductName());

                continue;
            }

            UsbDevice dev = device.getValue();
            ReportManagerAPI.debug(TAG, "enumerate device: key=" + device.getKey() + " id=" + dev.getDeviceId() + " class=" + dev.getDeviceClass() + " subclass=" + dev.getDeviceSubclass() + " vendor-id=" + dev.getVendorId() + " product-id=" + dev.getProductId() + " name=" + dev.getProductName());

            // With a filter the receiver has already checked the class, so only the initial scan
            // checks it here.
            if(filter != null || validateClass(dev)) {
                ReportManagerAPI.warn(TAG, "adding device: " + device.getKey());
                onAttach(device.getKey(), dev);
            }
        }
    }

    private static boolean matchDev(UsbDevice filter, UsbDevice dev) {
        if(filter == null) {
            return true;
        }
        return (filter.getDeviceId() == dev.getDeviceId());
    }

    private void onAttach(String key, UsbDevice device) {
        synchronized(mDevices) {
            // A duplicate attach is ignored, and the entry is stored before permission is
            // requested so the permission broadcast finds the key.
            if(mDevices.get(device) != null) {
                ReportManagerAPI.warn(TAG, "device already attached: " + device);
                return;
            }
            mDevices.put(device, key);
        }
        if(!mManager.hasPermission(device)) {
            int flags = 0;

            // From Android 12 a PendingIntent must declare mutability, and it must be mutable here
            // so the system can add the device and permission-granted extras; below that version
            // the flags stay 0.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
                flags = PendingIntent.FLAG_MUTABLE;
            }

            // setPackage limits the permission broadcast to this app's own receiver.
            mManager.requestPermission(device,
                                       PendingIntent.getBroadcast(COMLibApp.getContext(), 0, new Intent(REQ_PERMISSION).setPackage(COMLibApp.getContext().getPackageName()),flags));
        }
        else {
            UsbDeviceConnection connection = mManager.openDevice(device);
            if (connection != null) {
                mListener.onDeviceAttached(device, key, connection.getFileDescriptor());
                connection.close();
            } else {
                ReportManagerAPI.error(TAG, "failed to open device: vendor-id=" + device.getVendorId() + " product-id=" + device.getProductId() + " name=" + device.getProductName());
            }
        }
    }

    private void onDetach(UsbDevice device) {
        String key;

        synchronized(mDevices) {
            key = mDevices.remove(device);
        }

        if(key != null) {
            // This is also called for a device whose permission request was still pending, so it
            // may never have been reported attached.
            mListener.onDeviceDetached(device, key);
        }
    }

    private boolean validateClass(UsbDevice dev) {
        // For example, a composite device with device class 0 whose second interface has class
        // mClass fails this test but returns true at k = 1 in the loop.
        if(dev.getDeviceClass() == mClass) {
            return true;
        }

        int cnt = dev.getInterfaceCount();
        for (int k = 0; k < cnt; k++) {
            UsbInterface iface = dev.getInterface(k);
            if (iface.getInterfaceClass() == mClass) {
                return true;
            }
        }

        return false;
    }

    public interface Listener {
        void onDeviceAttached(UsbDevice device, String key, int fd);
        void onDeviceDetached(UsbDevice device, String key);
    }
}
