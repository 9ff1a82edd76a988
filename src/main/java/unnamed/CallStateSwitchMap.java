/*
 * Holds lookup tables that turn an enum constant's ordinal into a small case number, used to
 * branch on transfer monitor types, call states and file transfer states. Each array is sized to
 * its enum's constant count, and slots left unset stay 0, meaning no case. The static initializer
 * fills them once on class load. Each store is guarded, so a constant missing at run time leaves
 * its slot 0 instead of failing class loading.
 */
package unnamed;

import com.dortatra.wcl.Call;
import com.dortatra.wcl.FileTransferInfo;

public final class CallStateSwitchMap {
   public static final int[] $SwitchMap$unnamed$CallTransferMonitor$Type = new int[CallTransferMonitor.Type.values().length];
   public static final int[] $SwitchMap$com$wit$wcl$Call$State;
   public static final int[] $SwitchMap$com$wit$wcl$FileTransferInfo$State;

   static {
      try {
         // Slots 0 and 1 stand for the first and second Type constants by ordinal.
         $SwitchMap$unnamed$CallTransferMonitor$Type[0] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$unnamed$CallTransferMonitor$Type[1] = 2;
      } catch (NoSuchFieldError e) {
      }
      $SwitchMap$com$wit$wcl$Call$State = new int[Call.State.values().length];
      try {
         $SwitchMap$com$wit$wcl$Call$State[Call.State.STATE_CONNECTED.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }
      $SwitchMap$com$wit$wcl$FileTransferInfo$State = new int[FileTransferInfo.State.values().length];
      try {
         // Example: FT_STATE_SENDING maps to 2, so a branch keyed on 2 handles sending; any state
         // not listed here reads 0.
         $SwitchMap$com$wit$wcl$FileTransferInfo$State[FileTransferInfo.State.FT_STATE_TRANSFERRING.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$com$wit$wcl$FileTransferInfo$State[FileTransferInfo.State.FT_STATE_SENDING.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$com$wit$wcl$FileTransferInfo$State[FileTransferInfo.State.FT_STATE_TRANSFERRED.ordinal()] = 3;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$com$wit$wcl$FileTransferInfo$State[FileTransferInfo.State.FT_STATE_POST_PROCESSING.ordinal()] = 4;
      } catch (NoSuchFieldError e) {
      }
   }
}
