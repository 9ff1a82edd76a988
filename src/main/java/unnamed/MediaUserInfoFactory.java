package unnamed;

import android.media.session.MediaSessionManager;

/**
 * Builds RemoteUserInfo from pid, uid and package name in that order.
 */
public final class MediaUserInfoFactory {

    /**
     * Create a new {@link android.media.session.MediaSessionManager.RemoteUserInfo}.
     *
     * @param pid         The pid of the client.
     * @param uid         The uid of the client.
     * @param packageName The package name of the client.
     * @return Newly created {@link MediaSessionManager.RemoteUserInfo} object.
     */
    public static MediaSessionManager.RemoteUserInfo createRemoteUserInfo( int pid,
                                                                           int uid,
                                                                           String packageName ) {
        // The framework constructor takes the package name first, unlike this method's parameters.
        return new MediaSessionManager.RemoteUserInfo( packageName, pid, uid );
    }
}
