package unnamed;

/**
 * Holds five long counters.
 */
public final class Counters {

    public long first;

    public long second;

    public long third;

    public long fourth;

    public long fifth;
    
}
