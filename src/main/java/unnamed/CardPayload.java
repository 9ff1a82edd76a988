package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Card payload mapped from JSON keys; any field may be absent.
 */
final class CardPayload {
	@ha5("layout")
	private CardPayload.CardLayout layout;

	@ha5("content")
	private CardContent content;

	@ha5("witFullscreenCard")
	private boolean fullscreenCard;

	public CardPayload() {
	}

	public static final class CardLayout {
		@ha5("cardOrientation")
		private String cardOrientation;

		@ha5("imageAlignment")
		private String imageAlignment;

		@NonNull
		public String getCardOrientation() {
			return this.cardOrientation;
		}

		@NonNull
		public String getImageAlignment() {
			return this.imageAlignment;
		}
	}

	@Nullable
	public CardContent getContent() {
		return this.content;
	}

	@Nullable
	public CardPayload.CardLayout getLayout() {
		return this.layout;
	}

	public boolean isFullscreenCard() {
		return this.fullscreenCard;
	}
}
