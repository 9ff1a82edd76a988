package com.lanretix.android.cmail.settings;

import com.dortatra.wcl.api.PeerAPI;
import com.dortatra.wcl.URI;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/** Test only: the engine's peer store; no blocked and no junk peers. */
@Implements(PeerAPI.class)
public class ShadowPeerAPI {
    @Implementation
    protected List<URI> getBlockedPeers() {
        return new ArrayList<>();
    }

    @Implementation
    protected List<URI> historyGetAllJunk() {
        return new ArrayList<>();
    }
}
