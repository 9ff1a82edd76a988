package unnamed;

import com.google.firebase.components.ComponentRegistrar;

import java.util.List;

/**
 * Maps a registrar to the list of components it provides.
 */
public interface ComponentProcessor {
    /**
     * Processes a ComponentRegistrar and returns the components it registers.
     */
    List<FirebaseComponent<?>> getComponents(ComponentRegistrar componentRegistrar);
}
