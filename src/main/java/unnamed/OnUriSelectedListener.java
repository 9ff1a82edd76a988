/*
 * Callback that receives a selected URI, which is never null.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.dortatra.wcl.URI;

public interface OnUriSelectedListener {
    void onUriSelected(@NonNull URI uri);
}
