/*
 * Holds a message's id, status, title, optional subtitle, progress and coordinates, plus a read
 * flag that is the only field that can change after construction. Equality and hashing are defined
 * field by field.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final
class MessageItem2 {

	/**
	 * Marks int status values; it declares no allowed values itself.
	 */
	public @interface StatusType {}

	public final Long messageId;

	@StatusType public final int status;

	public final String title;

	/**
	 * read takes part in equals and hashCode, so changing it alters both.
	 */
	public boolean read;

	public final String subtitle;

	public final float progress;

	public final double latitude;

	public final double longitude;

	public
	MessageItem2(
		@NonNull final Long messageId, @StatusType final int status, @NonNull String title, final boolean read, @Nullable final String subtitle,
		final float progress, final double latitude, final double longitude
	) {
		this.messageId = messageId;
		this.status = status;
		this.title = title;
		this.subtitle = subtitle;
		this.progress = progress;
		this.latitude = latitude;
		this.longitude = longitude;
		this.read = read;
	}

	@Override public boolean equals(final Object object) {
		if (this == object) {
			return true;
		}
		if (object == null || getClass() != object.getClass()) {
			return false;
		}

		final MessageItem2 that = (MessageItem2) object;

		// Coordinates are compared with ==, so NaN never matches NaN and 0.0 matches -0.0.
		return status == that.status &&
			   messageId.equals(that.messageId) &&
			   read == that.read &&
			   title.equals(that.title) &&
			   latitude == that.latitude &&
			   longitude == that.longitude &&
			   subtitle != null && subtitle.equals(that.subtitle);
	}

	@Override public int hashCode() {
		int result = (messageId != null) ? messageId.hashCode() : 0;
		result = 31 * result + ((title != null) ? title.hashCode() : 0);
		result = 31 * result + ((subtitle != null) ? subtitle.hashCode() : 0);
		// Both 0.0 and -0.0 progress pass the zero test and add 0.
		result = 31 * result + ((progress != 0) ? Float.floatToIntBits(progress) : 0);
		long temp;

		temp = Double.doubleToLongBits(latitude);
		// Each double is folded to 32 bits by XOR of its high and low halves, the same mixing
		// Double.hashCode uses; 0.0 folds to 0.
		result = 31 * result + (int) (temp ^ (temp >>> 32));

		temp = Double.doubleToLongBits(longitude);
		result = 31 * result + (int) (temp ^ (temp >>> 32));

		result = 31 * result + (read ? 1 : 0);
		result = 31 * result + status;
		return result;
	}
}
