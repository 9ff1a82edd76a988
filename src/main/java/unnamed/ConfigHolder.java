/*
 * Wraps one ResultHolder3 in a final field for passing along.
 */
package unnamed;

public final class ConfigHolder
{
    public final ResultHolder3 config;

    public ConfigHolder(ResultHolder3 config) {
        this.config = config;
    }
}
