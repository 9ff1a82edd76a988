/*
 * Turns a simple resource holder into a one-item list. A path matching the URL pattern becomes URL
 * data, and an existing local path becomes a file attachment carrying its name, size and temporary
 * name.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public final class SimpleResourceProvider implements ResourceAgentProvider {

   @Override
   public final boolean supports(@NonNull ParcelableHolder holder) {
      return holder instanceof SimpleResource;
   }

   @Override
   public final List<FileResult> loadServices(@NonNull Context context, @NonNull ParcelableHolder input)
         throws MalformedURLException {
      // The cast requires a SimpleResource holder, as checked by supports; any other holder throws
      // ClassCastException.
      SimpleResourceObject resourceObj = ((SimpleResource) input).value;
      String resourcePath = resourceObj.mResource;
      boolean isUrl = DisplayUtils.matchesPattern(resourcePath);

      if (isUrl) {
         // A string that matches the pattern but is not a valid URL throws MalformedURLException
         // to the caller.
         URL url = new URL(resourcePath);
         return ListUtils2.listOf(new UrlData(
               resourceObj.mResourceName,
               resourceObj.mType,
               resourcePath,
               url));
      }

      File file = new File(resourcePath);
      if (file.exists()) {
         return ListUtils2.listOf(new FileAttachment(
               file.getName(),
               file.length(),
               resourceObj.mType,
               file,
               resourceObj.mTempResourceName));
      } else {
         // A path that is neither a URL nor an existing file fails the load.
         throw new RuntimeException("invalid simple resource=" + resourceObj);
      }
   }


}
