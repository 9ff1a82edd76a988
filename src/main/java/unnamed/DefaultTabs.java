/*
 * Lists the two default tabs in order: primary first, then secondary.
 */
package unnamed;

@ConstantHolder
public final class DefaultTabs {
    public static final ByteArrayBase[] tabs = new ByteArrayBase[]{TabDefinitions.primaryTab, TabDefinitions.secondaryTab};
}
