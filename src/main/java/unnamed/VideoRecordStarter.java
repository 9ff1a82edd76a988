/*
 * Listener that acts for two kinds of fragment. As an availability listener on a
 * CameraVideoFragment, it shows an error toast if the camera is unavailable or audio focus is
 * refused. Otherwise it starts the recording UI: it shows the timer and starts its one-second
 * tick, shows the size progress bar when a size limit is set, hides the switch and settings
 * controls, and marks the fragment as recording. As a scroll listener on an EnrichedCallFragment,
 * it raises the toolbar once the content is scrolled.
 */
package unnamed;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.SystemClock;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.media.camera.CameraUtils;
import com.lanretix.android.cmail.media.camera.CameraVideoFragment;
import com.lanretix.android.cmail.media.camera.VideoCamera;
import com.calmetra.wmc.uicomponents.font.FontTextView;

public final class VideoRecordStarter implements AvailabilityListener, NestedScrollView.OnScrollChangeListener {
   public final ResultForwardingFragment fragment;

   @Override
   public void onAvailabilityChanged(boolean available) {
      CameraVideoFragment frag = (CameraVideoFragment)this.fragment;
      if (!available) {
         UiLog.error(frag.logTag, "initCamera.post.setOnClickListener.startVideoRecorder", "Starting video recorder failed");
         // Toast duration 0 is short; the audio-focus failure below uses 1, which is long.
         Toast.makeText(frag.getActivity(), R.string.camera_connection_fail, 0).show();
      } else if (CameraUtils.requestAudioFocus(frag) == 0) {
         UiLog.error(frag.logTag, "initCamera.post.setOnClickListener.startVideoRecorder", "Unable to request audio focus");
         Toast.makeText(frag.getActivity(), R.string.camera_connection_fail, 1).show();
      } else {
         frag.flashIcon.setImageResource(AttributeManager.INSTANCE.getResourceId(R.attr.iconCameraRecordStop));
         frag.timerView = (FontTextView)frag.getView().findViewById(R.id.tv_record_timer);
         frag.progressBar = (ProgressBar)frag.getView().findViewById(R.id.sb_record_size);
         frag.timerView.setVisibility(0);
         if (frag.getView() != null) {
            ((FontTextView)frag.getView().findViewById(R.id.tv_record_timer)).setText(AudioFocusHelper.formatDuration(0L, true));
         }

         // Uptime clock reading taken as the recording start, from which the timer counts.
         frag.recordStartTime = SystemClock.uptimeMillis();
         Handler handler = frag.handler;
         Runnable timerTask = frag.timerTask;
         // Removing any pending tick first keeps only one timer chain running.
         handler.removeCallbacks(timerTask);
         handler.postDelayed(timerTask, 1000L);
         // Shown only when a size limit above zero is set; progress starts at 0.
         if (frag.sizeLimit > 0L) {
            frag.progressBar.setVisibility(0);
            frag.progressBar.setProgress(0);
         }

         // Visibility 8 hides the view entirely (GONE).
         frag.switchIcon.setVisibility(8);
         frag.settingsButton.setVisibility(8);
         MediaRecorder recorder = frag.camera.mediaRecorder;
         if (recorder != null) {
            // The info listener is installed only when the camera already has a recorder.
            recorder.setOnInfoListener(new RecordInfoListener(frag));
         }

         frag.recording = true;
         frag.setPreviewMode(true);
      }
   }

   /**
    * The toolbar elevation is on for any positive scrollY and off when the content is back at the
    * top.
    */
   @Override
   public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
      ((EnrichedCallFragment)fragment).binding.toolbar.setElevation(scrollY > 0);
   }

   public VideoRecordStarter(ResultForwardingFragment fragment) {
      this.fragment = fragment;
   }
}
