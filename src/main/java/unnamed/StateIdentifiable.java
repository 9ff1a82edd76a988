/*
 * Contract for objects exposing a non-null string state id and an int id.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface StateIdentifiable {
    @NonNull
    String getStateId();
    
    int getId();
}
