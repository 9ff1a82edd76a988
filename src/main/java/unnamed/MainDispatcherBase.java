/*
 * Serves as a base for main-thread dispatchers. limitedParallelism checks the requested
 * parallelism and then returns this dispatcher itself. toString names the shared main dispatcher
 * or its immediate variant, and it names any other instance by its class and hex address.
 */
package unnamed;

import androidx.annotation.NonNull;

public abstract class MainDispatcherBase extends DispatcherBase {

  @Override
  @NonNull
  public DispatcherBase limitedParallelism(int parallelism) {
    ParallelismChecks.checkParallelism(parallelism);
    return this;
  }

  @NonNull
  public abstract MainDispatcherBase getImmediate();

  @Override
  @NonNull
  public String toString() {
        // the value itself is not used
        DefaultDispatcher defaultDispatcher = DispatcherHolder.defaultDispatcher;
        MainDispatcherBase mainDispatcher = MainDispatcherHolder.dispatcher;
        String name;
        if (this == mainDispatcher) {
            name = "Dispatchers.Main";
        } else {
            MainDispatcherBase immediateDispatcher = null;
            // getImmediate may throw UnsupportedOperationException; it is caught and leaves null,
            // so the generic name is used.
            try {
                immediateDispatcher = mainDispatcher.getImmediate();
            } catch (UnsupportedOperationException exception) {}
            if (this == immediateDispatcher) {
                name = "Dispatchers.Main.immediate";
            } else {
                name = null;
            }
        }
    
    // For example, a subclass instance that is neither shared dispatcher prints as its simple
    // class name, then "@", then its address in hex.
    return name == null ? this.getClass().getSimpleName() + "@" + AssetPathChecker.hexAddress((Object)this) : name;
  }
}
