/*
 * Holds a NO_DECISION marker and a singleton, turns bytes into an uppercase SHA-1 hex string, and
 * checks whether a resource id names a raw resource whose value ends in json.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;

import androidx.annotation.AnyRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import kotlin.jvm.JvmField;

public final class PermissionUtils2 {
    @NonNull
    @JvmField
    public static final BracketedText NO_DECISION = new BracketedText("NO_DECISION");
    @NonNull
    public static final PermissionUtils2 INSTANCE = new PermissionUtils2();

    @Nullable
    public static String sha1Hex(byte[] bArr) {
        try {
            // If the SHA1 digest is unavailable, the exception is reported and null is returned,
            // so callers must handle null.
            MessageDigest instance = MessageDigest.getInstance("SHA1");
            instance.update(bArr);
            StringBuilder sb = new StringBuilder(64);
            // Signum 1 makes the digest read as positive, and toString(16) drops leading zeros; a
            // digest whose first byte is 0x0A yields 39 digits, which the padding below fixes.
            sb.append(new BigInteger(1, instance.digest()).toString(16));
            // Pads to the full 40 digits of a SHA-1 digest.
            while (sb.length() < 40) {
                sb.insert(0, '0');
            }
            // Hex digits hold only a to f, so default-locale uppercasing yields plain A to F.
            return sb.toString().toUpperCase(Locale.getDefault());
        } catch (NoSuchAlgorithmException e) {
            UiLog.reportAssertException(new RuntimeException(e));
            return null;
        }
    }

    /**
     * Whether the id names a Lottie animation file (a raw json resource), as the onboarding pages
     * check before using the composition cache.
     */
    public static boolean isValidResource(@NonNull Context context, @AnyRes int i) {
        return isRawJsonResource(context, i);
    }

    public static boolean isRawJsonResource(@NonNull Context context, @AnyRes int i) {
        // Id 0 is no resource, and returning early keeps getResourceTypeName from being called
        // with it.
        if (i == 0) {
            return false;
        }
        if (!"raw".equalsIgnoreCase(context.getResources().getResourceTypeName(i))) {
            return false;
        }
        TypedValue typedValue = new TypedValue();
        // resolveRefs true follows references to the final value; for a raw file,
        // typedValue.string holds its path, such as res/raw/intro.json.
        context.getResources().getValue(i, typedValue, true);
        // A null string becomes "null" here and so gives false; the lowercasing lets a name ending
        // in JSON also match.
        return String.valueOf(typedValue.string).toLowerCase().endsWith("json");
    }
}
