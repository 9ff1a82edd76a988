/*
 * Camera preview fragment for photos. When request 18 returns OK, it passes the picture back to
 * its activity as a file URI and finishes that activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.annotation.Nullable;

import com.lanretix.android.cmail.R;

import java.io.File;

public final class PhotoPreviewFragment extends CameraPreviewFragment {
	public PhotoPreviewFragment() {
		logTag = "PhotoPreviewFragment";
	}

	@Override
	@Nullable
	public final <T extends View> T findChildView(int id) {
		// getView() is used directly, so this may only be called once the fragment's view exists.
		return getView().findViewById(id);
	}

	@Override
	public final int getLayoutId() {
		return R.layout.photo_preview_fragment;
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode != Activity.RESULT_OK) {
			return;
		}

		switch (requestCode) {
			case 18:
				// Reads the file path extra and hands it on as a file URI under the camera picture
				// extra, keeping the incoming intent's action.
				String filePath = data.getStringExtra("com.lanretix.android.cmail.intent.extra.FILE_PATH");
				Intent result = new Intent();
				result.setAction(data.getAction());
				result.putExtra("com.lanretix.android.cmail.intent.extra.CAMERA_PICTURE", Uri.fromFile(new File(filePath)));
				getActivity().setResult(Activity.RESULT_OK, result);
				getActivity().finish();
				break;
			default:
				LogHelper.debug(requestCode, "Unsupported request code. code = ", logTag, "onActivityResult");
		}
	}
}
