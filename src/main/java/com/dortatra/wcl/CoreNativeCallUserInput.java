package com.dortatra.wcl;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.dortatra.wcl.jni.Native;

public class CoreNativeCallUserInput extends Native
{
    private static final String TAG = "COMLib.CallController.Native.CoreNativeCallUserInput";

    private final Object mLock = new Object();

    private AsyncSelectPhoneAccountTask mTask;

    @Override
    public final native long jniCtor();

    @Override
    public native void jniDtor(long ptr);

    public void cancelSelectNativeCallPhoneAccount()
    {
        // Guards mTask, which the completion delegate also clears from the worker thread.
        synchronized (mLock)
        {
            if (mTask != null)
                mTask.stop();
        }
    }

    public void requestSelectNativeCallPhoneAccount(URI peer, PhoneAccountSelectionCallback cb)
    {
        // While a selection is running, further calls to requestSelectNativeCallPhoneAccount() report no account
        synchronized (mLock)
        {
            // Only one selection runs at a time; mTask returns to null only through the delegate.
            if (mTask == null)
            {
                mTask = new AsyncSelectPhoneAccountTask(peer, cb, new TaskDelegate() {
                    @Override
                    public void taskCompleted() {
                        // Takes the outer lock, not the task's own, because mTask belongs to the
                        // outer object.
                        synchronized (mLock) {
                            mTask = null;
                        }
                    }
                });
                mTask.execute();
            }
            else
            {
                // The caller still gets exactly one callback, with a null account, delivered off
                // the calling thread.
                AsyncSelectPhoneAccountFailedTask t = new AsyncSelectPhoneAccountFailedTask(cb);
                t.execute();
            }
        }
    }

    /**
     * Callback provided to CoreNativeCallUserInput::requestSelectNativeCallPhoneAccount().
     */
    public static class PhoneAccountSelectionCallback extends Native
    {
        public native void doPhoneAccountSelectedCallback(String phoneAccount);

        // JNI Constructor
        @Override
        public native long jniCtor();

        // JNI Destructor
        @Override
        public native void jniDtor(long ptr);

        /**
         * Private, so Java code cannot create one; callbacks come only from outside this Java
         * code.
         */
        private PhoneAccountSelectionCallback(long ptr)
        {
            super(ptr);
        }
    }

    /**
     * An AsyncTask to select an Android PhoneAccount/PhoneAccountHandle asynchronously.
     */
    public static class AsyncSelectPhoneAccountTask extends AsyncTask<Void, Void, Void>
    {
        private final Object mLock = new Object();

        private URI mPeer;

        private PhoneAccountSelectionCallback mCb;

        private TaskDelegate mDelegate;

        /**
         * Every failure returns null: no context, no telecom service, no READ_PHONE_STATE
         * permission, or no default account for the tel scheme.
         */
        @RequiresApi(api = Build.VERSION_CODES.M)
        private String getDefaultPhoneAccount()
        {
            Context context = COMLibApp.getContext();
            if (context == null)
            {
                return null;
            }

            TelecomManager telecomManager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
            if (telecomManager == null)
            {
                return null;
            }

            int permissionCheck = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED)
            {
                return null;
            }

            PhoneAccountHandle phoneAccountHandle = telecomManager.getDefaultOutgoingPhoneAccount("tel");
            if (phoneAccountHandle == null)
            {
                return null;
            }

            return phoneAccountHandle.getId();
        }

        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public Void doInBackground(Void... params)
        {
            ReportManagerAPI.debug(TAG, "select default phone account for peer | peer=" + mPeer);
            String selectedPhoneAccount;
            PhoneAccountSelectionCallback cb;

            // Only the shared state is read under the lock; the callback is invoked outside it
            synchronized (mLock)
            {
                // The account lookup runs under the lock, so stop() waits for it to finish.
                selectedPhoneAccount = getDefaultPhoneAccount();
                cb = mCb;
            }

            // Skipped after stop(), so a cancelled request gets no callback at all.
            if (cb != null)
                cb.doPhoneAccountSelectedCallback(selectedPhoneAccount);

            // Runs even when cancelled, so a new request can start afterwards.
            mDelegate.taskCompleted();

            return null;
        }

        public void stop()
        {
            synchronized (mLock)
            {
                mCb = null;
            }
        }

        //------------------------------------
        //
        // constructors
        //
        //------------------------------------

        private AsyncSelectPhoneAccountTask(URI peer, PhoneAccountSelectionCallback cb, TaskDelegate delegate)
        {
            mCb = cb;
            mPeer = peer;
            mDelegate = delegate;
        }
    }

    public static class AsyncSelectPhoneAccountFailedTask extends AsyncTask<Void, Void, Void>
    {
        PhoneAccountSelectionCallback mCb;

        @Override
        public Void doInBackground(Void... params)
        {
            // Always reports null; no lookup is made.
            if (mCb != null)
                mCb.doPhoneAccountSelectedCallback(null);

            return null;
        }

        //------------------------------------
        //
        // constructors
        //
        //------------------------------------

        private AsyncSelectPhoneAccountFailedTask(PhoneAccountSelectionCallback cb)
        {
            mCb = cb;
        }
    }

    public interface TaskDelegate
    {
        /**
         * Called from the worker thread when a selection task ends, whether or not it was
         * cancelled.
         */
        public void taskCompleted();
    }
}
