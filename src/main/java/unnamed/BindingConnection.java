/*
 * Keeps a single Android service binding for a ServiceConnectionManager and passes connect and
 * disconnect callbacks on to each ServiceConnection stored in the connections map. bindService
 * sets the state to 3 and binds through the manager's tracker under a relaxed StrictMode VM
 * policy. If the bind succeeds, it posts message 1, which carries the params, on the manager's
 * handler, delayed by maxWaitMillis. Each callback holds the manager's pending lock while it
 * cancels that message, records the binder and component name, notifies the listeners and sets the
 * state to 1 or 2.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.Message;
import android.os.StrictMode;

import androidx.annotation.Nullable;

import java.util.Collection;
import java.util.HashMap;
import java.util.concurrent.Executor;

public final class BindingConnection implements ServiceConnection, UntrackedServiceConnection {
   public final ConnectionParams connectionParams;
   public final HashMap connections;
   public final ServiceConnectionManager manager;
   @Nullable
   public IBinder binder;
   public ComponentName componentName;
   public boolean bound;
   /**
    * The values used here are 2 when idle or disconnected (the initial value, and also after a
    * failed bind), 3 while a bind is in progress and 1 once connected.
    */
   public int connectionState;

   public BindingConnection(ServiceConnectionManager manager, ConnectionParams connectionParams) {
      this.manager = manager;
      this.connectionParams = connectionParams;
      this.connections = new HashMap();
      this.connectionState = 2;
   }

   public final void bindService(String action, @Nullable Executor executor) {
      this.connectionState = 3;
      StrictMode.VmPolicy originalPolicy = StrictMode.getVmPolicy();
      if(Build.VERSION.SDK_INT >= 31) {
         // From API 31, permitUnsafeIntentLaunch is added to a copy of the current policy for the
         // bind only, and the finally block puts the original policy back whether or not binding
         // throws.
         StrictMode.setVmPolicy((new StrictMode.VmPolicy.Builder(originalPolicy)).permitUnsafeIntentLaunch().build());
      }

      try {
         ServiceConnectionTracker connectionTracker = this.manager.connectionTracker;
         Context appContext = this.manager.appContext;
         this.bound = connectionTracker.bindServiceInternal(appContext, action, this.connectionParams.buildIntent(appContext), this, this.connectionParams.flags, executor);
         if(this.bound) {
            // The params object is the message's obj, so removeMessages(1, connectionParams) in
            // the callbacks cancels this pending message and leaves other bindings' messages
            // alone.
            Message msg = this.manager.handler.obtainMessage(1, this.connectionParams);
            this.manager.handler.sendMessageDelayed(msg, this.manager.maxWaitMillis);
         } else {
            this.connectionState = 2;

            try {
               // After a failed bind the state is already back to 2, and any
               // IllegalArgumentException from this cleanup unbind is ignored.
               this.manager.connectionTracker.unbindService(this.manager.appContext, this);
            } catch (IllegalArgumentException ignored) {
            }
         }
      } finally {
         StrictMode.setVmPolicy(originalPolicy);
      }

   }

   @Override
   public final void onServiceConnected(ComponentName name, IBinder service) {
      synchronized(this.manager.pending) {
         this.manager.handler.removeMessages(1, this.connectionParams);
         this.binder = service;
         this.componentName = name;

         // connections is a raw HashMap, and every value is expected to be a ServiceConnection,
         // since this loop casts them all.
         for(ServiceConnection connection : (Collection<ServiceConnection>)this.connections.values()) {
            connection.onServiceConnected(name, service);
         }

         this.connectionState = 1;
      }
   }

   @Override
   public final void onServiceDisconnected(ComponentName name) {
      synchronized(this.manager.pending) {
         this.manager.handler.removeMessages(1, this.connectionParams);
         this.binder = null;
         this.componentName = name;

         for(ServiceConnection connection : (Collection<ServiceConnection>)this.connections.values()) {
            connection.onServiceDisconnected(name);
         }

         this.connectionState = 2;
      }
   }
}
