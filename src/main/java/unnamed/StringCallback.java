package unnamed;

public interface StringCallback
{
    /**
     * Receives a single string value.
     */
    void onValue(@i84 String value);
}
