/*
 * One handler type that serves four unrelated callbacks, each casting the single stored target to
 * the type it needs, so an instance works only for the callback matching what it was built with.
 * It reruns the contact picker search, passes loaded chat entries to a media preview fragment,
 * logs admin results, and runs the sketch editor's crop and done actions.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.analytics.AnalyticsManager;
import com.lanretix.android.cmail.contacts.list.ui.ContactPickerInputFragment;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.api.GroupChatAPI;
import com.dortatra.wcl.api.HistoryAPI;
import com.dortatra.wcl.api.report.ReportGenericData;
import com.calmetra.wmc.imagelibrary.components.DrawArea;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

public final class MultiCallbackHandler2 implements GroupChatAPI.GroupChatParticipantsActionCallback, StringConsumer, HistoryAPI.ChatLoadedCallback, Toolbar.OnMenuItemClickListener {
    /**
     * Holds a ContactPickerInputFragment, a MediaExchangePreviewFragment, a Set of URIs or a
     * SketchFragment, depending on which callback uses it; a wrong type throws ClassCastException.
     */
    public final Object target;

    public MultiCallbackHandler2(Object obj) {
        this.target = obj;
    }

    @Override // unnamed.StringConsumer
    public void accept(String str) {
        ContactPickerInputFragment contactPickerInputFragment = (ContactPickerInputFragment) this.target;
        AppCompatEditText appCompatEditText = contactPickerInputFragment.searchEditText;
        // The accepted string is ignored: the query is the edit text's current content with
        // whitespace trimmed, or null when there is no edit text.
        String trimWhitespace = appCompatEditText == null ? null : DisplayUtils.trimWhitespace(appCompatEditText.getText());
        if (contactPickerInputFragment.getView() != null) {
            contactPickerInputFragment.contactsListFragment.searchFor(trimWhitespace, false);
        }
    }

    @Override // com.dortatra.wcl.api.HistoryAPI.ChatLoadedCallback
    public void onChatLoaded(List list) {
        ((MediaExchangePreviewFragment) this.target).processEntries(list);
    }

    @Override // com.dortatra.wcl.api.GroupChatAPI.GroupChatParticipantsActionCallback
    public void onGroupChatParticipantsAction(HashMap hashMap) {
        // Logs each URI of the target set with its result from the map; a URI missing from the map
        // logs null.
        for (URI uri : (Set<URI>) this.target) {
            UiLog.debug("ChatUtils", "addAdminRole.setAdmins", "making admin" + uri + " success= " + hashMap.get(uri));
        }
    }

    @Override // androidx.appcompat.widget.Toolbar.OnMenuItemClickListener
    public boolean onMenuItemClick(MenuItem menuItem) {
        boolean onMenuItemClick;
        SketchFragment sketchFragment = (SketchFragment) this.target;
        // Clicks that arrive after the fragment is no longer alive are discarded and reported as
        // not handled.
        if (!FragmentUtils.isFragmentAlive(sketchFragment)) {
            UiLog.warn(sketchFragment.logTag, "setupToolbar.setOnMenuItemClickListener", "Discarded. view not available anymore");
            return false;
        }
        int itemId = menuItem.getItemId();
        if (itemId == R.id.action_crop) {
            sketchFragment.binding.layerImageView.applyCrop(true);
            onMenuItemClick = true;
        } else if (itemId != R.id.action_done) {
            return false;
        } else {
            sketchFragment.hideTextEditor();
            SketchEditorState stickerManager2 = sketchFragment.controller;
            ReportGenericData makeUxReport = UxReportFactory.makeUxReport("ux-share-sketch-done");
            // A nonzero background color marks a color background and zero marks an image
            // background, so only the color case adds a hex color payload.
            boolean z = stickerManager2.backgroundColor != 0;
            if (!z) {
                makeUxReport.addPayload("background-type", "image");
            } else {
                makeUxReport.addPayload("background-type", "color");
                makeUxReport.addPayload("color", AppUtils.toHexColor(stickerManager2.backgroundColor));
            }
            AnalyticsManager.getInstance().onReportSubmitted(makeUxReport);
            // The sticker highlight and hover state are cleared before the layer bitmaps are
            // captured below.
            sketchFragment.stickerLayer.clearHighlight();
            sketchFragment.setHoverState(false);
            PixelSize pixelSize = sketchFragment.controller.canvasSize;
            // Reserve an output file, then hand every sketch layer to the composer
            String createPhotoFileName = BitmapUtils.createPhotoFileName();
            FileIdResolver fileLocator = FileLocatorHolder.getInstance();
            // An empty generated name falls back to the current time in milliseconds plus .tmp;
            // for example, 12345 ms gives 12345.tmp.
            if (TextUtils.isEmpty(createPhotoFileName)) {
                createPhotoFileName = System.currentTimeMillis() + ".tmp";
            }
            FileInfo fileRequest = new FileInfo();
            fileRequest.fileName = createPhotoFileName;
            fileRequest.mimeType = MediaTypeUtils.getMimeType(createPhotoFileName);
            // App folder purpose, no storage flags, a new file registered for the UI.
            fileRequest.purpose = 10;
            fileRequest.flags = 0;
            fileRequest.reuseExisting = false;
            fileRequest.uiRegistry = true;
            String fileId = fileLocator.obtainFile(fileRequest);
            // The obtained file id is kept on the fragment and also given as both of the
            // composer's first two arguments.
            sketchFragment.fileId = fileId;
            int i = pixelSize.width;
            int i2 = pixelSize.height;
            Bitmap currentDrawingCache = sketchFragment.binding.layerImageView.getCurrentDrawingCache();
            SketchEditorState stickerManager22 = sketchFragment.stickerLayer.stickerManager;
            // The sticker and drawing layers are captured only when they hold items and are null
            // otherwise; the frame is null when the frame index is 0.
            Bitmap drawingCache = stickerManager22 != null && !ListUtils2.isNullOrEmpty(stickerManager22.items) ? sketchFragment.stickerLayer.getDrawingCache(true) : null;
            DrawArea drawArea = sketchFragment.controller.drawArea;
            ShareTargets shareTargets = drawArea.shareTargets;
            Bitmap drawingCache2 = shareTargets != null && !ListUtils2.isNullOrEmpty(shareTargets.items) ? drawArea.getDrawingCache(true) : null;
            Bitmap frame = sketchFragment.controller.frameIndex == 0 ? null : sketchFragment.binding.layerImageView.getCurrentFrame();
            Bitmap currentCropLayerImage = sketchFragment.binding.layerImageView.getCurrentCropLayerImage();
            RectF currentCropLayerRectF = sketchFragment.binding.layerImageView.getCurrentCropLayerRectF();
            // The crop rect is copied, so later changes to the view's rect do not alter what the
            // composer saves.
            RectF cropRect = new RectF(currentCropLayerRectF);
            SketchBitmapComposer composer = new SketchBitmapComposer(fileId, fileId, null);
            composer._width = i;
            composer._height = i2;
            composer._image = currentDrawingCache;
            composer._stickers = drawingCache;
            composer._draw = drawingCache2;
            composer._frame = frame;
            composer._cropArea = currentCropLayerImage;
            composer._cropRect = cropRect;
            // The composer carries the canvas size and every layer to the save manager, and the
            // click then counts as handled.
            PhotoSaveManager.getInstance().save(composer);
            onMenuItemClick = true;
        }
        return onMenuItemClick;
    }
}
