package unnamed;

/**
 * Host ticker of a SpringSystem: started when the first spring activates, stopped when none is
 * left; each tick advances the system it was given.
 */
public abstract class FrameTicker {
    public SpringSystem springSystem;

    public abstract void start();

    public abstract void stop();
}
