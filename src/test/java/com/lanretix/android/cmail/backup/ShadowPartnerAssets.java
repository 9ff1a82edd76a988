package com.lanretix.android.cmail.backup;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.res.AssetManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowArscAssetManager14;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Test only: the app's assets as a build for an operator whose backup partner app is allowed: the
 * backup whitelist names the partner and its two response receivers; every other asset is the app's.
 */
@Implements(AssetManager.class)
public class ShadowPartnerAssets extends ShadowArscAssetManager14 {
    static final String PARTNER = "com.example.backupapp";
    @RealObject
    private AssetManager real;

    @Implementation
    protected InputStream open(String fileName) throws IOException {
        if (fileName.equals("backup/whitelist.json")) {
            return new ByteArrayInputStream(("[{\"pckgName\": \"" + PARTNER + "\", \"dangerous\": \"" + PARTNER
                    + ".BackupResponses\", \"normal\": \"" + PARTNER + ".BackupData\"}]").getBytes());
        }
        return reflector(Assets.class, real).open(fileName);
    }

    @ForType(AssetManager.class)
    interface Assets {
        @Direct
        InputStream open(String fileName);
    }
}
