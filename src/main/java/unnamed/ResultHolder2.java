package unnamed;

/**
 * Holds a single string read from the "Result" key.
 */
public class ResultHolder2 {
    @JsonKey("Result")
    private String result;
}
