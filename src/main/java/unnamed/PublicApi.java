package unnamed;

/**
 * Marks a type or member that is meant to be used from outside its package (the counterpart of
 * InternalApi). No retention is declared, so the default class-file retention applies.
 */
public @interface PublicApi {
}
