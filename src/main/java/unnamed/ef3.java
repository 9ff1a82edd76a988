/*
 * Computes once, in its constructor, whether any ancestor reached through the b_3 and j() chain
 * answers true to H(). That stored result is what its own H() returns, and I() always returns
 * true.
 */
package unnamed;

import kotlin.PublishedApi;

@PublishedApi
public class ef3 extends gf3 {

    public final boolean c;

    public ef3(@db4 bf3 parentJob) {
        super(true);
        N(parentJob);
        Object state = b_3.get(this);
        // Only a z81 state yields a starting node; any other state leaves the result false.
        ff3 parent = state instanceof z81 ? (z81) state : null;
        boolean result = false;
        // walks up the chain of parent jobs; true as soon as one of them reports H()
        if (parent != null) {
            gf3 grandParent = parent.j();
            while (true) {
                if (grandParent != null) {
                    if (grandParent.H()) {
                        result = true;
                        break;
                    }
                    Object grandState = b_3.get(grandParent);
                    ff3 nextNode = grandState instanceof z81 ? (z81) grandState : null;
                    // The walk stops at the first level whose state is not a z81, or whose j()
                    // returns null.
                    if (nextNode == null) {
                        break;
                    }
                    grandParent = nextNode.j();
                } else {
                    break;
                }
            }
        }
        this.c = result;
    }

    @Override
    public final boolean H() {
        return this.c;
    }

    @Override
    public final boolean I() {
        return true;
    }
}
