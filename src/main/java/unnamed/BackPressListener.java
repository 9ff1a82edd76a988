package unnamed;

/**
 * Callback that receives a single string result.
 */
public interface BackPressListener
{
    void onResult(String result);
}
