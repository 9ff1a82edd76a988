/*
 * Menu action that ignores the fragment it is handed and only calls onAction on the held host.
 */
package unnamed;

public final class ResultCallbackAdapter extends CustomRequest.MenuAction {

    public final ChatBackgroundHost callback;

    public ResultCallbackAdapter(ChatBackgroundHost callback) {
        this.callback = callback;
    }

    @Override
    public final void handle(ResultForwardingFragment fragment) {
        this.callback.onAction();
    }
}
