/*
 * Builds a selfie face sticker off the UI thread and then shows it. When usesFaceData is set,
 * doInBackground first refills the BitmapLoader cache from the items already in the
 * SketchEditorState. Then, if the photo and the body, mask and skin files exist, it decodes the
 * photo, runs detectFace to set faceRect and faceDetected, and runs processFacePoints to crop,
 * mask and add the face. saveBitmap writes the face, body and skin under fixed names.
 * onPostExecute reads the body and skin back into their views and turns on the sticker layers.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LightingColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.media.FaceDetector;
import android.os.AsyncTask;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.palette.graphics.Palette;

import com.lanretix.android.cmail.sketch.components.SketchStickerLayer;
import com.lanretix.android.cmail.storage.StorageManager;
import com.dortatra.wcl.sdk.filestore.FileStorePath;
import com.calmetra.wmc.imagelibrary.gpuimage.GPUImageView;

import java.io.File;
import java.io.FileDescriptor;
import java.lang.ref.WeakReference;
import java.util.Iterator;

public final class SelfieStickerPhotoMakerTask extends AsyncTask<Void,Void,Void> {
    public final SelfieSticker request;
    public Paint paint;
    /**
     * Side of the face sticker in pixels. doInBackground multiplies it by mFaceScale, and
     * processFacePoints then multiplies it by the mask width over 640. With a scale of 1.2 and a
     * 1280-pixel mask, 250 becomes 300 and then 600.
     */
    public int targetWidth = 250;
    public int targetHeight = 250;
    public Matrix transformMatrix;
    public String highlightedItem;
    /**
     * Holds the constructor's box until detectFace finds a face and puts a photo-pixel box here;
     * faceDetected tells processFacePoints which of the two it holds.
     */
    public RectF faceRect;
    public final SketchEditorState selfieData;
    public PointF stickerPoint;
    /**
     * Starts at 1x1; onPostExecute copies each side of the editor's viewSize into it only when
     * that side is positive.
     */
    public final PixelSize displaySize;
    public boolean faceDetected;
    /**
     * The activity and views are held weakly so the task does not keep them alive, and each use
     * checks get() for null first.
     */
    public final WeakReference<FragmentActivity> activityRef;
    public final ChatHistoryListener listener;
    public final WeakReference<SketchStickerLayer> drawLayerRef;
    public final WeakReference<SketchStickerLayer> highlightLayerRef;
    public final WeakReference<ImageView> skinViewRef;
    public final WeakReference<GPUImageView> gpuViewRef;
    public final BitmapLoader drawableCache;
    /**
     * When true, the stickers already exist and only their bitmaps are reloaded. When false,
     * processFacePoints builds, saves and adds a new face component.
     */
    public final boolean usesFaceData;
    public final WeakReference<ImageView> bodyViewRef;

    public SelfieStickerPhotoMakerTask(@NonNull FragmentActivity activity,
                                       @NonNull SketchEditorState selfieData,
                                       @NonNull SelfieSticker request,
                                       @NonNull RectF faceRect,
                                       @NonNull SketchStickerLayer drawLayer,
                                       @NonNull SketchStickerLayer highlightLayer,
                                       @NonNull BitmapLoader drawableCache,
                                       @NonNull ImageView skinView,
                                       @NonNull GPUImageView gpuView,
                                       @NonNull ImageView bodyView,
                                       boolean drawUsingFaceData, ChatHistoryListener listener) {
        this.activityRef = new WeakReference(activity);
        this.selfieData = selfieData;
        this.request = request;
        this.faceRect = faceRect;
        this.displaySize = new PixelSize(1, 1);
        this.drawableCache = drawableCache;
        this.highlightLayerRef = new WeakReference(highlightLayer);
        this.drawLayerRef = new WeakReference(drawLayer);
        this.skinViewRef = new WeakReference(skinView);
        this.gpuViewRef = new WeakReference(gpuView);
        this.bodyViewRef = new WeakReference(bodyView);
        this.usesFaceData = drawUsingFaceData;
        this.listener = listener;
    }

    /**
     * Writes the bitmap through the file locator, with the MIME type taken from the name. An empty
     * name is reported as an assertion and replaced by the current milliseconds plus .tmp, so a
     * file is still written. If obtainFile returns an empty id, only a warning is logged.
     */
    public static void saveBitmap(@NonNull Bitmap bitmap, @NonNull String fileName) {
        String name = fileName;
        if (TextUtils.isEmpty(fileName)) {
            UiLog.reportAssertException(new IllegalStateException("Mandatory name flag is active but no name provided"));
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(System.currentTimeMillis());
            stringBuilder.append(".tmp");
            name = stringBuilder.toString();
        }

        MimeType mimeType = MediaTypeUtils.mimeTypeOf(name);
        FileInfo info = new FileInfo();
        info.fileName = name;
        info.mimeType = mimeType.toString();
        info.purpose = 5;
        info.flags = 0;

        FileManagerImpl fileLocator = FileLocatorHolder.getInstance();
        String id = fileLocator.obtainFile(info);
        if (id.isEmpty()) {
            UiLog.warn("SelfieStickerPhotoMakerTask", "drawSketchComponent", "Failed to obtain file ID. fileInfo=" + info);
        } else {
            BitmapUtils.storeBitmapToFileId(bitmap, id, 0, 100);
        }
    }

    /**
     * Finds at most one face and, if there is one, sets faceRect and faceDetected; a null photo or
     * no face leaves both unchanged. The box spans 1.25 eye distances on each side of the eye
     * midpoint, half an eye distance above and 1.5 below, clamped to the bitmap. A midpoint of
     * (200,300) with eyes 80 apart gives left 100, right 300, top 260 and bottom 420.
     */
    public final void detectFace(Bitmap photo) {
        Bitmap copy;
        FaceDetector.Face[] faces;
        if (photo == null) {
            return;
        } else {
            // android.media.FaceDetector accepts only RGB_565 bitmaps, so the search runs on a
            // converted copy.
            copy = photo.copy(Bitmap.Config.RGB_565, true);
        }
        FaceDetector fd = new FaceDetector(copy.getWidth(), copy.getHeight(), 1);
        faces = new FaceDetector.Face[1];
        if (fd.findFaces(copy, faces) > 0) {
            FaceDetector.Face face = faces[0];
            PointF pt = new PointF();
            face.getMidPoint(pt);
            int eyesDistance = (int) face.eyesDistance();
            int left = (int) pt.x - (eyesDistance + eyesDistance / 4);
            int right = (int) pt.x + eyesDistance + eyesDistance / 4;
            int top = (int) pt.y - eyesDistance / 2;
            int bottom = (int) pt.y + eyesDistance + eyesDistance / 2;
            if (left < 0) {
                left = 0;
            }
            if (right > copy.getWidth()) {
                right = copy.getWidth();
            }
            if (top < 0) {
                top = 0;
            }
            if (bottom > copy.getHeight()) {
                bottom = copy.getHeight();
            }
            this.faceRect = new RectF(left, top, right, bottom);
            this.faceDetected = true;
        }
    }

    /**
     * Crops a roughly square face region from the photo and scales it to fit the target box. When
     * usesFaceData is false, it also cuts the crop to the mask's shape, saves it and adds it to
     * the editor as a FaceSelfieComponent. The mask is decoded from mMaskPath.
     */
    public final void processFacePoints(Bitmap originalBitmap) {
        SelfieSticker selfie = this.request;
        Bitmap faceBitmap = BitmapUtils.decodeBitmapFromFile(selfie.mMaskPath);
        float ratio = 0;
        float width = 0;
        int cropWidth = 0;
        int cropHeight = 0;
        int cropLeft = 0;
        int cropTop = 0;
        Bitmap cropBitmap = null;
        float minScale = 0;
        float w = (float) faceBitmap.getWidth();

        // Scale target size and anchor relative to a 640px reference width
        ratio = w / 640.0F;
        // A 1280-pixel-wide mask gives a ratio of 2, so a 300 target becomes 600 and a face center
        // of (320,400) becomes (640,800).
        this.targetWidth = (int) ((float) this.targetWidth * ratio);
        this.targetHeight = (int) ((float) this.targetHeight * ratio);

        this.stickerPoint = new PointF((float) selfie.mFaceCenter.x * ratio, (float) selfie.mFaceCenter.y * ratio);

        // A box with zero width or zero height counts as no face, and the else branch takes a
        // centered square instead.
        if (this.faceRect != null && this.faceRect.width() > 0 && this.faceRect.height() > 0) {
            StringBuilder sb = new StringBuilder();
            sb.append("Face point: ").append(this.faceRect).append(" | FaceDetected: ");
            LogHelper.debug(this.faceDetected, sb, "SelfieStickerPhotoMakerTask", "processFacePoints");

            this.transformMatrix.reset();

            // An undetected box is mapped in place from a -1000..1000 space onto the photo with x'
            // = x*width/2000 + width/2, which changes the RectF given to the constructor. On a
            // 1000-pixel-wide photo, -1000 maps to 0 and 1000 maps to 1000.
            if (!this.faceDetected) {
                Matrix cropMatrixTmp = this.transformMatrix;
                int width2 = originalBitmap.getWidth();
                int height2 = originalBitmap.getHeight();
                cropMatrixTmp.postRotate((float) 0);
                cropMatrixTmp.postScale(((float) width2) / 2000.0F, ((float) height2) / 2000.0F);
                cropMatrixTmp.postTranslate(((float) width2) / 2.0F, ((float) height2) / 2.0F);
                this.transformMatrix.mapRect(this.faceRect);
            }

            this.transformMatrix.reset();

            cropWidth = (int) Math.abs(this.faceRect.width());
            cropHeight = (int) Math.abs(this.faceRect.height());
            cropLeft = (int) Math.min(this.faceRect.left, this.faceRect.right);
            cropTop = (int) Math.min(this.faceRect.top, this.faceRect.bottom);

            // The shorter side grows to match the longer one, and the box shifts back by half the
            // growth to stay centered. A 200x160 box becomes 200x200 with its top moved up 20.
            if (cropHeight > cropWidth) {
                int diff = (cropHeight - cropWidth);
                cropWidth += diff;
                cropLeft = cropLeft - diff / 2;
            } else if (cropWidth > cropHeight) { // Height is smaller
                int diff = (cropWidth - cropHeight);
                cropHeight += diff;
                cropTop = cropTop - diff / 2;
            }

            // Clamping comes after squaring, so near an edge the sides are cut to fit instead of
            // the box being moved, and the crop may stop being square.
            if (cropLeft < 0) {
                cropLeft = 0;
            }
            if (cropTop < 0) {
                cropTop = 0;
            }
            if (cropLeft + cropWidth > originalBitmap.getWidth()) {
                cropWidth = originalBitmap.getWidth() - cropLeft;
            }
            if (cropTop + cropHeight > originalBitmap.getHeight()) {
                cropHeight = originalBitmap.getHeight() - cropTop;
            }

            Bitmap croppedTmp = Bitmap.createBitmap(originalBitmap, cropLeft, cropTop, cropWidth, cropHeight);
            // minScale fits the crop inside the target box and keeps its aspect. A 200x150 crop
            // with a 600x600 target scales by min(3, 4) = 3, giving 600x450.
            minScale = Math.min((float) this.targetWidth / ((float) cropWidth),
                    (float) this.targetHeight / ((float) cropHeight));
            width = cropWidth * minScale;
            float height = cropHeight * minScale;

            cropBitmap = BitmapUtils.scaleBitmap(croppedTmp, (int) width, (int) height, false);

        } else {
            UiLog.debug("SelfieStickerPhotoMakerTask", "processFacePoints", "Face not detected, using default points");
            // Fallback takes the largest centered square. On an 800x600 photo the side is 600 and
            // half of it is 300, so the crop starts at (100, 0), covers 600x600 and is scaled to
            // exactly the target size.
            cropWidth = Math.min(originalBitmap.getWidth(), originalBitmap.getHeight());
            cropHeight = cropWidth / 2;
            cropLeft = originalBitmap.getWidth() / 2;
            cropTop = originalBitmap.getHeight() / 2;

            cropBitmap = BitmapUtils.scaleBitmap(Bitmap.createBitmap(originalBitmap, cropLeft - cropHeight, cropTop - cropHeight, cropWidth, cropWidth), this.targetWidth, this.targetHeight, false);
        }

        if (!usesFaceData) {
            BitmapLoader cacheTmp = this.drawableCache;
            Matrix faceMatrix = new Matrix();
            int orginalCropWidth = faceBitmap.getWidth();
            int originalCropHeight = faceBitmap.getHeight();
            Bitmap face2 = Bitmap.createBitmap(this.targetWidth, this.targetHeight, Bitmap.Config.ARGB_8888);
            // These values place the target box centered on stickerPoint, offset by half the mask
            // size. With a 1280 mask, a 600 target and a point of (640,800), left2 is 980 and top2
            // is 1140.
            float left2 = this.stickerPoint.x - (float) (this.targetWidth / 2) + (float) (orginalCropWidth / 2);
            float top2 = this.stickerPoint.y - (float) (this.targetHeight / 2) + (float) (originalCropHeight / 2);
            Canvas canvas = new Canvas(face2);

            // The crop is drawn rotated by mFaceAngle about face2's center. The same angle is then
            // undone on the matrix, so the mask is drawn unrotated.
            if (selfie.mFaceAngle != 0) {
                faceMatrix.postRotate((float) selfie.mFaceAngle, (float) (face2.getWidth() / 2), (float) (face2.getHeight() / 2));
            }

            // This is the negative half of the size gap between mask and target; it moves the
            // mask's center onto face2's center. A 1280 mask over a 600 target shifts by -340 on
            // each axis.
            int stroke = (orginalCropWidth - this.targetWidth) / 2;
            float scaleFactor2 = -((float) stroke);
            float strokeY = -((float) ((originalCropHeight - this.targetHeight) / 2));

            canvas.drawBitmap(cropBitmap, faceMatrix, this.paint);

            if (selfie.mFaceAngle != 0) {
                faceMatrix.postRotate((float) selfie.mFaceAngle * -1.0F, (float) (face2.getWidth() / 2), (float) (face2.getHeight() / 2));
            }

            // Mask the face crop with the face template's alpha
            faceMatrix.postTranslate(scaleFactor2, strokeY);
            this.paint.setFilterBitmap(false);
            // DST_IN keeps face pixels only where the mask has alpha, so face2 takes the mask's
            // outline; clearing the xfermode afterwards keeps later draws unaffected.
            this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawBitmap(faceBitmap, faceMatrix, this.paint);

            this.paint.setXfermode(null);

            SketchEditorState stickerManager = this.selfieData;
            // A color is picked from the palette only while the highlight color is still 0, so an
            // earlier color is kept. A palette with no light muted swatch yields 0 again.
            if (stickerManager.highlightColor == 0) {
                Palette palette = face2 != null ? Palette.generate(face2) : null;
                stickerManager.highlightColor = palette != null ? palette.getLightMutedColor(0) : 0;
            }

            saveBitmap(face2, "sketch_selfie_face.png");

            FragmentActivity activity = this.activityRef.get();
            try {
                if (activity != null) {
                    Resources resources = activity.getApplicationContext().getResources();
                    FaceSelfieComponent faceComponent = new FaceSelfieComponent(new PixelSize(orginalCropWidth, originalCropHeight),
                            left2, top2, this.request, this.selfieData, this.stickerPoint,
                            new PixelSize(this.targetWidth, this.targetHeight));

                    faceComponent.maxScale = 1.8F;
                    // The face comes after the layers recorded the editing area on the items
                    // (setAreaSize), so it takes the area from the canvas size here; its moves
                    // are kept within a share of it.
                    if (this.selfieData.viewSize != null) {
                        faceComponent.areaSize = new PixelSize(this.selfieData.viewSize.width, this.selfieData.viewSize.height);
                    }
                    BitmapDrawable faceBitmapDrawable = new BitmapDrawable(resources, face2);
                    stickerManager.addSticker(faceComponent);
                    cacheTmp.putDrawable("sketch_selfie_face.png", faceBitmapDrawable);
                    BitmapDrawable bodyDrawable = new BitmapDrawable(resources, faceBitmap);
                    cacheTmp.putDrawable(selfie.mMaskPath, bodyDrawable);
                    this.highlightedItem = "sketch_selfie_face.png";
                    stickerManager.selfieReady = true;
                }
            } catch (Exception e) {
                UiLog.debug("SelfieStickerPhotoMakerTask", "drawFace", "Error processing face");
            } finally {
                this.transformMatrix.reset();
                this.paint.reset();
            }
        }
    }

    @Override
    public final Void doInBackground(Void ... params) {
        // A missing activity is only logged. Both later blocks test it again, so the task then
        // does nothing, and onPostExecute still runs.
        FragmentActivity activity = this.activityRef.get();
        if (activity == null) {
            UiLog.info("SelfieStickerPhotoMakerTask", "doInBackground", "Activity died. Returning.");
        }

        SketchEditorState manager = this.selfieData;
        if (this.usesFaceData && activity != null) {
            Resources resources = activity.getResources();
            Iterator iterator = manager.items.iterator();

            while(iterator.hasNext()) {
                StickerItem item = (StickerItem)iterator.next();
                Bitmap originalBitmap;
                // Face components get the editor state as transformHelper and fresh paints. Their
                // mask from mMaskPath and their body image from the stickers folder are cached,
                // and the body is cached only if it decodes.
                if (item instanceof FaceSelfieComponent) {
                    FaceSelfieComponent faceComponent = (FaceSelfieComponent)item;
                    String facePath = faceComponent.scaleState.mMaskPath;
                    faceComponent.transformHelper = manager;
                    faceComponent.initPaints();
                    originalBitmap = BitmapUtils.decodeBitmapFromFile(facePath);
                    Bitmap bbmp = BitmapUtils.decodeBitmapFromFile((new File(StorageManager.getInstance().getSelfieStickersPath(), item.imagePath)).getAbsolutePath());

                    if (bbmp != null) {
                        BitmapDrawable bodyDrawable = new BitmapDrawable(resources, bbmp);
                        this.drawableCache.putDrawable(item.imagePath, bodyDrawable);
                    }

                    BitmapDrawable faceBitmapDrawable = new BitmapDrawable(resources, originalBitmap);
                    this.drawableCache.putDrawable(facePath, faceBitmapDrawable);
                } else {
                    String stickerName = item.imagePath;
                    // Other stickers come from the cache first, then from the stickers folder. A
                    // found bitmap is cached under imagePath, and its shadow is cached under
                    // secondaryImagePath.
                    originalBitmap = this.drawableCache.getBitmap(activity.getApplicationContext(), stickerName);
                    if (originalBitmap == null) {
                        originalBitmap = BitmapUtils.decodeBitmapFromFile((new File(StorageManager.getInstance().getSelfieStickersPath(), stickerName)).getAbsolutePath());
                    }

                    String thumbnailName = item.secondaryImagePath;
                    if (originalBitmap != null) {
                        this.drawableCache.putDrawable(stickerName, new BitmapDrawable(resources, originalBitmap));
                        Bitmap shadowBmp = BitmapUtils.createShadowBitmap(originalBitmap, SketchConstants.SHADOW);
                        this.drawableCache.putDrawable(thumbnailName, new BitmapDrawable(resources, shadowBmp));
                    } else {
                        // As a last resort, the sticker is loaded from assets and scaled to the
                        // item's size before it and its shadow are cached; the asset bitmap is
                        // then recycled.
                        originalBitmap = BitmapUtils.loadBitmapFromAssets(activity.getApplicationContext(), stickerName);
                        Bitmap scaledBitmap2 = BitmapUtils.scaleBitmap(originalBitmap, item.size.width, item.size.height, true);
                        this.drawableCache.putDrawable(stickerName, new BitmapDrawable(resources, scaledBitmap2));
                        Bitmap shadowBmp2 = BitmapUtils.createShadowBitmap(scaledBitmap2, SketchConstants.SHADOW);
                        this.drawableCache.putDrawable(thumbnailName, new BitmapDrawable(resources, shadowBmp2));
                        originalBitmap.recycle();
                    }
                }
            }
        }

        if (activity != null) {
            SelfieSticker selfie = this.request;
            String message;
            try {
                FileDescriptor fileDescriptor;
                // The face sticker is built only when the editor has a photo path and the body,
                // mask and skin files all exist.
                if (!TextUtils.isEmpty(manager.imagePath) && FileStoreUtils.exists(new FileStorePath(selfie.mBodyPath)) && FileStoreUtils.exists(new FileStorePath(selfie.mMaskPath)) && FileStoreUtils.exists(new FileStorePath(selfie.mSkinPath))) {
                    this.transformMatrix = new Matrix();
                    this.paint = new Paint();
                    this.targetWidth = (int)((double)this.targetWidth * selfie.mFaceScale);
                    this.targetHeight = (int)((double)this.targetHeight * selfie.mFaceScale);

                    // Load selfie original photo
                    ParcelFileDescriptor fileDescriptorHolder = FileAccess.instance.openFileDescriptor(new File(this.selfieData.imagePath), 268435456);
                    if (fileDescriptorHolder == null) {
                        UiLog.error("SelfieStickerPhotoMakerTask", "processSelfieStickerTask", "Failed to obtain file descriptor. path=" + manager.imagePath);
                    } else {
                        Bitmap photo;
                        try {
                            fileDescriptor = fileDescriptorHolder.getFileDescriptor();
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // A bounds-only decode reads the photo's size without loading pixels.
                            // A photo up to 1024 on both sides is decoded directly, and a larger
                            // one goes through scalePhotoToMaximumSize by path.
                            options.inJustDecodeBounds = true;
                            BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
                            int width = options.outWidth;
                            int height = options.outHeight;

                            if (width <= 1024 && height <= 1024) {
                                photo = BitmapFactory.decodeFileDescriptor(fileDescriptorHolder.getFileDescriptor());
                            } else {
                                photo = BitmapUtils.scalePhotoToMaximumSize(this.selfieData.imagePath, width, height);
                            }
                        } finally {
                            AppUtils.closeQuietly(fileDescriptorHolder);
                        }
                        final Bitmap preview = BitmapUtils.rotateAndMirror(BitmapUtils.applyExifRotation(-1, photo, this.selfieData.imagePath), 0, false);
                        // detectFace must run before processFacePoints, which reads the faceRect
                        // and faceDetected it sets.
                        this.detectFace(preview);
                        this.processFacePoints(preview);
                        saveBitmap(BitmapUtils.decodeBitmapFromFile(selfie.mBodyPath), "sketch_selfie_body.png");
                        saveBitmap(BitmapUtils.decodeBitmapFromFile(selfie.mSkinPath), "sketch_selfie_skin.png");

                        if (preview != null)
                            preview.recycle();
                        if (photo != null)
                            photo.recycle();
                    }
                }
            } catch (OutOfMemoryError e) {
                // Only OutOfMemoryError is caught here: it is logged and the task returns
                // normally, while other throwables propagate.
                message = e.toString();
                UiLog.error("SelfieStickerPhotoMakerTask", "processSelfieStickerTask", message);
            }
        }

        return null;
    }


    @Override
    public final void onPostExecute(Void v) {
        // Runs on the UI thread after doInBackground even when that step built nothing, so decoded
        // files and views are null-checked. The body view takes the GPU view's layout params.
        super.onPostExecute(v);
        Bitmap bitmap = BitmapUtils.decodeBitmapFromFile((new File(StorageManager.getInstance().getSelfieStickersPath(), "sketch_selfie_body.png")).getAbsolutePath());
        if (bitmap != null && this.bodyViewRef.get() != null && this.gpuViewRef.get() != null) {
            this.bodyViewRef.get().setLayoutParams(this.gpuViewRef.get().getLayoutParams());
            this.bodyViewRef.get().setImageBitmap(bitmap);
        }

        PixelSize backgroundPixelSize = this.selfieData.viewSize;
        if (backgroundPixelSize.width > 0) {
            this.displaySize.width = backgroundPixelSize.width;
        } else this.displaySize.getClass();
        if (backgroundPixelSize.height > 0) {
            this.displaySize.height = backgroundPixelSize.height;
        } else this.displaySize.getClass();

        // highlightedItem is still null when no face was built this run.
        if (this.highlightLayerRef.get() != null) {
            this.highlightLayerRef.get().setHighlightedItem(this.highlightedItem);
            this.highlightLayerRef.get().setDrawEnable(true);
        }

        if (this.drawLayerRef.get() != null) {
            this.drawLayerRef.get().setDrawEnable(true);
        }

        Bitmap skinBitmap = BitmapUtils.decodeBitmapFromFile((new File(StorageManager.getInstance().getSelfieStickersPath(), "sketch_selfie_skin.png")).getAbsolutePath());
        if (skinBitmap != null) {
            // A mutable copy is tinted by redrawing the skin through a LightingColorFilter that
            // multiplies by the highlight color and adds 1; with no color, the copy stays plain.
            Bitmap tintedBitmap = skinBitmap.copy(Bitmap.Config.ARGB_8888, true);
            Canvas canvas = new Canvas(tintedBitmap);
            int color = this.selfieData.highlightColor;
            if (color != 0 && color != 0) {
                Paint paint = new Paint();
                paint.setColorFilter(new LightingColorFilter(this.selfieData.highlightColor, 1));
                canvas.drawBitmap(skinBitmap, 0.0F, 0.0F, paint);
            }

            if (this.skinViewRef.get() != null && this.gpuViewRef.get() != null) {
                this.skinViewRef.get().setLayoutParams(this.gpuViewRef.get().getLayoutParams());
                this.skinViewRef.get().setImageBitmap(tintedBitmap);
            }

            // The untinted skin is written back and recycled, and the view keeps the separate
            // tinted copy.
            saveBitmap(skinBitmap, "sketch_selfie_skin.png");
            skinBitmap.recycle();
        }

        if (this.listener != null) {
            // The listener's target is cast to SelfieStickerFragment, so it must be of that type
            // for photoLoaded to be set.
            SelfieStickerFragment tmpListener = (SelfieStickerFragment) this.listener.getTarget();
            tmpListener.photoLoaded = true;
        }
    }
}
