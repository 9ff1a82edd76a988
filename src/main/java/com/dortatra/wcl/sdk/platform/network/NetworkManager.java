/*
 * Tracks the device's IP connectivity and cellular radio state, reports changes to a Callback, and
 * arbitrates requests for cellular network access. Connectivity broadcasts and phone service-state
 * changes become work posted on a Handler bound to COMLibApp's looper. Change detection, the
 * request table and the callbacks therefore run one after another on that thread.
 * onIPNetworkChanged compares the active network with the last observed state and passes changes
 * to sendSystemIPNetworkChanged. That method holds back disconnections for a short window, so a
 * brief drop that returns on the same network type within it is not reported. Subclasses supply
 * the legacy active NetworkInfo and the start and stop of cellular access, and registerReceiver
 * and setupTelephony must be called for events to flow.
 */
package com.dortatra.wcl.sdk.platform.network;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.CallSuper;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.ReportManagerAPI;
import com.dortatra.wcl.SafeBroadcastReceiver;
import com.dortatra.wcl.jni.Native;
import com.dortatra.wcl.sdk.platform.PermissionManager;
import com.dortatra.wcl.sdk.platform.device.DeviceController;
import com.dortatra.wcl.sdk.platform.device.ITelephonyManager;
import com.dortatra.wcl.util.ObjectPrinter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import android.provider.Telephony;
import unnamed.SqliteWrapper;

@SuppressLint("MissingPermission")
public abstract class NetworkManager {
    /**
     * Result object whose methods are native; getIPNetworkInfo creates a new one per call and
     * fills it with a network type and the address list.
     */
    public static class Info extends Native {
        public static native ArrayList<String> getLocalIPAddressList();
        public native void setType(int val);
        public native void addIpAddress(String address);

        @Override
        public native long jniCtor();

        @Override
        public native void jniDtor(long handle);
    };

    @Retention(RetentionPolicy.SOURCE)
    public @interface CellularNetworkType {
        /**
         * Returned by getCellularNetworkType when no telephony manager is set.
         */
        int None = 0;
        int EDGE = 1;
        int GPRS = 2;
        int UMTS = 3;
        int HSPA = 4;
        int LTE = 5;
    }

    /**
     * Snapshot of the active network built by getCurrentNetworkInfo. isConnected can be true with
     * networkType 0 when a connected legacy type is not mapped. As an inner, non-static class,
     * each instance needs an enclosing NetworkManager.
     */
    public class ActiveNetworkInfo {
        /**
         * The default values stand for "no network": the result getCurrentNetworkInfo gives
         * whenever nothing usable is found.
         */
        public ActiveNetworkInfo() {
            isVPN = false;
            extraInfo = null;
            isConnected = false;
            networkType = 0;
        };
        public ActiveNetworkInfo(boolean isVPN_, String extraInfo_, boolean isConnected_, int networkType_) {
            isVPN = isVPN_;
            extraInfo = extraInfo_;
            isConnected = isConnected_;
            networkType = networkType_;
        }
        // Used as output parameters
        public boolean isVPN;
        public String extraInfo;
        public boolean isConnected;
        public int networkType;
    };

    public interface NetworkAccessCallback {
        // available is true if access is granted
        void onNetworkAccess(boolean available);
    }

    /**
     * Starts with the DeviceController's telephony manager but registers no phone listener;
     * setupTelephony does that. The Handler uses COMLibApp's looper, so every message and posted
     * runnable below runs in order on that one thread.
     */
    public NetworkManager(Context context, DeviceController deviceController, Callback callback, String tag) {
        // Setup environment variables
        ReportManagerAPI.trace(tag, "new");
        mTag = tag;
        mCallback = callback;
        mTelephonyManager = deviceController.getTelephonyManager();
        mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        mHandler = new Handler(COMLibApp.getLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                ReportManagerAPI.trace(mTag, "handleMessage | what=" + message.what);

                switch (message.what) {
                    // Fires FILTER_DELAY_MS after sendSystemIPNetworkChanged held back a
                    // disconnection. The flag is checked under the lock because any path that
                    // clears it has disarmed the filter, which turns this message into a no-op
                    // instead of a stale loss report.
                    case MSG_SEND_DISCONNECTED_EVENT:
                        ReportManagerAPI.trace(mTag, "handleMessage | delayed disconnected event");
                        synchronized (NetworkManager.this) {
                            if (!mFilterIsDisconnecting) {
                                ReportManagerAPI.trace(mTag, "handleMessage | already discarded");
                                return true;
                            }
                            // The cached type is cleared only here, when the loss is actually
                            // delivered, so isIPNetworkConnected() keeps returning true during the
                            // delay.
                            mFilterIsDisconnecting = false;
                            mIPNetworkType = 0;
                        }

                        ReportManagerAPI.debug(mTag, "handleMessage | send delayed disconnected event");
                        mCallback.onSystemIPNetworkChanged(0, false);

                        break;

                    // Access messages carry the request id in arg1, so the request table is only
                    // read and written on this handler thread.
                    case MSG_NETWORK_ACCESS_START:
                        onMsgNetworkAccessStart(message.arg1, (NetworkAccessCallback) message.obj);
                        break;

                    case MSG_NETWORK_ACCESS_STOP:
                        onMsgNetworkAccessStop(message.arg1);
                        break;

                    case MSG_NETWORK_ACCESS_TIMEOUT:
                        onMsgNetworkAccessTimeout();
                        break;
                }
                return true;
            }
        });
    }

    /**
     * Subclasses overriding this must call it so that connectivity broadcasts reach mReceiver.
     */
    @CallSuper
    public void registerReceiver() {
        COMLibApp.register(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @CallSuper
    public void unregisterReceiver() {
        COMLibApp.unregister(mReceiver);
    }

    /**
     * Replaces the telephony manager used by getCellularNetworkType. It registers
     * mPhoneStateListener for service state on the default subscription and then once per hardware
     * SIM slot, so a change on any slot posts a cellular update.
     */
    public final void setupTelephony(ITelephonyManager telephonyManager) {
        mTelephonyManager = telephonyManager;
        telephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_SERVICE_STATE);
        if (telephonyManager.isMultiSIMDevice()) {
            for (int slodId = 0; slodId < telephonyManager.getNumberOfHardSIMs(); ++slodId) {
                telephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_SERVICE_STATE, slodId);
            }
        }
    }

    /**
     * Locks only to copy mTelephonyManager into a local, so the telephony queries run outside the
     * lock. Example: a default type of 3 and slots returning 1 and 5 give 5, since the highest
     * integer wins.
     */
    public final int getCellularNetworkType() {
        ITelephonyManager telephonyManager;
        synchronized (NetworkManager.this) {
            if ((telephonyManager = mTelephonyManager) == null) {
                return CellularNetworkType.None;
            }
        }

        // First we get the default network subscription ID network type.
        int cellularNetworkType = telephonyManager.getNetworkType();

        // If multiple SIM slots (dual or more) we replace the type
        // if it is superior to the default one.
        if (telephonyManager.isMultiSIMDevice()) {
            for (int slodId = 0; slodId < telephonyManager.getNumberOfHardSIMs(); ++slodId) {
                int networkType = telephonyManager.getNetworkType(slodId);
                if (networkType > cellularNetworkType) {
                    cellularNetworkType = networkType;
                }
            }
        }

        return cellularNetworkType;
    }

    /**
     * Returns the type last delivered to the callback. When that is 0, it asks
     * getCurrentNetworkInfo for a live value and returns it without caching it. A mismatch only
     * posts onIPNetworkChanged, so the cache catches up later on the handler thread. Example:
     * cache 0 and live WiFi return 2 and post a change; cache 0 and no network return 0 and post
     * nothing.
     */
    public final synchronized int getIPNetworkType() {
        // Return the cached IP network type if one is known
        if (mIPNetworkType != 0) {
            return mIPNetworkType;
        }

        // In all other cases,  let's return the current identified IP network type
        final NetworkManager.ActiveNetworkInfo currentNetworkInfo = getCurrentNetworkInfo();

        ReportManagerAPI.trace(mTag, "getIPNetworkType | cached-type=" + mIPNetworkType + " refreshed-type=" + currentNetworkInfo.networkType);

        // Notify the change if the cached type is out of date
        if (mIPNetworkType != currentNetworkInfo.networkType) {
            triggerIPNetworkChanged();
        }

        return currentNetworkInfo.networkType;
    }

    /**
     * Returns the VPN flag stored by the last change accepted in onIPNetworkChanged, not a live
     * query.
     */
    public boolean isVPN() {
        return mIPNetworkIsVPN;
    }

    /**
     * Prefers the subclass's legacy NetworkInfo and inspects the active network's
     * NetworkCapabilities only when that is null. In both paths a VPN keeps mIPNetworkType, the
     * type last delivered, because a VPN has no type of its own here.
     */
    public ActiveNetworkInfo getCurrentNetworkInfo() {
        // Try the legacy NetworkInfo first
        NetworkInfo activeNetworkInfo = getActiveNetworkInfo();
        if (activeNetworkInfo == null) {
            // Otherwise inspect the capabilities of the active network
            Network activeNetwork = getActiveNetwork();
            if (activeNetwork == null) {
                return new ActiveNetworkInfo();
            }

            NetworkCapabilities networkCapabilities = mConnectivityManager.getNetworkCapabilities(activeNetwork);
            if (networkCapabilities == null) {
                return new ActiveNetworkInfo();
            }

            ActiveNetworkInfo info = new ActiveNetworkInfo();
            // Checked before cellular and VPN, so a network that has both a WiFi and a VPN
            // transport is reported as type 2, not as a VPN.
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) {
                if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    String ssid = getWiFiSSID();
                    // getWiFiSSID strips the quotes, so they are put back to keep extraInfo in
                    // quoted form. An unavailable SSID leaves extraInfo null, which
                    // onIPNetworkChanged never counts as a change.
                    info.extraInfo = TextUtils.isEmpty(ssid) ? null : "\"" + ssid + "\"";
                }
                info.isConnected = true;
                info.networkType = 2;
            } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                // The APN read from the preferred-APN table serves as cellular extraInfo; it is
                // null when it can't be read.
                info.extraInfo = getSelectedAPN();
                info.isConnected = true;
                info.networkType = 1;
            } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                info.isVPN = true;
                info.isConnected = true;
                info.networkType = mIPNetworkType;
            }

            return info;
        } else {
            // A network in the BLOCKED state still passes, see isNetworkConnected.
            if (!isNetworkConnected(activeNetworkInfo)) {
                return new ActiveNetworkInfo();
            }

            switch (activeNetworkInfo.getType()) {
                case ConnectivityManager.TYPE_MOBILE:
                case ConnectivityManager.TYPE_MOBILE_SUPL:
                case ConnectivityManager.TYPE_MOBILE_DUN:
                case ConnectivityManager.TYPE_MOBILE_HIPRI:
                  return new ActiveNetworkInfo(false, activeNetworkInfo.getExtraInfo(), true, 1);

                  case ConnectivityManager.TYPE_WIFI:
                case ConnectivityManager.TYPE_BLUETOOTH:
                case ConnectivityManager.TYPE_ETHERNET:
                    return new ActiveNetworkInfo(false, activeNetworkInfo.getExtraInfo(), true, 2);

                case ConnectivityManager.TYPE_VPN:
                    return new ActiveNetworkInfo(true, activeNetworkInfo.getExtraInfo(), true, mIPNetworkType);
            }

            // Connected, but of a type not mapped above: it is reported as connected with type 0,
            // which the rest of the class treats as no IP network.
            return new ActiveNetworkInfo(false, activeNetworkInfo.getExtraInfo(), true, 0);
        }
    }

    /**
     * Returns an empty string, never null, in four cases. These are a missing ACCESS_WIFI_STATE;
     * on API levels above P, a failed PermissionManager location check; no WifiInfo; or no MAC
     * address.
     */
    @SuppressLint("HardwareIds")
    @NonNull
    public final String getWiFiMacAddress()
    {
        if (ContextCompat.checkSelfPermission(COMLibApp.getContext(), Manifest.permission.ACCESS_WIFI_STATE) != PackageManager.PERMISSION_GRANTED) {
            ReportManagerAPI.warn(mTag, "permission not found | permission=" + Manifest.permission.ACCESS_WIFI_STATE);
            return "";
        }

        // Above Android P, a location permission is checked too
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            if (!PermissionManager.isLocationPermissionGranted(2)) {
                ReportManagerAPI.warn(mTag, "permission not found | permission=" + Manifest.permission.ACCESS_FINE_LOCATION);
                return "";
            }
        }

        WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
        if (null == wifiInfo || null == wifiInfo.getMacAddress()) {
            return "";
        } else {
            return wifiInfo.getMacAddress();
        }
    }

    @NonNull
    public final String getWiFiBSSID() {
        if (ContextCompat.checkSelfPermission(COMLibApp.getContext(), Manifest.permission.ACCESS_WIFI_STATE) != PackageManager.PERMISSION_GRANTED) {
            ReportManagerAPI.warn(mTag, "permission not found | permission=" + Manifest.permission.ACCESS_WIFI_STATE);
            return "";
        }

        // Above Android P, a location permission is checked too
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            if (!PermissionManager.isLocationPermissionGranted(2)) {
                ReportManagerAPI.warn(mTag, "permission not found | permission=" + Manifest.permission.ACCESS_FINE_LOCATION);
                return "";
            }
        }

        WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
        if (wifiInfo == null) {
            return "";
        }

        String bssid = wifiInfo.getBSSID();
        if (TextUtils.isEmpty(bssid)) {
            return "";
        }

        // 02:00:00:00:00:00 is returned instead of the real BSSID when the caller lacks permissions
        if (TextUtils.equals(bssid, "02:00:00:00:00:00")) {
            ReportManagerAPI.warn(mTag, "Caller has insufficient permissions to access the BSSID");
            return "";
        }

        return bssid;
    }

    @NonNull
    public final String getWiFiSSID() {
        if (ContextCompat.checkSelfPermission(COMLibApp.getContext(), Manifest.permission.ACCESS_WIFI_STATE) != PackageManager.PERMISSION_GRANTED) {
            ReportManagerAPI.warn(mTag, "permission not found | permission=" + Manifest.permission.ACCESS_WIFI_STATE);
            return "";
        }

        // Above Android P, a location permission is checked too
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            if (!PermissionManager.isLocationPermissionGranted(2)) {
                ReportManagerAPI.warn(mTag, "permission not found | permission=" + Manifest.permission.ACCESS_FINE_LOCATION);
                return "";
            }
        }

        WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
        if (wifiInfo == null) {
            return "";
        }

        String ssid = wifiInfo.getSSID();
        if (TextUtils.isEmpty(ssid)) {
            return "";
        }

        // "<unknown ssid>" is returned when the caller lacks permissions or no network is connected
        if (TextUtils.equals(ssid, WifiManager.UNKNOWN_SSID)) {
            ReportManagerAPI.warn(mTag, "Caller has insufficient permissions to access the SSID or network is currently not connected");
            return "";
        }

        // Only a name quoted at both ends is unwrapped: "home" becomes home, while a value without
        // both quotes is returned as is.
        if (ssid.startsWith("\"") && ssid.endsWith("\"")){
            ssid = ssid.substring(1, ssid.length() - 1);
        }

        return ssid;
    }

    /**
     * Uses the cache, so during the FILTER_DELAY_MS window after a drop it still returns true
     * until the delayed disconnection is delivered.
     */
    public boolean isIPNetworkConnected() {
        return isIPNetworkConnected(true);
    }

    /**
     * With onlyFromCache false, it skips the cache and returns the live isConnected flag. That
     * flag is also true for a connected network of unmapped type 0.
     */
    public boolean isIPNetworkConnected(boolean onlyFromCache) {
        synchronized (this) {
            // Use the cached IP network type
            if (onlyFromCache) {
                return mIPNetworkType != 0;
            }
        }

        final NetworkManager.ActiveNetworkInfo currentNetworkInfo = getCurrentNetworkInfo();

        ReportManagerAPI.trace(mTag, "isIPNetworkConnected | isConnected=" + currentNetworkInfo.isConnected);

        return currentNetworkInfo.isConnected;
    }

    /**
     * BLOCKED is accepted alongside connected, so such a network still yields a type in
     * getCurrentNetworkInfo.
     */
    public boolean isNetworkConnected(NetworkInfo networkInfo) {
        return networkInfo.isConnected() || networkInfo.getDetailedState() == NetworkInfo.DetailedState.BLOCKED;
    }

    /**
     * Always false here; subclasses may override it.
     */
    public boolean isDataSaveMode() {
        return false;
    }

    @Nullable
    public List<String> getDNSServersList(boolean ipv6Allowed) {
        List<String> servers = new ArrayList<>();
        List<String> dns4servers = new ArrayList<>();

        ConnectivityManager manager = (ConnectivityManager) COMLibApp.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return null;
        }

        // The target network is first the one specifically bound to the application,
        // or the default one if none is bound.
        Network targetNetwork;
        String networkInfoSource;
        targetNetwork = manager.getBoundNetworkForProcess();
        if (targetNetwork == null) {
            targetNetwork = manager.getActiveNetwork();
            networkInfoSource="active";
        } else {
            networkInfoSource="bound";
        }

        if (targetNetwork == null) {
            return null;
        }

        LinkProperties linkProperties = manager.getLinkProperties(targetNetwork);
        String ifaceName = linkProperties != null ? linkProperties.getInterfaceName() : "";
        boolean targetIsPrivateDnsActive = false;
        String targetPrivateDnsServerName = "";
        // Private DNS state is read from the link properties only from API P on; below that, the
        // log shows false and an empty name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            targetIsPrivateDnsActive = linkProperties != null ? linkProperties.isPrivateDnsActive() : false;
            targetPrivateDnsServerName = linkProperties != null ? linkProperties.getPrivateDnsServerName() : "";
        }

        ReportManagerAPI.debug(mTag, "getDNSServersList | interface-name=" + ifaceName + " | method=" + networkInfoSource + " | isPrivateDnsActive=" + targetIsPrivateDnsActive + " | privateDnsServerName=" + targetPrivateDnsServerName);

        if (linkProperties == null) {
            return servers;
        }

        for (InetAddress ip : linkProperties.getDnsServers()) {
            if (ip instanceof Inet4Address) {
                dns4servers.add(ip.getHostAddress());
            }

            servers.add(ip.getHostAddress());
        }

        // Unless IPv6 is allowed, prefer the IPv4 servers when there are any
        if (!ipv6Allowed && !dns4servers.isEmpty()) {
            return dns4servers;
        }

        return servers;
    }

    @NonNull
    public final synchronized Info getIPNetworkInfo() {
        int networkType = mIPNetworkType;
        List<String> ipAddresses = mIPAddressList;

        if (mIPNetworkType == 0) {
            // No IP network is cached, so refresh it from the current network
            final NetworkManager.ActiveNetworkInfo currentNetworkInfo = getCurrentNetworkInfo();
            networkType = currentNetworkInfo.networkType;
            ipAddresses = getIPAddressList();
        }

        final Info info = new Info();
        info.setType(networkType);
        for (String ip : ipAddresses) {
            info.addIpAddress(ip);
        }
        return info;
    }

    /**
     * A value of 0 or less disables the timeout. The value is read when the timer is next armed in
     * onMsgNetworkAccessStart.
     */
    public final void setRequestCellularNetworkAccessTimeout(long timeout) {
        ReportManagerAPI.trace(mTag, "setRequestCellularNetworkAccessTimeout | timeout=" + timeout);
        mNetworkAccessRequestTimeoutMs.set(timeout);
    }

    /*
     * Returns the ID of the request.
     */
    public final @IntRange(from=1)
    int requestCellularNetworkAccess(NetworkAccessCallback callback) {
        // Ids start at 1 and increase by one per call. Later, the callback gets true when cellular
        // comes up, or false when the start fails, the timeout fires or the request is released
        // without noAsync.
        int requestId = mNetworkAccessRequestIdGen.getAndIncrement();
        ReportManagerAPI.info(mTag, "request cellular network access | requestId=" + requestId);
        mHandler.sendMessage(mHandler.obtainMessage(MSG_NETWORK_ACCESS_START, requestId, 0, callback));

        return requestId;
    }

    /**
     * Marks noAsync ids before queuing the stop, so onMsgNetworkAccessStop knows whether to answer
     * with false. Releasing after access was granted still matters: the granted request is no
     * longer pending, so the stop path finds an empty table and calls
     * stopRequestCellularNetworkAccess.
     */
    public final void releaseCellularNetworkAccess(int requestId, boolean noAsync) {
        ReportManagerAPI.info(mTag, "release cellular network access | requestId=" + requestId + " | noAsync" + noAsync);

        // Requests released with noAsync do not get their callback called
        if (noAsync) {
            // Locked because this list is written on the caller's thread and read on the handler
            // thread.
            synchronized (mNetworkAccessRequestsCanceled) {
                mNetworkAccessRequestsCanceled.add(Integer.valueOf(requestId));
            }
        }
        mHandler.sendMessage(mHandler.obtainMessage(MSG_NETWORK_ACCESS_STOP, requestId, 0));
    }

    /**
     * All three overloads post to the handler, so onIPNetworkChanged runs serially on its looper
     * whatever thread triggers it; 0 means no type hint from a broadcast.
     */
    public final void triggerIPNetworkChanged() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                onIPNetworkChanged(0);
            }
        });
    }

    public final void triggerIPNetworkChanged(final int extraNetworkType) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                onIPNetworkChanged(extraNetworkType);
            }
        });
    }

    /**
     * Works like the overload above, but delayed by delayMs milliseconds and with no type hint.
     */
    public final void triggerIPNetworkChanged(long delayMs) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onIPNetworkChanged(0);
            }
        }, delayMs);
    }

    /**
     * Supplies the legacy active network info; returning null makes getCurrentNetworkInfo fall
     * back to NetworkCapabilities.
     */
    public abstract NetworkInfo getActiveNetworkInfo();

    @NonNull
    private ArrayList<String> getIPAddressList() {
        ArrayList<String> ipAddresses = new ArrayList<>();

        try {
            Network network = getActiveNetwork();
            LinkProperties linkProperties = mConnectivityManager.getLinkProperties(network);
            if (linkProperties==null) {
                return ipAddresses;
            }

            for (LinkAddress linkAddress : linkProperties.getLinkAddresses()) {
                InetAddress inetAddress = linkAddress.getAddress();
                if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress()) {
                    ipAddresses.add(inetAddress.getHostAddress());
                }
            }
        } catch (Exception ex) {
            ReportManagerAPI.debug(mTag, "getIPAddressList", ex);
        }

        return ipAddresses;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private Network getActiveNetwork() {
        return mConnectivityManager.getActiveNetwork();
    }

    /**
     * Checks live whether the active network has the VPN transport, returning false when there is
     * no active network or no capabilities. onIPNetworkChanged stores its result in
     * mIPNetworkIsVPN.
     */
    private boolean isActiveNetworkVPN() {
        Network network = mConnectivityManager.getActiveNetwork();

        if (network == null) {
            return false;
        }

        NetworkCapabilities networkCapabilities = mConnectivityManager.getNetworkCapabilities(network);
        if (networkCapabilities == null) {
            return false;
        }

        return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
    }

    // Looks for a VPN tunnel among the network interfaces that are up.
    private boolean isDeviceConnectedToVpnLegacy() {
        try {
            // Matching is by substring, so interfaces named tun0 or ppp0 match, and the first
            // match among interfaces that are up returns true. An exception during enumeration
            // gives false.
            List<String> vpnInterfaceNames = Arrays.asList("tun", "ppp", "pptp");

            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            if (networkInterfaces == null) {
                ReportManagerAPI.trace(mTag, "isDevideConnectedToVpnLegacy | Unable to obtain network interfaces");
                return false;
            }

            for (NetworkInterface networkInterface : Collections.list(networkInterfaces)) {
                if (!networkInterface.isUp()) {
                    continue;
                }

                String name = networkInterface.getName();
                if (TextUtils.isEmpty(name)) {
                    ReportManagerAPI.trace(mTag, "isDevideConnectedToVpnLegacy | Empty name found for " + name);
                    continue;
                }

                for (String vpnIfaceName : vpnInterfaceNames) {
                    if (name.contains(vpnIfaceName)) {
                        ReportManagerAPI.trace(mTag, "isDevideConnectedToVpnLegacy | Found VPN connection: " + networkInterface);
                        return true;
                    }
                }
            }

            ReportManagerAPI.trace(mTag, "isDevideConnectedToVpnLegacy | No VPN connections found");

            return false;
        } catch (Exception ex) {
            ReportManagerAPI.trace(mTag, "isDevideConnectedToVpnLegacy | Failed to check VPN connection, exception=" + ex);
        }

        return false;
    }

    /**
     * Runs on the handler thread. A change is detected against the last observed state, not
     * against the delivered mIPNetworkType. It compares the VPN flag, the type, a non-empty
     * extraInfo and the address list, and nothing is sent when all of them match.
     */
    private void onIPNetworkChanged(int extraNetworkType) {
        ActiveNetworkInfo currentNetworkInfo = getCurrentNetworkInfo();

        ReportManagerAPI.trace(mTag, "onIPNetworkChanged | isVPN=" + currentNetworkInfo.isVPN + " | networkType=" + currentNetworkInfo.networkType + " | extraInfo=" + currentNetworkInfo.extraInfo + " | isConnected=" + currentNetworkInfo.isConnected + " | extraNetworkType=" + extraNetworkType);

        // A VPN network is ignored unless an extra network type is given
        // and no IP network is known yet.
        if (currentNetworkInfo.isVPN) {
            synchronized(NetworkManager.this) {
                // Example: a broadcast reports WiFi (2) while the active network is a VPN and no
                // type has been delivered yet, so the VPN is taken as type 2. Once a type is
                // delivered, later VPN events stop here.
                if (extraNetworkType != 0 && mIPNetworkType == 0) {
                    currentNetworkInfo.networkType = extraNetworkType;
                } else {
                    ReportManagerAPI.trace(mTag,"onIPNetworkChanged | ignoring VPN connection");
                    return;
                }
            }
        }

        // Queried before taking the lock, so these system calls run outside it.
        boolean isVPN = isActiveNetworkVPN();
        ArrayList<String> newIPAddressList = getIPAddressList();

        boolean sendDisconnected = false;
        synchronized (this) {
            if (mIPNetworkIsVPN != isVPN ||
                    mLastIPNetworkType != currentNetworkInfo.networkType ||
                    (!TextUtils.isEmpty(currentNetworkInfo.extraInfo) && !TextUtils.equals(mLastIPNetworkExtraInfo, currentNetworkInfo.extraInfo)) ||
                    !mIPAddressList.equals(newIPAddressList)) {
                ReportManagerAPI.trace(mTag, "onIPNetworkChanged | oldIPAddrs=" + mIPAddressList + " newIPAddrs=" + newIPAddressList);

                // A reconnect is simulated when the VPN flag flipped, or when the type stays the
                // same non-zero value while the SSID, APN or addresses changed. Example: moving
                // between two WiFi networks keeps type 2 but changes extraInfo, so listeners get 0
                // and then 2. Going from cellular 1 to WiFi 2 sends just 2.
                sendDisconnected = (mIPNetworkIsVPN != isVPN || (currentNetworkInfo.networkType != 0 && mLastIPNetworkType == currentNetworkInfo.networkType));

                mLastIPNetworkType = currentNetworkInfo.networkType;
                mLastIPNetworkExtraInfo = currentNetworkInfo.extraInfo;
                mIPAddressList = newIPAddressList;
                mIPNetworkIsVPN = isVPN;
            } else {
                return;
            }
        } // synchronized

        if (sendDisconnected) {
            // Simulate a disconnection first so that the listener reconnects
            ReportManagerAPI.trace(mTag, "onIPNetworkChanged | simulate network loss");
            // Sent forced, so this disconnection bypasses the delay filter and sets the cached
            // type to 0 before the new type is sent.
            sendSystemIPNetworkChanged(0, newIPAddressList, true);
        }

        // Sent unforced, so a type of 0 here enters the disconnection filter.
        sendSystemIPNetworkChanged(currentNetworkInfo.networkType, newIPAddressList, false);
    }

    /**
     * Reads the apn column of the first row of the carriers preferapn URI. It returns null when
     * the query gives no cursor or no rows, or throws. The cursor is closed in finally on every
     * path.
     */
    private String getSelectedAPN() {
        String apn = null;
        Cursor cursor = null;
        try {
            // Use preferapn to get the selected APN
            cursor = mSqliteWrapper.query(COMLibApp.getContext().getContentResolver(), Uri.withAppendedPath(Telephony.Carriers.CONTENT_URI, "preferapn"),
                    new String[] { "apn" }, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    apn = cursor.getString(0);
                }
            }
        } catch (Exception ex) {
            ReportManagerAPI.error(mTag, "getSelectedAPN | unable to load selected APN", ex);
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return apn;
    }

    /**
     * Called from sendSystemIPNetworkChanged when type 1 is delivered. The timeout message is
     * removed only when the timeout setting is positive.
     */
    private void onMsgNetworkAccessCompleted() {
        // Access is available: notify every pending request and clear them
        if (mNetworkAccessRequestTimeoutMs.get() > 0) {
            mHandler.removeMessages(MSG_NETWORK_ACCESS_TIMEOUT);
        }
        for (int i = 0; i < mNetworkAccessRequests.size(); ++i) {
            int requestId = mNetworkAccessRequests.keyAt(i);
            NetworkAccessCallback cb = mNetworkAccessRequests.valueAt(i);
            ReportManagerAPI.trace(mTag,"onMsgNetworkAccessCompleted | access requested | requestId=" + requestId);
            cb.onNetworkAccess(true);
        }
        mNetworkAccessRequests.clear();
    }

    /**
     * Only the first pending request starts access and arms the timeout; later ones join the table
     * and share its outcome. A failed or throwing start answers this callback with false and
     * stores nothing, so the next request starts access again.
     */
    private void onMsgNetworkAccessStart(int requestId, NetworkAccessCallback callback) {
        // Clients should not pass null as callback here
        if (callback == null) {
            ReportManagerAPI.error(mTag, "onMsgNetworkAccessStart | callback must not be null");
            return;
        }

        // Example: request 2 arrives while request 1 is pending. Only request 1 called
        // startRequestCellularNetworkAccess, and both get true together when cellular comes up.
        if (mNetworkAccessRequests.size() > 0) {
            mNetworkAccessRequests.put(requestId, callback);
            ReportManagerAPI.trace(mTag,"onMsgNetworkAccessStart | already requested | requestId=" + requestId + "; count=" + mNetworkAccessRequests.size());
            return;
        }
        try {
            if (!startRequestCellularNetworkAccess()) {
                ReportManagerAPI.error(mTag, "onMsgNetworkAccessStart | failed to request access | requestId=" + requestId);
                callback.onNetworkAccess(false);
                return;
            }
        }
        catch(Exception ex) {
            ReportManagerAPI.error(mTag, "onMsgNetworkAccessStart | exception caught | requestId=" + requestId, ex);
            callback.onNetworkAccess(false);
            return;
        }

        long timeout = mNetworkAccessRequestTimeoutMs.get();
        if (timeout > 0) {
            // Any earlier timeout is removed first, so at most one timeout message is queued.
            mHandler.removeMessages(MSG_NETWORK_ACCESS_TIMEOUT);
            mHandler.sendEmptyMessageDelayed(MSG_NETWORK_ACCESS_TIMEOUT, timeout);
        }
        mNetworkAccessRequests.put(requestId, callback);
        ReportManagerAPI.trace(mTag,"onMsgNetworkAccessStart | access requested | requestId=" + requestId);
    }

    /**
     * Removes the request and, unless it was released with noAsync, answers it with false. Access
     * is stopped once the table is empty, even when the id is unknown, for instance because it was
     * already granted and cleared.
     */
    private void onMsgNetworkAccessStop(int requestId) {
        boolean cancelled = false;
        synchronized (mNetworkAccessRequestsCanceled) {
            // contains autoboxes the int. The remove below needs Integer.valueOf so the Object
            // overload is chosen, because remove(int) would treat the id as an index.
            cancelled = mNetworkAccessRequestsCanceled.contains(requestId);
            if (cancelled) {
                mNetworkAccessRequestsCanceled.remove(Integer.valueOf(requestId));
            }
        }

        NetworkAccessCallback callback = mNetworkAccessRequests.get(requestId);
        if (callback != null) {
            mNetworkAccessRequests.remove(requestId);
            if (!cancelled) {
                callback.onNetworkAccess(false);
            }
        }

        if (mNetworkAccessRequests.size() > 0) {
            ReportManagerAPI.trace(mTag,"onMsgNetworkAccessStop | pending requests | requestId=" + requestId + "; count=" + mNetworkAccessRequests.size());
            return;
        }
        if (mNetworkAccessRequestTimeoutMs.get() > 0) {
            mHandler.removeMessages(MSG_NETWORK_ACCESS_TIMEOUT);
        }
        stopRequestCellularNetworkAccess();
        ReportManagerAPI.trace(mTag,"onMsgNetworkAccessStop | access stopped | requestId=" + requestId);
    }

    /**
     * Starts obtaining cellular access, called on the handler thread; returning false or throwing
     * fails only the request that triggered it.
     */
    public abstract boolean startRequestCellularNetworkAccess() throws Exception;
    /**
     * Called on the handler thread once no request is pending.
     */
    public abstract void stopRequestCellularNetworkAccess();

    /**
     * Fires the timeout delay after access was started. Every pending callback gets false and the
     * table is cleared, so a later release finds nothing pending and goes straight to
     * stopRequestCellularNetworkAccess.
     */
    private void onMsgNetworkAccessTimeout() {
        for (int i = 0; i < mNetworkAccessRequests.size(); ++i) {
            int requestId = mNetworkAccessRequests.keyAt(i);
            NetworkAccessCallback cb = mNetworkAccessRequests.valueAt(i);
            ReportManagerAPI.warn(mTag,"onMsgNetworkAccessTimeout | access timeout | requestId=" + requestId);
            cb.onNetworkAccess(false);
        }
        mNetworkAccessRequests.clear();
    }

    /**
     * Delivers a type to the callback and caches it in mIPNetworkType, filtering disconnections.
     * An unforced 0 while connected is held for FILTER_DELAY_MS, and a connection of the same type
     * arriving in that window cancels it and sends nothing. Example: WiFi (2) drops and returns as
     * 2 after 400 ms, so listeners see nothing. Had it returned as 1, they would see only 1.
     */
    private void sendSystemIPNetworkChanged(final int newIPNetworkType, final ArrayList<String> newIPAddressList, final boolean forced) {
        synchronized (this) {
            if (forced) {
                // In this case, we force to disconnect the link by sending a disconnection and cancel any delayed event
                if (mFilterIsDisconnecting) {
                    mHandler.removeMessages(MSG_SEND_DISCONNECTED_EVENT);
                    mFilterIsDisconnecting = false;
                    ReportManagerAPI.trace(mTag, "sendSystemIPNetworkChanged | cancelled delayed disconnected event");
                }
            } else {
                if (newIPNetworkType == 0) {
                    // We received a disconnection notification
                    if (!mFilterIsDisconnecting) {
                        // Nothing to report when the cache is already 0 and no delay is armed.
                        if (mIPNetworkType != 0) {
                            mFilterIsDisconnecting = true;
                            mHandler.sendEmptyMessageDelayed(MSG_SEND_DISCONNECTED_EVENT, FILTER_DELAY_MS);

                            ReportManagerAPI.trace(mTag, "sendSystemIPNetworkChanged | delaying disconnected event");
                            return;
                        } else {
                            ReportManagerAPI.trace(mTag, "sendSystemIPNetworkChanged | already disconnected");
                            return;
                        }
                    } else {
                        // A second 0 while the delay is armed is sent at once instead of waiting.
                        mHandler.removeMessages(MSG_SEND_DISCONNECTED_EVENT);
                        mFilterIsDisconnecting = false;
                        ReportManagerAPI.trace(mTag, "sendSystemIPNetworkChanged | cancelled delayed disconnected event: disconnect now");
                    }
                } else {
                    // We received a connection notification so we cancel any delaying disconnection event
                    if (mFilterIsDisconnecting) {
                        mHandler.removeMessages(MSG_SEND_DISCONNECTED_EVENT);
                        mFilterIsDisconnecting = false;
                        ReportManagerAPI.trace(mTag, "sendSystemIPNetworkChanged | cancelled delayed disconnected event");

                        // And since we are now connected again we simply ignore this connection if it does not bring any change
                        if (mIPNetworkType == newIPNetworkType) {
                            ReportManagerAPI.trace(mTag, "sendSystemIPNetworkChanged | skip event, it cancels last one");
                            return;
                        }
                    }
                }
            }

            // Reached only when the event is delivered, so mIPNetworkType tracks what the callback
            // last received.
            mIPNetworkType = newIPNetworkType;
        }

        // Pending cellular access requests are granted once the cellular network is up
        if ((newIPNetworkType == 1) && (mNetworkAccessRequests.size() > 0)) {
            onMsgNetworkAccessCompleted();
        }

        ReportManagerAPI.debug(mTag,
                "sendIPNetworkStateChanged | send event | " +
                        "ip-network-type=" + toStr(newIPNetworkType) +
                        "; ip-address-list" + Arrays.toString(newIPAddressList.toArray()) +
                        "; force=" + forced);
        // Called outside the lock; available is false only for type 0.
        mCallback.onSystemIPNetworkChanged(newIPNetworkType, (newIPNetworkType == 0) ? false : true);
    }

    /**
     * Maps the broadcast's networkInfo extra to a type hint and posts onIPNetworkChanged with it.
     * Mobile kinds give 1, Ethernet, WiFi and Bluetooth give 2, and anything else gives 0.
     * onIPNetworkChanged uses the hint only when the active network is a VPN.
     */
    private final SafeBroadcastReceiver mReceiver = new SafeBroadcastReceiver() {
        @Override
        public void onValidIntentReceived(Context context, Intent intent)
        {
            ReportManagerAPI.debug(mTag, "onConnectivityAction | " + ObjectPrinter.toString(intent));

            // Let's check if a notification is given about the new network
            int extraNetworkType = 0;
            if (intent.hasExtra("networkInfo")) {
                NetworkInfo currentNetworkInfo = (NetworkInfo) intent.getParcelableExtra("networkInfo");
                if (currentNetworkInfo != null) {
                    switch (currentNetworkInfo.getType()) {
                        case ConnectivityManager.TYPE_MOBILE:
                        case ConnectivityManager.TYPE_MOBILE_SUPL:
                        case ConnectivityManager.TYPE_MOBILE_DUN:
                        case ConnectivityManager.TYPE_MOBILE_HIPRI:
                            extraNetworkType = 1;
                            break;

                        case ConnectivityManager.TYPE_ETHERNET:
                        case ConnectivityManager.TYPE_WIFI:
                        case ConnectivityManager.TYPE_BLUETOOTH:
                            extraNetworkType = 2;
                            break;
                    }
                }
            }

            triggerIPNetworkChanged(extraNetworkType);
        } // onValidIntentReceived()
    };

    /**
     * A service-state change from any registered slot is posted to the handler. There the cellular
     * type is recomputed across all slots, not only the one that changed.
     */
    private final PhoneStateListener mPhoneStateListener = new PhoneStateListener() {
        @Override
        public void onServiceStateChanged(ServiceState serviceState) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    int newCellularNetworkType = getCellularNetworkType();
                    ReportManagerAPI.debug(mTag, "sendCellularNetworkStateChanged | cellularNetworkType=" + newCellularNetworkType);
                    mCallback.onCellularNetworkStateChanged(newCellularNetworkType);
                }
            });
        } // onServiceStateChanged()
    };

    /**
     * Guards the index into NETWORK_NAME; any other value is logged as UNKNOWN with its number.
     */
    private static String toStr(int networkType) {
        switch (networkType) {
            case 0:
            case 1:
            case 2:
                return NETWORK_NAME[networkType];

            default:
                return "UNKNOWN:" + networkType;
        }
    }

    // Indexed by IP network type: 0 none, 1 cellular, 2 WiFi
    private static final String[] NETWORK_NAME = {
            "NONE",
            "CELLULAR",
            "WIFI"
    };

    /**
     * How long, in milliseconds, sendSystemIPNetworkChanged holds back a disconnection before
     * delivering it.
     */
    private static final int FILTER_DELAY_MS = 1000;
    /**
     * Message codes handled by the constructor's Handler.Callback.
     */
    private static final int MSG_SEND_DISCONNECTED_EVENT = 1;
    private static final int MSG_NETWORK_ACCESS_START = 100;
    private static final int MSG_NETWORK_ACCESS_STOP = 101;
    private static final int MSG_NETWORK_ACCESS_TIMEOUT = 102;

    private final String mTag;
    private final WifiManager mWifiManager;
    final ConnectivityManager mConnectivityManager;
    private ITelephonyManager mTelephonyManager;
    private final Handler mHandler;
    /**
     * True while a delayed disconnection is pending. It is guarded by this and read again when the
     * delayed message fires.
     */
    private boolean mFilterIsDisconnecting;

    private final AtomicInteger mNetworkAccessRequestIdGen = new AtomicInteger(1);
    /**
     * 0 means no timeout is armed for access requests.
     */
    private final AtomicLong mNetworkAccessRequestTimeoutMs = new AtomicLong(0L);
    /**
     * Ids released with noAsync whose stop has not been handled yet. The list is shared between
     * threads under its own lock.
     */
    private final ArrayList<Integer> mNetworkAccessRequestsCanceled = new ArrayList<Integer>();
    /**
     * Pending requests keyed by id; the table is only touched on the handler thread, so it is not
     * synchronized.
     */
    private final SparseArray<NetworkAccessCallback> mNetworkAccessRequests = new SparseArray<NetworkAccessCallback>();

    /**
     * The type last delivered to the callback, set only when an event is actually sent.
     */
    private int mIPNetworkType = 0;
    /**
     * Last observed values, used only for change detection in onIPNetworkChanged. They can differ
     * from mIPNetworkType while a disconnection is being filtered.
     */
    private int mLastIPNetworkType = 0;
    private boolean mIPNetworkIsVPN = false;
    private String mLastIPNetworkExtraInfo = null;
    private ArrayList<String> mIPAddressList = new ArrayList<String>();
    private SqliteWrapper mSqliteWrapper = new SqliteWrapper();
    /**
     * Both methods are called on the handler thread; available is true exactly when ipNetworkType
     * is non-zero.
     */
    public interface Callback {
        void onCellularNetworkStateChanged(int cellularNetworkType);
        void onSystemIPNetworkChanged(int ipNetworkType, boolean available);
    }
    private final Callback mCallback;
}
