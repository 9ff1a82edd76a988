package unnamed;

import androidx.annotation.NonNull;

/**
 * Told by GenericContactListActionReceiver what a tap in a contact list picked.
 */
public interface ContactPointPickListener {

    /**
     * A contact point was picked for the list's action.
     */
    void onContactPointPicked(@NonNull ContactPoint contactPoint);

    /**
     * A contact point of the contact row at this list position was picked.
     */
    void onContactPointPickedAt(int position, @NonNull ContactPoint contactPoint);

    /**
     * The contact of the row at this list position was picked (multi-selection).
     */
    void onContactPickedAt(int position, @NonNull Contact contact);

    /**
     * The picked contact point can't take the RCS-only action.
     */
    void onNonRcsContactPoint(@NonNull ContactPoint contactPoint);
}
