/*
 * Combines three pieces: a feature check chosen by mode, a helper that joins a prefix, a number
 * and a suffix, and a contact-removal callback that only logs the error and contact id.
 */
package unnamed;

import com.dortatra.wcl.NABDefinitions;
import com.dortatra.wcl.api.NABAPI;

public final class StringUtils2 implements NABAPI.ContactRemovedCallback, FeatureToggle {
    public final int mode;

    public StringUtils2(int mode) {
        this.mode = mode;
    }

    public static StringBuilder joinMessage(int value, String prefix, String suffix) {
        // Example: joinMessage(5, "a", "b") holds "a5b". The builder is returned so callers can
        // keep appending.
        StringBuilder builder = new StringBuilder(prefix);
        builder.append(value);
        builder.append(suffix);

        return builder;
    }

    @Override
    public boolean isFeatureEnabled() {
        // Mode 1 checks only the extended flag. Mode 2 needs provisioning and an enabled registry.
        // Any other mode accepts either provisioning or SMS over IP.
        switch (mode) {
            case 1:  {
                return RemoteConfig.instance.isExtendedEnabled();
            }
            case 2: {
                return RemoteConfig.instance.isProvisioned()
                        && ConversationRegistry.getInstance().isEnabled();
            }
            default: {
                return RemoteConfig.instance.isProvisioned()
                        || ServiceFeatures.isSmsOverIpEnabled();
            }
        }
    }

    @Override
    public void onContactRemoved(NABDefinitions.NABError nabError, int i) {
        UiLog.debug("NABContactManagerImpl", "deleteContact.removeContact", "error=" + nabError + " | contactId=" + i);
    }
}
