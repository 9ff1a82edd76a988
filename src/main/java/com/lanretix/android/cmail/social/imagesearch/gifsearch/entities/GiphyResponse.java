/*
 * Gson model for a Giphy reply whose "data" array becomes a list of ListItemParcel; getData
 * returns null when the array is absent.
 */
package com.lanretix.android.cmail.social.imagesearch.gifsearch.entities;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import unnamed.Keep;
import unnamed.ListItemParcel;

@Keep
public final class GiphyResponse {

    @Expose
    @SerializedName("data")
    private List<ListItemParcel> data;

    public final List<ListItemParcel> getData() {
        return data;
    }
}
