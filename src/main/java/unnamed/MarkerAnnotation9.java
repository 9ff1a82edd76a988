/*
 * Empty marker annotation with no members and default CLASS retention, so reflection cannot see it
 * at run time.
 */
package unnamed;

public @interface MarkerAnnotation9
{
}
