/*
 * Decides whether a group chat message's notification should be muted and posts that decision to a
 * callback. A false input posts false at once. For true, the tagged participants decide. With no
 * tags, the result is mute. When the only tag is the group itself, the result is the negation of
 * allowMentions. Otherwise the result is mute unless the current user is among the tags, and then
 * it is again the negation of allowMentions.
 */
package unnamed;

import com.dortatra.wcl.GroupChatMessage;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.URIUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class GroupChatMuteCheck implements Function1<Boolean, Unit> {
    public final Callback<Boolean> callback;
    public final GroupChatMessage message;
    public final boolean allowMentions;

    public GroupChatMuteCheck(Callback<Boolean> liveData, GroupChatMessage groupChatMessage, boolean z) {
        this.callback = liveData;
        this.message = groupChatMessage;
        this.allowMentions = z;
    }

    @Override
    public final Unit invoke(Boolean obj) {
        Callback<Boolean> liveData = this.callback;
        GroupChatMessage groupChatMessage = this.message;
        boolean z = this.allowMentions;
        boolean booleanValue = obj.booleanValue();
        boolean z2 = false;
        if (booleanValue) {
            int[] slotIndexes = ChatUtils.slotIndexes;
            List<URI> taggedParticipants = groupChatMessage.getTaggedParticipants();
            // A null tag list is treated as empty, which leads to mute.
            if (taggedParticipants == null) {
                taggedParticipants = new ArrayList<>(0);
            }
            if (taggedParticipants.isEmpty()) {
                z2 = true;
            } else if (taggedParticipants.size() == 1
                    && URIUtils.compare(taggedParticipants.get(0), groupChatMessage.getGroupChatURI())) {
                // The whole group was tagged
                z2 = !z;
            } else {
                URI myUri = AppUtils.getMyUri();
                ModeCheck.logUri("User URI = ", myUri, "NotificationUtils", "shouldMuteGroupChatNotification");
                boolean userTagged = false;
                // With no own URI, userTagged stays false, so the message is muted.
                if (myUri != null) {
                    Iterator<URI> it = taggedParticipants.iterator();
                    while (it.hasNext()) {
                        URI next = it.next();
                        ModeCheck.logUri("Tagged URI = ", next, "NotificationUtils", "shouldMuteGroupChatNotification");
                        if (URIUtils.compare(myUri, next)) {
                            userTagged = true;
                            break;
                        }
                    }
                }
                // Example: if the user is tagged and allowMentions is true, the result is false
                // (not muted); if it is false, the result is true; an untagged user is always
                // muted here.
                z2 = userTagged ? !z : true;
            }
        }
        // The decision is posted on every path, including the false-input path, which posts false.
        liveData.setValue(Boolean.valueOf(z2));
        return Unit.INSTANCE;
    }
}
