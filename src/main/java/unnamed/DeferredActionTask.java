package unnamed;

import android.widget.Toast;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.storage.StorageManager;
import com.dortatra.wcl.COMLibApp;

import java.io.File;

/**
 * Runs one of two actions chosen by {@link #action}: deleting the sketch selfie images,
 * or showing the "no SIM card" toast.
 */
public final class DeferredActionTask implements Runnable {

  public final int action;

  public DeferredActionTask(int action) {
    this.action = action;
  }

  @Override
  public final void run() {
    // Action 0 deletes the sketch files; any other value shows the no-SIM toast.
    switch (action) {
      default:
        Toast.makeText(COMLibApp.getContext(), R.string.error_no_sim_card_found,
          Toast.LENGTH_SHORT).show();
        break;
      case 0:
        String workingDir = StorageManager.getInstance().getSelfieStickersPath();

        // The result of delete is ignored; files that are missing are simply skipped.
        new File(workingDir, "sketch_selfie_face.png").delete();
        new File(workingDir, "sketch_selfie_skin.png").delete();
        new File(workingDir, "sketch_selfie_body.png").delete();
    }
  }
}
