package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.DimenRes;
import androidx.annotation.Dimension;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.themes.ThemesManager;
import com.lanretix.android.cmail.utils.DeviceUtils;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.ChatbotMessage;
import com.calmetra.wmc.uicomponents.font.FontTextView;
import com.calmetra.wmc.uicomponents.font.FontUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Static layout helpers for chatbot cards; all caches are shared process-wide and cleared on theme
 * change.
 */
@SuppressWarnings("ConstantConditions")
public final class ChatbotCardHelper {
  /**
   * Shared builder reused by buildCardText, so that method must not run on two threads at once.
   */
  public static final StringBuilder textBuilder = new StringBuilder();

  // Cache of dimensions and colors to compute faster
  public static final SparseIntArray dimenCache = new SparseIntArray();

  public static final AtomicInteger idCounter = new AtomicInteger();

  @NonNull
  public static final TextPaint measurePaint;

  /**
   * Calculates the carousel card media width based on the text and suggestion containers height.
   */
  @Dimension
  public static int calculateCarouselCardMediaWidth(@NonNull Context context,
                                                    int cardType,
                                                    @Dimension int minWidth,
                                                    @Dimension int mediaWidth,
                                                    @Dimension int textContainerHeight,
                                                    @Dimension int suggestionsContainerHeight) {
    // if textContainerHeight and suggestionsContainerHeight are 0 it means this card has only media
    int cardHeight = 0;
    // Media-only cards keep cardHeight at 0, so the suggestion padding is only added when there is
    // text or suggestions.
    if (textContainerHeight != 0 || suggestionsContainerHeight != 0) {
      if (textContainerHeight != 0) {
        cardHeight += textContainerHeight + getCachedDimension(context, R.dimen.chatbot_card_text_margin_top);
      }

      cardHeight += suggestionsContainerHeight + 2 * getCachedDimension(context, R.dimen.chatbot_card_suggestion_vertical_padding);
    }

    // Type 0 fits the media width alone; type 1 places text beside the media. Example for type 1:
    // cardHeight 120 and mediaWidth 200 give at least 320.
    switch (cardType) {
      case 0:
        if (mediaWidth == 0) {
          minWidth = Math.max(minWidth, cardHeight); // fit only text and suggestions
        } else {
          minWidth = Math.max(minWidth, mediaWidth); // fit the media
        }
        break;

      case 1:
        if (mediaWidth == 0) {
          minWidth = Math.max(minWidth, cardHeight); // fit only text and suggestions
        } else {
          minWidth = Math.max(minWidth, cardHeight + mediaWidth); // add text and suggestions container heights to width
        }
        break;

      default:
        // Any card type other than 0 or 1 is rejected.
        throw new IllegalArgumentException("calculateCarouselCardMediaWidth. Invalid general card media width");
    }

    return minWidth;
  }

  /**
   * Calculates the width in pixels to be applied to a chatbot card text.
   */
  @Dimension
  public static int calculateCardTextWidth(@NonNull Context context,
                                           int orientation,
                                           @Dimension int availableWidth,
                                           @Dimension int mediaWidth) {
    int horizontalPadding = getCachedDimension(context, R.dimen.chatbot_card_text_horizontal_margin);

    // Orientation 0 places the media beside the text, so its width is subtracted. Example: 1000 -
    // 300 - 2*16 = 668.
    switch (orientation) {
      case 0:
        // May go negative when media and padding exceed availableWidth; the caller must handle
        // that.
        return availableWidth - mediaWidth - (2 * horizontalPadding);

      case 1:
        return availableWidth - (2 * horizontalPadding);

      default:
        throw new IllegalArgumentException("calculateCardTextWidth. Unsupported card orientation");
    }
  }

  /**
   * Calculates the maximum height in pixels of the text based on the text width and cards media height.
   *
   * @return the first integer is the text height and the second its line count.
   */
  public static long calculateTextBounds(@NonNull Context context,
                                         @NonNull ChatbotCardData cardData,
                                         @NonNull SpannableString spannableString,
                                         int orientation,
                                         @Dimension int availableWidth,
                                         @Dimension int availableHeight) {
    // w carries the text height and h the line count, despite their names.
    int w = 0;
    int h = 0;

    // A zero or negative height budget means no text, packed as (0, 0).
    if (availableHeight <= 0) {
      return FlowUtils.pack(w, h);
    }

    if (TextUtils.isEmpty(cardData.getTitle()) && TextUtils.isEmpty(cardData.getDescription())) {
      return FlowUtils.pack(w, h);
    }

    // Generate measure specs to measure the text
    int widthSpec = View.MeasureSpec.makeMeasureSpec(availableWidth, View.MeasureSpec.EXACTLY);
    // Unbounded height so the full wrapped text height can be measured against availableHeight.
    int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

    // Create text view to measure the text
    FontTextView textView = new FontTextView(context, 0);
    // A throwaway view is built on every call just for measuring.
    textView.initAttributes(context, null, 0);

    // Disable font scaling
    textView.textScalingEnabled = false;
    textView.setText(spannableString, TextView.BufferType.SPANNABLE);

    // Measure the text
    textView.measure(widthSpec, heightSpec);

    int contentHeight = textView.getMeasuredHeight();
    // The whole text fits in the budget.
    if (contentHeight <= availableHeight) {
      int lineCount = textView.getLineCount();
      // Cards with an action and orientation 0 use the whole available height
      if (hasAction(cardData) && orientation == 0) {
        // Cards with an action take the whole height even when the text is shorter.
        w = availableHeight;
      } else {
        w = Math.min(contentHeight, availableHeight);
      }
      h = lineCount;
    } else {
      int lineCount = textView.getLineCount();
      // A single line that does not fit is dropped entirely.
      if(lineCount == 1) {
        return FlowUtils.pack(w, h);
      }

      // Find how many lines occupy the available height
      Rect bounds = new Rect();
      int length = 0;
      int totalHeight = 0;
      // Counts whole lines while their summed heights stay within availableHeight. Example: lines
      // 40 px high with a 100 px budget give 2 lines.
      while (length < lineCount) {
        textView.getLineBounds(length, bounds);
        totalHeight += bounds.height();
        if (totalHeight > availableHeight) {
          break;
        }
        length++;
      }

      // If no line fits, do not show any text
      if (length != 0) {
        // When truncated, the whole budget is reported as the text height.
        w = availableHeight;
        h = length;
      }
    }

    return FlowUtils.pack(w, h);
  }

  /**
   * Limits the suggestions count to the maxHeight provided.
   */
  @NonNull
  public static List<ChatbotOption> limitSuggestions(@NonNull Context context, @NonNull List<ChatbotOption> suggestions, @Dimension int maxHeight) {
    // No room at all yields a new empty list rather than the input.
    if (maxHeight <= 0) {
      return new ArrayList<>(0);
    }

    if (suggestions.isEmpty()) {
      return suggestions;
    }

    // Whole suggestions only. Example: 130 / 48 = 2. The result may be a subList view backed by
    // the caller's list.
    int count = maxHeight / getCachedDimension(context, R.dimen.chatbot_card_suggestion_height);
    return suggestions.size() <= count ? suggestions : suggestions.subList(0, count);
  }


  /**
   * Builds the title and description string (if needed) and applies the proper spans to the spannable text.
   */
  @NonNull
  public static SpannableString buildCardText(@NonNull final Context context, @Nullable String title, @Nullable String description) {
    Resources res = context.getResources();

    boolean hasTitle = !TextUtils.isEmpty(title);
    boolean hasDescription = !TextUtils.isEmpty(description);
    if (!hasTitle && !hasDescription) {
      return new SpannableString("");
    }

    // Reset the string builder to be reused
    textBuilder.setLength(0);

    // Build the string
    if (hasTitle) {
      textBuilder.append(title);
    }

    if (hasDescription) {
      if (hasTitle) {
        // Two newlines separate title and description; the span offsets below depend on exactly
        // two.
        textBuilder.append('\n').append('\n');
      }
      textBuilder.append(description);
    }

    SpannableString spString = new SpannableString(textBuilder);

    // Apply the title spans
    {
      if (hasTitle) {
        // The color is cached by resource id in the same array as dimensions; resource ids are
        // unique, so the keys do not collide.
        int color = AttributeManager.INSTANCE.getResourceId(R.attr.textViewChatbotsCardTitleTextColor);
        int colorPx = dimenCache.get(color);
        if (colorPx == 0) {
          colorPx = ContextCompat.getColor(context, color);
          dimenCache.put(color, colorPx);
        }

        int textSize = Math.round(res.getDimension(R.dimen.chatbot_card_title_text_size));
        spString.setSpan(new ColorSizeSpan(colorPx, textSize), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
    }

    // Apply the description spans
    {
      if (hasDescription) {
        int descriptionIndex = 0;
        if (hasTitle) {
          int size = getCachedDimension(context, R.dimen.chatbot_card_text_paragraph_padding);
          descriptionIndex = title.length() + "\n\n".length();
          // Only the second newline gets the paragraph size span, which sets the gap height
          // between title and description.
          spString.setSpan(new AbsoluteSizeSpan(size), title.length() + 1, descriptionIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        int color = AttributeManager.INSTANCE.getResourceId(R.attr.textViewChatbotsCardDescriptionTextColor);
        int colorPx = dimenCache.get(color);
        if (colorPx == 0) {
          colorPx = ContextCompat.getColor(context, color);
          dimenCache.put(color, colorPx);
        }

        int textSize = Math.round(res.getDimension(R.dimen.chatbot_card_description_text_size));
        // Starts at 0 when there is no title, or after the title plus the two newlines otherwise.
        spString.setSpan(new ColorSizeSpan(colorPx, textSize), descriptionIndex, descriptionIndex + description.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
    }

    return spString;
  }

  /**
   * Return the minimum width of the message bubble.
   */
  @Dimension
  public static int calculateMessageCardWidth(@NonNull Context context, @NonNull ChatbotMessage chatbotMessage, @Dimension int maxWidth, boolean isTabsDualSupported) {
    // Get screen width
    int screenWidth = getScreenWidth(context, isTabsDualSupported);

    // Get width of the incoming message avatar
    int avatarWidth = ChatbotsUtils.isBotNotPeer(chatbotMessage) ? getCachedDimension(context, R.dimen.chat_message_incoming_avatar_width) : 0;

    // Return the minimum width
    return Math.min(screenWidth - 2 * getCachedDimension(context, R.dimen.chatbot_card_padding) - avatarWidth, maxWidth);
  }

  /**
   * Return the maximum width of the wit price message bubble.
   */
  @Dimension
  public static int calculateWitCardMaxWidth(@NonNull Context context, boolean isTabsDualSupported) {
    // Screen size width
    int screenWidth = getScreenWidth(context, isTabsDualSupported);

    // Max width of the wit card
    int maxWidth = getCachedDimension(context, R.dimen.chatbot_card_wit_max_width);

    int padding = getCachedDimension(context, R.dimen.chatbot_card_wit_padding);
    // Example: a 1080 screen with 24 padding and 720 max gives min(1032, 720) = 720.
    return Math.min(screenWidth - 2 * padding, maxWidth);
  }

  @Dimension
  public static int getScreenWidth(@NonNull Context context, boolean isTabsDualSupported) {
    DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
    int screenWidth = displayMetrics.widthPixels;

    // On tablets with dual panes only the content pane's share of the width counts. Example:
    // weights 1 and 2 on a 1200 px screen give 800.
    if (DeviceUtils.isTablet() && isTabsDualSupported) {
      TypedValue outValue = new TypedValue();
      // Weights are read as floats even though they are stored as integer resources.
      context.getResources().getValue(R.integer.tabs_weight, outValue, true);
      float tabLeftFloat = outValue.getFloat();

      context.getResources().getValue(R.integer.tabs_content_weight, outValue, true);
      float tabRightFloat = outValue.getFloat();

      return (int) ((screenWidth / (tabLeftFloat + tabRightFloat)) * tabRightFloat);
    }

    return screenWidth;
  }

  /**
   * Pixel size is cached per resource id until the next theme change.
   */
  @Dimension
  public static int getCachedDimension(@NonNull Context context, @DimenRes int id) {
    int val = dimenCache.get(id);
    if (val == 0) {
      val = context.getResources().getDimensionPixelSize(id);
      dimenCache.put(id, val);
    }
    return val;
  }

  public static boolean hasAction(@NonNull ChatbotCardData cardData) {
    // Null and empty URLs both count as no action.
    return cardData.getActionUrl() != null && cardData.getActionUrl().length() > 0;
  }

  static {
    measurePaint = new TextPaint();

    // Apply font to the paint to measure the text properly
    FontUtils.applyPaintFont(measurePaint, COMLibApp.getContext(), 2);

    // Clearing on theme change avoids stale colors and sizes and refreshes the measuring font.
    ThemeListener themeChangeListener = new ThemeListener() {
      @Override
      public void onThemeChanged() {
        UiLog.debug("ChatbotCardContentHelper", "onThemeChanged", "New theme detected. Clearing cache...");
        dimenCache.clear();

        // Apply new font to the paint to measure the text properly
        FontUtils.applyPaintFont(measurePaint, COMLibApp.getContext(), 2);
      }
    };

    ((ThemesManagerImpl) ThemesManager.getInstance()).subscribeThemeChanges(themeChangeListener);
  }

}
