package com.lanretix.android.cmail.stickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.sketch.selfiesticker.SelfieStickerActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import unnamed.SelfieSticker;
import unnamed.StickerManagerImpl;

/** Making a selfie sticker: the photo taken for a selfie sticker is edited and handed back to be sent. */
@RunWith(RobolectricTestRunner.class)
public class SelfieStickerTest extends StoreTestHost {
    @Test
    public void doneHandsTheSelfieStickerImageBackForSending() throws Exception {
        servePack("cats", "Happy Cats", List.of(), List.of("selfie1"));
        initStore();
        download("cats");
        // a device with OpenGL ES 2.0, which the editor's GPU image view needs
        android.content.pm.ConfigurationInfo gl = new android.content.pm.ConfigurationInfo();
        gl.reqGlEsVersion = 0x20000;
        shadowOf((android.app.ActivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "selfie.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        SelfieSticker selfie = new SelfieSticker(((StickerManagerImpl) StickerManager.getInstance()).getSticker(3, "selfie1"));
        // as the camera screen (CameraPreviewFragment) opens the selfie sticker editor with the photo taken
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelfieStickerActivity.class);
        intent.putExtra("path", photo.getPath());
        intent.putExtra("filter", 0);
        intent.putExtra("com.lanretix.android.cmail.intent.extra.CAMERA_SELFIE_STICKER", true);
        Bundle wrapper = new Bundle();
        wrapper.putParcelable("com.lanretix.android.cmail.intent.extra.FILE_STICKER", selfie);
        intent.putExtra("com.lanretix.android.cmail.intent.extra.FILE_STICKER_WRAPPER", wrapper);
        intent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_HAS_SKETCH_BACKGROUND_TAB", false);
        Activity editor = Robolectric.buildActivity(SelfieStickerActivity.class, intent).setup().visible().get();
        waitFor(() -> editor.findViewById(R.id.action_done) != null && editor.findViewById(R.id.action_done).isShown());
        tap(editor.findViewById(R.id.action_done));
        waitFor(() -> editor.isFinishing());

        ShadowActivity shadow = shadowOf(editor);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        assertEquals("com.lanretix.android.cmail.intent.action.ACTION_SEND_FILE_FROM_SELFIE_STICKER", result.getAction());
        assertTrue(new File(result.getStringExtra("com.lanretix.android.cmail.intent.extra.FILE_PATH")).length() > 0);
    }
}
