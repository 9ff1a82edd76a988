package unnamed;

import androidx.annotation.NonNull;

/**
 * Registered in WelcomeWizardPages.listeners; told about each wizard page event and whether it
 * succeeded.
 */
public interface WelcomeWizardListener {

    void onPageEvent(@NonNull String eventId, boolean success);
}
