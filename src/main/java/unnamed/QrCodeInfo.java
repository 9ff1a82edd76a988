package unnamed;

import com.google.gson.annotations.SerializedName;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Equality uses only the QR code text, while hashCode also mixes in expiration and label.
 */
class QrCodeInfo {
    @NonNull
    @SerializedName("qrCode")
    private String qrCode;
    @Nullable
    @SerializedName("expiration")
    private Long expiration;
    @Nullable
    public String label;
    /** File id of the stored image of this code; set once the image is saved. */
    @Nullable
    public transient String imageFileId;

    public QrCodeInfo(@NonNull String qrCode, @Nullable Long expiration, @Nullable String label) {
        this.qrCode = qrCode;
        this.expiration = expiration;
        this.label = label;
    }

    @NonNull
    public final String getQrCode() {
        return qrCode;
    }

    @Nullable
    public final Long getExpiration() {
        return expiration;
    }

    /** The code text identifies the code. */
    @NonNull
    public final String getId() {
        return qrCode;
    }

    @Nullable
    public final Long getExpirationDate() {
        return expiration;
    }

    public final void setExpiration(@Nullable Long l) {
        this.expiration = l;
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof QrCodeInfo)) {
            return false;
        }
        return TextUtils.equals(qrCode, ((QrCodeInfo) obj).qrCode);
    }

    @Override
    public final int hashCode() {
        String str = qrCode;
        // Two equal objects with different expiration or label get different hashes, so hash-based
        // collections can treat them as distinct.
        int hashCode = ((str != null ? str.hashCode() : 0) * 31)
                + (expiration != null ? expiration.hashCode() : 0);
        String str2 = label;
        return (hashCode * 31) + (str2 != null ? str2.hashCode() : 0);
    }
}
