package unnamed;

/**
 * The chat composer as seen by the share panel: the share container hands it to the "more"
 * share options. No caller asks anything of it yet, so it declares no method.
 */
public interface ShareSettings {
}
