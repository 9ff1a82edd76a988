/*
 * Mutable holder pairing an IsoDep tag technology with a connected flag.
 */
package unnamed;

import android.nfc.tech.IsoDep;

public final class IsoDepState {

   public IsoDep isoDep;

   public boolean connected;

}
