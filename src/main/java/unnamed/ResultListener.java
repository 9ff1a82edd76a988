/*
 * Single callback that receives a list of result items.
 */
package unnamed;

import java.util.List;

public interface ResultListener {
    void onResult(List items);
}
