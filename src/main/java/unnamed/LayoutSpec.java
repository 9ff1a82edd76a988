package unnamed;

import androidx.annotation.Dimension;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * Immutable description of one information layout row; only the prefix, suffix and hint text can
 * change after construction.
 */
public final class LayoutSpec {

    public final int type;

    public final String name;
    public final String group;
    public final String detail;

    @Dimension public final int marginStart;
    @Dimension public final int marginTop;

    public final int count;

    @Dimension public final int marginEnd;
    @Dimension public final int marginBottom;

    public final int gravity;

    @Dimension public final int width;
    @Dimension public final int height;

    public final int style;

    public final List<ChatbotOption> items;

    @Dimension public final int paddingTop;
    @Dimension public final int paddingBottom;

    /**
     * Prefix, suffix and hint default to empty text so readers need no null check unless a
     * constructor stores null.
     */
    public CharSequence prefix = "";
    public CharSequence suffix = "";

    public CharSequence hint = "";

    /**
     * Card id that card holders compare for equality; the card list view that builds the spec
     * assigns it from {@link ChatbotCardHelper#idCounter}.
     */
    public int id;

    /**
     * Media of a wit card: its url (the key of the file in the message's content media), the media
     * and its content media uid; null for cards without media.
     */
    @Nullable public String mediaSrc;
    @Nullable public CardMedia media;
    @Nullable public String contentMediaUid;

    /**
     * Text card sizes (layout params) and text, as the card text binding applies them: by default
     * the balloon takes the card size, list and text fill the card width and wrap their height.
     */
    @Nullable public CharSequence text;
    public int balloonWidth;
    public int balloonHeight;
    public int listWidth;
    public int listHeight = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
    public int textWidth = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
    public int textHeight = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
    public int maxLines = Integer.MAX_VALUE;

    /**
     * Media card layout, as the general card parser reads it (GeneralCard): orientation 1 vertical
     * (text under the media), 0 horizontal (text beside it); image alignment 0 none (vertical
     * cards), 1 left, 2 right. The media takes the card width and its own height by default.
     */
    public int orientation = 1;
    public int imageAlignment;
    public int mediaWidth = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
    public int mediaHeight = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

    /** Balloon style of a card: the single balloon mask (with its tail). */
    public static final int BALLOON_STYLE_SINGLE = 0;
    /** Balloon style of a card: the grouped balloon mask, as a balloon inside a group. */
    public static final int BALLOON_STYLE_GROUPED = 1;
    /** Balloon direction of a card: an incoming balloon, as every chatbot message is. */
    public static final int BALLOON_DIRECTION_INCOMING = 0;
    /** Balloon direction of a card: an outgoing balloon. */
    public static final int BALLOON_DIRECTION_OUTGOING = 1;

    /**
     * Mask of the card balloon the wit card bindings apply (the chat balloon masks, picked from
     * style and direction as for the other balloons); by default a single incoming balloon.
     */
    public int balloonStyle = BALLOON_STYLE_SINGLE;
    public int balloonDirection = BALLOON_DIRECTION_INCOMING;

    // Names under which the chatbot card holders read this spec.

    public int getLayoutType() {
        return type;
    }

    public String getTitle() {
        return name;
    }

    public String getSubtitle() {
        return group;
    }

    public String getText() {
        return detail;
    }

    public List<ChatbotOption> getSuggestions() {
        return items;
    }

    @Dimension
    public int getCardWidth() {
        return width;
    }

    /**
     * Creates a spec without hint text.
     *
     * @param type Information layout type
     * @param document The source of name, group and detail
     */
    public LayoutSpec(final int type,
                      @NonNull final LayoutDocument document,
                      @Dimension final int marginStart,
                      @Dimension final int marginTop,
                      final int count,
                      @Dimension final int marginEnd,
                      @Dimension final int marginBottom,
                      final int gravity,
                      @Dimension final int width,
                      @Dimension final int height,
                      final int style,
                      @NonNull final List<ChatbotOption> items,
                      @Dimension final int paddingTop,
                      @Dimension final int paddingBottom) {
        this.type = type;
        name = document.getName();
        group = document.getGroup();
        detail = document.getDetail();
        document.getGroup();
        this.marginStart = marginStart;
        this.marginTop = marginTop;
        this.count = count;
        this.marginEnd = marginEnd;
        this.marginBottom = marginBottom;
        this.gravity = gravity;
        this.width = width;
        this.height = height;
        this.style = style;
        this.items = items;
        this.paddingTop = paddingTop;
        this.paddingBottom = paddingBottom;
        text = detail;
        balloonWidth = width;
        balloonHeight = height;
        listWidth = width;
    }

    /**
     * Creates a spec with hint text.
     *
     * @param hintText The hint text
     */
    public LayoutSpec(final int type,
                      @NonNull final LayoutDocument document,
                      @Dimension final int marginStart,
                      @Dimension final int marginTop,
                      final int count,
                      @Dimension final int marginEnd,
                      @Dimension final int marginBottom,
                      final int gravity,
                      @NonNull final CharSequence hintText,
                      @Dimension final int width,
                      @Dimension final int height,
                      final int style,
                      @NonNull final List<ChatbotOption> items,
                      @Dimension final int paddingTop,
                      @Dimension final int paddingBottom) {
        // Delegates first so every field is set before the hint is replaced.
        this(type, document, marginStart, marginTop, count, marginEnd, marginBottom, gravity, width, height, style, items, paddingTop, paddingBottom);
        hint = hintText;
    }

    /**
     * Creates a spec with prefix and suffix text.
     *
     * @param prefix The text shown before the items
     * @param suffix The text shown after the items
     */
    public LayoutSpec(final int type,
                      @NonNull final LayoutDocument document,
                      @Dimension final int marginStart,
                      @Dimension final int marginTop,
                      @Nullable final String prefix,
                      @Nullable final String suffix,
                      @NonNull final List items) {
        // This form fixes count at 1 and sets every other margin, size, style and padding value to
        // 0.
        this(type, document, marginStart, marginTop, 1, 0, 0, 0, 0, 0, 0, items, 0, 0);
        // Prefix and suffix are stored as given, so they may be null here despite the empty
        // defaults.
        this.prefix = prefix;
        this.suffix = suffix;
    }
}
