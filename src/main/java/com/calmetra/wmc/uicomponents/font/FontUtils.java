package com.calmetra.wmc.uicomponents.font;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.annotation.StyleableRes;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.SoftReference;
import java.util.HashMap;

import unnamed.AttributeManager;
import unnamed.UiLog;
import unnamed.AttrResources;

/**
 * Class used for managing the Fonts alterations at a UI level.

 * This class provides a simple mechanism for (re)styling fonts per element.

 * Typefaces are cached so that fonts are not needlessly created at runtime.
 */
public final class FontUtils {

    /**
     * Asset path prefix joined with a font file name, so "Roboto.ttf" becomes "fonts/Roboto.ttf"
     * where the separator is "/".
     */
    @SuppressWarnings("SpellCheckingInspection")
    public static final String fontDirectory = "fonts" + File.separator;

    /**
     * Single lock guarding typefaceCache; every read and write of the map must hold it, since
     * HashMap is not thread safe.
     */
    public static final Object cacheLock = new Object();
    /**
     * Keyed by font file name. Soft references let the garbage collector drop unused typefaces
     * under memory pressure, so an entry may exist with a cleared value.
     */
    public static final HashMap<String, SoftReference<Typeface>> typefaceCache = new HashMap<>();

    public static Typeface loadTypeface(@NonNull Context context, @NonNull String fontName) {
        synchronized (cacheLock) {
            // A present entry whose referent was cleared falls through and the typeface is created
            // again, replacing the stale entry.
            if (typefaceCache.get(fontName) != null) {
                SoftReference<Typeface> ref = typefaceCache.get(fontName);
                if (ref.get() != null) {
                    return ref.get();
                }
            }

            // Throws when the asset is missing or unreadable; callers catch this, and nothing is
            // cached in that case.
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), fontDirectory + fontName);
            typefaceCache.put(fontName, new SoftReference<>(typeface));
            return typeface;
        }
    }

    /**
     * Returns null for any value outside FontStyle; the names themselves come from settings and
     * may also be null or empty.
     */
    @Nullable
    public static String getFontName(@FontStyle int fontStyle) {
        switch (fontStyle) {
            case FontStyle.FONT_THIN:
                return AttributeManager.INSTANCE.getStringAttribute(AttrResources.fontThin);
            case FontStyle.FONT_LIGHT:
                return AttributeManager.INSTANCE.getStringAttribute(AttrResources.fontLight);
            case FontStyle.FONT_REGULAR:
                return AttributeManager.INSTANCE.getStringAttribute(AttrResources.fontRegular);
            case FontStyle.FONT_MEDIUM:
                return AttributeManager.INSTANCE.getStringAttribute(AttrResources.fontMedium);
            case FontStyle.FONT_BOLD:
                return AttributeManager.INSTANCE.getStringAttribute(AttrResources.fontBold);
            case FontStyle.FONT_ITALIC:
                return AttributeManager.INSTANCE.getStringAttribute(AttrResources.fontItalic);
            case FontStyle.FONT_CUSTOM:
                return AttributeManager.INSTANCE.getStringAttribute(AttrResources.fontCustom);
        }
        return null;
    }

    /**
     * Method used for setting the custom font with the given fontName on the TextView
     *
     * @param tv {@link TextView} that will be having the new typeface.
     * @param fontName name of the font file that exists on the `assets/fonts` directory
     */
    public static void setCustomFont(@NonNull TextView tv, @NonNull String fontName) {
        // Also covers the null returned by getFontName, so an unknown style leaves the current
        // typeface untouched and skips the padding settings below.
        if (TextUtils.isEmpty(fontName)) {
            return;
        }

        // A failed load is only logged, so the TextView keeps its previous typeface but still gets
        // the padding and text height settings below.
        try {
            tv.setTypeface(loadTypeface(tv.getContext(), fontName));
        } catch (Exception e) {
            UiLog.error("FontUtils", "setCustomFont", "Impossible to access typeface: " + fontName + ". Error: " + e.getMessage());
        }

        // Applied after every non-empty font name, even when loading failed.
        tv.setIncludeFontPadding(AttributeManager.INSTANCE.getBooleanAttribute(AttrResources.fontUtilsIncludeFontPadding));
        tv.setElegantTextHeight(AttributeManager.INSTANCE.getBooleanAttribute(AttrResources.fontUtilsUseFontElegantTextHeight));
    }

    /**
     * Paint counterpart of applyFont. Unlike setCustomFont, a null font name is not filtered here
     * and goes straight to loadTypeface inside the try.
     */
    public static void applyPaintFont (@NonNull Paint paint, @NonNull Context context, @FontStyle int style) {
        if (AttributeManager.INSTANCE.getBooleanAttribute(AttrResources.fontUtilsUseNativeFonts)) {
            switch (style) {
                // Native fonts have no medium weight, so medium is rendered as bold.
                case FontStyle.FONT_BOLD:
                case FontStyle.FONT_MEDIUM:
                    paint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    break;
                case FontStyle.FONT_ITALIC:
                    paint.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));
                    break;
                // Thin, Light and Regular have the same default style
                case FontStyle.FONT_THIN:
                case FontStyle.FONT_LIGHT:
                case FontStyle.FONT_REGULAR:
                // Custom and unknown styles also land on the normal typeface.
                default:
                    paint.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    break;
            }
        } else {
            String fontName = getFontName(style);

            try {
                paint.setTypeface(loadTypeface(context, fontName));
            } catch (Exception e) {
                // The log tag names setCustomFont although this is applyPaintFont.
                UiLog.error("FontUtils", "setCustomFont", "Impossible to access typeface: " + fontName + ". Error: " + e.getMessage());
            }
            // Set even when loading failed; the native branch never changes elegant text height.
            paint.setElegantTextHeight(AttributeManager.INSTANCE.getBooleanAttribute(AttrResources.fontUtilsUseFontElegantTextHeight));
        }
    }
    /**
     * Method used for applying the font style to a {@link TextView}
     * This method respects the {@link unnamed.AttributeManager#fontUtilsUseNativeFonts} setting.
     * @param tv The textview that will have the new font style
     * @param style the new font style, check {@link FontStyle} integer definitions
     */
    public static void applyFont(@NonNull TextView tv, @FontStyle int style) {
        if (AttributeManager.INSTANCE.getBooleanAttribute(AttrResources.fontUtilsUseNativeFonts)) {
            applyDefaultStyle(tv, style);
        } else {
            setCustomFont(tv, getFontName(style));
        }
    }

    /**
     * Wrapper for {@link #applyFontFromAttributes(TextView, TypedArray, int)}
     *
     * @param tv         The {@link TextView} to apply the font to
     * @param defStyle   Style resource passed to {@link android.content.Context#obtainStyledAttributes(int, int[])}.
     * @param styleable  {@link TextView} Styleable XML resource as defined in Android's SDK
     * @param defaultStyleValue  Index of the font style attribute in the Styleable.
     */
    public static void applyFontFromTextAppearance(@NonNull TextView tv, @StyleRes int defStyle, @StyleableRes int[] styleable, @StyleableRes int defaultStyleValue) {
        // The TypedArray obtained here is recycled by applyFontFromAttributes, so it must not be
        // used afterwards.
        applyFontFromAttributes(tv, tv.getContext().obtainStyledAttributes(defStyle, styleable), defaultStyleValue);
    }

    /**
     * Method used for applying the font style to a {@link TextView}
     * This method respects the {@link unnamed.AttributeManager#fontUtilsUseNativeFonts} setting.
     * @param tv The textview that will have the new font style
     * @param typedArray attributes holding the font style; recycled by this method
     * @param defaultStyleValue index of the font style attribute in the typed array
     */
    public static void applyFontFromAttributes(@NonNull TextView tv, @NonNull TypedArray typedArray, @StyleableRes int defaultStyleValue) {
        // A missing attribute falls back to regular.
        @FontStyle int style = typedArray.getInt(defaultStyleValue, FontStyle.FONT_REGULAR);
        if (AttributeManager.INSTANCE.getBooleanAttribute(AttrResources.fontUtilsUseNativeFonts)) {
            applyDefaultStyle(tv, style);
        } else {
            setCustomFont(tv, getFontName(style));
        }
        // Recycled last, after the style was read; any early exit added above would leak the
        // array.
        typedArray.recycle();
    }

    public static void applyDefaultStyle(@NonNull TextView tv, @FontStyle int style) {
        switch (style) {
            case FontStyle.FONT_MEDIUM:
            case FontStyle.FONT_BOLD:
                // Passing the style as well makes the TextView fake bold or italic if the default
                // family lacks that variant.
                tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD), Typeface.BOLD);
                break;
            case FontStyle.FONT_ITALIC:
                tv.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC), Typeface.ITALIC);
                break;
            // Thin, Light and Regular have the same default style
            case FontStyle.FONT_THIN:
            case FontStyle.FONT_LIGHT:
            case FontStyle.FONT_REGULAR:
            default:
                tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL), Typeface.NORMAL);
                break;
        }
    }

    /**
     * Source-only retention: values are plain ints at runtime and nothing checks their range.
     */
    @IntDef({FontStyle.FONT_THIN,FontStyle.FONT_LIGHT,FontStyle.FONT_REGULAR,FontStyle.FONT_MEDIUM,FontStyle.FONT_BOLD,FontStyle.FONT_ITALIC,FontStyle.FONT_CUSTOM})
    @Retention(RetentionPolicy.SOURCE)
    public @interface FontStyle {
        int FONT_THIN = 0;
        int FONT_LIGHT = 1;
        int FONT_REGULAR = 2;
        int FONT_MEDIUM = 3;
        int FONT_BOLD = 4;
        int FONT_ITALIC = 5;
        int FONT_CUSTOM = 6;
    }
}
