package unnamed;

import com.dortatra.wcl.HistoryEntry;
import com.dortatra.wcl.HistoryID;
import com.dortatra.wcl.util.JavaUtils;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Date;

/**
 * Represents an {@link HistoryItem} with only properties displayed to the user.
 */
public abstract class HistoryPreviewItem implements Serializable {

	/**
	 * Identifier of the history item this preview represents.
	 */
	public HistoryID historyId;
	/**
	 * equals and hashCode ignore this field and date; only historyId and type count.
	 */
	public HistoryEntry entry;
	public Date date;

	public abstract int getViewType();

	public boolean isMedia() {
		return false;
	}

	public boolean isGroup() {
		return false;
	}

	/**
	 * Determines whether it is possible to cancel (aka Stop)  an item represented by the current instance.
	 *
	 * @return {@code true} if item can be cancelled, {@code false} otherwise
	 */
	public boolean isCancellable() {
		// Defaults to true; subclasses override when an item cannot be stopped.
		return true;
	}

	/**
	 * @return whether history item can be retried
	 */
	public boolean isRetryable() {
		return false;
	}

	/**
	 * Whether the item can be forwarded, shared or saved; a row that is no media item (such as a
	 * month separator) offers none of these. Media items override them.
	 */
	public boolean isForwardAvailable() {
		return false;
	}

	public boolean isShareAvailable() {
		return false;
	}

	public boolean isPreviewAvailable() {
		return false;
	}

	/**
	 * Items are equal only with the same runtime class, the same type, and equal historyIds, where
	 * two nulls count as equal.
	 */
	@Override
	public final boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		HistoryPreviewItem that = (HistoryPreviewItem) o;

		if (getViewType() != that.getViewType()) return false;
		return historyId != null ? historyId.equals(that.historyId) : that.historyId == null;
	}

	@Override
	public final int hashCode() {
		// Built from the same fields as equals. Both are final so subclasses cannot make them
		// disagree.
		return JavaUtils.hashCode(historyId, getViewType());
	}

	@Retention(RetentionPolicy.SOURCE)
	public @interface Kind {
	}

	@Retention(RetentionPolicy.SOURCE)
	public @interface Flag {
	}
}
