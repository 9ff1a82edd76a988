/*
 * Builds avatar drawables for a single avatar request held in avatarState, which must be assigned
 * before any instance method runs. Layout helpers turn the request's shape and size into a
 * RenderState that carries a path, bounds and an optional path effect. Renderer methods fill that
 * state with a scaled bitmap shader, a hash-chosen placeholder, an unknown-contact icon or a
 * presence indicator. OverlayDrawable stacks the request's background layers, then the avatars,
 * then its foreground layers. Loaders fetch contacts, photos, group info and presence, and block
 * until the data arrives when debugEnabled is set. Decoded bitmaps are shared across calls through
 * the static AvatarBitmapCache slots.
 */
package unnamed

import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.text.TextUtils
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.capabilities.CapabilitiesManager
import com.lanretix.android.cmail.chats.ChatManager
import com.lanretix.android.cmail.contacts.ContactManager
import com.lanretix.android.cmail.presence.PresenceManager
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.PresenceData
import com.dortatra.wcl.URI
import java.lang.ref.WeakReference

abstract class BaseAvatarController : IAvatarController {
    /**
     * The request every instance method reads. Because it is lateinit, reading it before
     * assignment throws UninitializedPropertyAccessException.
     */
    lateinit var avatarState: AvatarRequest

    // When set, data is loaded synchronously and no drawable is applied
    @JvmField var debugEnabled: Boolean = false

    /**
     * Returns true only when the capability is non-zero, passes FlagUtils.hasFlag against the
     * fixed mask 6, and also passes it against the request's capability bits.
     * createUnknownContactAvatar calls this with 4.
     */
    fun isCapabilityEnabled(capability: Int): Boolean {
        if (capability == 0) {
            return false
        }
        val flag = capability.toLong()
        // Only capabilities inside the supported mask are considered
        if (!FlagUtils.hasFlag(6L, flag)) {
            return false
        }
        return FlagUtils.hasFlag(avatarState.capabilities, flag)
    }

    // region Renderers

    fun createDefaultLayout(): RenderState {
        // The local copy makes every field below come from one request object.
        val avatarState = avatarState
        val size = avatarState.size
        val width = size.width
        // The inset scales with the width. For example, width 100 and borderWidth 0.05 give inset
        // 5 and the rect (5, 5, 100, 100). Only the left and top edges are moved in.
        val inset = (width * avatarState.borderWidth).toInt()
        return RenderStateFactory.create(ContactAvatarLoader.toPathShape(avatarState.shape),
            RectF(inset.toFloat(), inset.toFloat(), width.toFloat(), size.height.toFloat()))
    }

    /**
     * Picks the region of the full avatar rect for one bay out of bayCount. One bay takes the
     * whole shape and two bays take halves by index. Four bays take quarters by index. Any other
     * count throws.
     */
    fun createBayLayout(bayIndex: Int, bayCount: Int): RenderState {
        val rect = avatarState.size.toRectF()
        val shape = avatarState.shape
        return when (bayCount) {
            1 -> RenderStateFactory.create(ContactAvatarLoader.toPathShape(shape), rect)
            2 -> ContactAvatarLoader.halfShapePath(shape, rect, bayIndex)
            // With three bays, bay 0 takes half 0, while bays 1 and 2 take quarters 1 and 3, so
            // the two quarters fill the half that bay 0 leaves free.
            3 ->
                when (bayIndex) {
                    0 -> return ContactAvatarLoader.halfShapePath(shape, rect, bayIndex)
                    1 -> return ContactAvatarLoader.quarterShapePath(shape, rect, 1)
                    2 -> return ContactAvatarLoader.quarterShapePath(shape, rect, 3)
                    else -> ContactAvatarLoader.quarterShapePath(shape, rect, bayIndex)
                }
            4 -> ContactAvatarLoader.quarterShapePath(shape, rect, bayIndex)
            else -> throw IllegalArgumentException("Illegal number of bays")
        }
    }

    /**
     * setOverlays replaces any earlier list and addOverlays appends to it, so the order is
     * background, then avatars, then foreground.
     */
    fun createAvatarListDrawable(avatars: ArrayList<CanvasLayer>, cardImageVisibilityDetection: Boolean): OverlayDrawable {
        val drawable = OverlayDrawable()
        drawable.setOverlays(avatarState.backgroundLayers)
        drawable.addOverlays(avatars)
        drawable.addOverlays(avatarState.foregroundLayers)
        return drawable
    }

    /**
     * Paints the default avatar image, or the request's own resource when defaultAvatarResId is
     * set, into the shape given by result.
     */
    fun createSingleAvatar(result: RenderState): PathDrawable {
        var image: Bitmap?
        val resId = avatarState.defaultAvatarResId
        val drawable = PathDrawable(result)
        if (resId != 0) {
            // AvatarBitmapCache holds a single weakly referenced bitmap keyed by resource id, and
            // createPlaceholderAvatar shares it. A different id, or a bitmap that has been
            // collected, causes a fresh decode that replaces the slot.
            if (AvatarBitmapCache.cachedResId == resId && AvatarBitmapCache.cachedBitmap?.get() != null) {
                image = AvatarBitmapCache.cachedBitmap?.get()
            } else {
                image = BitmapFactory.decodeResource(COMLibApp.getContext().resources, resId)
                AvatarBitmapCache.cachedResId = resId
                AvatarBitmapCache.cachedBitmap = WeakReference(image)
            }
        } else {
            // The defaultBitmap slot is strongly held and is also filled by
            // createPlaceholderAvatar from another attribute, so whichever of the two runs first
            // decides the bitmap both of them use.
            if (AvatarBitmapCache.defaultBitmap == null) {
                AvatarBitmapCache.defaultBitmap = BitmapFactory.decodeResource(COMLibApp.getContext().resources, AttributeManager.INSTANCE.getResourceId(R.attr.applicationDefaultSingleAvatar))
            }
            image = AvatarBitmapCache.defaultBitmap
        }
        val matrix = Matrix()
        val bounds = result.bounds
        val maxDimension = Math.max(bounds.width(), bounds.height())
        // The image is scaled to a square of the larger bound side, centered horizontally and
        // aligned to the top. Example: bounds (0, 0, 80, 100) give maxDimension 100 and an x shift
        // of -10, so the image spans -10 to 90 and the path clips it.
        matrix.setTranslate(bounds.left - (maxDimension - bounds.width()) / 2.0f, bounds.top)
        matrix.preScale(maxDimension / image!!.width, maxDimension / image.height)
        // CLAMP repeats the edge pixels outside the scaled image instead of tiling it.
        val shader = BitmapShader(image, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        shader.setLocalMatrix(matrix)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        drawable.paint = paint
        paint.shader = shader
        // A border effect from the layout, when present, is applied to the paint that draws the
        // clipped image.
        val borderEffect = result.effect
        if (borderEffect != null) {
            paint.pathEffect = borderEffect
        }
        return drawable
    }

    fun createUnknownContactAvatar(result: RenderState, cardImageVisibilityDetection: Boolean): BorderedBitmapDrawable {
        val icon: Int
        // The unknown-contact icon is used only when the caller asks for card visibility detection
        // and capability 4 passes isCapabilityEnabled. Otherwise the unknown-profile icon is used.
        icon = if (cardImageVisibilityDetection && isCapabilityEnabled(4)) {
            R.attr.avatarUnknownContactIcon
        } else {
            R.attr.avatarUnknownProfileIcon
        }
        val imageView = avatarState.getImageView()
        // With no image view there is no view context, so the application context is used to
        // resolve the bitmap.
        var context = imageView?.context
        if (null == context) {
            context = COMLibApp.getContext()
        }
        return createBitmapAvatar(result, AvatarBitmapCache.loadBitmap(context, AttributeManager.INSTANCE.getResourceId(icon)))
    }

    fun createContactAvatar(result: RenderState, contact: Contact): CanvasLayer {
        // Default contacts get the single avatar image. Everyone else gets a type-0 placeholder
        // seeded by the contact id, so each id keeps the same placeholder.
        return if (isSpecialContact(contact, null)) {
            createSingleAvatar(result)
        } else {
            createPlaceholderAvatar(result, contact.id.toString(), 0)
        }
    }

    fun createPeerAvatar(result: RenderState, peerUri: URI, type: Int): CanvasLayer {
        // The peer is matched to a contact first. A default contact, or a URI found among the
        // ready SIM MSISDNs, counts as special and gets the single avatar. Any other peer gets a
        // placeholder seeded by its URI string.
        val contact = updateContactByUri(peerUri)
        return if (isSpecialContact(contact, peerUri)) {
            createSingleAvatar(result)
        } else {
            createPlaceholderAvatar(result, peerUri.toString(1), type)
        }
    }

    /**
     * Uses the unknown-profile overlay icon and the same context fallback as
     * createUnknownContactAvatar.
     */
    fun createUnknownProfileAvatar(result: RenderState): BorderedBitmapDrawable {
        val resId = AttributeManager.INSTANCE.getResourceId(R.attr.avatarUnknownProfileOverlayIcon)
        val imageView = avatarState.getImageView()
        var context = imageView?.context
        if (null == context) {
            context = COMLibApp.getContext()
        }
        return createBitmapAvatar(result, AvatarBitmapCache.loadBitmap(context, resId))
    }

    // endregion

    // region UI updates
    fun setDrawableToImageView(overlay: OverlayDrawable, cardImageVisibilityDetection: Boolean) {
        // When debugEnabled is set, nothing is delivered to a view or a callback.
        if (!debugEnabled) {
            val imageView = avatarState.getImageView()
            if (imageView != null) {
                val request = avatarState
                // Perform all this in the UI thread
                val tb = WmcTask.TaskBuilder("AvatarController" + ".setDrawableToImageView")
                tb.priority = 10
                val task = SetDrawableRunnable(imageView, request, overlay)
                tb.runnable = task
                tb.onMainThread = true
                SettingAction.submitTask(tb)
            } else {
                // With no image view the result goes to the request's callback instead. If the
                // callback reference yields null, the overlay is dropped.
                val cb = avatarState.callback.get()
                cb?.onResult(overlay, cardImageVisibilityDetection)
            }
        }
    }

    // endregion

    fun updateContact(contactId: Long): Contact? {
        // In debug mode the contacts URI cache is awaited first, so the lookup below sees loaded
        // data.
        if (debugEnabled) {
            ContactUtils2.waitForContactsUriCache()
        }
        // The id -2 is sent to getMyContact instead of a lookup by id.
        return if (contactId == -2L) {
            ContactUtils2.getMyContact()
        } else {
            ContactManager.getInstance().getContactById(contactId)
        }
    }

    fun updateContactByUri(contactUri: URI?): Contact? {
        if (debugEnabled) {
            ContactUtils2.waitForContactsUriCache()
        }
        // A null URI returns null without a lookup.
        return if (contactUri != null) {
            ContactUtils2.findContactByUri(contactUri)
        } else null
    }

    /**
     * Returns a cached photo, or when cacheEnabled is false, a photo sized to the request. In
     * debug mode it first makes a call with a listener and waits, then repeats the call without a
     * listener to read the result.
     */
    fun loadContactThumbnail(contactId: Long): CachedPhoto? {
        if (debugEnabled) {
            ContactUtils2.waitForContactsUriCache()
        }
        val request = avatarState
        // With caching enabled, only the unsized getPhotoAsync path is used and the method returns
        // before the size-based path below.
        if (request.cacheEnabled) {
            if (debugEnabled) {
                UiLog.debug("ContactUtils", "loadContactThumbnail", "contactId=$contactId")
                // In debug mode the caller blocks until the listener notifies the lock. The
                // request is issued while holding the lock, so the notify cannot fire before
                // wait() is entered. An interrupt ends the wait and is only logged.
                val lock = Object()
                synchronized(lock) {
                    if (ContactManager.getInstance().getPhotoAsync(contactId, PhotoLoadedListener(lock)) != null) {
                        UiLog.debug("ContactUtils", "loadContactThumbnail", "Already loaded")
                    } else {
                        // Block until the listener releases the lock
                        try {
                            UiLog.debug("ContactUtils", "loadContactThumbnail.synchronized", "Locking the execution")
                            lock.wait()
                        } catch (e: InterruptedException) {
                            UiLog.error("ContactUtils", "loadContactThumbnail.synchronized",
                                "Failed locking the execution: " + e.message)
                        }
                        UiLog.debug("ContactUtils", "loadContactThumbnail", "thread unlocked")
                    }
                }
            }
            return ContactManager.getInstance().getPhotoAsync(contactId, null)
        }
        // The same lock-and-wait pattern as above, but through createContactTask at the request
        // size. A non-null first result means the photo is already there and no wait happens.
        if (debugEnabled) {
            val size = request.size
            UiLog.debug("ContactUtils", "loadContactPhoto", "contactId=$contactId; size=$size")
            val lock = Object()
            synchronized(lock) {
                if (ContactManager.getInstance().createContactTask(contactId, size, PhotoLoadedListener(lock)) != null) {
                    UiLog.debug("ContactUtils", "loadContactPhoto", "Already loaded")
                } else {
                    // Block until the listener releases the lock
                    try {
                        UiLog.debug("ContactUtils", "loadContactPhoto.synchronized", "Locking the execution")
                        lock.wait()
                    } catch (e: InterruptedException) {
                        UiLog.error("ContactUtils", "loadContactPhoto.synchronized",
                            "Failed locking the execution: " + e.message)
                    }
                    UiLog.debug("ContactUtils", "loadContactPhoto", "thread unlocked")
                }
            }
        }
        // In both modes the returned value comes from this call with no listener.
        return ContactManager.getInstance().createContactTask(contactId, avatarState.size, null)
    }

    fun updateGroupChat(groupChatUri: URI): GroupChatData? {
        // A non-null transformation on the request is used as the group data directly, and no
        // cache lookup happens.
        val cachedTransformation = avatarState.transformation
        if (cachedTransformation != null) {
            return cachedTransformation
        }
        // Debug mode uses the blocking lookup. Otherwise getInfoOrFetch answers from the cache or
        // starts a fetch.
        return if (debugEnabled) {
            GroupChatInfoCache.getInstance().getGroupChatInfoBlocking(groupChatUri)
        } else {
            GroupChatInfoCache.getInstance().getInfoOrFetch(groupChatUri)
        }
    }

    fun loadGroupChatPhoto(groupChatUri: URI): Bitmap? {
        // The labelled run block lets the branch inside synchronized jump straight to the final
        // cache read with return@loading.
        run loading@{
            if (debugEnabled) {
                UiLog.debug("ChatUtils", "loadGroupChatPhoto", "gcUri=$groupChatUri")
                // A bitmap already in photoCache skips the load and the wait.
                if ((ChatManager.getInstance() as ChatManagerImpl).photoCache.get(groupChatUri) as Bitmap? != null) {
                    UiLog.debug("ChatUtils", "loadGroupChatPhoto", "Already loaded")
                } else {
                    val lock = Object()
                    synchronized(lock) {
                        val instance = ChatManager.getInstance()
                        val listener = CallbackRelay(lock)
                        // A false return from loadGroupChatPhoto is treated as already loaded, so
                        // the wait is skipped.
                        if (!(instance as ChatManagerImpl).loadGroupChatPhoto(groupChatUri, listener)) {
                            UiLog.debug("ChatUtils", "loadGroupChatPhoto", "Already loaded")
                            return@loading
                        }
                        // Block until the listener releases the lock
                        try {
                            UiLog.debug("ChatUtils", "loadGroupChatPhoto", "Locking the execution")
                            // The load is started while the lock is held, so the relay cannot
                            // notify before this wait begins.
                            lock.wait()
                        } catch (e: InterruptedException) {
                            UiLog.error("ChatUtils", "loadGroupChatPhoto", "Failed locking the execution: " + e.message)
                        }
                    }
                    UiLog.debug("ChatUtils", "loadGroupChatPhoto", "thread unlocked")
                }
            }
        }
        // Both modes return whatever photoCache holds for the URI at this point, which may be
        // null.
        return (ChatManager.getInstance() as ChatManagerImpl).photoCache.get(groupChatUri) as Bitmap?
    }

    fun loadPresenceData(peer: URI): PresenceData? {
        // Debug mode loads presence data first, so the lookup below sees it.
        if (debugEnabled) {
            PresenceUtils.loadPresenceData(peer)
        }
        return (PresenceManager.getInstance() as PresenceManagerImpl).getPresenceData(peer)
    }

    fun loadPresencePhoto(peer: URI): Bitmap? {
        if (debugEnabled) {
            PresenceUtils.loadPresenceData(peer)
            UiLog.debug("PresenceUtils", "loadPresencePhoto", "peer=$peer")
            // A peer already in pictureCache skips the wait.
            if ((PresenceManager.getInstance() as PresenceManagerImpl).pictureCache.containsKey(peer)) {
                UiLog.debug("PresenceUtils", "loadPresencePhoto", "Already loaded")
            } else {
                val lock = Object()
                synchronized(lock) {
                    val instance = PresenceManager.getInstance()
                    val listener = PresenceLoadListener(lock)
                    (instance as PresenceManagerImpl).addPresenceListener(peer, listener)
                    (PresenceManager.getInstance() as PresenceManagerImpl).getPresencePhoto(peer)
                    // Block until the listener releases the lock
                    try {
                        UiLog.debug("PresenceUtils", "loadPresencePhoto", "Locking the execution")
                        lock.wait()
                    } catch (e: InterruptedException) {
                        UiLog.error("PresenceUtils", "loadPresencePhoto", "Failed locking the execution: " + e.message)
                    }
                }
            }
        }
        // In debug mode this is the second getPresencePhoto call. The first one started the load.
        return (PresenceManager.getInstance() as PresenceManagerImpl).getPresencePhoto(peer)
    }

    /**
     * Returns true only when the request shows availability and the value is 0 or 1. The value 2
     * returns false silently, and any other value also logs a warning.
     */
    fun hasValidAvailability(presence: PresenceData): Boolean {
        if (!avatarState.showAvailability) {
            return false
        }
        val availability = presence.availability
        if (availability != 0 && availability != 1) {
            if (availability != 2) {
                LogHelper.warn(availability, "Unexpected availability: ", "AvatarController", "hasValidAvailability")
            }
            return false
        }
        return true
    }

    fun hasCapabilities(): Boolean {
        // True when any capability bit is set on the request.
        return avatarState.capabilities != 0L
    }

    companion object {
        /**
         * One AvatarCache instance shared by every controller.
         */
        @JvmField val sDefaultCache = AvatarCache()

        /**
         * Unlike createDefaultLayout, this uses the full size rect with no border inset.
         */
        @JvmStatic fun createAvatarShape(request: AvatarRequest): RenderState {
            val layout = RenderStateFactory.create(ContactAvatarLoader.toPathShape(request.shape), request.size.toRectF())
            return layout
        }

        /**
         * A view counts as stale when it is null, has no integrity tag, or carries a tag that
         * differs from the request's hashCode. For example, a view tagged for an earlier request
         * is stale for a new one.
         */
        @JvmStatic fun isAvatarStale(imageView: ImageView?, state: AvatarRequest): Boolean {
            if (imageView == null) {
                return true
            }
            val codedTag = imageView.getTag(R.id.avatar_builder_integrity_check) as Int?
            return codedTag == null || codedTag != state.hashCode()
        }

        /**
         * The contact check comes first, so a default contact is special even when the URI is
         * null.
         */
        @JvmStatic fun isSpecialContact(contact: Contact?, contactPeer: URI?): Boolean {
            if (contact != null && contact.isDefault) {
                return true
            }
            if (contactPeer == null) {
                return false
            }
            return SimCardUtils.getReadySimMsisdns().contains(contactPeer)
        }

        @JvmStatic fun isAvailabilityBarShown(): Boolean {
            return AttributeManager.INSTANCE.getBooleanAttribute(R.attr.show_presence_availability_state)
        }

        /**
         * Draws a smaller copy of the avatar shape as a presence marker, coloured by availability
         * and by whether a capability record exists and is not muted.
         */
        @JvmStatic fun createPresenceIndicator(result: RenderState, presence: PresenceData): PresenceIndicator {
            val peer = presence.peer
            val absentContact = CapabilitiesManager.getInstance().getCapabilities(peer)
            // A missing or muted capability record sets peerNotContact. Only in that case does the
            // colour depend on availability.
            val peerNotContact = absentContact == null || absentContact.isMuted()
            val availability = presence.availability
            val indicator = PresenceIndicator(result)
            val shapeMatrix = Matrix()
            val indicatorSize = 0.75f
            shapeMatrix.preScale(indicatorSize, indicatorSize)
            // After scaling by 0.75, this shift centers the copy when the bounds start at the
            // origin. Example: bounds (0, 0, 100, 100) give x = 25 - 12.5 = 12.5, so the marker
            // spans 12.5 to 87.5.
            shapeMatrix.postTranslate(result.bounds.right * (1.0f - indicatorSize) - result.bounds.width() * (1.0f - indicatorSize) / 2f, result.bounds.bottom * (1.0f - indicatorSize) - result.bounds.height() * (1.0f - indicatorSize) / 2f)
            val shapePath = Path()
            indicator.path = shapePath
            result.path.transform(shapeMatrix, shapePath)
            val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG)
            indicator.borderPaint = borderPaint
            borderPaint.color = Color.WHITE
            val borderEffect = result.effect
            if (borderEffect != null) {
                borderPaint.pathEffect = borderEffect
            }
            val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
            indicator.fillPaint = fillPaint
            // The cache key is availability + 1 when peerNotContact is set, and 0 otherwise.
            // Example: availability 1 with no capabilities gives key 2, while any contact shares
            // key 0.
            val colorIndex = (availability + 1) * (if (peerNotContact) 1 else 0)
            var fillColor = PresenceIndicator.colorCache.get(colorIndex)
            // A stored value of 0 is treated as not yet cached, so each colour is resolved once
            // per key.
            if (fillColor == 0) {
                // When peerNotContact is false, the inactive colour is used whatever the
                // availability is.
                if (!peerNotContact) {
                    fillColor = ContextCompat.getColor(
                        COMLibApp.getContext(),
                        AttributeManager.INSTANCE.getResourceId(R.attr.avatarAvailabilityInactiveColor)
                    )
                    PresenceIndicator.colorCache.put(colorIndex, fillColor)
                } else if (availability != 0) {
                    // Values 1 and 2 share the unwilling colour and 0 gets the willing colour. Any
                    // other value logs a warning and gets the inactive colour, which is not cached
                    // and is resolved again on every call.
                    if (availability != 1 && availability != 2) {
                        LogHelper.warn(availability, "Unknown availability: ", "PresenceAvailabilityProcessor", "getIndicatorColor")
                        fillColor = ContextCompat.getColor(
                            COMLibApp.getContext(),
                            AttributeManager.INSTANCE.getResourceId(R.attr.avatarAvailabilityInactiveColor)
                        )
                    } else {
                        fillColor = ContextCompat.getColor(
                            COMLibApp.getContext(),
                            AttributeManager.INSTANCE.getResourceId(R.attr.avatarAvailabilityUnwillingColor)
                        )
                        PresenceIndicator.colorCache.put(colorIndex, fillColor)
                    }
                } else {
                    fillColor = ContextCompat.getColor(
                        COMLibApp.getContext(),
                        AttributeManager.INSTANCE.getResourceId(R.attr.avatarAvailabilityWillingColor)
                    )
                    PresenceIndicator.colorCache.put(colorIndex, fillColor)
                }
            }
            fillPaint.color = fillColor
            // For availability 1 or 2, a bar is added inside the marker at 20% width margins and
            // 40% height margins. Example: a 75 by 75 marker gives a bar 45 wide and 15 tall,
            // centered.
            if (availability == 1 || availability == 2) {
                val boundsF = RectF()
                shapePath.computeBounds(boundsF, false)
                val extraInnerShapeSize = 0.2f
                val marginX = boundsF.width() * extraInnerShapeSize
                val marginY = boundsF.height() * 0.4f
                val innerShapeRect = RectF(boundsF.left + marginX, boundsF.top + marginY, boundsF.right - marginX, boundsF.bottom - marginY)
                indicator.innerPath = PathShapes.createRect(innerShapeRect).path
                val extraInnerPaint = Paint(Paint.ANTI_ALIAS_FLAG)
                indicator.innerPaint = extraInnerPaint
                extraInnerPaint.color = ContextCompat.getColor(COMLibApp.getContext(),
                    AttributeManager.INSTANCE.getResourceId(R.attr.presenceAvailabilityProcessorExtraInnerPaintColor))
            }
            // When peerNotContact is false, the fill paint switches to a stroke with the width
            // taken from the dimension resource.
            if (!peerNotContact) {
                val s = COMLibApp.getContext().resources.getDimensionPixelSize(R.dimen.contact_presence_indicator_stroke_width).toFloat()
                if (s >= 0.0f) {
                    fillPaint.style = Paint.Style.STROKE
                    fillPaint.strokeWidth = s
                }
            }
            return indicator
        }

        @JvmStatic fun createBitmapAvatar(result: RenderState, image: Bitmap): BorderedBitmapDrawable {
            return BorderedBitmapDrawable(result, image, 0)
        }

        /**
         * The single overlay is added straight to the overlays list, between the request's
         * background and foreground layers.
         */
        @JvmStatic fun createAvatarCollection(request: AvatarRequest, overlay: CanvasLayer, cardImageVisibilityDetection: Boolean): OverlayDrawable {
            val drawable = OverlayDrawable()
            drawable.setOverlays(request.backgroundLayers)
            drawable.overlays.add(overlay)
            drawable.addOverlays(request.foregroundLayers)
            return drawable
        }

        /**
         * Builds a placeholder whose image is chosen from a themed array by type: 0 uses the
         * contact array, 1 uses the group array, and any other type is reported and leaves
         * resourceId at 0.
         */
        @JvmStatic fun createPlaceholderAvatar(result: RenderState, avatarSeed: String, type: Int): PlaceholderDrawable {
            val drawable = PlaceholderDrawable(result)
            val resources = COMLibApp.getContext().resources
            var resourceId = 0
            val array: TypedArray? = when (type) {
                0 -> resources.obtainTypedArray(AttributeManager.INSTANCE.getResourceId(R.attr.chatAvatarImagesArray))
                1 -> resources.obtainTypedArray(AttributeManager.INSTANCE.getResourceId(R.attr.chatGroupAvatarImagesArray))
                else -> {
                    CrashReporter.report("Invalid contact type")
                    null
                }
            }
            if (array != null) {
                // An empty seed always takes the first entry.
                if (TextUtils.isEmpty(avatarSeed)) {
                    resourceId = array.getResourceId(0, 0)
                } else {
                    // Picks a placeholder image from the seed's hash, so the same seed always gets
                    // the same image. Example: a hash of -7 in a 5-entry array gives abs(-7 % 5) =
                    // 2. The array is recycled after either branch.
                    resourceId = array.getResourceId(Math.abs(avatarSeed.hashCode() % array.length()), 0)
                }
                array.recycle()
            }

            // With resourceId -1, the drawable is returned with no paint set.
            if (-1 == resourceId) {
                CrashReporter.report("Invalid resource id!")
            } else {
                val decodeResource: Bitmap?
                if (resourceId != 0) {
                    // Reuses the shared single-slot cache only when it holds this exact resource
                    // id and the bitmap has not been collected.
                    val decodeResource2 = if (AvatarBitmapCache.cachedResId != resourceId) null else AvatarBitmapCache.cachedBitmap?.get()
                    if (decodeResource2 == null) {
                        val decodeResource3 = BitmapFactory.decodeResource(COMLibApp.getContext().resources, resourceId)
                        AvatarBitmapCache.cachedResId = resourceId
                        AvatarBitmapCache.cachedBitmap = WeakReference(decodeResource3)
                        decodeResource = decodeResource3
                    } else {
                        decodeResource = decodeResource2
                    }
                } else {
                    if (AvatarBitmapCache.defaultBitmap == null) {
                        AvatarBitmapCache.defaultBitmap = BitmapFactory.decodeResource(COMLibApp.getContext().resources, AttributeManager.INSTANCE.getResourceId(R.attr.avatarDefaultPlaceholder))
                    }
                    decodeResource = AvatarBitmapCache.defaultBitmap
                }
                // When there is no bitmap, the problem is reported and the drawable is returned
                // without a paint.
                if (decodeResource == null) {
                    CrashReporter.report("Bitmap cannot be null!")
                } else {
                    // Uses the same square scaling and horizontal centering as createSingleAvatar.
                    val matrix = Matrix()
                    val bounds = result.bounds
                    val maxDimension = Math.max(bounds.width(), bounds.height())
                    matrix.setTranslate(bounds.left - (maxDimension - bounds.width()) / 2.0f,
                            bounds.top)
                    matrix.preScale(maxDimension / decodeResource.width,
                            maxDimension / decodeResource.height)
                    val shader = BitmapShader(decodeResource, Shader.TileMode.CLAMP,
                            Shader.TileMode.CLAMP)
                    shader.setLocalMatrix(matrix)
                    val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
                    drawable.paint = paint
                    paint.shader = shader
                    val borderEffect = result.effect
                    if (borderEffect != null) {
                        paint.pathEffect = borderEffect
                    }
                }
            }
            return drawable
        }
    }
}
