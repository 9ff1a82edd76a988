/*
 * Derives display text for a group chat: a participant count, a pluralized count label chosen by
 * chat type, and a title. The title comes from the subject, else from the other participants'
 * names, else from a default per chat type.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lanretix.android.cmail.R;
import com.dortatra.wcl.GroupChatInfo;

import java.util.ArrayList;
import java.util.Set;

public final class GroupChatUtils2 {
   /**
    * Cases: a closed chat with no participants counts as 1; an open group MMS or a broadcast
    * counts just the set; an open chat of any other type adds one. Examples: open RCS with 3
    * participants gives 4, closed with 3 gives 3, closed with none gives 1.
    */
   public static int countParticipants(@NonNull GroupChatData groupChat) {
      GroupChatInfo.GroupChatState groupState = groupChat.state;
      GroupChatInfo.GroupChatState closedState = GroupChatInfo.GroupChatState.GC_STATE_CLOSED;
      Set<GroupParticipant> participants = groupChat.participants;
      if (groupState == closedState && participants.isEmpty()) {
         return 1;
      }

      if (groupChat.state != closedState) {
         GroupChatInfo.GroupChatType broadcastType = GroupChatInfo.GroupChatType.GC_TYPE_BROADCAST;
         GroupChatInfo.GroupChatType type = groupChat.type;
         if (type != broadcastType) {
            if (type == GroupChatInfo.GroupChatType.GC_TYPE_GROUPMMS) {
               return participants.size();
            }
            // an open group chat also counts the local user
            return participants.size() + 1;
         }
      }

      return participants.size();
   }

   @NonNull
   public static String buildRecipientsLabel(@NonNull Context context, @NonNull GroupChatData groupChat) {
      int count = countParticipants(groupChat);
      GroupChatInfo.GroupChatType broadcastType = GroupChatInfo.GroupChatType.GC_TYPE_BROADCAST;
      if (groupChat.type == broadcastType) {
         // getQuantityString picks the plural form for count and also formats count into it, so 4
         // yields the broadcast form for four recipients.
         return context.getResources()
               .getQuantityString(R.plurals.broadcast_chat_recipients_number, count, Integer.valueOf(count));
      }

      return context.getResources()
            .getQuantityString(R.plurals.group_chat_participants_number, count, Integer.valueOf(count));
   }

   @NonNull
   public static String buildTitle(@NonNull Context context, @NonNull GroupChatData groupChat) {
      String subject = groupChat.subject;
      if (!TextUtils.isEmpty(subject)) {
         // A non-empty subject wins over participant names and is passed through the character
         // mapper before display.
         return CountryFlagMapper.replaceMappedChars(subject).toString();
      }

      StringBuilder builder = new StringBuilder();
      ArrayList participants = ChatUtils.getParticipantEntries(groupChat);
      int size = participants.size();

      for(int i = 0; i < size; ++i) {
         ParticipantEntry participant = (ParticipantEntry)participants.get(i);
         // The local user is skipped, so participants "Ana", me and "Bo" give "Ana, Bo"; the
         // separator goes only between names.
         if (participant.role != ParticipantEntry.Role.PARTICIPANT_ME) {
            if (builder.length() > 0) {
               builder.append(", ");
            }
            builder.append(participant.displayName);
         }
      }

      if (!TextUtils.isEmpty(builder)) {
         return builder.toString();
      }

      // Reached only when no other participant contributed a name, such as a chat with only the
      // local user.
      switch(groupChat.type) {
      case GC_TYPE_BROADCAST:
         return context.getString(R.string.broadcast_chat_info_entry_title);
      case GC_TYPE_GROUPMMS:
         return context.getString(R.string.group_mms_chat_info_entry_title);
      default:
         return context.getString(R.string.chat_list_group_chat_default_title);
      }
   }
}
