/*
 * Single-method callback interface that receives one boolean through onToggled.
 */
package unnamed;

public interface BluetoothHeadsetConnectionListener {
    void onToggled(final boolean b);
}
