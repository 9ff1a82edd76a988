package com.lanretix.android.cmail.stickers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.media.camera.CameraRecorderActivity;
import com.lanretix.android.cmail.store.ui.stickersstore.share.StoreShareFilteredActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

import unnamed.SelfieSticker;
import unnamed.Sticker;

/** Picking a selfie sticker for the profile picture among the selfie stickers of the packs downloaded in the store. */
@RunWith(RobolectricTestRunner.class)
public class StoreShareFilteredTest extends StoreTestHost {
    @Test
    public void selfieStickerTakenWithTheCameraIsHandedBack() throws Exception {
        servePack("cats", "Happy Cats", List.of(), List.of("selfie1"));
        initStore();
        download("cats");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        // as the profile editor opens it for a selfie sticker (ProfileEditFragment)
        Activity store = Robolectric.buildActivity(StoreShareFilteredActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StoreShareFilteredActivity.class)
                        .putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_STORE_FILTER", 2)).setup().visible().get();
        RecyclerView grid = store.findViewById(R.id.package_items);
        waitFor(() -> grid.getChildCount() > 0);
        tap(grid.getChildAt(0).findViewById(R.id.store_sticker_image));

        Intent camera = shadowOf(store).getNextStartedActivity();
        assertEquals(CameraRecorderActivity.class.getName(), camera.getComponent().getClassName());
        Bundle wrapper = camera.getBundleExtra("com.lanretix.android.cmail.intent.extra.FILE_STICKER_WRAPPER");
        SelfieSticker selfie = wrapper.getParcelable("com.lanretix.android.cmail.intent.extra.FILE_STICKER");
        // the camera hands back the selfie sticker made from the photo, as its selfie editor ends
        File made = new File(RuntimeEnvironment.getApplication().getCacheDir(), "made.png");
        shadowOf(store).receiveResult(camera, Activity.RESULT_OK, new Intent()
                .putExtra("com.lanretix.android.cmail.intent.extra.CAMERA_PICTURE", Uri.fromFile(made))
                .putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_ORIGINAL_SELFIE_STICKER", selfie));

        assertEquals(Activity.RESULT_OK, shadowOf(store).getResultCode());
        Sticker picked = shadowOf(store).getResultIntent().getParcelableExtra("com.lanretix.android.cmail.intent.extra.EXTRA_BASE_STICKER");
        assertEquals("cats", picked.packageId);
        assertEquals(made.getPath(), picked.url.getPath());
    }
}
