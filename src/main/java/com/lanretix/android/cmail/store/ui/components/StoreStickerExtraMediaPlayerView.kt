package com.lanretix.android.cmail.store.ui.components

import android.content.Context
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.annotation.AttrRes
import androidx.annotation.NonNull
import androidx.annotation.Nullable
import androidx.annotation.UiThread
import androidx.appcompat.widget.AppCompatImageView
import com.lanretix.android.cmail.WmcApplication
import com.lanretix.android.cmail.utils.DeviceUtils
import com.dortatra.wcl.COMLibApp
import unnamed.ActionRunnable16
import unnamed.ConsoleLogger
import unnamed.MediaManagerImpl
import unnamed.ServiceLocator4
import pl.droidsonroids.gif.AnimationListener
import unnamed.R
import unnamed.FullscreenSticker
import unnamed.SoundSticker
import unnamed.Sticker
import unnamed.StickerUtils
import unnamed.SettingAction
import unnamed.UiLog
import unnamed.ViewUtils
import unnamed.WmcGifDrawable
import unnamed.WmcTask

/**
 * Plays the extra media of stickers: animations are decoded and shown in this view, sounds are
 * played through the media manager.
 */
open class StoreStickerExtraMediaPlayerView : AppCompatImageView, AnimationListener {

  @JvmField
  var extraMediaEnabled = false
  private var imageWidth = 0
  private var imageHeight = 0
  @Nullable
  @JvmField
  var player: WmcGifDrawable? = null
  private var mediaId = 0
  private lateinit var viewRect: RectF
  private lateinit var imageRect: RectF
  private var viewWidth = 0
  private var viewHeight = 0
  @Nullable
  internal lateinit var handler: Handler

  constructor(@NonNull context: Context) : super(context) {
    init(context, null, 0)
  }

  constructor(@NonNull context: Context, @Nullable attrs: AttributeSet?) : super(context, attrs) {
    init(context, attrs, 0)
  }

  constructor(
        @NonNull context: Context, @Nullable attrs: AttributeSet?, @AttrRes defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
    init(context, attrs, defStyleAttr)
  }

  override fun onAnimationCompleted(loopNumber: Int) {
    stopExtraMedia()
  }

  fun init(context: Context, @Nullable attrs: AttributeSet?, defStyle: Int) {
    if (isInEditMode) {
      return
    }
    if (attrs != null) {
      val resArray = context.obtainStyledAttributes(
            attrs, R.styleable.StoreStickerExtraMediaPlayerView, defStyle, 0)
      // Read and stored, but never consulted by the playback methods shown here.
      extraMediaEnabled = resArray.getBoolean(0, true)
      resArray.recycle()
    }

    viewRect = RectF()
    imageRect = RectF()
    handler = Handler(Looper.getMainLooper())
    imageWidth = -1
    imageHeight = -1
    mediaId = -1
    scaleType = ImageView.ScaleType.MATRIX
    adjustViewBounds = true
    // Hidden until something shows it; stopExtraMedia hides it again.
    visibility = View.GONE
  }

  fun decodeAsync(@NonNull media: String) {
    val taskBuilder = WmcTask.TaskBuilder(TAG + ".startAnimationDecode")
    taskBuilder.priority = 6
    // Decoding runs on the task executor; the action code 2 and this view are handed to
    // ActionRunnable.
    val runnable = ActionRunnable16(2, this, media)
    taskBuilder.runnable = runnable
    SettingAction.submitTask(taskBuilder)
  }


  /* *************************************
   * # Extra Media Control
   * *************************************/

  /**
   * Starts playing the extra media of a sticker according to its type: types 1 and 2 have no
   * extra media, type 3 is an animation and type 4 a sound.
   *
   * @param sticker a valid sticker with type info
   * @param confirmAudio Indicates the audio should be played in player view, if already playing,
   * instead of directly playing again.
   */
  fun startExtraMedia(@NonNull sticker: Sticker, confirmAudio: Boolean) {


    val stickerType = sticker.type

    when (stickerType) {

      1, 2 -> UiLog.debug(TAG, "startExtraMediaInternal",
            "Sticker type does not have extra media"
        )
      3 -> {
        val extraMediaPath = (sticker as FullscreenSticker).fullScreenUrl
        playExtraMedia(extraMediaPath, stickerType, confirmAudio)
      }
      4 -> {
        if (DeviceUtils.isDeviceOnSilentMode()) {
          UiLog.debug(TAG, "startExtraMediaInternal", "Device is in silent mode, sound will not be played")
          return
        }
        val soundSticker = sticker as SoundSticker
        val audioPath = soundSticker.audioFilePath
        if (audioPath == null) {
          UiLog.warn(TAG, "startExtraMediaInternal",
                "Sound Sticker has null audio file path. Sticker=$sticker")
        } else {
          playExtraMedia(audioPath, stickerType, confirmAudio)
        }
      }
      else -> ConsoleLogger.reportIllegalState("startExtraMediaInternal. Received invalid Sticker type.")
    }
  }

  /**
   * Plays the extra media of a sticker shown in a chat. A tap on a sticker passes playOnce, so a
   * sound already playing is stopped instead of restarted; automatic playback passes false.
   */
  fun play(@NonNull sticker: Sticker, playOnce: Boolean) {
    startExtraMedia(sticker, playOnce)
  }

  /**
   * Starts playing an extra media file according to the sticker type.
   *
   * @param mediaPath the path to the multimedia.
   * @param stickerType the type of the given Sticker.
   */
  fun playExtraMedia(@NonNull mediaPath: String, stickerType: Int, confirmAudio: Boolean) {
    when (stickerType) {
      1, 2 -> {
        // No extra media for these types.
      }
      3 -> {

        // Any current animation is stopped and faded out before the new one is decoded.
        if (player == null) {
          decodeAsync(mediaPath)
          return
        }
        player?.let {
          it.stop()
          it.removeAnimationListener(this)
        }
        player = null
        ViewUtils.hideView(SHORT_ANIM_TIME, this)
        decodeAsync(mediaPath)
      }
      4 -> {

        if (DeviceUtils.isDeviceOnSilentMode()) {
          UiLog.debug(TAG, "startExtraMediaInternal",
                "Device is in silent mode, sound will not be played")
          return
        }

        mediaId = -1
        // The audio is identified by the path's hash code, so the same path always maps to the
        // same id.
        mediaId = mediaPath.hashCode()
        // When confirmation is asked and this file is already playing, the tap stops it instead of
        // restarting it.
        if (confirmAudio && (ServiceLocator4.get() as MediaManagerImpl).isAudioFileInMediaPlayer(mediaId)) {
          (ServiceLocator4.get() as MediaManagerImpl).stopAudio()
          stopExtraMedia()
          return
        }

        (ServiceLocator4.get() as MediaManagerImpl).playAudio(mediaId, mediaPath)
      }
      else -> ConsoleLogger.reportIllegalState("startExtraMediaInternal. Received invalid Sticker type.")
    }
  }

  /** Stops currently playing extra media. */
  @UiThread
  fun stopExtraMedia() {

    // Drops every pending callback on the main-thread handler before stopping.
    handler.removeCallbacksAndMessages(null)

    if (player == null) {
      // With no animation, only audio this view started is stopped; mediaId is -1 when nothing was
      // started.
      if (mediaId != -1 && (ServiceLocator4.get() as MediaManagerImpl).isAudioFileInMediaPlayer(mediaId)) {
        (ServiceLocator4.get() as MediaManagerImpl).stopAudio()
        mediaId = -1
      }
    } else {
      player?.let {
        it.stop()
        it.removeAnimationListener(this)
      }
      player = null

      ViewUtils.hideView(SHORT_ANIM_TIME, this)
    }
    setVisibility(View.GONE)
  }

  /* *************************************
   * # GIF code
   * *************************************/

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    stopExtraMedia()
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)

    viewWidth = measuredWidth - paddingLeft - paddingRight
    viewHeight = measuredHeight - paddingTop - paddingBottom
  }

  override fun setFrame(l: Int, t: Int, r: Int, b: Int): Boolean {
    if (imageWidth != -1 && imageHeight != -1) {
      val scaleTarget: Float
      val scaleSource: Float
      // Cross-multiplication compares aspect ratios without division; a wider image scales by
      // height, otherwise by width.
      if (imageWidth * viewHeight > viewWidth * imageHeight) {
        scaleTarget = viewHeight.toFloat()
        scaleSource = imageHeight.toFloat()
      } else {
        scaleTarget = viewWidth.toFloat()
        scaleSource = imageWidth.toFloat()
      }
      val scale = scaleTarget / scaleSource

      // Maps the bottom part of the image that fits the view's height onto the view.
      imageRect.set(0f, imageHeight - viewHeight / scale, imageWidth.toFloat(), imageHeight.toFloat())
      viewRect.set(0f, 0f, viewWidth.toFloat(), viewHeight.toFloat())

      val matrix = imageMatrix
      matrix.setRectToRect(imageRect, viewRect, Matrix.ScaleToFit.CENTER)
      imageMatrix = matrix
    }
    return super.setFrame(l, t, r, b)
  }

  override fun setImageDrawable(@Nullable drawable: Drawable?) {
    super.setImageDrawable(drawable)
    if (drawable == null) {
      return
    }
    imageWidth = drawable.intrinsicWidth
    imageHeight = drawable.intrinsicHeight
  }

  /** Always uses the MATRIX scale type; the image matrix is computed in [setFrame]. */
  override fun setScaleType(scaleType: ImageView.ScaleType?) {
    // Any requested scale type is replaced, because setFrame relies on the matrix.
    super.setScaleType(ImageView.ScaleType.MATRIX)
  }

  companion object {

    private const val TAG = "StoreFullScreenAnimationView"
    private val DEBUG = WmcApplication.debuggable
    @JvmField val SHORT_ANIM_TIME = COMLibApp.getContext().getResources().getInteger(android.R.integer.config_shortAnimTime)

  }
}
