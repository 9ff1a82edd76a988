package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.Region;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.calmetra.wmc.imagelibrary.components.DrawArea;
import com.lanretix.android.cmail.R;
import com.dortatra.wcl.sdk.filestore.FileStorePath;
import com.lanretix.android.cmail.storage.StorageManager;

import java.io.File;
import java.util.ArrayList;

/**
 * State of a sketch editor (sketch, selfie sticker, shared sketch): brush, drawn strokes,
 * stickers, background, filter, frame and crop choices and the text being edited. The fragments
 * keep it in their saved state as "controller"; the draw area view is not parcelled and is made
 * again by initialize().
 */
public final class SketchEditorState implements Parcelable {

    public PaintStyle brush = new PaintStyle();
    /**
     * Finished strokes; the draw area made by initialize() draws into this list.
     */
    public ShareTargets drawHistory = new ShareTargets();
    /**
     * Stickers, front (last selected, drawn on top) first.
     */
    public ArrayList<StickerItem> items = new ArrayList<>();
    public DrawArea drawArea;
    /**
     * True while touches go to the sticker layer rather than to the draw area.
     */
    public boolean touchEnabled;
    public int backgroundColor;
    public boolean hasCustomBackground;
    /**
     * Photo the editor works on (background image or selfie photo); null for a plain colour.
     */
    public String imagePath;
    public int filterIndex;
    public int frameIndex;
    public int cropIndex;
    /**
     * Crop chosen in the crop list; it becomes cropIndex when the crop is applied.
     */
    public int pendingCropIndex;
    public boolean isEditingText;
    public String editorText;
    public int editorViewId;
    public int balloonStyle;
    /**
     * Rotation of the background image; a newly picked image starts at 0.
     */
    public int rotation;
    /**
     * Size of the area stickers and strokes are laid out in (set by layoutArea).
     */
    public PixelSize canvasSize;
    /**
     * Size of the selfie canvas container, when the selfie editor set it; else canvasSize is used.
     */
    public PixelSize viewSize;
    public PixelSize scaledSize;
    public PixelSize offset = new PixelSize(0, 0);
    public PointF origin;
    /**
     * Trash area of the selfie editor that a dragged sticker is deleted over.
     */
    public Region overlayRegion;
    public int highlightColor;
    public boolean selfieReady;
    public boolean initializing;
    public int textLength;

    public SketchEditorState() {
    }

    /**
     * Makes the draw area for this state. A fresh state starts with no strokes and no stickers;
     * otherwise the restored ones are kept and the draw area draws them.
     */
    public void initialize(Context context, boolean fresh) {
        if (fresh) {
            drawHistory = new ShareTargets();
            items.clear();
        }
        drawArea = new DrawArea(context);
        drawArea.shareTargets = drawHistory;
        drawArea.brush = brush;
    }

    /**
     * Sizes the draw area to the given view and records that size as the canvas size.
     */
    public void layoutArea(Context context, View view) {
        canvasSize = new PixelSize(view.getWidth(), view.getHeight());
        ViewGroup.LayoutParams params = drawArea.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(view.getWidth(), view.getHeight());
        } else {
            params.width = view.getWidth();
            params.height = view.getHeight();
        }
        drawArea.setLayoutParams(params);
        if (!drawHistory.items.isEmpty()) {
            drawArea.resetBitmaps();
        }
    }

    /**
     * Puts a new sticker in front of the others.
     */
    public void addSticker(StickerItem item) {
        items.add(0, item);
    }

    /**
     * Deletes the selfie editor's temporary images (face, body and skin), which the selfie photo
     * maker saves in the selfie stickers folder.
     */
    public static void deleteTempFiles() {
        String folder = StorageManager.getInstance().getSelfieStickersPath();
        for (String name : new String[] {"sketch_selfie_face.png", "sketch_selfie_body.png", "sketch_selfie_skin.png"}) {
            FileStoreUtils.deleteFile(new FileStorePath(new File(folder, name).getAbsolutePath()));
        }
    }

    /**
     * Shows or hides the selfie sticker editor's toolbox while a sticker is dragged: the sticker
     * layer passes false when a deletable sticker starts moving, together with showing the trash
     * area (ll_sketch_trash_container) at the bottom, and true when it is dropped, as the sketch
     * editor hides its controls while its trash item shows. A toolbox the editor left out (GONE:
     * no text styles) stays out. Nothing happens outside the selfie sticker screen.
     */
    public void setTrashVisible(Context context, boolean visible) {
        if (!(context instanceof FragmentActivity)) {
            return;
        }
        Fragment fragment = ((FragmentActivity) context).getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (!(fragment instanceof SelfieStickerFragment) || !FragmentUtils.isFragmentAlive(fragment)) {
            return;
        }
        View toolbox = ((SelfieStickerFragment) fragment).binding.toolbox.getRoot();
        if (toolbox.getVisibility() != View.GONE) {
            toolbox.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Marks the selfie sticker editor's trash area (ll_sketch_trash_container, the region kept in
     * overlayRegion) as highlighted while the finger of a dragged sticker is over it, since
     * dropping the sticker there deletes it. The highlight is the area's selected state, which
     * its background and icons show. Nothing happens on a screen without the trash area.
     */
    public static void setTrashHighlighted(Context context, boolean highlighted) {
        if (!(context instanceof Activity)) {
            return;
        }
        View trash = ((Activity) context).findViewById(R.id.ll_sketch_trash_container);
        if (trash != null) {
            trash.setSelected(highlighted);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(brush, flags);
        dest.writeParcelable(drawHistory, flags);
        // StickerItem writes its class name itself and StickerItem.CREATOR picks the subclass.
        dest.writeTypedList(items);
        dest.writeInt(touchEnabled ? 1 : 0);
        dest.writeInt(backgroundColor);
        dest.writeInt(hasCustomBackground ? 1 : 0);
        dest.writeString(imagePath);
        dest.writeInt(filterIndex);
        dest.writeInt(frameIndex);
        dest.writeInt(cropIndex);
        dest.writeInt(pendingCropIndex);
        dest.writeInt(isEditingText ? 1 : 0);
        dest.writeString(editorText);
        dest.writeInt(editorViewId);
        dest.writeInt(balloonStyle);
        dest.writeInt(rotation);
        dest.writeParcelable(canvasSize, flags);
        dest.writeParcelable(viewSize, flags);
        dest.writeParcelable(scaledSize, flags);
        dest.writeParcelable(offset, flags);
        dest.writeParcelable(origin, flags);
        dest.writeParcelable(overlayRegion, flags);
        dest.writeInt(highlightColor);
        dest.writeInt(selfieReady ? 1 : 0);
        dest.writeInt(textLength);
    }

    public SketchEditorState(Parcel in) {
        brush = in.readParcelable(PaintStyle.class.getClassLoader());
        drawHistory = in.readParcelable(ShareTargets.class.getClassLoader());
        in.readTypedList(items, StickerItem.CREATOR);
        touchEnabled = in.readInt() != 0;
        backgroundColor = in.readInt();
        hasCustomBackground = in.readInt() != 0;
        imagePath = in.readString();
        filterIndex = in.readInt();
        frameIndex = in.readInt();
        cropIndex = in.readInt();
        pendingCropIndex = in.readInt();
        isEditingText = in.readInt() != 0;
        editorText = in.readString();
        editorViewId = in.readInt();
        balloonStyle = in.readInt();
        rotation = in.readInt();
        canvasSize = in.readParcelable(PixelSize.class.getClassLoader());
        viewSize = in.readParcelable(PixelSize.class.getClassLoader());
        scaledSize = in.readParcelable(PixelSize.class.getClassLoader());
        offset = in.readParcelable(PixelSize.class.getClassLoader());
        origin = in.readParcelable(PointF.class.getClassLoader());
        overlayRegion = in.readParcelable(Region.class.getClassLoader());
        highlightColor = in.readInt();
        selfieReady = in.readInt() != 0;
        textLength = in.readInt();
    }

    public static final Parcelable.Creator<SketchEditorState> CREATOR = new Parcelable.Creator<SketchEditorState>() {
        @Override
        public SketchEditorState createFromParcel(Parcel in) {
            return new SketchEditorState(in);
        }

        @Override
        public SketchEditorState[] newArray(int size) {
            return new SketchEditorState[size];
        }
    };
}
