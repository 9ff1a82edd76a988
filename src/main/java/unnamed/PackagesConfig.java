package unnamed;

import java.util.List;

public class PackagesConfig {
    /**
     * Read from the JSON field "myPackages".
     */
    @JsonName("myPackages")
    private List<String> packages;
}
