/*
 * Memberless marker annotation with the default class-file retention.
 */
package unnamed;

public @interface MarkerAnnotation4 {
}
