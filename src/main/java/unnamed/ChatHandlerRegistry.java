/*
 * Builds three fixed, ordered handler lists once, when the class is first loaded, and exposes them
 * as shared static fields; each list keeps the order of its add calls.
 */
package unnamed;

import java.util.ArrayList;

public final class ChatHandlerRegistry
{
    public static final ArrayList<ThumbnailHandler> primaryHandlers;
    public static final ArrayList<ResizeHandler> secondaryHandlers;
    public static final ArrayList<OperationFactory> senderHandlers;
    
    static 
    {
        // The fields are final but the lists are ordinary mutable ArrayLists, so code holding a
        // field can still add or remove entries.
        ArrayList handlers = new ArrayList();
        handlers.add(new TextFilter());
        handlers.add(new LinkFilter());
        handlers.add(new CallFilter());
        handlers.add(new ImageFilter());
        handlers.add(new ThumbnailGenerator());
        handlers.add(new ImageThumbnailProvider());
        primaryHandlers = handlers;
        ArrayList handlers2 = new ArrayList();
        handlers2.add(new ImageResizeProcessor());
        handlers2.add(new ImageStorePathProvider());
        handlers2.add(new FileStoreRequestFactory());
        secondaryHandlers = handlers2;
        ArrayList senderHandlerList = new ArrayList();
        // Each sender is created as its concrete class, given a fixed label string in filePath and
        // then appended. The list ends up with five labelled senders in this order:
        // start-broadcast, broadcast, group MMS, group chat, single chat.
        FileTransferUtils2 startBroadcastHandler = new FileTransferSender();
        startBroadcastHandler.filePath = "StartBroadcastChatSenderHandler";
        senderHandlerList.add(startBroadcastHandler);
        FileTransferUtils2 broadcastHandler = new BroadcastFileSender();
        broadcastHandler.filePath = "BroadcastChatSenderHandler";
        senderHandlerList.add(broadcastHandler);
        FileTransferUtils2 groupMmsHandler = new FileSendOperation();
        groupMmsHandler.filePath = "GroupMmsChatSenderHandler";
        senderHandlerList.add(groupMmsHandler);
        FileTransferUtils2 groupChatHandler = new GroupChatFileSender();
        groupChatHandler.filePath = "GroupChatSenderHandler";
        senderHandlerList.add(groupChatHandler);
        FileTransferUtils2 singleChatHandler = new WclFileSender();
        singleChatHandler.filePath = "SingleChatSenderHandler";
        senderHandlerList.add(singleChatHandler);
        senderHandlers = senderHandlerList;
    }
}
