/*
 * Final AbstractSettings subclass that adds no members of its own.
 */
package unnamed;

public final class SettingsBase extends AbstractSettings {}
