/*
 * Builds a key string from a mute setting and returns its MD5 digest as lowercase hex. The mode
 * decides which of the other arguments become part of the key.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.lanretix.android.cmail.chats.mute.objects.MuteValue;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

public final class Md5Utils {
    public static String md5Key(@MuteValue.Type2 String mode, @Nullable String key, @Nullable String interval, @Nullable String until, @Nullable String unit, boolean defaultInterval) {
        StringBuilder builder = new StringBuilder();
        builder.append(mode);

        // A mode other than these three adds nothing but the mode itself. A null string is
        // appended as "null".
        switch (mode) {
            case "off":
                builder.append(key);
                break;
            case "for":
                builder.append(interval);
                // The boolean is appended as "true" or "false".
                builder.append(defaultInterval);
                builder.append(until);
                break;
            case "until":
                builder.append(interval);
                builder.append(defaultInterval);
                builder.append(unit);
                break;
        }

        String input = builder.toString();

        try {
            // The 16-byte MD5 digest becomes a 32-character hex string.
            byte[] bytesOfMessage = input.getBytes("UTF-8");

            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] thedigest = md.digest(bytesOfMessage);

            StringBuilder hexStringBuilder = new StringBuilder();
            byte[] digestBytes = thedigest;
            int length = digestBytes.length;

            for (int i = 0; i < length; ++i) {
                byte b = digestBytes[i];
                // ORing with 256 always gives three hex digits, and substring(1, 3) keeps the last
                // two. For example, byte 0x0A becomes 0x10A, that is "10a", which yields "0a".
                hexStringBuilder.append(Integer.toHexString(b & 255 | 256).substring(1, 3));
            }

            return hexStringBuilder.toString();
        } catch (UnsupportedEncodingException e) {
            UiLog.error("Utils", "md5", "Unsupported Encoding: UTF-8");
        } catch (NoSuchAlgorithmException e) {
            UiLog.error("Utils", "md5", "No Such Algorithm: MD5");
        }

        // Reached only after a logged failure to find UTF-8 or MD5, so callers can get null.
        return null;
    }
}
