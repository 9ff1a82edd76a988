/*
 * Menu action that starts the SMS intent built from its url, doing nothing when the fragment is no
 * longer alive.
 */
package unnamed;

public final class UrlActionListener extends CustomRequest.MenuAction {

    public final String url;

    public UrlActionListener(String url) {
        this.url = url;
    }

    @Override
    public final void handle(ResultForwardingFragment fragment) {
        if (!FragmentUtils.isFragmentAlive(fragment)) {
            return;
        }
        TypingNotificationHelper.getSharedInstance();

        fragment.startActivity(IntentCreator.createSmsIntent(url, null));
    }
}
