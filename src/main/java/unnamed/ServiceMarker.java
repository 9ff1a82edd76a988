/*
 * An empty marker interface annotated with TypeFieldMethodMarker.
 */
package unnamed;

@TypeFieldMethodMarker
public interface ServiceMarker {

}
