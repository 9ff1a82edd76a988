package unnamed;

public class ActionListConfig {
    /**
     * Defaults to "List" when the JSON has no "Action" value.
     */
    @JsonField("Action")
    private String listType = "List";
}
