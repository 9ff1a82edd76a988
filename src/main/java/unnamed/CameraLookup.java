/*
 * Chooses a legacy Camera API id, either the caller's preferred one or the first camera whose
 * facing is 0.
 */
package unnamed;

import android.hardware.Camera;
import android.util.Log;

public final class CameraLookup {
   public static int findCameraId(int preferredId) {
      int numberOfCameras = Camera.getNumberOfCameras();
      if(numberOfCameras == 0) {
         Log.w("od4", "No cameras!");
         return -1;
      } else {
         boolean findPreferred = preferredId >= 0;
         if(!findPreferred) {
            preferredId = 0;

            while(true) {
               if(preferredId >= numberOfCameras) {
                  break;
               }

               Camera.CameraInfo info = new Camera.CameraInfo();
               Camera.getCameraInfo(preferredId, info);
               if(info.facing == 0) {
                  break;
               }

               ++preferredId;
            }
         }

         // For example, with 2 cameras a preferred id of 5 gives -1, while a negative id with no
         // facing-0 camera ends the scan at 2 and gives 0.
         return preferredId < numberOfCameras?preferredId:(findPreferred?-1:0);
      }
   }
}
