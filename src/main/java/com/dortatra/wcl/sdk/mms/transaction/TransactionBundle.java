package com.dortatra.wcl.sdk.mms.transaction;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * The request of one transaction (type 0 retrieve, 1 send, 2 read report, 3 notify response,
 * 4 acknowledge) as it travels from the request intent's extras to TransactionManager.
 */
public class TransactionBundle implements Parcelable {
    private static final String TRANSACTION_TYPE = "type";
    private static final String URI = "uri";
    private static final String LOCAL_ID = "localId";
    private static final String SLOT_ID = "slotId";
    private static final String MANUAL_DOWNLOAD = "manualDownload";
    private static final String RETRIEVE_STATUS = "retrieveStatus";
    private static final String MMSC_URL = "mmsc-url";
    private static final String PROXY_ADDRESS = "proxy-address";
    private static final String PROXY_PORT = "proxy-port";

    private final Bundle mBundle;

    public TransactionBundle(int transactionType, String uri, String localId, int slotId) {
        mBundle = new Bundle();
        mBundle.putInt(TRANSACTION_TYPE, transactionType);
        mBundle.putString(URI, uri);
        mBundle.putString(LOCAL_ID, localId);
        mBundle.putInt(SLOT_ID, slotId);
    }

    public TransactionBundle(Bundle bundle) {
        mBundle = bundle;
    }

    private TransactionBundle(Parcel in) {
        mBundle = in.readBundle(TransactionBundle.class.getClassLoader());
    }

    public int getTransactionType() {
        return mBundle.getInt(TRANSACTION_TYPE);
    }

    public String getUri() {
        return mBundle.getString(URI);
    }

    public String getLocalId() {
        return mBundle.getString(LOCAL_ID);
    }

    public int getSlotId() {
        return mBundle.getInt(SLOT_ID, -1);
    }

    public boolean isManualDownload(boolean defaultValue) {
        return mBundle.getBoolean(MANUAL_DOWNLOAD, defaultValue);
    }

    public int getRetrieveStatus(int defaultValue) {
        return mBundle.getInt(RETRIEVE_STATUS, defaultValue);
    }

    public String getMmscUrl() {
        return mBundle.getString(MMSC_URL);
    }

    public String getProxyAddress() {
        return mBundle.getString(PROXY_ADDRESS);
    }

    public int getProxyPort() {
        return mBundle.getInt(PROXY_PORT, -1);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(mBundle);
    }

    public static final Parcelable.Creator<TransactionBundle> CREATOR = new Parcelable.Creator<TransactionBundle>() {
        @Override
        public TransactionBundle createFromParcel(Parcel in) {
            return new TransactionBundle(in);
        }

        @Override
        public TransactionBundle[] newArray(int size) {
            return new TransactionBundle[size];
        }
    };
}
