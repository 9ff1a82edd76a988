/*
 * Provides a component by calling its factory on every get(), each time with a new
 * DependencyResolver built from the component and the registry.
 */
package unnamed;

/** Creates the component's instance each time it is requested. */
public final class DeferredProvider implements InstanceProvider {

  public final ComponentRegistry source;
  public final FirebaseComponent firebaseComponent;

  public DeferredProvider(ComponentRegistry source, FirebaseComponent firebaseComponent) {
    this.source = source;
    this.firebaseComponent = firebaseComponent;
  }

  @Override
  public Object get() {
    return this.firebaseComponent.factory.create(new DependencyResolver(this.firebaseComponent, this.source));
  }
}
