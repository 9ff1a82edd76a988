/*
 * Gson model for a JSON object whose mute_options array lists the MuteValue choices; getOptions
 * returns null when that key is absent.
 */
package com.lanretix.android.cmail.chats.mute.objects;

import java.util.List;

import com.google.gson.annotations.SerializedName;
import androidx.annotation.Keep;
import com.google.gson.annotations.Expose;

@Keep
public class MuteOptions {

    @Expose
    @SerializedName(value = "mute_options")
    private List<MuteValue> options = null;

    public final List<MuteValue> getOptions() {
        return options;
    }
}
