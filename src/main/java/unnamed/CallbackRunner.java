/*
 * Runs one of two callbacks, chosen by mode. Mode 0 finishes a barcode scan with a timeout result.
 * Any other mode handles a disconnect from the measurement service.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Intent;

public final class CallbackRunner implements Runnable {
    /**
     * 0 expects target to be a com.journeyapps.barcodescanner.b. Every other value expects a
     * MeasurementServiceHolder.
     */
    public final int mode;
    public final Object target;

    public CallbackRunner(Object obj, int mode) {
        this.mode = mode;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                com.journeyapps.barcodescanner.b bVar = (com.journeyapps.barcodescanner.b) target;
                Intent intent = new Intent("com.google.zxing.client.android.SCAN");
                // The result uses code 0 and an intent with the scan action whose TIMEOUT extra is
                // true, then b is called.
                intent.putExtra("TIMEOUT", true);
                bVar.a.setResult(0, intent);
                bVar.b();
                return;
            default:
                MeasurementServiceHolder measurementServiceHolder = (MeasurementServiceHolder) target;
                MessageSession messageSession = measurementServiceHolder.session;
                ComponentName componentName = new ComponentName(measurementServiceHolder.session.host.context,
                        "com.google.android.gms.measurement.AppMeasurementService");
                messageSession.checkState();
                // Only a session that still holds a service is cleared, logged and told about the
                // disconnect. If the service is already null the run does nothing, so a repeat run
                // has no effect.
                if (messageSession.service != null) {
                    messageSession.service = null;
                    messageSession.getLogger().verbose.log(componentName, "Disconnected from device MeasurementService");
                    messageSession.checkState();
                    messageSession.handleDisconnect();
                    return;
                }
                return;
        }
    }
}
