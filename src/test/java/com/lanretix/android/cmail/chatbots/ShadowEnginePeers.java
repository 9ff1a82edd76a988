package com.lanretix.android.cmail.chatbots;

import com.dortatra.wcl.URI;
import com.dortatra.wcl.api.PeerAPI;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/** Test host: the new account has no blocked peers, as the engine answers then. */
@Implements(PeerAPI.class)
public class ShadowEnginePeers {
    @Implementation
    protected List<URI> getBlockedPeers() {
        return new ArrayList<>();
    }
}
