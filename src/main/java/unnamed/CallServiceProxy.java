/*
 * Sends call-control commands over a Binder. Each method takes a request parcel from ServiceProxy,
 * writes exactly one int and sends it with transactVoid under a fixed transaction code. Operations
 * without arguments write 0, and the boolean setters write 1 for true and 0 for false. The codes
 * must match the receiving side's dispatch: stopScreenShare 1, setMuted 2, startCall 3,
 * setAudioEnabled 4, setVideoEnabled 5, resumeCall 6, endCall 7, setHold 8, release 18. Binder
 * failures surface as RemoteException.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class CallServiceProxy extends ServiceProxy implements ICallStateListener {

    /**
     * binder is the remote endpoint, and descriptor is handed to ServiceProxy together with it.
     */
    public CallServiceProxy(IBinder binder, String descriptor) {
        super(binder, descriptor);
    }

    @Override
    public final void endCall() throws RemoteException {
        Parcel obtainRequestParcel = obtainRequestParcel();
        int initFlag = ParcelUtils.initFlag;
        // 0 is the only payload, so this request has the same one-int layout as the boolean
        // setters.
        obtainRequestParcel.writeInt(0);
        transactVoid(obtainRequestParcel, 7);
    }

    @Override
    public final void release() throws RemoteException {
        Parcel obtainRequestParcel = obtainRequestParcel();
        int initFlag = ParcelUtils.initFlag;
        obtainRequestParcel.writeInt(0);
        transactVoid(obtainRequestParcel, 18);
    }

    @Override
    public final void resumeCall() throws RemoteException {
        Parcel obtainRequestParcel = obtainRequestParcel();
        int initFlag = ParcelUtils.initFlag;
        obtainRequestParcel.writeInt(0);
        transactVoid(obtainRequestParcel, 6);
    }

    @Override
    public final void setAudioEnabled(boolean suppressNotifyLevel) throws RemoteException {
        Parcel obtainRequestParcel = obtainRequestParcel();
        int initFlag = ParcelUtils.initFlag;
        // The boolean becomes an int, so setAudioEnabled(true) sends 1 under code 4 and false
        // sends 0.
        obtainRequestParcel.writeInt(suppressNotifyLevel ? 1 : 0);
        transactVoid(obtainRequestParcel, 4);
    }

    @Override
    public final void setHold(boolean suppressNotifyLevel) throws RemoteException {
        Parcel obtainRequestParcel = obtainRequestParcel();
        int initFlag = ParcelUtils.initFlag;
        obtainRequestParcel.writeInt(suppressNotifyLevel ? 1 : 0);
        // Uses the same encoding as the other setters, so setHold(false) sends 0 under code 8.
        transactVoid(obtainRequestParcel, 8);
    }

    @Override
    public final void setMuted(boolean suppressNotifyLevel) throws RemoteException {
        Parcel obtainRequestParcel = obtainRequestParcel();
        int initFlag = ParcelUtils.initFlag;
        obtainRequestParcel.writeInt(suppressNotifyLevel ? 1 : 0);
        transactVoid(obtainRequestParcel, 2);
    }

    @Override
    public final void setVideoEnabled(boolean suppressNotifyLevel) throws RemoteException {
        Parcel obtainRequestParcel = obtainRequestParcel();
        int initFlag = ParcelUtils.initFlag;
        obtainRequestParcel.writeInt(suppressNotifyLevel ? 1 : 0);
        transactVoid(obtainRequestParcel, 5);
    }

    @Override
    public final void startCall() throws RemoteException {
        Parcel obtainRequestParcel = obtainRequestParcel();
        int initFlag = ParcelUtils.initFlag;
        obtainRequestParcel.writeInt(0);
        transactVoid(obtainRequestParcel, 3);
    }

    @Override
    public final void stopScreenShare() throws RemoteException {
        Parcel obtainRequestParcel = obtainRequestParcel();
        int initFlag = ParcelUtils.initFlag;
        obtainRequestParcel.writeInt(0);
        transactVoid(obtainRequestParcel, 1);
    }
}
