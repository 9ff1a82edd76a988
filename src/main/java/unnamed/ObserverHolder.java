/*
 * Result stub holding a settable ResultCallback8 for LocationSettingsResult values.
 */
package unnamed;

public final class ObserverHolder extends AbstractResultStub {
    public ResultCallback8<LocationSettingsResult> observers;

    public ObserverHolder(String descriptor) {
        super(descriptor);
    }
}
