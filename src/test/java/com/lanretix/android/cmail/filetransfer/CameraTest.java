package com.lanretix.android.cmail.filetransfer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.media.camera.CameraActivity;
import com.lanretix.android.cmail.media.camera.CameraBase;
import com.lanretix.android.cmail.media.camera.CameraRecorderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.IntentCreator;

/**
 * The camera (photo) and camera with video recorder screens, as their callers open them, once
 * the user has let the app use the camera and microphone: each shows the live preview and its
 * capture controls (Robolectric's camera gives no picture to go further).
 */
@RunWith(RobolectricTestRunner.class)
public class CameraTest {
    @Test
    public void bothCameraScreensShowThePreviewAndControls() throws Exception {
        FtTestEngine.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);

        Activity photo = Robolectric.buildActivity(CameraRecorderActivity.class,
                IntentCreator.INSTANCE.createCameraRecorderIntent(RuntimeEnvironment.getApplication(), 0)).setup().get();
        FtTestEngine.await(() -> photo.findViewById(R.id.rl_camera_buttons_wrapper).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, photo.findViewById(R.id.camera_preview).getVisibility());
        assertEquals(View.VISIBLE, photo.findViewById(R.id.rl_camera_buttons_wrapper).getVisibility());

        Activity video = Robolectric.buildActivity(CameraActivity.class,
                IntentCreator.INSTANCE.createCameraIntent((androidx.fragment.app.FragmentActivity) photo, 0, CameraBase.VideoQuality.values()[0])).setup().get();
        FtTestEngine.await(() -> video.findViewById(R.id.rl_camera_buttons_wrapper).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, video.findViewById(R.id.camera_preview).getVisibility());
        assertEquals(View.VISIBLE, video.findViewById(R.id.iv_camera).getVisibility());
    }
}
