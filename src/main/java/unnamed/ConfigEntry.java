/*
 * A mutable holder for a name, a description, an enabled flag, a priority and two typed
 * references, plus a nested marker annotation that is kept in source only.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class ConfigEntry {
   public String name;
   public String description;
   public boolean enabled;
   public int priority;
   public PhoneNumber listener;
   public Email request;

   @Retention(RetentionPolicy.SOURCE)
   public @interface NoRuntimeMarker {}
}
