/*
 * Gson model for a card message: a layout block with orientation and image-alignment strings, a
 * content schema and a full-screen flag, each read from the JSON key named in its annotation.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

final class CardPayload {
	@SerializedName("layout")
	private CardPayload.CardLayout layout;

	@SerializedName("content")
	private CardSchema content;

	/**
	 * Filled only from the key witFullscreenCard; when that key is absent the flag keeps its
	 * default of false.
	 */
	@SerializedName("witFullscreenCard")
	private boolean fullscreenCard;

	public CardPayload() {
	}

	public static final class CardLayout {
		@SerializedName("cardOrientation")
		private String cardOrientation;

		@SerializedName("imageAlignment")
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
	public CardSchema getContent() {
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
