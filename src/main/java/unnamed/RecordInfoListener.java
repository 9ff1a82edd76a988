package unnamed;

import android.media.MediaRecorder;

import com.lanretix.android.cmail.media.camera.CameraVideoFragment;

/**
 * Ends a video recording once the recorder reports its duration or file-size limit.
 */
public final class RecordInfoListener implements MediaRecorder.OnInfoListener {

   public final CameraVideoFragment fragment;

   public RecordInfoListener(CameraVideoFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onInfo(MediaRecorder mediaRecorder, int what, int extra) {
      switch (what) {
         case MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED:
         case MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED:
            UiLog.debug(fragment.logTag, "onInfo", "Recording limit reached, what=" + what);
            fragment.stopRecorder(false);
            break;
      }
   }
}
