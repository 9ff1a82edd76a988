/*
 * Drains a connection's queue of pending requests and sends each one as an Android Message for as
 * long as the connection stays in state 2. While holding the connection's lock, each request is
 * moved to the in-flight map and given a 30-second timeout; the Message is then built and sent
 * outside the lock. The loop ends when the state changes, or calls stopSending and ends when the
 * queue is empty.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import java.util.concurrent.TimeUnit;

public final class MessengerIpcSendLoop implements Runnable {
    public final MessengerIpcConnection client;
    public MessengerIpcSendLoop(MessengerIpcConnection client) {
        this.client = client;
    }

    @Override
    public final void run()  {
        while (true) {
            MessengerRequest request;
            Message message;
            synchronized (client) {
                // Checked on every iteration under the lock, so a state change made by another
                // thread stops the loop before the next request is taken.
                if (client.state != 2) {
                    return;
                }
                if (client.pendingRequests.isEmpty()) {
                    client.stopSending();
                    return;
                }
                request = client.pendingRequests.poll();
                // The request is registered in flight, keyed by its id, before the timeout is
                // scheduled and before anything is sent.
                client.inFlightRequests.put(request.id, request);
                // time out the request if no reply arrives
                client.services.scheduler.schedule(new TimeoutRunnable(client, request), 30L, TimeUnit.SECONDS);
            }

            if (Log.isLoggable("MessengerIpcClient", Log.DEBUG)) {
                String valueOf = String.valueOf(request);
                StringBuilder sb = new StringBuilder(valueOf.length() + 8);
                sb.append("Sending ");
                sb.append(valueOf);
                Log.d("MessengerIpcClient", sb.toString());
            }
            Context context = client.services.context;
            Messenger replyMessager = client.replyMessenger;
            message = Message.obtain();
            message.what = request.messageType;
            // arg1 carries the request id and replyTo the connection's reply messenger; the data
            // bundle wraps the payload with the oneWay flag and this app's package name.
            message.arg1 = request.id;
            message.replyTo = replyMessager;
            Bundle bundle = new Bundle();
            bundle.putBoolean("oneWay", request.isOneWay());
            bundle.putString("pkg", context.getPackageName());
            bundle.putBundle("data", request.data);
            message.setData(bundle);
            try {
                MessengerHolder holder = client.holder;
                // The plain messenger is preferred and the wrapped one is the fallback; when both
                // are null an IllegalStateException escapes the loop.
                Messenger messenger = (Messenger) holder.messenger;
                if (messenger != null) {
                    messenger.send(message);
                } else {
                    WrappedMessenger wrappedMessenger = (WrappedMessenger) holder.wrappedMessenger;
                    if (wrappedMessenger == null) {
                        throw new IllegalStateException("Both messengers are null");
                    }
                    wrappedMessenger.messenger.send(message);
                }
            } catch (RemoteException e) {
                // The failure is passed to changeState with code 2 and its message; the loop keeps
                // going and the next iteration rechecks client.state.
                client.changeState(2, e.getMessage());
            }
        }
    }

}
