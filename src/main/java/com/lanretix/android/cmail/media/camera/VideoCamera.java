/*
 * Camera that owns a MediaRecorder together with the descriptor and MediaStore uri of the clip it
 * writes. startRecord prepares and starts the recorder and tells the starter whether that worked.
 * On Android Q and later, onRecordFinished publishes the media store entry and points outputFile
 * at its resolved path. The synchronized methods lock the instance, the same monitor
 * CameraVideoFragment holds when it touches these fields.
 */
package com.lanretix.android.cmail.media.camera;

import android.content.ContentValues;
import android.database.Cursor;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.IOException;

import unnamed.AppUtils;
import unnamed.ContentResolverWrapper;
import unnamed.FragmentUtils;
import unnamed.UiLog;
import unnamed.VideoRecordStarter;

public final class VideoCamera extends CameraBase {

    /**
     * CameraVideoFragment resets and releases this recorder and then sets it to null.
     */
    public MediaRecorder mediaRecorder;
    public ParcelFileDescriptor parcelFileDescriptor;
    public Uri videoUri;

    public VideoCamera() {
        logTag = "CameraVideo";
    }

    @Override
    public synchronized void setContainerMode(final int mode) {
        this.containerMode = mode;
    }

    @Nullable
    public File getOutputVideoFile(@Nullable final Uri fileUri) {
        if (fileUri == null) {
            return null;
        }
        final String methodName = "getOutputVideoFile";
        final Cursor cursor = ContentResolverWrapper.query(
                fileUri,
                new String[]{MediaStore.MediaColumns.DATA},
                null,
                null);
        if (cursor == null) {
            UiLog.warn(logTag, methodName, "Failed to obtain cursor. uri=" + fileUri);
            return null;
        }
        if (!cursor.moveToFirst()) {
            UiLog.warn(logTag, methodName, "Failed to move cursor. uri=" + fileUri);
            AppUtils.closeQuietly(cursor);
            return null;
        }
        final String filePath = cursor.getString(0);
        AppUtils.closeQuietly(cursor);
        return new File(filePath);
    }

    /**
     * Clears the pending flag on the recorded item and refreshes outputFile from its resolved
     * path. Does nothing before Android Q.
     */
    public void onRecordFinished() {
        // Before Android Q it returns at once and outputFile keeps its earlier value.
        if (!FragmentUtils.isAtLeastSdk(Build.VERSION_CODES.Q)) {
            return;
        }
        final String methodName = "handleRecordFinished";
        if (videoUri == null) {
            UiLog.warn(logTag, methodName, "Failed to obtain video uri");
            return;
        }
        // Setting IS_PENDING to 0 ends the pending state so the entry becomes visible in the media
        // store.
        final ContentValues values = new ContentValues(1);
        values.put(MediaStore.Video.Media.IS_PENDING, 0);
        ContentResolverWrapper.getContentResolver().update(videoUri, values, null, null);
        final File outputFile = getOutputVideoFile(videoUri);
        // If the path cannot be resolved, outputFile is left unchanged.
        if (outputFile == null) {
            UiLog.warn(logTag, methodName,
                    "Failed to obtain final output file. uri=" + videoUri);
            return;
        }
        this.outputFile = outputFile;
    }

    /**
     * prepare must come before start in MediaRecorder's state sequence. A failure in either call
     * reports false to the starter and is logged, not thrown.
     */
    public synchronized void startRecord(@NonNull final VideoRecordStarter starter) {
        try {
            UiLog.debug(logTag, "startRecord", "Starting to record");
            mediaRecorder.prepare();
            mediaRecorder.start();
            starter.onAvailabilityChanged(true);
        } catch (IOException | RuntimeException e) {
            starter.onAvailabilityChanged(false);
            final String msg = "Failed starting the record: " + e.getMessage();
            UiLog.warn(logTag, "startRecord", msg);
        }
    }

    @NonNull
    @Override
    public String getFocusMode() {
        return Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO;
    }

    @Override
    public int getContainerMode() {
        return containerMode;
    }

}
