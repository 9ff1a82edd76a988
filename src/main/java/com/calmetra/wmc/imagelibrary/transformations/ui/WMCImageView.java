package com.calmetra.wmc.imagelibrary.transformations.ui;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.ObjectKey;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.Glide;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.ColorInt;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.calmetra.wmc.imagelibrary.transformations.ui.overlay.CropOverlayView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import unnamed.AngleSnapper;
import unnamed.AppLogger;
import unnamed.AspectRatio;
import unnamed.AsyncDataLoader;
import unnamed.AutoZoomAnimation;
import unnamed.BitmapLoadCallback;
import unnamed.CacheLoadCallback;
import unnamed.CircleOverlayDrawer;
import unnamed.CropTransformation;
import unnamed.DeliveryReportFlags;
import unnamed.FlowUtils;
import unnamed.FragmentUtils;
import unnamed.FullColorBitmapTransformation;
import unnamed.GestureCallback;
import unnamed.GestureManager;
import unnamed.IdResources;
import unnamed.ImageCropCallback;
import unnamed.CropOverlayCallback;
import unnamed.ImageInfoProvider;
import unnamed.BaseImageLoadListener;
import unnamed.ImageViewListener;
import com.calmetra.wmc.R;
import unnamed.LimitViewsTask;
import unnamed.ListUtils2;
import unnamed.MultiBitmapTransformation;
import unnamed.OverlayOptions;
import unnamed.PinchScaleListener;
import unnamed.PointListener;
import unnamed.RectangleOverlayDrawer;
import unnamed.RotationGestureDetector;
import unnamed.ScaleContext;
import unnamed.ScaleGestureListener;
import unnamed.ScaleSnapHandler;
import unnamed.ScrollGestureListener;
import unnamed.StringCacheKey;
import unnamed.StringFormatter;
import unnamed.TransformationComparator;
import unnamed.ViewStateListener;

/**
 * FrameLayout based image view that shows an image inside a {@link CropImageView} with a
 * {@link CropOverlayView} on top of it, allowing the user to crop a specific area of the image
 * and to apply transformations to the loaded image.
 * <p>
 * Events are delivered to the {@link ImageViewListener} implementation defined as generic type
 * of this class.
 * <br>
 * Subclasses can provide their own layout through {@link #getLayoutRedId()}, which must contain
 * at least the CropImageView and CropOverlayView initialized in {@link #initViews()}.
 * <p>
 * The customization of this class properties is done via XML for every view that extends from it
 */
public class WMCImageView<T extends ImageViewListener>
    extends FrameLayout
    implements
    ImageInfoProvider,
    CropOverlayCallback,
    PointListener,
    GestureCallback,
    Animation.AnimationListener,
    ViewStateListener {

  public static final int DEFAULT_FLAG = 0;

  // logging tag
  public String logTag;

  /**
   * Listener to be notified of any action done with the image changes
   */
  public T listener;
  public ArrayList touchListeners;
  public ArrayList overlayTouchListeners;

  public String imagePath;
  /**
   * Image view visual components
   */
  public CropImageView cropImageView;
  public CropOverlayView overlayView;
  public boolean settingImage;
  public boolean touchEnabled;
  public BitmapWMCImageViewTarget imageTarget;
  public String signature;
  public boolean smoothImageChange;
  public boolean smoothImageTransformation;
  /**
   * Current image transformations
   */
  public MultiBitmapTransformation transformations;

  public boolean autoZoomEnabled;
  public float initialScale;
  /**
   * Auto zoom animation
   */
  public AutoZoomAnimation autoZoomAnimation;
  public GestureManager gestureManager;

  public ScaleSnapHandler scaleSnapTool;
  public AngleSnapper rotationSnapTool;

  public float pinchCenterX;
  public float pinchCenterY;

  public int cropState;
  public int previousCropState;

  public boolean applyingCropRect;

  public View topLimitView;
  public View bottomLimitView;

  public HashMap extras;
  public int imageState;

  /**
   * While set, resizing the crop window may not need an image scale below minScale.
   */
  public boolean scaleLimitEnabled = true;

  /**
   * Smallest image scale the crop window may ask for: the scale the image had when the crop
   * started (onFirstCropStart).
   */
  public float minScale;

  public WMCImageView(@NonNull Context context) {
    this(context, null);
  }

  public WMCImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public WMCImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initialize(context, attrs, defStyleAttr);
  }

  @SuppressLint("ClickableViewAccessibility")
  @Override
  public final boolean onTouchEvent(@NonNull MotionEvent event) {
    // Store pinch center point
    if (event.getPointerCount() > 1) {
      // Only the first two pointers are averaged; with three or more fingers the extra pointers
      // are ignored for the pinch center.
      pinchCenterX = (event.getX(1) + event.getX(0)) / 2.0F;
      pinchCenterY = (event.getY(1) + event.getY(0)) / 2.0F;
    }

    // Ignore touches while wrapping the image to the crop bounds
    if (imageState == 2) {
      return true;
    }

    // Touch listeners see every event that passes the state 2 check, before the overlay or the
    // gesture detectors get it, and their return values are ignored.
    for (Object listener : touchListeners) {
      View.OnTouchListener onTouchListener = (View.OnTouchListener) listener;
      onTouchListener.onTouch(this, event);
    }

    // Despite the name this only checks overlay visibility, not whether the touch lies on the
    // overlay.
    boolean isTouchingCropOverlay = overlayView.getVisibility() == VISIBLE;

    // Pass event to the overlay first to prevent gesture of moving child view
    if (isTouchingCropOverlay && overlayView.onTouchEvent(event)) {
      setImageState(1);
      return true;
    }

    if (touchEnabled) {
      // Boolean to check if the touch is still going on
      boolean isTouching =
          event.getAction() != MotionEvent.ACTION_UP &&
              event.getAction() != MotionEvent.ACTION_CANCEL;
      // Wrap the crop bounds when the touch ends while cropping
      boolean wrapCropBoundsIfNeeded = isTouchingCropOverlay && !isTouching;

      // gestureManager is only created when the detector flag enables gestures; with it null this
      // branch would throw, so touchEnabled must stay false for views built without detectors.
      GestureManager manager = gestureManager;
      if (manager.rotationDetector != null) {
        manager.rotationDetector.onTouchEvent(event);
      }
      ScaleGestureDetector scaleDetector = manager.scaleDetector;
      if (scaleDetector != null) {
        scaleDetector.onTouchEvent(event);
      }
      GestureDetector gestureDetector = manager.gestureDetector;
      if (gestureDetector != null) {
        gestureDetector.onTouchEvent(event);
      }

      if (wrapCropBoundsIfNeeded) {
        // State 2 is set before starting the wrap so that onTouchIdle, called when the wrap ends,
        // can move the state back to 0.
        setImageState(2);
        cropImageView.setImageToWrapCropBounds(this);
      } else {
        setImageState(isTouching ? 1 : 0);
      }

      return true;
    } else {
      // Send event to all overlay touch listeners when the image view touch is disabled
      for (Object listener : overlayTouchListeners) {
        View.OnTouchListener onTouchListener = (View.OnTouchListener) listener;
        onTouchListener.onTouch(this, event);
      }
      // The event is always reported as consumed, even when touch is disabled, so it never reaches
      // views behind this one.
      return true;
    }
  }

  @Override
  public final boolean onInterceptTouchEvent(@NonNull MotionEvent event) {
    // Every event is intercepted so children never receive touches directly; the overlay only sees
    // them through onTouchEvent.
    onTouchEvent(event);
    return true;
  }

  /**
   * Called to initialize all required properties of the view specific implementation from this
   * layout
   *
   * @param context { @Link Context}
   * @param attrs   { @Link AttributeSet}
   * @param defStyleAttr Resources id attr
   */
  @CallSuper public void initialize(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    logTag = "WMCImageView";
    // The current time makes the signature unique per instance, so bitmaps cached by one view
    // instance are not reused by another; it is kept across recreation through SavedState.
    signature = String.valueOf(System.currentTimeMillis());

    // Inflate template layout
    LayoutInflater.from(context).inflate(getLayoutRedId(), this, true);
    initViews();

    // Collections are created after initViews, so a subclass initViews must not touch
    // transformations or the listener lists.
    transformations =
        new MultiBitmapTransformation(new TransformationComparator());
    touchListeners = new ArrayList();
    overlayTouchListeners = new ArrayList();
    extras = new HashMap();

    // setup widget default values
    imagePath = "";
    settingImage = false;
    touchEnabled = true;

    cropState = 0;
    previousCropState = 0;

    imageState = 0;

    if (attrs != null) {
      TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WMCImageView, defStyleAttr, 0);

      // setBitmapRequest runs first because it creates imageTarget from cropImageView;
      // setSnapValues reads the image scale from cropImageView.
      setBitmapRequest(typedArray);
      setSnapValues(typedArray);
      setAutoZoom(typedArray);
      setViewsAttrs(typedArray);
      setGestureDetector(typedArray.getInt(R.styleable.WMCImageView_gesturesDetector,
          DEFAULT_FLAG));

      typedArray.recycle();
    } else {
      // Without attributes only the default flag is applied, so snap tools, auto zoom animation,
      // imageTarget and overlay drawer stay unset; loadImage then needs an imageTarget it will not
      // find.
      setGestureDetector(DEFAULT_FLAG);
    }
  }

  /**
   * Called to inflate the layout resource that this view will be used to show the image
   *
   * @return the layout resource identifier
   */
  @LayoutRes public int getLayoutRedId() {
    return R.layout.wmc_image_view_layout;
  }

  private void setAutoZoom(@NonNull TypedArray typedArray) {
    autoZoomEnabled =
        typedArray.getBoolean(R.styleable.WMCImageView_autoZoomEnabled, false);

    int autoZoomAnimDuration = typedArray.getInteger(
            R.styleable.WMCImageView_autoZoomAnimationDuration, getResources().getInteger(
                android.R.integer.config_mediumAnimTime));
    // A negative duration from XML is logged and clamped to 0 instead of failing inflation.
    if (autoZoomAnimDuration < 0) {
      AppLogger.INSTANCE.logException(new IllegalArgumentException(StringFormatter.format(autoZoomAnimDuration, "setAutoZoom: Invalid animation duration=")));
      autoZoomAnimDuration = 0;
    }

    autoZoomAnimation = new AutoZoomAnimation(this);
    autoZoomAnimation.setDuration(autoZoomAnimDuration);
    // Fill after keeps the final matrix state of the zoom once the animation finishes.
    autoZoomAnimation.setFillAfter(true);
    autoZoomAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
    autoZoomAnimation.setAnimationListener(this);
    autoZoomAnimation.setDuration(autoZoomAnimDuration);

    AppLogger.INSTANCE.logDebug(logTag, "setAutoZoom", "mIsAutoZoomEnabled=" + autoZoomEnabled + ", animationDuration=" + autoZoomAnimDuration);
  }

  private void setBitmapRequest(@NonNull TypedArray typedArray) {
    smoothImageChange = typedArray.getBoolean(R.styleable.WMCImageView_smoothImageChange, false);
    smoothImageTransformation = typedArray.getBoolean(R.styleable.WMCImageView_smoothImageTransformation, false);

    AppLogger.INSTANCE.logDebug(logTag, "setBitmapRequest", "mSmoothImageChange=" + smoothImageChange +
                ", mSmoothImageTransformation=" + smoothImageTransformation);

    BitmapWMCImageViewTarget target = new BitmapWMCImageViewTarget(cropImageView);
    // ignoreClearResource starts false and is later toggled per load in loadImageWithOptions,
    // depending on smooth mode.
    target.ignoreClearResource = false;
    target.enabled = true;
    imageTarget = target;
  }

  /**
   * Set values for the reference used for snap of certain crop actions
   *
   * @param typedArray xml attributes
   */
  private void setSnapValues(@NonNull TypedArray typedArray) {
    float rotationSnapValue = typedArray.getFloat(R.styleable.WMCImageView_rotationSnapValue, 0);
    float scaleSnapValue = typedArray.getFloat(R.styleable.WMCImageView_scaleSnapValue, 0);

    // Snap values can only be positive or 0
    if (rotationSnapValue < 0) {
      AppLogger.INSTANCE.logException(new IllegalArgumentException(
              "setSnapValues: Snap value should not be negative! rotationSnapValue=" + rotationSnapValue));
      rotationSnapValue = 0;
    }

    if (scaleSnapValue < 0) {
      AppLogger.INSTANCE.logException(new IllegalArgumentException(
              "setSnapValues: Snap value should not be negative! scaleSnapValue" + scaleSnapValue));
      scaleSnapValue = 0;
    }

    AppLogger.INSTANCE.logDebug(logTag, "setSnapValues", "rotationSnapValue==" + rotationSnapValue + ", scaleSnapValue=" + scaleSnapValue);

    ScaleContext scaleContext = getImageInfo();
    // Set rotation snap tool if initial value provided
    if (rotationSnapValue != 0) {
      int rotationSnapValuesArrayId =
          typedArray.getResourceId(R.styleable.WMCImageView_rotationSnapTargetValuesArray, 0);
      // A non-zero rotation snap value requires a non-empty target array; a missing or empty one
      // throws during inflation instead of being clamped.
      if (rotationSnapValuesArrayId == 0) {
        throw new IllegalArgumentException(
            "getRotationSnapValuesArray: Missing rotation snap values array!");
      }

      int[] rotationSnapValuesArray = getResources().getIntArray(rotationSnapValuesArrayId);
      if (rotationSnapValuesArray.length == 0) {
        throw new IllegalArgumentException(
            "getRotationSnapValuesArray: Invalid snap values array!");
      }

      rotationSnapTool = new AngleSnapper(scaleContext, rotationSnapValue, rotationSnapValuesArray);
      AppLogger.INSTANCE.logDebug(logTag, "setSnapValues", "RotationSnapTool=" + rotationSnapTool.toString());
    }

    // Set scale snap tool if initial value provided
    if (scaleSnapValue != 0) {
      // The snap window is a percentage around the scale at inflation; e.g. scale 2.0 with snap 10
      // gives min 1.8 and max 2.2.
      float initialScaleRatio = scaleContext.scale;
      ScaleSnapHandler snapHandler = new ScaleSnapHandler(scaleContext, scaleSnapValue);
      // Set target scale and limits
      snapHandler.scaleSnapTargetValue = initialScaleRatio;
      snapHandler.scaleSnapLeftBound = (100.0F - scaleSnapValue) * initialScaleRatio / 100.0F;
      snapHandler.scaleSnapRightBound = (scaleSnapValue + 100.0F) * initialScaleRatio / 100.0F;
      scaleSnapTool = snapHandler;
      AppLogger.INSTANCE.logDebug(logTag, "setSnapValues", "ScaleSnapTool=" + scaleSnapTool.toString());
    }
  }

  private void setGestureDetector(int detectorFlag) {
    long flags = detectorFlag;
    // Flag 0 disables all gestures and leaves gestureManager null; bits 1, 2 and 4 enable
    // scroll/tap, rotation and scale detectors independently.
    if (FlowUtils.intersects(flags, 0L)) {
      setClickable(false);
    } else {
      GestureManager manager = new GestureManager();
      manager.callback = this;
      gestureManager = manager;
      Context context = getContext();

      // Add scroll and tap gesture detector
      if (FlowUtils.intersects(flags, 1L)) {
        gestureManager.gestureDetector =
            new GestureDetector(context, new ScrollGestureListener(gestureManager));
        // Double tap callbacks are cleared so only scroll and single tap gestures are reported.
        gestureManager.gestureDetector.setOnDoubleTapListener(null);
      }

      // Add rotation gesture detector
      if (FlowUtils.intersects(flags, 2L)) {
        gestureManager.rotationDetector =
            new RotationGestureDetector(context, new ScaleGestureListener(gestureManager));
      }

      // Add scale gesture detector
      if (FlowUtils.intersects(flags, 4L)) {
        gestureManager.scaleDetector =
            new ScaleGestureDetector(context, new PinchScaleListener(gestureManager));
        // Quick scale is disabled so a double tap followed by a drag does not zoom the image.
        gestureManager.scaleDetector.setQuickScaleEnabled(false);
      }
    }
  }

  /**
   * Sets a listener for this image view in order to be notified of its behaviours
   *
   * @param listener {@link ImageViewListener}
   */
  public void setListener(@Nullable  T listener) {
    this.listener = listener;
  }

  /**
   * Set a new image state and notify the listener of the state change.
   *
   * @param newState state to be set
   */
  private void setImageState(int newState) {
    // Repeated states are dropped, so the listener hears only real transitions.
    if (newState == imageState) {
      return;
    }

    AppLogger.INSTANCE.logDebug(logTag, "setImageState", "State=" + newState);

    imageState = newState;
    // listener is dereferenced without a check; it must be set before any touch or load changes
    // the state.
    listener.onProgressChanged(newState);
  }

  /**
   * @return boolean indicating if the view is in the cropping state
   */
  public final boolean isCropping() {
    return cropState == 1;
  }

  /**
   * Used to check if the given rectangle lies strictly inside the bounds of this view
   *
   * @param imageRectF rectangle to be checked
   * @return true if the rectangle is inside the view bounds, false otherwise
   */
  public final boolean isRectInside(@NonNull RectF imageRectF) {
    // The comparison is strict, so a rectangle touching an edge of the view counts as outside;
    // view bounds are in parent coordinates.
    return (imageRectF.left > getLeft()
        && imageRectF.top > getTop()
        && imageRectF.right < getRight()
        && imageRectF.bottom < getBottom());
  }

  public static class SavedState extends BaseSavedState {
    public int cropState;
    public int previousCropState;
    public String signature;
    public float initialScale;
    public boolean touchEnabled;

    public SavedState(@NonNull Parcel source) {
      super(source);

      // The read order must match writeToParcel exactly, or fields will be restored from the wrong
      // bytes.
      cropState = source.readInt();
      previousCropState = source.readInt();
      signature = source.readString();
      initialScale = source.readFloat();
      touchEnabled = FragmentUtils.readBooleanCompat(source);
    }

    @Override
    public void writeToParcel(@NonNull Parcel out, int flags) {
      super.writeToParcel(out, flags);

      out.writeInt(cropState);
      out.writeInt(previousCropState);
      out.writeString(signature);
      out.writeFloat(initialScale);
      FragmentUtils.writeBooleanCompat(out, touchEnabled);
    }

    public static final Parcelable.Creator<SavedState> CREATOR
        = new Parcelable.Creator<SavedState>() {
      @Override
      @NonNull public SavedState createFromParcel(@NonNull Parcel parcel) {
        return new SavedState(parcel);
      }

      @Override
      @NonNull public SavedState[] newArray(int size) {
        return new SavedState[size];
      }
    };

    public SavedState(Parcelable superState) {
      super(superState);
    }
  }

  @Override
  public final Parcelable onSaveInstanceState() {
    Parcelable superState = super.onSaveInstanceState();
    // A null super state is replaced with EMPTY_STATE because BaseSavedState does not accept null.
    if (superState == null) {
      superState = BaseSavedState.EMPTY_STATE;
    }
    SavedState savedState = createSavedState(superState);
    saveState(savedState);

    return savedState;
  }

  /**
   * Subclasses that need to add custom state when extending from this class
   * must build their own save state subclass extending this one
   *
   * @param superState parcelable to be passed to the super class
   * @return {@link SavedState}
   */
  @NonNull public SavedState createSavedState(@NonNull Parcelable superState) {
    return new SavedState(superState);
  }

  /**
   * Save the state of the view and its components
   *
   * @param savedState view state to be saved
   */
  @CallSuper public void saveState(@NonNull SavedState savedState) {
    savedState.cropState = cropState;
    savedState.previousCropState = previousCropState;
    savedState.signature = signature;
    savedState.initialScale = initialScale;
    savedState.touchEnabled = touchEnabled;
  }

  @Override
  public void onRestoreInstanceState(@NonNull Parcelable state) {
    // The cast assumes the state came from onSaveInstanceState of this class or a subclass of
    // SavedState.
    SavedState savedState = (SavedState) state;
    super.onRestoreInstanceState(savedState.getSuperState());

    cropState = savedState.cropState;
    previousCropState = savedState.previousCropState;
    signature = savedState.signature;
    initialScale = savedState.initialScale;
    touchEnabled = savedState.touchEnabled;

    // Snap limits are recomputed from the current image scale instead of being restored from the
    // parcel.
    if (scaleSnapTool != null) {
      updateScaleSnapTarget();
    }
  }

  /**
   * Initializes the {@link CropImageView} main view and the {@link CropOverlayView}
   * from the inflated layout.
   * <p>
   * Called from {@link #initialize(Context, AttributeSet, int)} right after the layout
   * inflation.
   */
  @CallSuper public void initViews() {
    // Outer image view
    cropImageView = findViewById(IdResources.civ_image_view);
    // Both views must exist in the inflated layout; a subclass layout without these ids makes the
    // calls below throw.
    cropImageView.setListener(this);

    setImageViewComponents(cropImageView);

    // Crop overlay view
    overlayView = findViewById(IdResources.v_overlay_view);
    overlayView.setCropOverlayCallback(this);
  }

  /**
   * Set image view extra visual components
   * properties like focusable/clickable/etc
   *
   * @param imageView { @Link CropImageView}
   */
  public void setImageViewComponents(@NonNull CropImageView imageView) {
    imageView.setDrawingCacheEnabled(true);
    imageView.setFocusableInTouchMode(false);
    imageView.setFocusable(false);
  }

  /**
   * Adds the touch event listener that receives the touch events when the image view
   * touch is disabled
   *
   * @param touchListener { @Link View.OnTouchListener}
   */
  public final void subscribeOverlayTouchListener(@NonNull View.OnTouchListener touchListener) {
    // Duplicate subscriptions are ignored with a warning, so each listener gets an event at most
    // once.
    if (overlayTouchListeners.contains(touchListener)) {
      AppLogger.INSTANCE.logWarning(logTag, "subscribeOverlayTouchListener", "Trying to subscribe the same touch listener!");
      return;
    }

    overlayTouchListeners.add(touchListener);
  }

  /**
   * Get the current image info
   *
   * @return { @Link ScaleContext}
   */
  @Override
  @NonNull public ScaleContext getImageInfo() {
    return cropImageView.getImageInfo();
  }

  /**
   * Load an image asynchronously into this view
   *
   * @param imagePath image path
   */
  @UiThread public void setImage(@NonNull String imagePath) {
    setImage(imagePath, null);
  }

  /**
   * Called to set a specific transformation that will be added to the currently
   * set image (if any), reloading the image
   *
   * @param filter { @Link AsyncDataLoader}
   */
  @UiThread public void setImageFilter(@NonNull AsyncDataLoader filter) {
    setImageFilter(filter, true);
  }

  /**
   * Called to clear current defined transformations with the possibility to clear by transformation type
   *
   * @param types Transformation type
   */
  public final void clearTransformations(int types) {
    AppLogger.INSTANCE.logDebug(logTag, "clearTransformations", "Types=" + types);

    // Nothing is done on an empty list, so the cache key is not rebuilt needlessly.
    if (transformations.transformations.isEmpty()) {
      return;
    }

    // Clear all
    if (types == 15) {
      transformations.transformations.clear();
      transformations.buildCacheKey();
      return;
    }

    // Clear only selected types
    int transformationsQuantity = transformations.transformations.size();
    ArrayList imgTransformations = transformations.transformations;

    int index = 0;
    while (index < imgTransformations.size()) {
      // getHashLength is used here as the transformation type bitmask; any overlap with types
      // removes the entry.
      if (FlowUtils.intersects(((StringCacheKey) imgTransformations.get(index)).getHashLength(), types)) {
        imgTransformations.remove(index);
        // The index is not advanced after a removal because the next element has shifted into this
        // slot.
        continue;
      }
      index++;
    }

    // The list is re-sorted and the key rebuilt only when something was actually removed.
    if (transformationsQuantity != transformations.transformations.size()) {
      ListUtils2.sortList(transformations.transformations, transformations.comparator);
      transformations.buildCacheKey();
    }
  }

  /**
   * Called to get the type of transformations that should be cleared when calling
   * {@link #clearTransformations(int)}
   *
   * @return Type of Transformations to be cleared.
   */
  public int getClearAllTransformationsType() {
    return 15;
  }

  /**
   * Sets as image an empty bitmap stored in the image cache directory, filled with the
   * given color through a color transformation.
   *
   * @param color color to be applied
   */
  @UiThread public void setColorImage(@ColorInt int color) {
    Context context = getContext();
    int width = getWidth();
    int height = getHeight();

    // The "image_manager_disk_cache" folder under the app cache dir is used; a null cache dir or a
    // failed mkdirs with no existing directory leaves no path, and the color image is not set.
    File cacheDir = context.getCacheDir();
    File imageCacheDir;
    if (cacheDir != null) {
      imageCacheDir = new File(cacheDir, "image_manager_disk_cache");
      if (!imageCacheDir.mkdirs() && (!imageCacheDir.exists() || !imageCacheDir.isDirectory())) {
        imageCacheDir = null;
      }
    } else {
      if (Log.isLoggable("Glide", Log.ERROR)) {
        Log.e("Glide", "default disk cache dir is null");
      }
      imageCacheDir = null;
    }
    String cacheDirPath = imageCacheDir != null ? imageCacheDir.getAbsolutePath() : null;

    String path = null;
    if (TextUtils.isEmpty(cacheDirPath)) {
      AppLogger.INSTANCE.logWarning("Utils", "createEmptyImageBitmap", "Photo cache dir does not exits!");
    } else {
      File emptyImageFile = new File(cacheDirPath, "/empty_image.png");
      String emptyImagePath = emptyImageFile.getAbsolutePath();
      // An existing file is reused regardless of its size, so the color image keeps the size of
      // the view when the file was first created.
      if (emptyImageFile.exists()) {
        path = emptyImagePath;
      } else {
        FileOutputStream stream = null;
        Bitmap bitmap = null;
        try {
          // Creating the bitmap throws when the view has not been laid out and width or height is
          // 0; it is created before the file is opened so no empty file is left behind.
          bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
          stream = new FileOutputStream(emptyImagePath);
          // The file is named .png but written as JPEG; the full color transformation paints over
          // the content anyway.
          bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
          path = emptyImagePath;
        } catch (IOException | IllegalArgumentException e) {
          AppLogger.INSTANCE.logError("Utils", "createEmptyImageBitmap", "Could not create an empty background: " + e.getMessage());
        } finally {
          if (stream != null) {
            try {
              stream.flush();
              stream.close();
            } catch (IOException ignored) {
            }
          }
          if (bitmap != null) {
            bitmap.recycle();
          }
        }
      }
    }

    if (TextUtils.isEmpty(path)) {
      AppLogger.INSTANCE.logWarning(logTag, "setColorImage", DeliveryReportFlags.concatenate(
          color, "Not able to set image! Color=", " path=", path));
      return;
    }

    FullColorBitmapTransformation transformation = new FullColorBitmapTransformation();
    // The color transformation replaces any earlier one equal to it and is applied when the empty
    // image loads.
    transformation.color = color;
    addTransformation(transformation);

    setImage(path);
  }

  /**
   * Load an image asynchronously into this view
   *
   * @param imagePath     image path
   * @param loadCallback  {@link BitmapLoadCallback} to be notified when load completes
   */
  @UiThread public void setImage(@NonNull String imagePath, @Nullable BitmapLoadCallback loadCallback) {
    settingImage = true;
    // The listener is told whether transformations will apply before the load starts.
    listener.setHintVisible(!transformations.transformations.isEmpty());

    // The caller callback is wrapped so the view can handle load completion before delegating.
    loadImage(imagePath, new CacheLoadCallback(this, loadCallback));
  }

  /**
   * Called to set a specific transformation that will be added to the currently
   * set image (if any)
   *
   * @param filter { @Link AsyncDataLoader} transformation to be applied
   * @param reloadImage if the image should be reloaded with the new transformation
   */
  @UiThread public void setImageFilter(@NonNull AsyncDataLoader filter, boolean reloadImage) {
    addTransformation(filter);

    if (reloadImage) {
      setImage(imagePath);
    }
  }

  /**
   * Called to add a transformation when loading a new image into the view
   *
   * @param transformation { @Link StringCacheKey}
   */
  public final void addTransformation(@NonNull StringCacheKey transformation) {
    // remove existing to prevent duplicate
    transformations.transformations.remove(transformation);
    transformations.buildCacheKey();

    // Add transformation
    transformations.transformations.add(transformation);
    ListUtils2.sortList(transformations.transformations, transformations.comparator);
    transformations.buildCacheKey();
  }

  /**
   * Called to start the crop mode of the view
   */
  @CallSuper public final void startCrop() {
    // Snap targets are refreshed only on the first crop start, from the scale at that moment.
    if (cropState == 0 &&
        scaleSnapTool != null) {
      updateScaleSnapTarget();
    }
    onFirstCropStart();
  }

  /**
   * Get the current crop state
   *
   * @return crop state
   */
  public int getCropState() {
    return cropState;
  }

  /**
   * Set the crop state of the view
   *
   * @param newState crop state
   */
  public void setCropState(int newState) {
    AppLogger.INSTANCE.logDebug(logTag, "setCropState", "previousState=" + cropState + ", currentState=" + newState);

    // Only for restore current/default view state
    if (newState != 1) {
      // Save the current state to be restored (if needed) the next time the user open the view
      previousCropState = cropState;
    }
    cropState = newState;
  }

  /**
   * Set the aspect ratio of the crop rectangle from one of the predefined aspect ratio types
   *
   * @param aspectRatioType aspect ratio type
   */
  @UiThread public void setCropViewAspectRatio(int aspectRatioType) {
    CropImageView imageView = cropImageView;
    AspectRatio aspectRatio;

    switch (aspectRatioType) {
      // Types 0 and 1 take the current image size; 0 leaves the ratio free and 1 locks it.
      case 0: {
        ScaleContext scaleContext = imageView.getImageInfo();
        aspectRatio = new AspectRatio(scaleContext.width, scaleContext.height, false);
        break;
      }

      case 1: {
        ScaleContext scaleContext = imageView.getImageInfo();
        aspectRatio = new AspectRatio(scaleContext.width, scaleContext.height, true);
        break;
      }

      case 2: {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Type 2 uses the full display size in pixels with a locked ratio.
        FragmentUtils.getDisplay(imageView.getContext()).getMetrics(displayMetrics);
        aspectRatio = new AspectRatio(displayMetrics.widthPixels, displayMetrics.heightPixels, true);
        break;
      }

      case 3:
        aspectRatio = new AspectRatio();
        break;

      case 4:
        aspectRatio = new AspectRatio(2.0F, 3.0F, true);
        break;

      case 5:
        aspectRatio = new AspectRatio(3.0F, 4.0F, true);
        break;

      case 6:
        aspectRatio = new AspectRatio(9.0F, 16.0F, true);
        break;

      case 7:
        aspectRatio = new AspectRatio(3.0F, 2.0F, true);
        break;

      case 8:
        aspectRatio = new AspectRatio(4.0F, 3.0F, true);
        break;

      case 9:
        aspectRatio = new AspectRatio(16.0F, 9.0F, true);
        break;

      default:
        AppLogger.INSTANCE.logException(new IllegalArgumentException(StringFormatter.format(aspectRatioType, "getAspectRatioFromType: Invalid aspect ratio type= ")));
        // Unknown types are logged and fall back to the default aspect ratio instead of throwing.
        aspectRatio = new AspectRatio();
        break;
    }

    setCropViewAspectRatio(aspectRatio);
  }

  /**
   * Set the aspect ratio of the crop rectangle
   *
   * @param aspectRatio {@link AspectRatio}
   */
  @CallSuper @UiThread public void setCropViewAspectRatio(@NonNull AspectRatio aspectRatio) {
    overlayView.setAspectRatio(aspectRatio);
  }

  /**
   * Set the view/crop rectangle visibility
   *
   * @param isVisible state that should be set for the view
   */
  @UiThread public void setCropViewVisible(boolean isVisible) {
    overlayView.setVisibility(isVisible ? VISIBLE : GONE);
  }

  /**
   * Set the view as touch enabled for crop properties, or disable it (as default state is enabled)
   *
   * @param touchEnable {@link boolean}
   */
  public void setImageViewTouchEnable(boolean touchEnable) {
    this.touchEnabled = touchEnable;
  }

  /**
   * Get the current defined crop rectangle
   *
   * @return null if no crop has been defined, a valid {@link RectF} otherwise
   */
  @Nullable
  private RectF getCurrentCropRectF() {
    // Only the first crop transformation is returned; addTransformation keeps equal entries
    // unique.
    for (Object transformation : transformations.transformations) {
      if (transformation instanceof CropTransformation) {
        return ((CropTransformation) transformation).cropRect;
      }
    }

    // No crop defined
    return null;
  }

  /**
   * Get the current defined transformation matrix
   *
   * @return {@link Matrix}
   */
  @NonNull public Matrix getCurrentImageMatrix() {
    return cropImageView.getImageInfo().matrix;
  }

  /**
   * Called to setup the current image matrix.
   * This will reset the current matrix definition with the specified one,
   * use with caution!
   *
   * @param matrix provided of the desired image transformations
   */
  public void setImageMatrix(@NonNull Matrix matrix) {
    cropImageView.setImageMatrix(matrix);
  }

  /**
   * Apply crop transformation
   *
   * @param loadImg define if should reload image when applied the crop transformation
   */
  public void applyCrop(boolean loadImg) {
    // The crop uses the overlay rectangle together with the current image matrix, replacing an
    // equal crop already present.
    CropTransformation cropTransformation =
        new CropTransformation(overlayView.getOverlayViewRectF(), getCurrentImageMatrix());
    addTransformation(cropTransformation);

    // Without loadImg the listener is not told, but the image is still loaded through the crop
    // callback.
    if (loadImg) {
      settingImage = true;
      listener.setHintVisible(!transformations.transformations.isEmpty());
    }

    loadImage(imagePath, new ImageCropCallback(this, loadImg));
  }

  /**
   * Get the drawing cache of the image view
   *
   * @return {@link Bitmap}
   */
  @Nullable
  public Bitmap getCurrentDrawingCache() {
    return cropImageView.getDrawingCache(true);
  }

  /**
   * Load a new image into the view, reloading the view with all defined extended properties
   *
   * @param path     path of the image
   * @param callback callback
   */
  @UiThread
  public void loadImage(@NonNull String path, @NonNull BitmapLoadCallback callback) {
    loadImageWithOptions(path, false, callback);
  }

  /**
   * Load a new image into the view, reloading the view with all defined extended properties
   *
   * @param path     path of the image
   * @param syncLoad indicates if the image request should be submitted with the original size
   *                 instead of being loaded into the image target
   * @param callback callback
   */
  @SuppressLint("CheckResult") @UiThread
  public final void loadImageWithOptions(@NonNull String path, boolean syncLoad, @NonNull BitmapLoadCallback callback) {
    // ensure any future call of retrieving current path points
    // to the same path
    this.imagePath = path;

    // The cache signature joins the per-instance signature with the transformation cache key, so
    // adding, removing or reordering transformations yields a distinct key and never reuses a
    // bitmap cached with a different transformation set.
    final String signatureKey = signature + ": " + transformations.cacheKey;

    AppLogger.INSTANCE.logDebug(logTag, "loadImage", "imagePath=" + path + ", signature=" + signatureKey);

    // The disk cache key includes the signature, so a change in transformations always requests a
    // new bitmap.
    RequestOptions imageOptions = RequestOptions.signatureOf(new ObjectKey(signatureKey)).diskCacheStrategy(
            DiskCacheStrategy.AUTOMATIC);

    // For scale type
    switch (cropImageView.getWMCScaleType()) {
      case 0:
        break;

      case 1:
        imageOptions.centerInside();
        break;

      case 2:
      // Scale types 2 and 3 both crop to fill; type 0 adds no scale transformation.
      case 3:
        imageOptions.centerCrop();
        break;

      default:
        AppLogger.INSTANCE.logException(new IllegalArgumentException(
            "addScaleTransformation: Invalid WMCScaleType=" + cropImageView.getWMCScaleType()));
        break;
    }

    // Apply transformations if any
    if (!transformations.transformations.isEmpty()) {
      imageOptions.transform(transformations);
    }

    // Enable/Disable smooth image mode
    boolean isSmoothImage;
    // With no transformations the smooth flag follows smoothImageChange; with transformations it
    // needs smoothImageTransformation.
    if (transformations.transformations.isEmpty()) {
      isSmoothImage = smoothImageChange;
    } else if (!smoothImageTransformation) {
      isSmoothImage = false;
    } else if (transformations.transformations.size() == 1) {
      StringCacheKey transformation = (StringCacheKey) transformations.transformations.get(0);
      // A single transformation of type 8 or 4 is always loaded without smooth mode; any other
      // single one, or several, use it.
      isSmoothImage = !(transformation.getHashLength() == 8 || transformation.getHashLength() == 4);
    } else {
      isSmoothImage = true;
    }

    BitmapWMCImageViewTarget target = imageTarget;
    // The target flag is only written when it differs, to limit logging.
    if (isSmoothImage != target.ignoreClearResource) {
      AppLogger.INSTANCE.logDebug("BitmapWMCImageViewTarget", "setIgnoreClearResource", "ignoreClearResource=" + isSmoothImage);
      target.ignoreClearResource = isSmoothImage;
    }

    RequestBuilder<Bitmap> requestBuilder = Glide.with(getContext())
        .asBitmap()
        .load(path)
        .apply(imageOptions)
        .listener(new BaseImageLoadListener<Bitmap>() {
      @Override
      public final boolean onLoadFailed(
          @Nullable GlideException e, @NonNull Object model, @NonNull Target<Bitmap> target, boolean isFirstResource) {
        AppLogger.INSTANCE.logWarning(logTag, "loadImage", "Image load failed! Exception=" + (e == null ? "null" : e.getMessage()));

        callback.onBitmapLoaded(null);

        // Returning false lets the target also handle the failure after the callback has been
        // given null.
        return false;
      }

      @Override
      public final boolean onResourceReady(@Nullable Bitmap resource,
          @NonNull Object model
          , @NonNull Target<Bitmap> target
          , @NonNull DataSource dataSource
          , boolean isFirstResource) {
        Bitmap bitmap = resource;
        AppLogger.INSTANCE.logDebug(logTag, "onResourceReady", "Signature=" + signatureKey + ", dataSource=" + dataSource);

        return callback.onBitmapLoaded(bitmap);
      }
    });

    if (syncLoad) {
      // For a sync load the request is submitted with the original-size override instead of being
      // loaded into the image target; the listener hands the bitmap to the callback.
      requestBuilder.override(Integer.MIN_VALUE, Integer.MIN_VALUE).submit();
    } else {
      requestBuilder.into(imageTarget);
    }
  }

  /**
   * Called to set initial overlay view components, styles, etc
   *
   * @param typedArray array containing the Styleable attributes
   */
  @CallSuper
  public void setViewsAttrs(@NonNull TypedArray typedArray) {
    // Outer image view
    cropImageView.setWMCScaleType(typedArray.getInt(
        R.styleable.WMCImageView_imageScaleType,
        0));

    // Options are zeroed first and then overwritten from the attributes; missing colors default to
    // -1 and sizes to 0.
    OverlayOptions overlayOptions = new OverlayOptions();
    overlayOptions.frameColor = 0;
    overlayOptions.bordersWidth = 0.0F;
    overlayOptions.bordersColor = 0;
    overlayOptions.cornersWidth = 0.0F;
    overlayOptions.cornersTouchAreaSize = 0.0F;
    overlayOptions.cornersColor = 0;
    overlayOptions.guidelinesWidth = 0.0F;
    overlayOptions.guidelinesRowsCount = 0;
    overlayOptions.guidelinesColumnsCount = 0;
    overlayOptions.guidelinesColor = 0;
    overlayOptions.touchEnabled = false;
    overlayOptions.movementsEnabled = false;

    // Crop overlay view
    overlayOptions.frameColor = typedArray.getColor(
        R.styleable.WMCImageView_overlayFrameColor, -1);
    overlayOptions.bordersColor = typedArray.getColor(
        R.styleable.WMCImageView_overlayBordersColor, -1);
    overlayOptions.bordersWidth = typedArray.getDimension(
        R.styleable.WMCImageView_overlayBordersWidth, 0.0F);
    overlayOptions.cornersColor = typedArray.getColor(
        R.styleable.WMCImageView_overlayCornersColor, -1);
    overlayOptions.cornersWidth = typedArray.getDimension(
        R.styleable.WMCImageView_overlayCornersWidth, 0.0F);
    overlayOptions.cornersTouchAreaSize = typedArray.getDimensionPixelSize(
        R.styleable.WMCImageView_overlayCornersTouchAreaSize, 0);
    overlayOptions.guidelinesColor = typedArray.getColor(
        R.styleable.WMCImageView_overlayGuidelinesColor, -1);
    overlayOptions.guidelinesWidth = typedArray.getDimension(
        R.styleable.WMCImageView_overlayGuidelinesWidth, 0.0F);
    overlayOptions.guidelinesRowsCount = typedArray.getInteger(
        R.styleable.WMCImageView_overlayGuidelinesRowsCount, 0);
    overlayOptions.guidelinesColumnsCount = typedArray.getInteger(
        R.styleable.WMCImageView_overlayGuidelinesColumnsCount, 0);
    overlayOptions.touchEnabled = typedArray.getBoolean(
        R.styleable.WMCImageView_overlayTouchEnabled, false);
    overlayOptions.movementsEnabled = typedArray.getBoolean(
        R.styleable.WMCImageView_overlayMovementsEnabled, false);

    // Overlay view properties
    int cropType = typedArray.getInteger(
        R.styleable.WMCImageView_overlayShape, -1);
    CropOverlayView overlay = overlayView;
    overlay.options = overlayOptions;
    // Shape 0 is a rectangle and 1 a circle; any other value, including a missing attribute, logs
    // an error and falls back to a rectangle.
    if (cropType == 0) {
      overlay.renderer = new RectangleOverlayDrawer(overlayOptions, overlay);
    } else if (cropType == 1) {
      CircleOverlayDrawer circleDrawer = new CircleOverlayDrawer(overlayOptions, overlay);
      circleDrawer.path = new Path();
      overlay.renderer = circleDrawer;
    } else {
      AppLogger.INSTANCE.logException(new IllegalArgumentException(StringFormatter.format(cropType, "initOverlayDrawer: Invalid overlay shape = ")));
      overlay.renderer = new RectangleOverlayDrawer(overlay.options, overlay);
    }

    final int topLimitViewId =
        typedArray.getResourceId(R.styleable.WMCImageView_inCropImageTopLimitView, -1);
    final int bottomLimitViewId =
        typedArray.getResourceId(R.styleable.WMCImageView_inCropImageBottomLimitView, -1);

    boolean hasTopLimit = (topLimitViewId != -1);
    boolean hasBottomLimit = (bottomLimitViewId != -1);

    if (!hasTopLimit && !hasBottomLimit) {
      AppLogger.INSTANCE.logDebug(logTag, "setLimitViews", "No limit views defined");
    } else {
      // Limit views are resolved after a post, because sibling views may not be attached yet
      // during inflation.
      post(new LimitViewsTask(this, hasTopLimit, topLimitViewId, hasBottomLimit, bottomLimitViewId));
    }
  }

  public void setWMCScaleType(int wmcScaleType) {
    cropImageView.setWMCScaleType(wmcScaleType);
  }

  /**
   * Called when the position of any of the points on the view changes
   *
   * @param x     point x axis
   * @param y     point y axis
   * @param angle point angle
   */
  @Override public void onPointMoved(float x, float y) {

  }

  @Override public final void onAnimationStart(@NonNull Animation animation) {

  }

  @Override public final void onAnimationEnd(@NonNull Animation animation) {
    // The animation is cleared when it ends so the view does not keep running it; the matrix
    // result stays through fill after.
    clearAnimation();
  }

  @Override public final void onAnimationRepeat(@NonNull Animation animation) {

  }

  /**
   * Called to scale/transform the view with a specific scale factor
   *
   * @param pivotX      pivot point for the scale transformation
   * @param pivotY      pivot point for the scale transformation
   * @param scaleFactor scale factor to apply
   */
  public void scaleImage(float pivotX, float pivotY, float scaleFactor) {
    cropImageView.scale(scaleFactor, pivotX, pivotY);
  }

  /**
   * Called to scale/transform the view to a specific absolute scale factor
   *
   * @param pivotX      pivot point for the scale transformation
   * @param pivotY      pivot point for the scale transformation
   * @param scaleFactor scale factor to apply
   * @return true if the image scales successfully, false otherwise
   */
  public boolean scaleImageAt(float pivotX, float pivotY, float scaleFactor) {
    return cropImageView.setScale(scaleFactor, pivotX, pivotY);
  }

  /**
   * Resets the image state to idle after a touch over the crop overlay
   */
  @Override public final void onTouchIdle() {
    // Only the wrap state 2 is reset here; touch states 0 and 1 are left to onTouchEvent.
    if (imageState == 2) {
      setImageState(0);
    }
  }

  /**
   * Called to be notified of changes of the crop rectangle done by the user on the view
   *
   * @param oldCropRect {@link RectF}
   * @param newCropRect {@link RectF}
   * @param touchIndex  point index
   */
  @Override @CallSuper public void onCropWindowChanged(@NonNull RectF oldCropRect,
      @NonNull RectF newCropRect, int touchIndex) {
    // Update the crop rect
    cropImageView.setCropRect(newCropRect);

    // Apply auto-zoom if needed
    if (autoZoomEnabled && touchIndex != -1 && touchIndex != 4) {
      final boolean isFixedAspectRatio = overlayView.aspectRatio.keepAspect;

      AppLogger.INSTANCE.logDebug(logTag, "autoZoomImage", "Crop window changed! isFixedAspectRatio=" + isFixedAspectRatio
              + ", touchIndex=" + touchIndex);

      if (isFixedAspectRatio) {
        // The arguments are passed as new then old, so inside autoZoomImage the names are swapped
        // relative to this caller.
        autoZoomImage(newCropRect, oldCropRect, false, true);
      } else {
        // Adjust crop rect to the new crop rect aspect ratio for auto-zoom
        RectF adjustedCropRect = new RectF(oldCropRect);
        overlayView.adjustToAspectRatio(
            new AspectRatio(newCropRect.width(), newCropRect.height(), true), adjustedCropRect);
        autoZoomImage(newCropRect, adjustedCropRect, false, true);
      }
    }
  }

  @Override public void onRotate(float point, float angle, float radians) {

  }

  @Override public void onScroll(float distanceX, float distanceY) {
    // Translate the view matrix
    cropImageView.translate(-distanceX, -distanceY);
  }

  @Override public void onPointAdded(float px, float py, float pointRadians) {

  }

  @Override public void onFling(float velocityX, float velocityY) {

  }

  @Override public void onPointSet(float px, float py, float responderSize) {

  }

  /**
   * Called to notify a callback that points changed
   *
   * @param pointsCoords array containing points x/y coordinates
   */
  @Override public void onPointsChanged(@NonNull float[] pointsCoords) {

  }

  /**
   * Logs whether a valid limit view was found
   *
   * @param limitView      limit view, null if it was not found
   * @param isLimitTopView {@link boolean }
   */
  public final void validateLimitView(@Nullable View limitView, boolean isLimitTopView) {
    if (limitView == null) {
      AppLogger.INSTANCE.logException(new IllegalArgumentException(
              "validateLimitView: Invalid limit view defined! isTopView=" + isLimitTopView));
      return;
    }

    AppLogger.INSTANCE.logDebug(logTag, "validateLimitView", "Valid limit view found! isTopView=" + isLimitTopView);
  }

  /**
   * Whether the crop window fits in the area the crop may use: this view's bounds, below the top
   * limit view and above the bottom limit view while they are shown.
   *
   * @param rect crop window in this view's coordinates
   */
  public final boolean containsCropRect(@NonNull RectF rect) {
    float top = 0.0F;
    float bottom = getHeight();
    int[] viewLocation = new int[2];
    getLocationOnScreen(viewLocation);
    int[] limitLocation = new int[2];
    if (topLimitView != null && topLimitView.getVisibility() == View.VISIBLE) {
      topLimitView.getLocationOnScreen(limitLocation);
      top = Math.max(top, limitLocation[1] + topLimitView.getHeight() - viewLocation[1]);
    }
    if (bottomLimitView != null && bottomLimitView.getVisibility() == View.VISIBLE) {
      bottomLimitView.getLocationOnScreen(limitLocation);
      bottom = Math.min(bottom, limitLocation[1] - viewLocation[1]);
    }
    return rect.left >= 0.0F && rect.right <= getWidth() && rect.top >= top && rect.bottom <= bottom;
  }

  /**
   * Called when the image is loaded for the first time
   */
  @CallSuper public void onFirstImageLoad() {
    AppLogger.INSTANCE.logDebug(logTag, "onFirstImageLoad", "");

    overlayView.setCropRectF(cropImageView.getCropRect());
  }

  /**
   * Called when the view is on the process to set it as "Crop"
   */
  @CallSuper public void onFirstCropStart() {
    // Initial scale value used to calculate the maximum scale of the image when user
    // is performing scale transformations
    if (cropState == 0) {
      initialScale = getImageInfo().scale;
      minScale = initialScale;

      AppLogger.INSTANCE.logDebug(logTag, "onFirstCropStart", "Initial scale=" + initialScale);
    }

    setCropState(1);
    setCropViewVisible(true);
    setImageViewTouchEnable(true);
  }

  /**
   * Called to apply an auto zoom on the current image
   *
   * @param oldCropRect     {@link RectF}
   * @param newCropRect     {@link RectF}
   * @param keepImageAspect boolean indicating if the view should keep image aspect ratio (fit inside)
   * @param animate         animate auto-zoom
   */
  public final void autoZoomImage(@NonNull RectF oldCropRect,
      @NonNull RectF newCropRect,
      boolean keepImageAspect,
      boolean animate) {
    float cropOffsetX;
    float cropOffsetY;

    RectF mappedCropRect;

    {
      float oldCenterX = oldCropRect.centerX();
      float oldCenterY = oldCropRect.centerY();
      float newCenterX = newCropRect.centerX();
      float newCenterY = newCropRect.centerY();

      // The offset moves the image by the shift between the two rect centers.
      cropOffsetX = newCenterX - oldCenterX;
      cropOffsetY = newCenterY - oldCenterY;
    }

    // Calculate the crop rectangle mapped area
    {
      if (!keepImageAspect) {
        mappedCropRect = new RectF(newCropRect);
      } else {
        float oldHeight = oldCropRect.height();
        float oldWidth = oldCropRect.width();
        float newHeight = newCropRect.height();
        float newWidth = newCropRect.width();

        float scaleRateWidth = newWidth / oldWidth;
        float scaleRateHeight = newHeight / oldHeight;

        // With keepImageAspect the old rect is scaled to fit inside the new one; e.g. old 100x50
        // and new 200x200 give scaled height rate 4 and mapped width 400, which exceeds 200, so
        // the width rate 2 is used for a 200x100 rect centered vertically.
        float mappedWidth = scaleRateHeight * oldWidth;

        if (mappedWidth <= newWidth) {
          // The left and top offsets are computed from 0 rather than from the new rect position,
          // so the mapped rect is centered only when the new rect starts at 0.
          float newWindowLeft = (newWidth - mappedWidth) / 2.0f;
          float newWindowRight = mappedWidth + newWindowLeft;

          mappedCropRect =
              new RectF(newWindowLeft, newCropRect.top, newWindowRight, newCropRect.bottom);
        } else {
          float mappedHeight = oldHeight * scaleRateWidth;
          float newWindowTop = (newHeight - mappedHeight) / 2.0f;
          float newWindowBottom = mappedHeight + newWindowTop;

          mappedCropRect =
              new RectF(newCropRect.left, newWindowTop, newCropRect.right, newWindowBottom);
        }
      }
    }

    if (animate) {
      float scaleRateWidth = mappedCropRect.width() / oldCropRect.width();
      float scaleRateHeight = mappedCropRect.height() / oldCropRect.height();

      // The larger of the two rates is used so the zoom covers the mapped rect in both directions.
      float scaleRate = Math.max(scaleRateWidth, scaleRateHeight);

      // Build animation based on the transformations that are needed to be performed
      // to make zoom to crop rect required transformations
      ScaleContext scaleContext = getImageInfo();
      // The scale is applied around the new rect center after the translation; the animation goes
      // from the current matrix values to these end values.
      Matrix startMatrix = scaleContext.matrix;
      Matrix endMatrix = new Matrix(startMatrix);
      endMatrix.postTranslate(cropOffsetX, cropOffsetY);
      endMatrix.postScale(scaleRate, scaleRate, newCropRect.centerX(), newCropRect.centerY());

      startMatrix.getValues(autoZoomAnimation.startValues);
      endMatrix.getValues(autoZoomAnimation.endValues);
      autoZoomAnimation.startRect.set(oldCropRect);
      autoZoomAnimation.endRect.set(mappedCropRect);

      // reset is needed so the animation runs again when it was already used for an earlier zoom.
      autoZoomAnimation.reset();
      startAnimation(autoZoomAnimation);
    } else {
      // applyingCropRect is true only while the overlay is moved and resized directly, without
      // animation.
      applyingCropRect = true;

      overlayView.moveCropRect(cropOffsetX, cropOffsetY, true);
      overlayView.applyRectAndScale(mappedCropRect, newCropRect.centerX(), newCropRect.centerY());

      applyingCropRect = false;
    }
  }

  /**
   * Used to (re) update the scale snap tool target value and limits from the current
   * image scale.
   */
  public final void updateScaleSnapTarget() {
    // scaleSnapTool must be non-null; callers check it before calling.
    ScaleSnapHandler snapHandler = scaleSnapTool;
    float scale = getImageInfo().scale;
    snapHandler.scaleSnapTargetValue = scale;
    float snapValue = snapHandler.scaleSnapValue;
    // Limits are snapValue percent below and above the current scale; e.g. scale 1.5 with snap 20
    // gives 1.2 to 1.8.
    snapHandler.scaleSnapLeftBound = (100.0F - snapValue) * scale / 100.0F;
    snapHandler.scaleSnapRightBound = (snapValue + 100.0F) * scale / 100.0F;

    AppLogger.INSTANCE.logDebug(logTag, "setScaleSnapTargetValue", "mScaleSnapTool=" + scaleSnapTool.toString());
  }
}
