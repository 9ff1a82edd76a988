/*
 * Annotation with no members, itself annotated with ApiMarker2.
 */
package unnamed;

@ApiMarker2
public @interface ReactiveMarker
{
}
