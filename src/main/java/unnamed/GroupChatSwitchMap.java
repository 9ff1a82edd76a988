/*
 * Lookup tables mapping participant role ordinals and group chat type ordinals to small case
 * numbers, filled once when the class loads. Unlisted constants read 0, and each store is guarded
 * so a constant absent at run time leaves its slot 0.
 */
package unnamed;

import com.dortatra.wcl.GroupChatInfo;

public final class GroupChatSwitchMap {
   public static final int[] $SwitchMap$unnamed$ParticipantInfo$Role = new int[ParticipantEntry.Role.values().length];
   public static final int[] $SwitchMap$com$wit$wcl$GroupChatInfo$GroupChatType;

   static {
      try {
         $SwitchMap$unnamed$ParticipantInfo$Role[0] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$unnamed$ParticipantInfo$Role[1] = 2;
      } catch (NoSuchFieldError e) {
      }
      $SwitchMap$com$wit$wcl$GroupChatInfo$GroupChatType = new int[GroupChatInfo.GroupChatType.values().length];
      try {
         // Broadcast maps to 1, group MMS to 2 and RCS to 3.
         $SwitchMap$com$wit$wcl$GroupChatInfo$GroupChatType[GroupChatInfo.GroupChatType.GC_TYPE_BROADCAST.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$com$wit$wcl$GroupChatInfo$GroupChatType[GroupChatInfo.GroupChatType.GC_TYPE_GROUPMMS.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$com$wit$wcl$GroupChatInfo$GroupChatType[GroupChatInfo.GroupChatType.GC_TYPE_RCS.ordinal()] = 3;
      } catch (NoSuchFieldError e) {
      }
   }
}
