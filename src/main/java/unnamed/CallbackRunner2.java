/*
 * Menu action that ignores the fragment it is handed and calls onReady on the dispatcher given at
 * construction.
 */
package unnamed;

public final class CallbackRunner2 extends CustomRequest.MenuAction {

    public final CallbackDispatcher target;

    public CallbackRunner2(CallbackDispatcher target) {
        this.target = target;
    }

    @Override
    public void handle(ResultForwardingFragment receiver) {
        target.onReady();
    }
}
