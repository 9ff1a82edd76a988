/*
 * Holds one final Listener delegate, which is given as an ImageDiskCacheFactory.
 */
package unnamed;

public class ListenerWrapper implements FileLocator.Marker {

    public final Listener delegate;

    public interface Listener {
    }

    public ListenerWrapper(ImageDiskCacheFactory delegate) {
        this.delegate = delegate;
    }
}
