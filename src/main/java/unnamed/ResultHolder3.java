package unnamed;

/**
 * Holder for the result.
 */
public final class ResultHolder3
{

    public PlayServicesResult result;

}
