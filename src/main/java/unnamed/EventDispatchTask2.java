/*
 * Delivers one event to the MessageSession's bound MessageService. If no service is bound, the
 * data is dropped with an error log. Otherwise the event is sent, with a null payload when
 * isBackground is set, and onEventSent follows.
 */
package unnamed;

public final class EventDispatchTask2 implements Runnable {

    public final MessageSession service;
    public final ParcelableStatusData callback;
    public final EventPayload payload;
    public final boolean isBackground;


    public EventDispatchTask2(MessageSession service, boolean isBackground, EventPayload event, ParcelableStatusData resource) {
        super();
        this.service = service;
        this.isBackground = isBackground;
        this.payload = event;
        this.callback = resource;
    }

    @Override //java.lang.Runnable
    public final void run() {
        MessageSession service = this.service;
        MessageService messageService = service.boundService;

        if (messageService == null) {
            service.getLogger().error.log("Discarding data. Failed to send event to service");
            return;
        }

        // Background dispatches send only the callback data, never the payload.
        if (isBackground) {
            service.sendEvent(messageService, null, callback);
        } else {
            service.sendEvent(messageService, payload, callback);
        }

        // Reached only after a send, never on the discard path.
        service.onEventSent();
    }
}
