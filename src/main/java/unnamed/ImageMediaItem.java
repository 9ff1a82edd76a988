/*
 * An Identifiable whose id and type are always null. Its string form lists file name, type and
 * asset path, each shown as null.
 */
package unnamed;

public final class ImageMediaItem implements Identifiable {

    @Override
    public final String getId() {
        return null;
    }

    @Override
    public final String getType() {
        return null;
    }

    @Override
    public final String toString() {
        return "AssetData{" + "mFileName='" + null + '\'' + ", mType='" + null + ", mAssetPath=" + null+ '}';
    }
}
