package com.lanretix.android.cmail.chats.mute.objects;

import java.util.List;

import unnamed.JsonField;
import unnamed.Marker2;
import unnamed.Serialized;

/**
 * Holds the mute choices read from the "mute_options" JSON key; options stays null if the key is
 * absent.
 */
@Marker2
public class MuteOptions {

    @Serialized
    @JsonField(value = "mute_options")
    private List<MuteValue> options = null;

    public final List<MuteValue> getOptions() {
        return options;
    }
}
