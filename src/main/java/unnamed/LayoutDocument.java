package unnamed;

/**
 * The source of a LayoutSpec's name, group and detail texts.
 */
public interface LayoutDocument {

    String getName();

    String getGroup();

    String getDetail();
}
