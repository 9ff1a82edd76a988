/*
 * Passes legacy camera face-detection callbacks on to the CameraPhotoFragment currently set on the
 * CameraBase, logging the face count first. Nothing happens while no target is set.
 */
package unnamed;

import android.hardware.Camera;

import com.lanretix.android.cmail.media.camera.CameraBase;
import com.lanretix.android.cmail.media.camera.CameraPhotoFragment;

public final class FaceDetectionForwarder implements Camera.FaceDetectionListener {
   public final CameraBase fragment;

   public FaceDetectionForwarder(CameraBase fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onFaceDetection(Camera.Face[] faces, Camera camera) {
      // The target is read again on each callback, so it can be replaced or cleared between
      // detections.
      CameraPhotoFragment t = this.fragment.faceDetectionTarget;
      if(t != null) {
         String logTag2 = t.logTag;
         LogHelper.debug(faces.length, new StringBuilder("faces="), logTag2, "onFaceDetection");
         t.updateFaceDetection(faces);
      }
   }
}
