/*
 * Loads avatar drawables through Glide in two ways: by routing an AvatarRequest to one of three
 * controllers, or by building Glide requests from an AvatarBuilder. A builder path makes a
 * placeholder request from the builder's placeholder resource, and for a url it makes a main
 * request that shows that placeholder as its thumbnail. Both requests get the center crop and then
 * the shape from createShapeTransformation. Selected avatars load the theme's check placeholder
 * instead. drawAvatar and getAvatar must run on the main thread and deliver later to a view or
 * callback, while the Sync methods block on Glide's future and return the drawable or null.
 */
package unnamed;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.core.content.ContextCompat;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.WmcApplication;
import com.dortatra.wcl.COMLibApp;

import java.util.concurrent.ExecutionException;

public final class AvatarLoader {

    /**
     * Pick the drawer of contact avatars outside the lists: a plain default drawer while enabled is
     * off, else the bitmap loader when useBitmapLoader is on, else AvatarController.
     */
    public static volatile boolean enabled = true;
    public static volatile boolean useBitmapLoader = false;

    /**
     * One center crop shared by all requests from this instance. It is passed before the shape
     * transformation, so the image is cropped to the target size and then shaped.
     */
    public final CenterCrop avatarTransformation = new CenterCrop();

    /**
     * Loads a contact, peer or group avatar into the request's image view or callback, through the
     * drawer that the flags above pick.
     */
    public static void load(@NonNull AvatarRequest request) {
        // Compares loopers rather than threads, so a thread without a looper gets null and counts
        // as off the main thread.
        boolean onMainThread = Looper.myLooper() == Looper.getMainLooper();
        // executeInMainThread: the drawing runs on the main thread whatever thread asks for it.
        if (request.executeInMainThread && !onMainThread) {
            // Re-enters load on the main looper. The second pass finds the main thread, so it
            // never posts again, though a callback request that is also async is then handed to a
            // task.
            new android.os.Handler(Looper.getMainLooper()).post(() -> load(request));
            return;
        }
        // async: a callback request asked for on the main thread is drawn on a background thread;
        // a request with an image view stays on the main thread, which the view needs.
        if (request.async && onMainThread && request.getImageView() == null) {
            // The caller returns before anything is drawn, and loadNow runs wherever SettingAction
            // runs the submitted task.
            WmcTask.TaskBuilder builder = new WmcTask.TaskBuilder("AvatarLoader.load");
            builder.setRunnable(() -> loadNow(request));
            SettingAction.submitTask(builder);
            return;
        }
        // Reached when neither flag calls for a thread switch, so the drawer runs on the calling
        // thread.
        loadNow(request);
    }

    /**
     * Reads the volatile flags for each request and creates a fresh controller each time, so a
     * flag change affects only requests that reach this point afterwards.
     */
    private static void loadNow(@NonNull AvatarRequest request) {
        IAvatarController controller;
        if (!enabled) {
            controller = new DefaultAvatarLoader();
        } else if (useBitmapLoader) {
            controller = new AvatarBitmapLoader();
        } else {
            controller = new AvatarController();
        }
        controller.loadAvatar(request);
    }

    /**
     * Picks the Glide shape from the AvatarShape ordinal and passes it the builder's primary and
     * secondary layers and a border color. A selected avatar gets the theme's checkmark color as
     * its border, and any other avatar gets a transparent one. Ordinals 1 and 2 both make a
     * rounded square and differ only in the boolean flag, ordinal 0 makes a circle, and ordinal 3
     * makes the hexagonal DrawableBitmapTransform.
     */
    @NonNull
    public static BaseTransformation createShapeTransformation(@NonNull Context context, @NonNull AvatarBuilder avatar) {
        int borderColor = avatar.selected
                ? ContextCompat.getColor(context, AttributeManager.INSTANCE.getResourceId(R.attr.avatarCheckmarkColor))
                : Color.TRANSPARENT;
        AvatarShape shape = avatar.shape;
        // cases follow the declaration order of AvatarShape
        switch (shape.ordinal()) {
            case 1:
                return new RoundedSquareTransformation(false, avatar.primaryLayers, avatar.secondaryLayers, borderColor);
            case 2:
                return new RoundedSquareTransformation(true, avatar.primaryLayers, avatar.secondaryLayers, borderColor);
            case 0:
                return new CircleTransformation(avatar.primaryLayers, avatar.secondaryLayers, borderColor);
            case 3:
                return new DrawableBitmapTransform("HexagonalTransformation", avatar.primaryLayers, avatar.secondaryLayers, borderColor);
            default:
                // An unknown ordinal is reported as an assertion but still falls back to the
                // hexagonal shape, so the caller always gets a transformation.
                UiLog.reportAssertException(new IllegalArgumentException("getAvatarShapeTransformation: Invalid shape=" + shape));
                return new DrawableBitmapTransform("HexagonalTransformation", avatar.primaryLayers, avatar.secondaryLayers, borderColor);
        }
    }

    /**
     * Blocks until Glide decodes the theme's check placeholder, shaped and sized to avatar.size,
     * and returns it. A missing size, a failed load or an interrupted wait gives null.
     */
    @Nullable
    public static Drawable loadSelectedAvatarSync(@NonNull AvatarBuilder avatar) {
        boolean debuggable = WmcApplication.debuggable;
        Context context = COMLibApp.getContext();
        if (avatar.size == null) {
            UiLog.warn("ChatbotAvatarController", "getSelectedAvatarSync", "Invalid avatar size");
            return null;
        }

        try {
            RequestBuilder<Drawable> drawableRequest = Glide.with(context).load(AttributeManager.INSTANCE.getResourceId(R.attr.avatarBotCheckPlaceholder));
            drawableRequest.transform(createShapeTransformation(context, avatar));
            drawableRequest.transition(DrawableTransitionOptions.withCrossFade());
            // submit with the builder's width and height returns a future, and get waits on the
            // calling thread for the shaped drawable.
            return drawableRequest
                    .listener(new BaseImageLoadListener<>())
                    .submit(avatar.size.width, avatar.size.height)
                    .get();
        } catch (ExecutionException | InterruptedException exception) {
            UiLog.reportAssertException(new IllegalStateException("Exception while trying to retrieve selected placeholder. Exception:", exception));
        }

        return null;
    }

    /**
     * Draws into avatar.imageView. Glide ties each into call to the view, so a later request for
     * the same view replaces an earlier one that is still pending.
     */
    public final void drawAvatar(@NonNull AvatarBuilder avatar) {
        // Off the main thread the call is reported and dropped rather than thrown, so nothing is
        // drawn.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            CrashReporter.report("This method must be called on the Main thread");
            return;
        }

        ImageView avatarView = avatar.imageView;

        if (avatarView == null) {
            UiLog.warn("ChatbotAvatarController", "drawAvatar", "Invalid chatbot avatar view");
            return;
        }

        // A selected avatar shows the check placeholder with only the shape transformation, with
        // no center crop, and its url is ignored.
        if (avatar.selected) {
            UiLog.debug("ChatbotAvatarController", "drawAvatar", "Load selected avatar drawable");

            Context context = avatarView.getContext();

            RequestBuilder<Drawable> drawableRequest = Glide.with(context).load(AttributeManager.INSTANCE.getResourceId(R.attr.avatarBotCheckPlaceholder));
            drawableRequest.transform(createShapeTransformation(context, avatar));
            drawableRequest.transition(DrawableTransitionOptions.withCrossFade());

            // Besides updating the view, the listener passes the outcome to avatar.callback.
            drawableRequest
                    .listener(new AvatarLoadListener(avatar))
                    .into(avatarView);
            return;
        }

        Context context = avatarView.getContext();

        // Placeholder request, cropped and then shaped. It is drawn alone when there is no url and
        // otherwise serves as the main request's thumbnail.
        RequestBuilder<Drawable> placeholderRequest = Glide.with(context).load(avatar.placeholderResId);
        BaseTransformation transformation = createShapeTransformation(context, avatar);
        placeholderRequest.transform(avatarTransformation, transformation);

        String url = avatar.url;

        // Null and empty urls both take this branch, because TextUtils.isEmpty is true for either.
        if (TextUtils.isEmpty(url)) {
            placeholderRequest.into(avatarView);
            return;
        }

        // The thumbnail shows the shaped placeholder until the url image is ready, and the
        // crossfade then fades the url image in.
        RequestBuilder<Drawable> mainRequest = Glide.with(context)
                .asDrawable();
        mainRequest.load(url);
        mainRequest.thumbnail(placeholderRequest);

        RequestBuilder<Drawable> listenedRequest = mainRequest
                .listener(new AvatarLoadListener(avatar));
        // The url image gets the same crop-then-shape pair as the placeholder, so the two match in
        // size and outline.
        listenedRequest.transform(avatarTransformation, createShapeTransformation(context, avatar));
        listenedRequest.transition(DrawableTransitionOptions.withCrossFade());
        listenedRequest.into(avatarView);
    }

    /**
     * Loads the avatar for avatar.callback instead of a view, at avatar.size. Delivery goes
     * through PlaceholderTarget for selected avatars and through AvatarTarget otherwise. The call
     * needs the main thread, a size and a callback; if any is missing it is reported or logged and
     * nothing loads. This is why the targets can dereference the callback.
     */
    public final void getAvatar(@NonNull AvatarBuilder avatar) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            CrashReporter.report("This method must not be called outside of the Main thread");
            return;
        }

        if (avatar.size == null) {
            UiLog.warn("ChatbotAvatarController", "getAvatar", "Invalid avatar size");
            return;
        }

        if (avatar.callback == null) {
            UiLog.warn("ChatbotAvatarController", "getAvatar", "Invalid callback");
            return;
        }

        boolean debuggable = WmcApplication.debuggable;

        Context context = COMLibApp.getContext();
        AvatarSize size = avatar.size;
        if (avatar.selected) {
            UiLog.debug("ChatbotAvatarController", "getAvatar", "Load selected avatar drawable");

            RequestBuilder<Drawable> drawableRequest = Glide.with(context).load(AttributeManager.INSTANCE.getResourceId(R.attr.avatarBotCheckPlaceholder));
            BaseTransformation transformation = createShapeTransformation(context, avatar);
            // The check placeholder gets only the shape transformation, passed through
            // RequestOptions, with no crop and no crossfade.
            RequestOptions options = new RequestOptions();

            drawableRequest.apply(options.transform(transformation));
            drawableRequest.into(new PlaceholderTarget(size.width, size.height, avatar));
            return;
        }

        // Unlike drawAvatar, there is no empty-url check here, so the url is always loaded, with
        // the placeholder as its thumbnail.
        RequestBuilder<Drawable> placeholderRequest = Glide.with(context).load(avatar.placeholderResId);
        BaseTransformation transformation = createShapeTransformation(context, avatar);
        placeholderRequest.transform(avatarTransformation, transformation);

        RequestBuilder<Drawable> mainRequest = Glide.with(context)
                .asDrawable();
        mainRequest.load(avatar.url);
        mainRequest.thumbnail(placeholderRequest);

        mainRequest.transform(avatarTransformation, createShapeTransformation(context, avatar));
        mainRequest.transition(DrawableTransitionOptions.withCrossFade());
        // The target's width and height set the requested size, and results reach avatar.callback
        // through AvatarTarget.
        mainRequest.into(new AvatarTarget(size.width, size.height, avatar));
    }

    /**
     * Returns the avatar drawable by blocking on Glide's future, so it belongs on a worker thread.
     * An empty url gives the check placeholder if selected, else the shaped placeholder. A
     * selected avatar with a url also gets the check placeholder. Otherwise it returns the url
     * image, falling back to the shaped placeholder if the load fails or the wait is interrupted.
     * It returns null when size is missing or when the fallback itself fails.
     */
    @CheckResult
    @Nullable
    @WorkerThread
    public final Drawable getAvatarSync(@NonNull AvatarBuilder avatar) {
        if (avatar.size == null) {
            UiLog.warn("ChatbotAvatarController", "getAvatarSync", "Invalid avatar size");
            return null;
        }

        boolean debuggable = WmcApplication.debuggable;

        Context context = COMLibApp.getContext();
        AvatarSize size = avatar.size;

        String url = avatar.url;

        if (TextUtils.isEmpty(url)) {
            return avatar.selected ? loadSelectedAvatarSync(avatar) : loadParameterizedPlaceholder(context, avatar);
        }

        try {
            // Selected avatars ignore the url.
            if (avatar.selected) {
                return loadSelectedAvatarSync(avatar);
            }

            // Unlike getAvatar, this request has no thumbnail, because only the final image is
            // returned.
            RequestBuilder<Drawable> drawableRequest = Glide.with(context).asDrawable();
            drawableRequest.load(url);
            drawableRequest.transform(avatarTransformation, createShapeTransformation(context, avatar));
            drawableRequest.transition(DrawableTransitionOptions.withCrossFade());
            return drawableRequest
                    .listener(new BaseImageLoadListener<>())
                    .submit(size.width, size.height)
                    .get();
        } catch (ExecutionException | InterruptedException exception) {
            // The failure is logged together with the url, and control falls through to the
            // placeholder below instead of returning null.
            UiLog.error("ChatbotAvatarController", "getAvatarSync", "Error loading url=[" + url + "]. Exception: " + exception);
        }

        return loadParameterizedPlaceholder(context, avatar);
    }

    /**
     * Blocks until Glide returns the placeholder resource cropped and shaped to avatar.size, or
     * null if the load fails or the wait is interrupted. It needs a non-null avatar.size, and
     * getAvatarSync checks that before calling it.
     */
    @Nullable
    public final Drawable loadParameterizedPlaceholder(@NonNull Context context, @NonNull AvatarBuilder avatar) {
        try {
            RequestBuilder<Drawable> drawableRequest = Glide.with(context).load(avatar.placeholderResId);
            drawableRequest.transform(avatarTransformation, createShapeTransformation(context, avatar));
            drawableRequest.transition(DrawableTransitionOptions.withCrossFade());
            return drawableRequest
                    .listener(new BaseImageLoadListener<>())
                    .submit(avatar.size.width, avatar.size.height)
                    .get();
        } catch (ExecutionException | InterruptedException exception) {
            UiLog.reportAssertException(new IllegalStateException("Exception while trying to retrieve parameterized placeholder. Exception:", exception));
        }

        return null;
    }
}
