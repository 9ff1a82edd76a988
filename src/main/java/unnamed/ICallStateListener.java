/*
 * Binder interface for call control: start, end, resume and release, plus video, audio, mute, hold
 * and screen-share toggles. Being an `IInterface`, each method may throw `RemoteException` when a
 * cross-process call fails.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface ICallStateListener extends IInterface {

    public void startCall() throws RemoteException;

    public void endCall() throws RemoteException;

    public void setVideoEnabled(boolean enabled) throws RemoteException;

    public void setAudioEnabled(boolean enabled) throws RemoteException;

    public void resumeCall() throws RemoteException;

    public void setMuted(boolean muted) throws RemoteException;

    public void stopScreenShare() throws RemoteException;

    public void setHold(boolean hold) throws RemoteException;

    public void release() throws RemoteException;
}
