package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Base for runnable tasks: run always delegates to execute, and the cancelled flag and listener
 * are left for subclasses and callers to use.
 */
public abstract class BaseTask implements Runnable {

  public boolean cancelled;
  public TaskListener listener;

  /*
   * ===============================================================
   * Abstract methods
   * ===============================================================
   */

  /** Priority level of this task */
  public abstract int getPriority();

  /** Name of this task */
  public abstract String getName();

  /** Source-only annotation for task types */
  @Retention(RetentionPolicy.SOURCE)
  public @interface TaskType {


  }

  /**
   * Executes this task. Invoked from {@link #run()}.
   */
  public abstract void execute();

  /*
   * ===============================================================
   * Life cycle
   * ===============================================================
   */


  @Override
  public final void run() {
    // run is final, so subclasses put their work in execute only.
    execute();
  }
}
