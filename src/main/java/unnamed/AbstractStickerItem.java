/*
 * Abstract base that passes null to its superclass constructor and exposes a zero default type.
 */
package unnamed;

public abstract class AbstractStickerItem extends TextCreatorStub implements IChatbotService {
    public static final int DEFAULT_TYPE;

    static {
        DEFAULT_TYPE = 0;
    }

    protected AbstractStickerItem() {
        super(null);
    }
}
