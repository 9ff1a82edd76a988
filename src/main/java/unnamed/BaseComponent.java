/*
 * Abstract subclass with an empty body, so every member comes from AbstractResultStub2.
 */
package unnamed;

public abstract
class BaseComponent extends AbstractResultStub2 {}
