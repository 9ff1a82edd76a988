/*
 * Holds everything needed to draw one avatar, taken from a mutable AvatarRequestBuilder in the
 * constructor. The constructor reports a request that mixes peers with a contact id, or an
 * ImageView with a callback, through CrashReporter, but still builds it. A size is required unless
 * an ImageView is given, in which case the size is 0x0. When a border is requested and the size is
 * fixed, a border ring layer is appended to a copy of the builder's foreground layers. equals and
 * hashCode look only at the contact id and the peer list, so requests for the same identity match
 * whatever their view, shape or layers.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanretix.android.cmail.R;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.URI;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;

public final class AvatarRequest
{
    public final AvatarSize size;
    public final ArrayList peers;
    public final long contactId;
    public final WeakReference<ImageView> imageView;
    public final WeakReference<AvatarCallback> callback;
    public final GroupChatData transformation;
    public final boolean circular;
    public final float borderWidth;
    public final boolean cacheEnabled;
    public final long capabilities;
    public final AvatarShape shape;
    public final int defaultAvatarResId;
    public final boolean showAvailability;
    public final ArrayList<CanvasLayer> backgroundLayers;
    public final ArrayList<CanvasLayer> foregroundLayers;
    /** Drawn on the main thread, whatever thread loads it (see AvatarLoader.load). */
    public final boolean executeInMainThread;
    /** A callback request loaded on the main thread is drawn on a background thread (see AvatarLoader.load). */
    public final boolean async;
    /** A ring in the border colour is drawn over the avatar's edge (see createBorderLayer). */
    public final boolean showBorder;

    @SuppressLint("WrongConstant")
    public AvatarRequest(@NonNull AvatarRequestBuilder builder)
    {
        // A contact id of 0 or more counts as set, since the builder starts it at -1. Both checks
        // only report the conflict and let construction go on.
        if(builder.contactId >= 0L && !builder.peers.isEmpty())
    {
        CrashReporter.report("Peers and contacts cannot be used at the same time");
    }

        if(builder.imageView != null && builder.callback != null)
    {
        CrashReporter.report("ImageView and callback cannot be used at the same time");
    }

        // The size is chosen in this order: the builder's size, then 0x0 when a view is given,
        // else an exception. For example, a callback request with no size throws here.
        if(builder.size != null)
    {
        size = builder.size;
    } else
        if(builder.imageView != null)
    {
        size = new AvatarSize(0, 0);
    } else
    {
        throw new IllegalArgumentException("A size is required");
    }
        // The peer list and the background layer list are the builder's own objects, not copies.
        // Builder changes made after construction therefore show up in this request.
        peers = builder.peers;
        contactId = builder.contactId;
        transformation = builder.transformation;
        // Weak references keep the request from holding the view or callback alive. A builder
        // field left null gives a reference whose get() returns null.
        imageView = new WeakReference<>(builder.imageView);
        callback = new WeakReference<>(builder.callback);
        circular = builder.circular;
        borderWidth = builder.borderWidth;
        cacheEnabled = builder.cacheEnabled;
        capabilities = builder.capabilities;
        shape = builder.shape;
        defaultAvatarResId = builder.defaultAvatarResId;
        showAvailability = builder.showAvailability;
        backgroundLayers = builder.backgroundLayers;
        showBorder = builder.showBorder;
        // The border ring is laid over the other foreground layers; it needs the final size, so a
        // request that waits for its view's layout (size 0x0) is drawn without it.
        if (showBorder && size.isFixed()) {
            // The layers are copied so that adding the border does not change the builder's list.
            ArrayList<CanvasLayer> layers = new ArrayList<>(builder.foregroundLayers);
            layers.add(createBorderLayer());
            foregroundLayers = layers;
        } else {
            foregroundLayers = builder.foregroundLayers;
        }
        executeInMainThread = builder.executeInMainThread;
        async = builder.async;
    }

    /**
     * The avatar's border: the ring between the avatar's shape and the same shape inset by the
     * border width, filled in the border colour (BorderedBitmapDrawable with a transparent image,
     * so only its colour shows).
     */
    @NonNull
    private CanvasLayer createBorderLayer()
    {
        RectF outerBounds = size.toRectF();
        int pathShape = ContactAvatarLoader.toPathShape(shape);
        RenderState outer = RenderStateFactory.create(pathShape, outerBounds);
        // The ring width comes from the avatar_border_width dimension resource, not from the
        // borderWidth field.
        float width = COMLibApp.getContext().getResources().getDimensionPixelSize(R.dimen.avatar_border_width);
        RectF innerBounds = new RectF(outerBounds);
        // Inset shrinks every side by the width. For example, 48x48 bounds with a width of 2 give
        // inner bounds of 44x44 starting at (2, 2).
        innerBounds.inset(width, width);
        RenderState inner = RenderStateFactory.create(pathShape, innerBounds);
        Path ring = new Path(outer.path);
        // DIFFERENCE removes the inner shape from the outer one, which leaves only the band
        // between them.
        ring.op(inner.path, Path.Op.DIFFERENCE);
        Bitmap transparent = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        // The ring keeps the outer shape's effect and mirrored flags, so it lines up with the
        // avatar it surrounds.
        return new BorderedBitmapDrawable(new RenderState(ring, outer.effect, outer.mirrored), transparent, Color.WHITE);
    }

    @Nullable
    public final ImageView getImageView()
    {
        // Returns null when no view was given or the view has been garbage collected.
        return imageView.get();
    }

    @Override
    public final boolean equals(Object obj)
    {
        if(this == obj)
            return true;
        // Requires the exact class rather than instanceof.
        if(obj == null || AvatarRequest.class != obj.getClass())
            return false;
        obj = (AvatarRequest)obj;
        if(contactId != ((AvatarRequest) (obj)).contactId)
            return false;
        // Peer lists are compared element by element, in order; two null lists count as equal.
        return peers == null ? ((AvatarRequest) (obj)).peers == null : peers.equals(((AvatarRequest) (obj)).peers);
    }

    @Override
    public final int hashCode()
    {
        int i;
        if(peers != null) {
            i = peers.hashCode();
        } else {
            i = 0;
        }
        // The long is folded into an int by XOR-ing its high and low halves. For example,
        // contactId -1 folds to 0, so an empty peer list (hash 1) with no contact hashes to 1 * 31
        // + 0 = 31.
        return i * 31 + (int)(contactId ^ contactId >>> 32);
    }

    @Override
    public final String toString()
    {
        return (new StringBuilder("AvatarControllerParams{mContactId=")).append(contactId).append(", mPeers=").append(peers).append('}').toString();
    }

    /**
     * Mutable holder whose public fields are set directly before being passed to the AvatarRequest
     * constructor. Defaults: no contact (-1), square shape, capabilities 6, borderWidth 0.33.
     */
    public static final class AvatarRequestBuilder
    {
        public ArrayList peers;
        public long contactId;
        public ImageView imageView;
        public AvatarCallback callback;
        public AvatarSize size;
        public float borderWidth;
        public boolean circular;
        public boolean cacheEnabled;
        @SuppressLint("WrongConstant")
        public long capabilities;
        public GroupChatData transformation;
        public AvatarShape shape;
        public int defaultAvatarResId;
        public boolean showAvailability;
        public final ArrayList<CanvasLayer> backgroundLayers;
        public final ArrayList<CanvasLayer> foregroundLayers;
        public boolean executeInMainThread;
        public boolean async;
        public boolean showBorder;

        public final void addPeer(URI uri)
        {
            peers.add(uri);
        }

        /**
         * Appends the drawable to the foreground layers; it does not touch the contact id or the
         * peers.
         */
        public final void addContact(BorderedBitmapDrawable contact)
        {
            foregroundLayers.add(contact);
        }

        /**
         * Replaces the peer list with a new ArrayList copy of the collection, dropping peers added
         * earlier. A null collection throws.
         */
        public final void setPeers(Collection collection)
        {
            peers = new ArrayList<>(collection);
        }

        public AvatarRequestBuilder()
        {
            peers = new ArrayList<>();
            contactId = -1L;
            imageView = null;
            callback = null;
            size = null;
            borderWidth = 0.33F;
            circular = false;
            cacheEnabled = false;
            capabilities = 6L;
            transformation = null;
            shape = AvatarShape.SQUARE;
            defaultAvatarResId = 0;
            showAvailability = false;
            backgroundLayers = new ArrayList<>();
            foregroundLayers = new ArrayList<>();
        }
    }

}
