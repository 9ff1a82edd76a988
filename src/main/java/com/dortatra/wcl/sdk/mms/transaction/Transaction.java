package com.dortatra.wcl.sdk.mms.transaction;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.dortatra.wcl.ReportManagerAPI;
import com.dortatra.wcl.sdk.mms.MmsConfig;
import com.dortatra.wcl.sdk.platform.device.DeviceController;
import com.dortatra.wcl.sdk.platform.device.utils.ReflectionMethod;
import com.dortatra.wcl.util.MarshmallowHelper;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;

import unnamed.ApplicationException;
import unnamed.SqliteWrapper;

/**
 * Interface for a MMS transaction. A transaction is the processing of a M-Send.req. or M-Notification.ind.
 * <br/>
 * The
 * {@link #process()} method it to be called to start processing a transaction. The
 {@link #process()} is asynchronous.
 */
public abstract class Transaction extends Observable {
    /**
     * Transaction type retrieve
     */
    public static final int RETRIEVE_TRANSACTION = 0;

    /**
     * Transaction type send
     */
    public static final int SEND_TRANSACTION = 1;

    /**
     * Transaction type read receipt
     */
    public static final int READREC_TRANSACTION = 2;

    /**
     * Transaction type notify response
     */
    public static final int NOTIFYRESPIND_TRANSACTION = 3;

    /**
     * Transaction type acknowledge
     */
    public static final int ACKNOWLEDGEIND_TRANSACTION = 4;

    /**
     * Network Id that associated with the C-SAP this transaction is created from
     */
    protected final String mNetworkId;

    /**
     * This transaction slot id.
     */
    protected final int mSlotId;

    /**
     * Android specific database interface from a agnostic MMS client package
     */
    protected final SqliteWrapper mSqliteWrapper;
    /**
     * MMS specific connection settings to use when sending this transaction
     */
    protected TransactionSettings mTransactionSettings;
    /**
     * The transaction reference unique Id
     */
    protected String mId;
    /**
     * A current attribute for the device
     */
    protected final DeviceController mDeviceController;
    protected final Context mContext;
    /**
     * This MmsTransaction's current state
     */
    protected TransactionState mTransactionState;

    private static final String TAG = "COMLib.Transaction";
    private String localId;

    /**
     * @param context      A current Android context
     * @param settings     MMS specific settings to use when sending a transaction
     * @param slotId       The slot id on which the transaction should be send
     * @param networkId    The associated C-SAP network id
     * @param sqliteWrap   A SQLite wrapper for content provider update
     */
    public Transaction(Context context, DeviceController deviceController, TransactionSettings settings, int slotId, String networkId, SqliteWrapper sqliteWrap) {
        mSlotId = slotId;
        mContext = context;
        mNetworkId = networkId;
        mSqliteWrapper = sqliteWrap;
        mTransactionSettings = settings;
        mDeviceController = deviceController;

        // Each transaction starts with its own fresh state object, which getState returns to
        // observers.
        mTransactionState = new TransactionState();
    }

    /**
     * Ensures that the active network has a existing instance or create one to a target host
     *
     * @param url      The target host URL
     * @param settings The client connection settings
     * @throws IOException IOException
     */
    private void ensureRouteToHost(String url, TransactionSettings settings, boolean needsRoute) throws IOException {
        ReportManagerAPI.trace(TAG, "ensureRouteToHost | url=" + url + " | settings=" + settings);
        if (null == url) {
            // A null URL fails before any network or reflection work is done.
            throw new IOException("ensureRouteToHost | cannot establish route, invalid host");
        }

        if (!needsRoute) {
            // openConnection does not contact the host, so this step only fails on a malformed URL
            // or an unsupported protocol.
            pingHost(url);
        } else {
            ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);

            // Marshmallow mechanism to ping a host
            if (MarshmallowHelper.supportsMarshmallow()) {
                if (settings.isProxySet()) {
                    int proxyPort = settings.getProxyPort();
                    // With a proxy, the probe goes to the proxy rather than the MMSC. Only the
                    // scheme of the original URL is kept, and its host and path are dropped.
                    url = new URL(url).getProtocol() + "://"
                        + settings.getProxyAddress()
                        + ":" + proxyPort;
                }
                // This can be null when the process is not bound to a network. The resulting
                // NullPointerException is caught in pingHost and surfaces as an IOException.
                Network networkBoundProcess = manager.getBoundNetworkForProcess();
                pingHost(networkBoundProcess, url);
                // Pre-Marshmallow mechanism to ping a host
            } else {
                // Request the route through the connectivity manager's hidden API for pre-marshmallow devices.
                int hostAddress;

                String host = null;
                String lookupTarget;

                // resolve the proxy host if set, otherwise the host of the target url.
                if (settings.isProxySet()) {
                    host = settings.getProxyAddress();
                    lookupTarget = host;
                } else {
                    host = Uri.parse(url).getHost();
                    // lookupTarget is used only in log and error text. It is the proxy host when a
                    // proxy is set and the full URL otherwise.
                    lookupTarget = url;
                }
                try {
                    // Any lookup failure other than an unknown host is logged and rethrown as
                    // IOException. An unknown host comes back as -1 instead.
                    hostAddress = lookupHost(host);
                } catch (Exception e) {
                    ReportManagerAPI.error(TAG, "ensureRouteToHost | couldn't lookup=" + lookupTarget, e);
                    throw new IOException(e);
                }

                // Checks for the sentinel that lookupHost returns on UnknownHostException; other
                // lookup failures were already rethrown above.
                if (hostAddress == -1) {
                    throw new IOException("ensureRouteToHost | cannot establish route for="
                        + url + ": Unknown host");
                }

                pingHost(manager, lookupTarget, hostAddress);
            }
        }
    }

    /**
     * Resolve the host name to the raw IPv4 address.
     *
     * @param hostname network name to be resolved
     * @return address of the network
     */
    public static int lookupHost(String hostname) {
        InetAddress inetAddress;
        try {
            inetAddress = InetAddress.getByName(hostname);
        } catch (UnknownHostException e) {
            return -1;
        }
        byte[] addrBytes;
        int addr;
        addrBytes = inetAddress.getAddress();
        addr = ((addrBytes[3] & 0xff) << 24)
            | ((addrBytes[2] & 0xff) << 16)
            | ((addrBytes[1] & 0xff) << 8)
            | (addrBytes[0] & 0xff);
        return addr;
    }

    /**
     * Launch reflection protected API to ping host in pre-marshmallow devices
     *
     * @param manager    The connectivity manager
     * @param url        The target host name to be pinged for resolution
     * @param hostRawIP4 The host IPv4 in raw format
     * @throws IOException When there is a connectivity issue
     */
    private void pingHost(ConnectivityManager manager, @NonNull String url, final int hostRawIP4) throws IOException {
        try {
            // Loads the hidden requestRouteToHost(int networkType, int hostAddress) method by
            // name. If it is absent, the exception is wrapped below.
            ReflectionMethod<ConnectivityManager, Boolean> method = ReflectionMethod.loadInstanceMethod(manager, "requestRouteToHost", boolean.class, int.class, int.class);
            boolean resolved = method.invoke(ConnectivityManager.TYPE_MOBILE_MMS, hostRawIP4);
            if (!resolved) {
                throw new IOException("Cannot establish route to " + Integer.toHexString(hostRawIP4)
                    + " for " + url);
            }
        } catch (Exception e) {
            throw new IOException("Cannot establish route to " + Integer.toHexString(hostRawIP4)
                + " for " + url, e);
        }
    }

    /**
     * Checks the url by opening a connection to it
     *
     * @param url The url to be pinged
     * @throws IOException When there is a connectivity issue
     */
    private void pingHost(@NonNull String url) throws IOException {
        HttpURLConnection urlConnect = null;
        try {
            urlConnect = (HttpURLConnection) (new URL(url)).openConnection();
        } catch (Exception e) {
            // The original exception is not attached; only the URL appears in the message.
            throw new IOException("Cannot establish route to " + url);
        } finally {
            // Disconnects in every case, since the connection object is only needed for the check.
            if (urlConnect != null) {
                urlConnect.disconnect();
            }
        }
    }

    /**
     * Ping host in Marshmallow devices using a Network
     *
     * @param network The network bound to the process
     * @param url     The url to be pinged
     * @throws IOException When there is a connectivity issue
     */
    private void pingHost(Network network, @NonNull String url) throws IOException {
        URLConnection probe = null;
        try {
            // connect() opens a real socket on the bound network, unlike the pre-Marshmallow path.
            probe = network.openConnection(new URL(url));
            probe.connect();
        } catch (Exception e) {
            throw new IOException("Cannot connect to active network: " + url + ", exception=" + e.getMessage());
        } finally {
            if (probe instanceof HttpURLConnection) {
                ((HttpURLConnection) probe).disconnect();
            }
        }
    }

    /**
     * Returns this MmsTransaction's connection settings
     *
     * @return TransactionSettings This MmsTransaction's connection settings
     */
    public TransactionSettings getConnectionSettings() {
        return mTransactionSettings;
    }

    /**
     * Returns an unique Id from the MMS libraries when it starts processing this MmsTransaction
     *
     * @return The unique Id
     */
    public String getLocalId() {
        return localId;
    }

    /**
     * Gets a specific MMS server PDU
     *
     * @param url url of the MMS client account
     * @return The response PDU in bytes
     * @throws IOException IOException
     */
    public byte[] getPdu(String url) throws IOException {
        // A route is requested for every config type except 1
        boolean needsRoute = (MmsConfig.getMmsConfigType() != 1);
        // The route must exist before the HTTP call. Config type 1 only builds a connection object
        // for the URL and requests no route.
        ensureRouteToHost(url, mTransactionSettings, needsRoute);
        // An empty msisdn and a null body mark this as a plain GET with no recipient.
        return HttpUtils.httpConnection(mContext, mDeviceController,
            "",
            url,
            null, // no pdu to send for GET
            2, // GET
            mTransactionSettings.isProxySet(),
            mTransactionSettings.getProxyAddress(),
            mTransactionSettings.getProxyPort(),
            mTransactionSettings.getProxyUsr(),
            mTransactionSettings.getProxyPwd()
        );
    }

    /**
     * Returns the transaction type of the Transaction.
     *
     * @return type of the Transaction
     */
    public abstract int getType();

    /**
     * Returns this MmsTransaction slot id.
     *
     * @return The slot Id
     */
    public int getSlotId() {
        return mSlotId;
    }

    /**
     * Gets this MmsTransaction's state
     *
     * @return this MmsTransaction's state
     */
    @Override
    public TransactionState getState() {
        return mTransactionState;
    }

    /**
     * Returns wether this transaction is valid to be processed
     *
     * @return true if this transaction is valid to be processed, otherwise false
     */
    public abstract boolean isValid();

    /**
     * Returns wether this transaction is equivalent in behavior.
     *
     * @param transaction MMS Transaction to compare this instance
     * @return wether this transaction is equivalent in behavior.
     */
    public boolean isEquivalent(Transaction transaction) {
        // Two transactions are equivalent only if they have the same concrete class and the same
        // mId. mId must be non-null on this instance, and the argument must not be null.
        return getClass().equals(transaction.getClass()) && mId.equals(transaction.mId);
    }

    /**
     * Processes this Transaction asynchronously. The Transaction is considered ready, valid and active.
     */
    public abstract void process();

    /**
     * Send a M-Send.req or M-GroupSend.req. MMS PDU synchronously on the network
     *
     * @param pdu byte data content of the PDU to be sent
     * @return the response data
     * @throws ApplicationException ApplicationException
     * @throws IOException          IOException
     */
    public byte[] sendPdu(byte[] pdu) throws IOException, ApplicationException {
        // An empty msisdn means no recipient is passed; this sends to the MMSC URL from the
        // current settings.
        return sendPdu("", pdu, mTransactionSettings.getMmscUrl());
    }

    /**
     * Sends a PDU synchronously to the MMSC server of the specified mobile operator
     * account.
     *
     * @param pdu     data to send in the request
     * @param mmscUrl The MMS Service url
     * @return response of the server
     * @throws IOException          IOException
     * @throws ApplicationException ApplicationException
     */
    public byte[] sendPdu(byte[] pdu, String mmscUrl) throws IOException, ApplicationException {
        // Sends to an explicit MMSC URL instead of the one in the settings.
        return sendPdu("", pdu, mmscUrl);
    }

    /**
     * Send a M-GroupSend.req. MMS PDU synchronously on the network
     *
     * @param msisdn recipient
     * @param pdu    byte data content of the PDU to be sent
     * @return the response data
     * @throws IOException          IOException
     * @throws ApplicationException ApplicationException
     */
    public byte[] sendPdu(String msisdn, byte[] pdu) throws IOException, ApplicationException {
        return sendPdu(msisdn, pdu, mTransactionSettings.getMmscUrl());
    }


    /**
     * Sends a PDU synchronously to the MMSC server of the specified mobile operator
     * account.
     *
     * @param pdu   data to send in the request
     * @param msisdn recipient
     * @param mmscUrl The MMS Service url
     * @return response of the server
     * @throws IOException          IOException
     * @throws ApplicationException ApplicationException
     */
    public byte[] sendPdu(String msisdn, byte[] pdu, String mmscUrl) throws IOException, ApplicationException {
        if (pdu == null) {
            // A null PDU is rejected before any route or network work is attempted.
            throw new ApplicationException();
        }
        // Same route rule as getPdu: every config type except 1 requests a route before the POST.
        boolean needsRoute = (MmsConfig.getMmsConfigType() != 1);

        ensureRouteToHost(mmscUrl, mTransactionSettings, needsRoute);

        return HttpUtils.httpConnection(
            mContext, mDeviceController,
            msisdn,
            mmscUrl,
            pdu,
            1, // POST
            mTransactionSettings.isProxySet(),
            mTransactionSettings.getProxyAddress(),
            mTransactionSettings.getProxyPort(),
            mTransactionSettings.getProxyUsr(),
            mTransactionSettings.getProxyPwd()
        );
    }


    /**
     * Sets this MmsTransaction's connection settings
     *
     * @param settings This MmsTransaction's connection settings
     */
    public void setConnectionSettings(TransactionSettings settings) {
        // Replaces the settings used by every later getPdu or sendPdu call, including proxy and
        // MMSC URL.
        mTransactionSettings = settings;
    }

    /**
     * Sets the local id for this MmsTransaction.
     *
     * @param id An unique Id from the MMS libraries when it starts processing this MmsTransaction
     */
    public void setLocalId(String id) {
        localId = id;
    }

    @Override
    public String toString() {
        // mId is printed under the label "uri".
        return getClass().getSimpleName()
            + ", uri=" + mId
            + ", slotId=" + mSlotId
            + ", localId=" + localId;
    }

    /**
     * Release this transaction's resources
     */
    public abstract void release(Context context);
}
