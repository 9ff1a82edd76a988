package unnamed;

/**
 * Marks a type that exists once and is shared by its users (a Kotlin object or a holder of one).
 * No retention is declared, so the default class-file retention applies.
 */
public @interface SharedInstance {
}
