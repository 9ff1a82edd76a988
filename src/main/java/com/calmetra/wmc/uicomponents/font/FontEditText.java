package com.calmetra.wmc.uicomponents.font;

import com.calmetra.wmc.R;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.inputmethod.EditorInfoCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

import com.google.android.material.textfield.TextInputEditText;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;

import unnamed.DpadArrowKeyMovementMethod;
import unnamed.FragmentUtils;
import unnamed.LimitHintNotifier;

/**
 * EditText with font support.
 * <p>
 * Improved with support for receiving images committed from the keyboard (GIFs, for example),
 * clickable drawables and a limit on the number of characters.
 */
public class FontEditText extends TextInputEditText {

    public static final int NO_LIMIT = 0;
    public boolean supportsGifs;
    public boolean gifKeyboardAvailable;
    public DrawableClickListener listener;
    public Drawable leftDrawable;
    public Drawable rightDrawable;
    public Drawable topDrawable;
    public Drawable bottomDrawable;
    public ImageReceivedListener imageListener;

    public FontEditText(@NonNull Context context) {
        this(context, null, 0);
    }

    public FontEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FontEditText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initAttributes(context, attrs, defStyle);
    }

    /**
     * Sets the default focus and click behaviour, applies the font, then reads the GIF support
     * flag and character limit; subclasses override this and run during construction.
     */
    public void initAttributes(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // Initialize default properties
        setFocusable(true);
        setFocusableInTouchMode(true);
        setClickable(true);
        // Click and focus defaults are needed so the field takes touches for the drawable click
        // handling below.
        setMovementMethod(new DpadArrowKeyMovementMethod());

        // Custom attributes
        final int[] styleable = R.styleable.FontEditText;
        final int textStyle = R.styleable.FontEditText_textStyle;

        TypedArray array = this.getContext().obtainStyledAttributes(attrs, styleable);
        FontUtils.applyFontFromAttributes(this, array, textStyle);

        // Defaults used when the view is built from code without attributes.
        boolean supportsGifs = false;
        int limitChars = NO_LIMIT;
        String limitHint = null;

        if (attrs != null) {
            array = context.obtainStyledAttributes(attrs, styleable, defStyleAttr, 0);
            supportsGifs = array.getBoolean(R.styleable.FontEditText_supportsGifs, false);
            limitChars = array.getInt(R.styleable.FontEditText_limitChars, NO_LIMIT);
            limitHint = array.getString(R.styleable.FontEditText_limitHint);
            array.recycle();
        }

        // Save properties
        this.supportsGifs = supportsGifs;

        // Input filter limiting the number of characters
        this.setLimitCharacters(limitChars, limitHint);

        // Init properties
        gifKeyboardAvailable = false;
    }

    @Override
    public void setTextAppearance(Context context, int resId) {
        super.setTextAppearance(context, resId);
        FontUtils.applyFontFromTextAppearance(this, resId, R.styleable.FontEditText, R.styleable.FontEditText_textStyle);
    }

    /**
     * Wraps the input connection so that images committed from the keyboard are reported to the
     * image listener.
     */
    @Override
    public final InputConnection onCreateInputConnection(EditorInfo editorInfo) {
        // Only a field that supports GIFs, has the GIF keyboard available and is enabled
        // advertises image MIME types; otherwise the plain connection is returned.
        if (!this.supportsGifs || !this.gifKeyboardAvailable || !this.isEnabled()) {
            return super.onCreateInputConnection(editorInfo);
        }

        InputConnection ic = super.onCreateInputConnection(editorInfo);

        EditorInfoCompat.setContentMimeTypes(editorInfo, new String[] {
                "image/jpeg",
                "image/png",
                "image/gif"
        });

        ContentCommitListener commitListener = new ContentCommitListener();
        // Held weakly so the input connection does not keep the listener alive.
        commitListener.listenerRef = new WeakReference<>(this.imageListener);
        ic = InputConnectionCompat.createWrapper(ic, editorInfo, commitListener);
        return ic;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(final MotionEvent event) {
        if (this.listener == null) {
            return super.onTouchEvent(event);
        }

        // Touches within the drawable width from the left edge go to the left drawable: 2 on
        // release; every event in that area is consumed.
        if (leftDrawable != null && event.getX() <= leftDrawable.getBounds().width()) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                this.listener.onDrawableClicked(2);
            }
            return true;
        }

        // Right drawable area is measured from the right edge; reports 3 on release.
        if (rightDrawable != null && event.getX() >= (this.getWidth() - rightDrawable.getBounds().width())) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                this.listener.onDrawableClicked(3);
            }
            return true;
        }

        // Top drawable area; reports 0 on release.
        if (topDrawable != null && event.getY() <= topDrawable.getBounds().height()) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                this.listener.onDrawableClicked(0);
            }
            return true;
        }

        // Bottom drawable area; reports 1 on release.
        if (bottomDrawable != null && event.getY() >= (this.getHeight() - bottomDrawable.getBounds().height())) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                this.listener.onDrawableClicked(1);
            }
            return true;
        }

        return super.onTouchEvent(event);
    }

    /**
     * Keeps the drawables so onTouchEvent can test their bounds.
     */
    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        // Store drawables
        this.leftDrawable = left;
        this.rightDrawable = right;
        this.topDrawable = top;
        this.bottomDrawable = bottom;
        super.setCompoundDrawables(left, top, right, bottom);
    }

    /**
     * Set the availability of the GifKeyboard component.
     *
     * @param gifAvailable false if the component is not available, true otherwise
     */
    public void setGifKeyboardAvailable(boolean gifAvailable) {
        this.gifKeyboardAvailable = gifAvailable;
    }

    /**
     * Used to listen for image received in the keyboard (when sending GIFs, for example).
     *
     * @param imageListener listener to call when an image is received
     */
    public void setImageReceivedListener(ImageReceivedListener imageListener) {
        this.imageListener = imageListener;
    }

    /**
     * Limit the number of characters that the user can type in this input field.
     *
     * @param limitChars Maximum number of characters inserted in this input field
     * @param limitHint Hint to show to the user when the field reaches its limit
     */
    /**
     * The text without leading and trailing whitespace; empty when there is no text.
     */
    @NonNull
    public String getTrimmedText() {
        final CharSequence text = getText();
        return text == null ? "" : text.toString().trim();
    }

    public void setLimitCharacters(int limitChars, String limitHint) {
        // A limit of 0 leaves the current filters as they are; any other value replaces all
        // filters with the length filter.
        if (limitChars == NO_LIMIT) {
            return;
        }

        setFilters(new InputFilter[] { new LengthLimitFilter(limitChars,
                new LimitHintNotifier(this, limitHint)) });
    }

    public void setListener(DrawableClickListener listener) {
        this.listener = listener;
    }

    public static final class ContentCommitListener implements InputConnectionCompat.OnCommitContentListener {

        /**
         * The listener used for reporting the image received to other parts of the app.
         */
        public WeakReference<ImageReceivedListener> listenerRef;

        @Override
        public final boolean onCommitContent(InputContentInfoCompat inputContentInfo, int flags, Bundle opts) {
            // Without a live listener the content is refused and the keyboard is told it was not
            // handled.
            ImageReceivedListener onImageReceivedListener = this.listenerRef != null ? this.listenerRef.get() : null;
            if (onImageReceivedListener == null) {
                return false;
            }

            // API level 25 and above
            if (FragmentUtils.isAtLeastSdk(25)) {
                // Do we need to check permissions?
                if ((flags & InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
                    try {
                        inputContentInfo.requestPermission();
                    } catch (Exception e) {
                        return false;
                    }
                }
            }

            // Use the link URI received or the content URI?
            Uri uri;
            // The link URI is preferred when the keyboard gives one; otherwise the content URI is
            // used.
            if (inputContentInfo.getLinkUri() != null) {
                uri = inputContentInfo.getLinkUri();
            } else {
                uri = inputContentInfo.getContentUri();
            }

            onImageReceivedListener.onImageReceived(uri);
            return true;
        }
    }

    /**
     * Interface used for notifying when an image is sent from the keyboard.
     */
    public interface ImageReceivedListener {
        void onImageReceived(@NonNull Uri uri);
    }

    /**
     * Interface used for notifying when a clickable drawable is clicked.
     */
    public interface DrawableClickListener {

        /**
         * Drawable positions: 0 top, 1 bottom, 2 left, 3 right.
         */
        @Retention(RetentionPolicy.SOURCE)
        @interface DrawablePosition {
        }

        void onDrawableClicked(@DrawablePosition int drawablePosition);
    }

    /**
     * Interface definition for a callback invoked when the limit is reached.
     */
    public interface LimitListener {

        void onLimitReached();

    }
}
