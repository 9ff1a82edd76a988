/*
 * Sends one log event to the bound remote service. In k, the event's message is serialized into
 * the parcelable's payload first, and the event is passed to the service only if that succeeds. If
 * serialization throws a RuntimeException, the operation fails with a status of code 10 and the
 * service is not called. c returns the given status unchanged as the result.
 */
package unnamed;

import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.common.api.Status;

public final class ClearcutLogOperation extends com.google.android.gms.common.api.internal.a_2 {
    public final LogEventParcelable logEvent;

    public ClearcutLogOperation(LogEventParcelable logEventParcelable, ApiClientHandle apiClientHandle) {
        super(ClearcutApiHolder.CLEARCUT_API, apiClientHandle);
        this.logEvent = logEventParcelable;
    }

    @Override
    public final ApiResult c(Status status) {
        return status;
    }

    @Override
    public final void k(ApiDefinition.Client client) throws RemoteException {
        ClearcutClient serviceClient = (ClearcutClient) client;
        // The callback wraps this operation so the service's reply can complete it.
        ClearcutCallback clearcutCallback = new ClearcutCallback(this);
        try {
            // Serialize the event message into the parcelable's payload
            LogEventParcelable logEventParcelable = this.logEvent;
            ProtoMessage message = logEventParcelable.message;
            int size = message.computeSerializedSize();
            message.cachedSize = size;
            byte[] bytes = new byte[size];
            ProtoWriter.writeTo(message, bytes, size);
            logEventParcelable.payload = bytes;
        } catch (RuntimeException e) {
            Log.e("ClearcutLoggerApiImpl", "derived ClearcutLogger.MessageProducer ", e);
            // Returning here means the service never receives an event whose payload was not
            // filled.
            l(new Status(10, "MessageProducer"));
            return;
        }
        ((ClearcutServiceCallbacks) serviceClient.getService()).handleLogEvent(clearcutCallback, this.logEvent);
    }
}
