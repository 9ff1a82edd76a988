/*
 * Opens an IsoDep link when a tag is discovered and sends commands over it, sharing the handle and
 * a connected flag through IsoDepState. A tag without IsoDep only logs ES102; otherwise the code
 * connects and sets a 5000 ms timeout. transmit returns null until both the flag and the handle
 * are set, so discovery must happen first.
 */
package unnamed;

import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.util.Log;

import java.io.IOException;

public final class NfcIsoDepConnector extends NfcTagHandler implements CardTransport
{
   public IsoDepState state;

   @Override
   public final void onTagDiscovered(Tag tag)
   {
      try {
         TraceLog.logWithStack("");
         IsoDepState host = this.state;
         host.getClass();
         DiagnosticsHelper.logEventTrace("", new Throwable().getStackTrace());
         IsoDep isoDep = IsoDep.get(tag);
         // Stored before the null test, so a tag lacking IsoDep replaces the earlier handle and
         // transmit then returns null.
         host.isoDep = isoDep;
         if (isoDep == null) {
            ErrorCodes.logErrorWithStack("ES102", new Throwable().getStackTrace());
            Log.e("Hoge", "Couldn't get the tag.");
         } else {
            isoDep.connect();
            host.isoDep.setTimeout(5000);
            host.connected = true;
         }
      } catch (Throwable throwable) {
         throw sneakyThrow(throwable);
      }
   }

   /**
    * Sends the command over the connected IsoDep channel; without a connected card there is no
    * response.
    */
   @Override
   public final byte[] transmit(byte[] command) throws IOException
   {
      IsoDepState host = this.state;
      if (!host.connected || host.isoDep == null) {
         ErrorCodes.logErrorWithStack("ES102", new Throwable().getStackTrace());
         return null;
      }
      return host.isoDep.transceive(command);
   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
