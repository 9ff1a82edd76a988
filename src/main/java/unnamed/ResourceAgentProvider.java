/*
 * A contract for a source that lists FileResult items for a ParcelableHolder. supports tells
 * whether the source handles a given holder, and loading may throw MalformedURLException.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import java.net.MalformedURLException;
import java.util.List;

public interface ResourceAgentProvider {

    List<FileResult> loadServices(@NonNull Context context, @NonNull ParcelableHolder holder)
            throws MalformedURLException;

    boolean supports(@NonNull ParcelableHolder holder);

}
