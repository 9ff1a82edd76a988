/*
 * Captures a target fragment, two arguments and an action code, and replays one of two fragment
 * calls when run.
 */
package unnamed;

import android.os.Bundle;

import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.GroupChatInfo;
import com.dortatra.wcl.URI;

import java.io.Serializable;

public final class DeferredActionTask2 implements Runnable {
   public final int action;
   public final ResultForwardingFragment owner;
   public final Serializable payload;
   public final Object extra;

   public DeferredActionTask2(ResultForwardingFragment owner, Serializable payload, Object extra, int action) {
      this.action = action;
      this.owner = owner;
      this.payload = payload;
      this.extra = extra;
   }

   @Override
   public final void run() {
      // Code 0 treats owner, payload and extra as a delivery info fragment, a URI and a
      // participant state. Any other code treats them as a group MMS fragment, a String action and
      // a Bundle. A mismatched pairing fails with ClassCastException.
      switch(this.action) {
      case 0:
         GroupChatDeliveryInfoFragment fragment = (GroupChatDeliveryInfoFragment)this.owner;
         GroupChatInfo.GroupChatType type = fragment.getGroupChatType();
         fragment.updateFileTransferDeliveryInfo((URI)this.payload, type, (FileTransferInfo.ParticipantState)this.extra);
         // Hides the empty-state view once delivery info has been filled in.
         fragment.setEmptyVisible(false);
         break;
      default:
         GroupMmsChatFragment.callSuperHandleActions((GroupMmsChatFragment)this.owner, (String)this.payload, (Bundle)this.extra);
      }
   }
}
