package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

/**
 * Registers a receiver on API 33 and later, where the exported flag must be given. The receiver
 * stays exported, as receivers registered on earlier versions are.
 */
public final class ReceiverCompat {

    private ReceiverCompat() {
    }

    @Nullable
    @RequiresApi(33)
    public static Intent registerReceiver(@NonNull Context context, @Nullable BroadcastReceiver receiver,
                                          @NonNull IntentFilter filter, @Nullable Handler handler) {
        return context.registerReceiver(receiver, filter, null, handler, Context.RECEIVER_EXPORTED);
    }
}
