/*
 * Gson-mapped holder for the string list under the myPackages key.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PackagesConfig {
    @SerializedName("myPackages")
    private List<String> packages;
}
