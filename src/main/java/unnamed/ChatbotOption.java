package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * A chatbot option that has a mode.
 */
public interface ChatbotOption
{
    /**
     * Get the mode type
     *
     * @return the mode type
     */
    int getMode();

    /**
     * Mode options
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface ModeType
    {
        int FIRST = 0;
        int SECOND = 1;
    }
}
