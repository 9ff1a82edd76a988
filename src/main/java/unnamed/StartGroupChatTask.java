/*
 * Runnable that starts an RCS group chat. It saves the icon through ChatUtils, then asks the
 * COMLib group chat API to create the chat with the participants and welcome message.
 * ChatCallbacks routes the outcome to the given SelectionListener.
 */
package unnamed;

import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.GroupChatInfo;
import com.dortatra.wcl.api.GroupChatAPI;
import com.dortatra.wcl.sdk.filestore.FileStorePath;

import java.util.Set;

public final class StartGroupChatTask implements Runnable {

    public final Set participants;
    public final String welcomeMessage;
    public final FileStorePath iconPath;
    public final SelectionListener callback;

    public StartGroupChatTask(Set participants, String welcomeMessage, FileStorePath iconPath, SelectionListener callback) {
        this.participants = participants;
        this.welcomeMessage = welcomeMessage;
        this.iconPath = iconPath;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // The icon is saved before the API call, and the chat is created with the returned path,
        // not the original.
        FileStorePath savedIconPath = ChatUtils.saveGroupChatPicture(iconPath);
        GroupChatAPI api = COMLibApp.comLibInstance().apis().groupChat();
        ChatCallbacks chatCallbacks = new ChatCallbacks(callback);
        GroupChatInfo.GroupChatType groupChatType = GroupChatInfo.GroupChatType.GC_TYPE_RCS;
        String message = welcomeMessage;
        // A null welcome message is sent as an empty byte array. getBytes uses the platform
        // default charset, which is UTF-8 on Android.
        byte[] messageBytes = message != null ? message.getBytes() : new byte[0];
        api.startGroupChat(chatCallbacks, groupChatType, participants, messageBytes, savedIconPath);

    }
}
