/*
 * Stops audio recording on the wrapped MediaManagerImpl when the MediaRecorder reports that its
 * maximum duration or maximum file size was reached; other info codes are ignored.
 */
package unnamed;

import android.media.MediaRecorder;

public final class RecorderInfoListener implements MediaRecorder.OnInfoListener {

   public final MediaManagerImpl recorder;

   public RecorderInfoListener(MediaManagerImpl mediaManagerImpl) {
      this.recorder = mediaManagerImpl;
   }

   @Override
   public final void onInfo(MediaRecorder mediaRecorder, int what, int extra) {
      MediaManagerImpl recorder = this.recorder;
      // getClass throws a NullPointerException here when no recorder was supplied.
      recorder.getClass();

      switch (what) {
         case MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED:
         case MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED:
            recorder.stopAudioRecord();
            break;
      }
   }

}
