/*
 * Condition check that passes while the wrapped API session reports that it is connected, asked
 * again on each call.
 */
package unnamed;

public final class SessionValidator implements ConditionCheck {
    public final ApiSession session;

    public SessionValidator(ApiSession client) {
        this.session = client;
    }

    @Override
    public final boolean check() {
        return session.isConnected();
    }
}
