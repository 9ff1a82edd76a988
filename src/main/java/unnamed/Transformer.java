package unnamed;

/**
 * Turns an input object into an output object.
 */
public interface Transformer {
    /**
     * Input and output are plain Objects, so type agreement is left to implementations.
     */
    Object transform(Object data);
}
