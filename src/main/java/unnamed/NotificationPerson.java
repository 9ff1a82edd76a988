/*
 * Describes a notification's content: title, sub text, text, big picture, style, actions and
 * sender, with setters only for sub text and style. Its nested helper decides whether a sender's
 * avatar changed between two notifications by comparing icon bitmaps.
 */
package unnamed;

import androidx.annotation.Nullable;

import androidx.annotation.NonNull;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;

import androidx.core.app.NotificationCompat;
import androidx.core.app.Person;
import androidx.core.graphics.drawable.IconCompat;

import java.util.List;

public interface NotificationPerson {
    @Nullable
    CharSequence getTitle();

    void setSubText(@NonNull CharSequence text2);

    @NonNull
    CharSequence getSubText();

    @NonNull
    String getText();

    @Nullable
    Bitmap getBigPictureStyle();

    @Nullable
    NotificationCompat.Style getStyle();

    void setStyle(@Nullable NotificationCompat.Style style);

    @NonNull
    List<NotificationMessage> getActions();

    @Nullable
    Person getPerson();

    final class PersonIconUtils {
        /**
         * Compare two persons to detect if their images are the same.
         *
         * @param persona First person.
         * @param personb Second person.
         *
         * @return Whether the person image is different.
         */
        @SuppressLint({"RestrictedApi"})
        public static boolean isIconChanged(@Nullable Person persona, @Nullable Person personb) {
            // A missing first person always counts as changed, even when the second is missing
            // too.
            if (persona == null) {
                return true;
            }

            IconCompat ia = persona.getIcon();
            Bitmap bitmapa = ia != null ? ia.getBitmap() : null;
            IconCompat ib = null;
            Bitmap bitmapb = null;
            if (personb != null && (ib = personb.getIcon()) != null) {
                bitmapb = ib.getBitmap();
            }

            // Two persons without bitmaps count as unchanged, while exactly one missing bitmap
            // counts as changed.
            if (bitmapa == null && bitmapb == null) {
                return false;
            }

            if (bitmapa == null || bitmapb == null) {
                return true;
            }

            // Bitmap.sameAs compares size, configuration and pixels, so an equal copy of the
            // avatar counts as unchanged.
            return !bitmapa.sameAs(bitmapb);

        }
    }
}
