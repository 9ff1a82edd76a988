/*
 * Background task that tells the setting callbacks the request fragment's state changed; getClass
 * on the presenter only throws if it is null.
 */
package unnamed;

// Lambda/functional callback class
public final class NavigationAction implements WorkerTask {
    public final SettingsPresenter presenter;
    public final ResultForwardingFragment request;

    public NavigationAction(SettingsPresenter presenter, ResultForwardingFragment request) {
        this.presenter = presenter;
        this.request = request;
    }

    @Override
    public final void runInBackground() {
        presenter.getClass();
        BaseSetting.SettingCallbacks.notifyStateChanged(request);
    }
}
