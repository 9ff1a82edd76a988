/*
 * Declares lifecycle hooks with fragment-style names, from attach and view creation through pause,
 * stop and destroy, plus low-memory and state saving. Each one carries the marker annotation.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@TypeFieldMethodMarker
public interface LifecycleCallbacks {

    /**
     * The creation bundle is marked non-null, unlike the state bundle passed to
     * onSaveInstanceState.
     */
    @TypeFieldMethodMarker
    void onCreate(@NonNull Bundle p);

    @TypeFieldMethodMarker
    void onStop();

    @TypeFieldMethodMarker
    void onDestroyView();

    @TypeFieldMethodMarker
    void onSaveInstanceState(@Nullable Bundle p);

    /**
     * Receives the parent activity and two bundles, and only the last of them may be null.
     */
    @TypeFieldMethodMarker
    void onAttach(@NonNull Activity parent,
                  @NonNull Bundle context,
                  @Nullable Bundle type);

    /**
     * Implementations must return a view, even when the container or saved state is null.
     */
    @NonNull
    @TypeFieldMethodMarker
    View onCreateView(@NonNull LayoutInflater a,
                      @Nullable ViewGroup b,
                      @Nullable Bundle c);

    @TypeFieldMethodMarker
    void onLowMemory();

    @TypeFieldMethodMarker
    void onPause();

    @TypeFieldMethodMarker
    void onResume();

    @TypeFieldMethodMarker
    void onStart();

    @TypeFieldMethodMarker
    void onDestroy();
}
