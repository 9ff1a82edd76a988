/*
 * Holds four int resource identifiers for zxing strings; one is set inline and three in a static
 * block.
 */
package unnamed;

public final class ZxingStrings {
    public static final int zxing_app_name;
    public static final int zxing_button_ok;
    public static final int zxing_msg_camera_framework_bug;
    public static final int zxing_msg_default_status = 2131888522;

    static {
        // Because they are assigned in the static initializer, these three are not compile-time
        // constants, so other classes read them at run time instead of inlining them.
        zxing_app_name = 2131888519;
        zxing_button_ok = 2131888520;
        zxing_msg_camera_framework_bug = 2131888521;
    }
}
