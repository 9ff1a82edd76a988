/*
 * Static one-line wrappers around platform calls: a Color's first component, a JobIntentService
 * engine's binder, and Files.walkFileTree with explicit options and depth; noop does nothing.
 */
package unnamed;

import android.graphics.Color;
import android.os.IBinder;

import androidx.core.app.JobIntentService;

import java.io.IOException;
import java.nio.file.FileVisitor;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;

public final class CompatUtils {
   public static float getRed(Color color) {
      return color.getComponent(0);
   }

   public static IBinder getBinder(JobIntentService.JobServiceEngineImpl engine) {
      return engine.getBinder();
   }

   public static void noop() {
   }

   /**
    * maxDepth bounds how many directory levels below path are visited.
    */
   public static void walkFileTree(Path path, Set options, int maxDepth, FileVisitor visitor) throws IOException {
      Files.walkFileTree(path, options, maxDepth, visitor);
   }
}
