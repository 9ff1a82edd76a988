package com.dortatra.wcl.sdk.media;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Basic media device controller factory
 */
public interface MediaDeviceFactory {

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
        Type.AUDIO,
        Type.VIDEO,
    })
    @interface Type {
        // Source-only constants; with the annotation, only these values are accepted where a Type
        // is expected.
        int AUDIO = 0, VIDEO = 1;
    }

    /**
     * Creates a new media device controller instance
     * @param config configuration of the device (model, orientation, ...)
     * @param sink (optional) media device sink
     * @param ssrc (optional) media device source
     * @return a new media device controller
     */
    MediaController create(@NonNull MediaKeyValueMap config, @Nullable MediaSink sink, @Nullable MediaSource ssrc);
}
