package unnamed;

import com.google.gson.annotations.SerializedName;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Equality and hashCode use only the QR code text.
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
        // Only the code text is hashed, matching equals, so equal objects share a hash.
        return str != null ? str.hashCode() : 0;
    }
}
