package unnamed;

import androidx.annotation.NonNull;

import java.util.ArrayList;

/**
 * Resumes the recipient step once the user picked a SIM slot.
 */
public final class RecipientHandlerRunnable implements Runnable {
    @NonNull
    public final ArrayList<?> requests;
    public final int simSlotId;
    @NonNull
    public final RecipientHandlerParams params;

    public RecipientHandlerRunnable(@NonNull ArrayList<?> requests, int simSlotId, @NonNull RecipientHandlerParams params) {
        this.requests = requests;
        this.simSlotId = simSlotId;
        this.params = params;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        RecipientHandlers.processRecipients((ArrayList<ChatRequest>) requests, simSlotId, params);
    }
}
