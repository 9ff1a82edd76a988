/*
 * Holds three unrelated jobs: a phone number check, image downscaling for sharing, and a factory
 * that supplies a Firebase instance id. resizeToFit calls scaleBitmap and, on OutOfMemoryError,
 * retries from smaller target sizes until it succeeds or gives up with null. scaleBitmap returns a
 * bitmap smaller than the display as it is. It scales a square target to the display's shorter
 * side, and otherwise fits the width or the height to the display depending on rotation.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.google.firebase.FirebaseApp;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.iid.FirebaseInstanceId;
import com.lanretix.android.cmail.utils.DeviceUtils;

public final class ShareImageUtils implements ComponentFactory<Object> {

    public static LibraryLogger firebaseInstanceHolder;

    public static final ShareImageUtils instance = new ShareImageUtils();
    public static final ShareImageUtils secondInstance = new ShareImageUtils();

    public static boolean isValidPhoneNumber(@NonNull final String phoneNumber) {
        // Rejecting the empty string first also keeps charAt(0) below from throwing.
        if (phoneNumber.isEmpty()) {
            return false;
        }

        // Every non-digit is stripped before counting, and a leading plus counts as one more. For
        // example, "+12 34" has 4 digits plus 1, giving 5.
        int digitCount = phoneNumber.replaceAll("\\D+", "").length();
        if (phoneNumber.charAt(0) == '+') {
            digitCount++;
        }

        // A string with no digits and no leading plus, such as "abc", is rejected whatever the
        // service checks say.
        if (digitCount == 0) {
            return false;
        }

        // A count of six or more passes. Shorter numbers pass only when either service check
        // allows them.
        return digitCount >= 6 || ServiceFeatures.isStandaloneMsgAuthEnabled() || RemoteConfig.instance.isProvisioned();
    }

    public static Bitmap resizeToFit(Bitmap bitmap, FragmentActivity context) {
        int resizedWidth = bitmap.getWidth();
        int resizedHeight = bitmap.getHeight();
        int divider = 0;

        boolean errorOcurred;
        Bitmap resizedBitmap = null;
        do {
            try {
                // Create a resized Bitmap around it
                resizedBitmap = scaleBitmap(bitmap, context, resizedWidth, resizedHeight);

                errorOcurred = false;
            } catch (OutOfMemoryError e) {
                errorOcurred = true;
                // System.gc only requests a collection before the smaller retry.
                System.gc();

                // Each failure sets the target to the original size divided by twice the failure
                // count. A 4000-pixel-wide bitmap is retried at 2000, 1000, 666, then 500 pixels.
                divider++;
                resizedWidth = bitmap.getWidth() / (2 * divider);
                resizedHeight = bitmap.getHeight() / (2 * divider);
                UiLog.error("ContentShareUtils",
                        "resizeToFit",
                        "OutOfMemoryError occurred, new resizedWidth = " + resizedWidth +
                                " | new resizedHeight = " + resizedHeight);

                // The 32nd failure ends the loop and returns null, without trying the 1/64 size
                // just computed.
                if (divider == 32) {
                    errorOcurred = false;
                    resizedBitmap = null;
                    UiLog.error("ContentShareUtils", "resizeToFit", "Image resize maximum reached | return null");
                }
            }
        } while (errorOcurred);

        return resizedBitmap;
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, FragmentActivity context, int resizedWidth, int resizedHeight) {
        Bitmap resizedBitmap = null;
        // A null context yields null.
        if (context != null) {
            Point displaySize = DisplayUtils.getDeviceDisplaySize(context);

            int displayWidth = displaySize.x;
            int displayHeight = displaySize.y;

            // Check if the frame is different from the display dimensions
            if (displayWidth > resizedWidth && displayHeight > resizedHeight) {
                UiLog.info("ContentShareUtils", "resizeToFit", "Display Dimensions bigger than image. No need to resize");
                resizedBitmap = bitmap;
            } else if (resizedWidth == resizedHeight) { // Check if frame is square
                if (displayWidth > displayHeight) {
                    resizedBitmap = Bitmap.createScaledBitmap(bitmap, displayHeight, displayHeight, true);
                } else {
                    resizedBitmap = Bitmap.createScaledBitmap(bitmap, displayWidth, displayWidth, true);
                }
            } else {
                // Any rotation other than the four Surface constants leaves the result null.
                int rotation = DeviceUtils.getDisplayRotation(context);
                if (rotation == Surface.ROTATION_0) {
                    // Upright rotations fit the width to the display and keep the aspect ratio. A
                    // 2000x3000 target on a 1080-wide display becomes 1080x1620.
                    resizedHeight = (int) (resizedHeight * displayWidth / (1.0 * resizedWidth));
                    resizedWidth = displayWidth;
                    resizedBitmap = Bitmap.createScaledBitmap(bitmap, resizedWidth, resizedHeight, true);
                } else if (rotation == Surface.ROTATION_90) {
                    // Sideways rotations fit the height instead. A 3000x2000 target on a 1080-high
                    // display becomes 1620x1080.
                    resizedWidth = (int) (resizedWidth * displayHeight / (1.0 * resizedHeight));
                    resizedHeight = displayHeight;
                    resizedBitmap = Bitmap.createScaledBitmap(bitmap, resizedWidth, resizedHeight, true);
                } else if (rotation == Surface.ROTATION_180) {
                    resizedHeight = (int) (resizedHeight * displayWidth / (1.0 * resizedWidth));
                    resizedWidth = displayWidth;
                    resizedBitmap = Bitmap.createScaledBitmap(bitmap, resizedWidth, resizedHeight, true);
                } else if (rotation == Surface.ROTATION_270) {
                    resizedWidth = (int) (resizedWidth * displayHeight / (1.0 * resizedHeight));
                    resizedHeight = displayHeight;
                    resizedBitmap = Bitmap.createScaledBitmap(bitmap, resizedWidth, resizedHeight, true);
                }
            }
        }
        return resizedBitmap;
    }

    /**
     * Firebase component factory: it resolves the FirebaseApp from the container and returns that
     * app's FirebaseInstanceId.
     */
    @Override
    public Object create(ComponentContainer resolver) {
        return FirebaseInstanceId.getInstance(resolver.get(FirebaseApp.class));
    }
}
