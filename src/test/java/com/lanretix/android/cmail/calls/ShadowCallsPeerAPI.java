package com.lanretix.android.cmail.calls;

import com.dortatra.wcl.URI;
import com.dortatra.wcl.api.PeerAPI;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/** Test host: the engine's block list, empty as on a new account. */
@Implements(PeerAPI.class)
public class ShadowCallsPeerAPI {
    @Implementation
    protected List<URI> getBlockedPeers() {
        return new ArrayList<>();
    }
}
