package com.lanretix.android.cmail.filetransfer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.media.preview.PhotoPreviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.IntentCreator;

/**
 * The preview of a taken photo (filters, sketch, move and scale offered): sending it as it is
 * hands the photo back to the screen that opened the preview.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoPreviewTest {
    @Test
    public void sendHandsThePhotoBack() throws Exception {
        FtTestEngine.start();
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Activity preview = Robolectric.buildActivity(PhotoPreviewActivity.class,
                IntentCreator.INSTANCE.createPhotoPreviewIntent(RuntimeEnvironment.getApplication(), 7, photo.getPath())).setup().get();
        FtTestEngine.await(() -> preview.findViewById(R.id.wmc_camera_image_preview).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, preview.findViewById(R.id.iv_camera_sketch).getVisibility());
        assertEquals(View.VISIBLE, preview.findViewById(R.id.tv_move_scale_label).getVisibility());

        preview.findViewById(R.id.fab_send_button).performClick();
        FtTestEngine.await(preview::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        assertEquals(Uri.fromFile(photo), shadowOf(preview).getResultIntent()
                .getParcelableExtra("com.lanretix.android.cmail.intent.extra.CAMERA_PICTURE"));
    }
}
