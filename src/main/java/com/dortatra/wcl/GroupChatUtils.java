/*
 * Declares three static native functions over group chat URIs; none has a Java body, and the class
 * holds no state.
 */
package com.dortatra.wcl;

import androidx.annotation.NonNull;

public final class GroupChatUtils {
    public static native @NonNull String extractGroupUriId(@NonNull URI uri);
    public static native @NonNull URI generateGroupUri(@NonNull GroupChatInfo.GroupChatType groupChatType, @NonNull String id);
    public static native boolean isGroupChatURI(@NonNull URI URI);
}
