package unnamed;

/**
 * Kind of a colour picker cell: a plain colour or an image swatch.
 */
public enum ItemType {
    COLOR,
    IMAGE
}
