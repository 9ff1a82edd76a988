/*
 * Mutable static slot holding one shared Settings2 instance, null until assigned.
 */
package unnamed;

public final class SettingsHolder2 {

	public static Settings2 holder;
}
