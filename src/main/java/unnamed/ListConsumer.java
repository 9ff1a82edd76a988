package unnamed;

import java.util.List;

/**
 * Takes a list handed over to it from another thread (ActionRunnable7 kind 2).
 */
public interface ListConsumer {

    void accept(List<?> list);
}
