package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanretix.android.cmail.WmcApplication;
import com.lanretix.android.cmail.storage.StorageManager;
import com.lanretix.android.cmail.db.WmcDatabase;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.FileData;
import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.HistoryID;
import com.dortatra.wcl.MediaType;
import com.dortatra.wcl.sdk.filestore.FileStore;
import com.dortatra.wcl.sdk.filestore.FileStorePath;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * File transfer helpers used to build file data and manage file entries.
 */
public abstract class FileTransferUtils2 implements OperationFactory {

    public String filePath;

    /**
     * Log tag of the sender: its class name.
     */
    public final String tag = getClass().getSimpleName();

    /**
     * Generate the {@link FileData} used by messages and operations to identify a resource
     *
     * @param resource  The resource being shared
     * @param thumbnail The file store data which should be used as thumbnail
     * @return A new instance of {@link FileData} specifying a particular resource
     */
    public static FileData buildFileData(@NonNull final ProcessedResource resource, @Nullable final Identifiable thumbnail) {
        final FileData fileData = new FileData();
        final FileStorePath fsPath = resource.fileStorePath;
        final boolean isRemote = FileStoreUtils.isRemote(fsPath);

        // Remote paths get no file id metadata; only local files are resolved or registered.
        if (!isRemote) {
            // Resolves the file identifier or creates a new one
            final String fileId = FileLocatorHolder.getInstance().getFileId(fsPath.getPath());

            // A view other than the original, such as a preview, carries the preview file's own id
            // rather than the id of the source file.
            if (fsPath.getView() != FileStorePath.View.ORIGINAL) {

                // Add file id to preview path, registering the preview file when it has none
                final String fullPath = FileStore.fullpath(fsPath);
                String previewFileId = FileLocatorHolder.getInstance().findFileId(fullPath, false);
                if (previewFileId == null) {
                    previewFileId = FileLocatorHolder.getInstance().registerFileEntry(true, false, fullPath, "");
                }

                fsPath.getMetadata().put(FileStorePath.MetadataType.METADATA_TYPE_FILEID, previewFileId);
            } else {
                fsPath.getMetadata().put(FileStorePath.MetadataType.METADATA_TYPE_FILEID, fileId);
            }
        }
        fileData.setFilePath(fsPath);
        final MimeType mimeType = resource.mimeType;
        fileData.setFileMediaType(MediaTypeUtils.getFileMediaType(mimeType));
        // Extra data may be null when the type has no dimensions to read or the file cannot be
        // opened.
        final String extraData = loadExtraData(resource);
        fileData.setExtraData(extraData);

        // Add the thumbnail info to the file data
        if (thumbnail != null) {
            final String thumbnailPath = getResourcePath(thumbnail);
            final String thumbnailFileId = FileLocatorHolder.getInstance().getFileIdNonMigrated(thumbnailPath);
            final FileStorePath thumbFileStorePath = new FileStorePath(thumbnailPath, FileStorePath.View.ORIGINAL);
            thumbFileStorePath.getMetadata().put(FileStorePath.MetadataType.METADATA_TYPE_FILEID, thumbnailFileId);

            // Add the thumbnail file path
            fileData.setThumbPath(thumbFileStorePath);

            // Add the thumbnail mime type into the file data
            final String mimeTypeStr = thumbnail.getType();
            String thumbnailTypeMajor = "";
            String thumbnailTypeMinor = "";
            String thumbnailTypeSubtype = "";
            final Map<String, String> parametersMap = new HashMap<>();
            // The type string is parsed as major/minor;key=value;...|subtype. For example
            // "image/jpeg;q=1|thumb" gives major "image", minor "jpeg", parameters {q=1} and
            // subtype "thumb". A null type leaves all parts empty.
            if (null != mimeTypeStr) {
                String mainType = mimeTypeStr;
                // The subtype is split off first at the last '|', so a '|' inside parameters does
                // not break the parameter parsing.
                int separatorPosition = mainType.lastIndexOf('|');
                if (-1 != separatorPosition) {
                    thumbnailTypeSubtype = mainType.substring(separatorPosition + 1);
                    mainType = mainType.substring(0, separatorPosition);
                }
                separatorPosition = mainType.indexOf(';');
                if (-1 != separatorPosition) {
                    final String parametersStr = mainType.substring(separatorPosition + 1);
                    final String[] parameters = parametersStr.split(";");
                    mainType = mainType.substring(0, separatorPosition);
                    for (String parameter : parameters) {
                        // The limit of 2 keeps any further '=' inside the value; a parameter
                        // without '=' is stored with an empty value.
                        final String[] keyValue = parameter.split("=", 2);
                        if (keyValue.length == 2) {
                            parametersMap.put(keyValue[0], keyValue[1]);
                        } else {
                            parametersMap.put(keyValue[0], "");
                        }
                    }
                }
                separatorPosition = mainType.indexOf('/');
                if (-1 != separatorPosition) {
                    thumbnailTypeMajor = mainType.substring(0, separatorPosition);
                    thumbnailTypeMinor = mainType.substring(separatorPosition + 1);
                } else {
                    // Without a '/', the whole remaining string becomes the major type and the
                    // minor type stays empty.
                    thumbnailTypeMajor = mainType;
                }
            }

            final MediaType.Builder thumbnailMimeTypeBuilder = new MediaType.Builder();
            thumbnailMimeTypeBuilder.setMajorType(thumbnailTypeMajor);
            thumbnailMimeTypeBuilder.setMinorType(thumbnailTypeMinor);
            thumbnailMimeTypeBuilder.setSubType(thumbnailTypeSubtype);
            thumbnailMimeTypeBuilder.setParameters(parametersMap);
            fileData.setThumbMediaType(thumbnailMimeTypeBuilder.build());
        }

        // Add the opaque tag to the file data
        final String capturePolicy = resource.mExtraInfo;
        final int source;
        // Camera and audio captures map to 1, sketches to 2, and an empty or unrecognized policy
        // to 0.
        if (TextUtils.isEmpty(capturePolicy)) {
            source = 0;
        } else if ("CAMERA".equals(capturePolicy) || "AUDIO".equals(capturePolicy)) {
            source = 1;
        } else if ("SKETCH".equals(capturePolicy)) {
            source = 2;
        } else {
            source = 0;
        }

        // Create the opaque tag
        final OpaqueTag opaqueTag = new OpaqueTag(System.currentTimeMillis(), "", source);
        fileData.setOpaqueTag(opaqueTag.toString());

        return fileData;
    }


    /**
     * Load de extra data for future usage in the messages thumbnail.
     *
     * @param resource    The resource being shared
     * @return The extra data for the thumbnail creation
     */
    @Nullable
    private static String loadExtraData(@NonNull final ProcessedResource resource) {
        // Unknown media, image types and document paths are measured with BitmapFactory; video
        // paths are measured with the metadata retriever.
        if (MediaTypeUtils.isUnknownMedia(resource.mimeType)
                || MediaTypeUtils.isImageContentType(resource.mimeType)
                || MediaTypeUtils.isDocumentPath(FileStore.fullpath(resource.fileStorePath))) {

            // Check if the resource path exists
            final FileStorePath unknownPath = resource.fileStorePath;
            if (!FileStoreUtils.exists(unknownPath)) {
                return null;
            }

            final String unknownFullPath = FileStore.fullpath(unknownPath);

            // Opens the file descriptor to read the image bounds
            final ParcelFileDescriptor pfd = FileAccess.instance.openFileDescriptor(new File(unknownFullPath), ParcelFileDescriptor.MODE_READ_ONLY);
            if (pfd == null) {
                LogHelper.error(unknownFullPath, "Failed to retrieve file descriptor. path=", "FileTransferUtils", "loadImageExtraData");
                return null;
            }

            // Load the image width and height
            String extraData = null;
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // Only the bounds are decoded, so no pixel memory is allocated; a file that cannot be
            // decoded leaves the width and height at their default values.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFileDescriptor(pfd.getFileDescriptor(), null, options);
            // The descriptor is closed before the EXIF read, which opens the file again by its
            // path.
            AppUtils.closeQuietly(pfd); // Close the descriptor
            int outWidth = options.outWidth;
            int outHeight = options.outHeight;
            UiLog.debug("FileTransferUtils", "loadImageExtraData", "Image properties loaded. width: " + outWidth + " | height: " + outHeight);

            // Swap the measures when the exif orientation turns the image by 90 degrees
            final int orientation = BitmapUtils.readExifOrientationFromPath(unknownFullPath);
            // Orientations 5 to 8 turn the image by 90 degrees, so a 4000x3000 capture is reported
            // as 3000x4000.
            switch (orientation) {
                case 5: // The values of the constants are: ExifInterface.ORIENTATION_TRANSPOSE
                case 6: // ExifInterface.ORIENTATION_ROTATE_90
                case 7: // ExifInterface.ORIENTATION_TRANSVERSE
                case 8: // ExifInterface.ORIENTATION_ROTATE_270
                    extraData = FileTransferUtils.createDimensionsExtraData(outHeight, outWidth);
                    break;

                default:
                    extraData = FileTransferUtils.createDimensionsExtraData(outWidth, outHeight);
                    break;
            }

            return extraData;

        } else if (MediaTypeUtils.isImageContentType(resource.mimeType)
                || MediaTypeUtils.isVideoPath(FileStore.fullpath(resource.fileStorePath))) {

            final boolean debuggable = WmcApplication.debuggable;

            final Context context = COMLibApp.getContext();
            final String filePath = FileStore.fullpath(resource.fileStorePath);
            if (!TagLogger.fileExists(filePath)) {
                LogHelper.error(filePath, "File does not exist. path=", "FileTransferUtils", "loadVideoExtraData");
                return null;
            }

            try {
                final MediaMetadataRetriever retriever = FileAccess.instance.createMetadataRetriever(context, filePath);
                if (retriever == null) {
                    UiLog.warn("FileTransferUtils", "loadVideoExtraData", "Failed to obtain metadata retriever. path=" + filePath);
                    return null;
                }

                // Obtain video properties
                final int width;
                final int height;
                final int rotation;
                try {
                    width = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                    height = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                    rotation = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
                } finally {
                    retriever.release();
                }

                UiLog.debug("FileTransferUtils", "loadVideoExtraData", "Video properties loaded. width: " + width + " | height: " + height);

                // Only 90 and 270 swap the dimensions; 0 and 180 keep the stored order.
                if (rotation != 90 && rotation != 270) {
                    return FileTransferUtils.createDimensionsExtraData(width, height);
                } else {
                    return FileTransferUtils.createDimensionsExtraData(height, width);
                }

            } catch (IOException | RuntimeException e) {
                UiLog.warn("FileTransferUtils", "loadVideoExtraData", "Error occur parsing the video metadata: " + e);
            }
        }

        return null;
    }

    /**
     * Get the resource path based on the passed thumbnail
     *
     * @param resource The resource being shared
     * @return The resource path, or null for image media items
     */
    @Nullable
    public static String getResourcePath(@NonNull final Identifiable resource) throws UnsupportedOperationException {
        // Image media items give a null path, which the caller passes on to the file id lookup and
        // FileStorePath.
        final String thumbPath;
        if (resource instanceof UrlData) {
            thumbPath = ((UrlData) resource).urlPath;
        } else if (resource instanceof FileAttachment) {
            thumbPath = ((FileAttachment) resource).file.getAbsolutePath();
        } else if (resource instanceof ImageMediaItem) {
            thumbPath = null;
        } else {
            throw new UnsupportedOperationException("The resource type is not supported");
        }
        return thumbPath;
    }


    /**
     * Convert the COMLib tech to file transfer tech
     *
     * @param tech The COMLib tech
     * @return The file transfer tech
     */
    public static FileTransferInfo.Tech getTech(int tech) {
        // Codes 1 to 4 and every other value all map to FT_TECH_NONE; other values are only
        // reported as an assert exception as well.
        switch (tech) {
            case 1:
            case 2:
            case 3:
            case 4:
                return FileTransferInfo.Tech.FT_TECH_NONE;
            default:
                UiLog.reportAssertException(new IllegalStateException(StringFormatter.format(tech, "Invalid tech=")));
                return FileTransferInfo.Tech.FT_TECH_NONE;
        }
    }

    /**
     * Remove the file id entry for the resource's file path.
     * @param resource    The resource containing the file path
     */
    public static void removeFileEntry(@NonNull final ProcessedResource resource) {
        final MimeType mimeType = resource.mimeType;
        final FileStorePath filePath = resource.fileStorePath;

        // 1 - For Cloud resources, simply delete the registration of such resource in the DB
        if (MediaTypeUtils.isCloudType(mimeType)) {
            final String fullPath = FileStore.fullpath(filePath);
            // The cloud entry is re-registered only while this resource holds the only reference
            // to the path.
            if (FileLocatorHolder.getInstance().getReferenceCount(fullPath) == 1) {
                FileLocatorHolder.getInstance().registerFileEntry(true, false, fullPath, "");
            }
            return;
        }

        // 2 - Remote resources are left untouched
        if (FileStoreUtils.isRemote(filePath)) {
            return;
        }

        // 3 - For local resources, consider that we have different capture policies
        if (MediaTypeUtils.isSketchType(mimeType)) {
            // Preserve the sketches
            return;
        }

        // 4 - Finally, register or reset the file entry of the local file
        final String filePathString = filePath.getPath();
        final String fileId = FileLocatorHolder.getInstance().findFileId(filePathString, false);
        final File file = new File(filePathString);
        // A file counts as app storage when it sits under the parent of the internal or the
        // external files dir.
        boolean isFileInAppStorage = FileUtilsKt.isFileInDirectory(file, new File(StorageManager.getInstance().getFilesDirPath()).getParentFile());
        if (!isFileInAppStorage) {
            isFileInAppStorage = FileUtilsKt.isFileInDirectory(file, new File(StorageManager.getInstance().getExternalFilesDirPath()).getParentFile());
        }
        // An unknown file gets a new entry, marked by whether it is in app storage; a known one is
        // reset.
        if (fileId == null) {
            FileLocatorHolder.getInstance().registerFileEntry(isFileInAppStorage, false, filePathString, "");
        } else {
            FileDao.resetFile(WmcDatabase.getInstance().getFileDao(), fileId);
        }
    }

    public static void addToHistory(FileTransferInfo info) {
        // Add the file to the history cache if its type requires it
        if (MediaTypeUtils.isMms(info.getFileType())) {
            final MmsCache mmsCache = MmsCache.getInstance();
            // HistoryID type 2 pairs with the transfer id to key the cache entry.
            mmsCache.loadEntryAsync(new HistoryID(2, info.getId()), info.getFilePath().getPath(),
                    info.getTimestamp(), FileTransferHelper.isMmsTransfer(info));
        }
    }
}
