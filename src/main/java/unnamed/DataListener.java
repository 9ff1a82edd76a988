/*
 * Callbacks reporting ContactPoint successes and Contact failures, each in a plain form and a form
 * carrying an int contactPointCode, plus a completion call.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface DataListener {
    void onSuccess(ContactPoint contactPoint);

    void onSuccessAt(int contactPointCode, @NonNull ContactPoint contactPoint);

    void onFailure(@NonNull Contact contact);

    void onFailureAt(int contactPointCode, @NonNull Contact contact);

    void onComplete(@NonNull ContactPoint contactPoint);
}
