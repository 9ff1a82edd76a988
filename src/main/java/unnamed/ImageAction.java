package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.calmetra.wmc.imagelibrary.components.DrawArea;
import com.dortatra.wcl.sdk.filestore.FileStorePath;

/**
 * A {@link SketchAction} that puts an image file behind the sketch as the draw area's background.
 */
public final class ImageAction extends SketchAction {

    public final FileStorePath filePath;

    /**
     * The id of the shared module action that carried the image.
     */
    public final int id;

    public ImageAction(final FileStorePath filePath, final boolean fromRemote, final int id) {
        super(fromRemote);
        super.tag = "SharedSketchActionImage";
        this.filePath = filePath;
        this.id = id;
    }

    @Override
    public void draw(final DrawArea drawArea) {
        // A missing area or an unreadable file is logged and skipped rather than throwing.
        if (drawArea == null) {
            UiLog.error(super.tag, "draw", "Draw area is invalid");
            return;
        }
        final Bitmap bitmap = filePath == null ? null : BitmapFactory.decodeFile(filePath.getPath());
        if (bitmap == null) {
            UiLog.error(super.tag, "draw", "Image can't be decoded: " + filePath);
            return;
        }
        drawArea.setBackground(new BitmapDrawable(drawArea.getResources(), bitmap));
    }

    @Override
    public boolean isUndoable() {
        return false;
    }
}
