/*
 * Holds named int constants for Google sign-in and related drawables, all public static final and
 * readable without an instance.
 */
package unnamed;

public final class GmsDrawableIds {
    /**
     * This field and four others have no initializer here; the static block assigns them, so they
     * are not compile-time constants and other classes read them at run time.
     */
    public static final int common_full_open_on_phone;
    public static final int common_google_signin_btn_icon_dark;
    /**
     * Fields with a literal initializer are compile-time constants, so code elsewhere that reads
     * them has the number copied in when compiled.
     */
    public static final int common_google_signin_btn_icon_dark_focused = 2131230869;
    public static final int common_google_signin_btn_icon_dark_normal = 2131230870;
    public static final int common_google_signin_btn_icon_dark_normal_background = 2131230871;
    public static final int common_google_signin_btn_icon_disabled = 2131230872;
    public static final int common_google_signin_btn_icon_light;
    public static final int common_google_signin_btn_icon_light_focused = 2131230874;
    public static final int common_google_signin_btn_icon_light_normal = 2131230875;
    public static final int common_google_signin_btn_icon_light_normal_background = 2131230876;
    public static final int common_google_signin_btn_text_dark;
    public static final int common_google_signin_btn_text_dark_focused = 2131230878;
    public static final int common_google_signin_btn_text_dark_normal = 2131230879;
    public static final int common_google_signin_btn_text_dark_normal_background = 2131230880;
    public static final int common_google_signin_btn_text_disabled = 2131230881;
    public static final int common_google_signin_btn_text_light;
    public static final int common_google_signin_btn_text_light_focused = 2131230883;
    public static final int common_google_signin_btn_text_light_normal = 2131230884;
    public static final int common_google_signin_btn_text_light_normal_background = 2131230885;
    public static final int googleg_disabled_color_18 = 2131230894;
    public static final int googleg_standard_color_18 = 2131230895;

    static {
        // Runs once at class initialization; each blank final static field must be assigned
        // exactly once here.
        common_full_open_on_phone = 2131230867;
        common_google_signin_btn_icon_dark = 2131230868;
        common_google_signin_btn_icon_light = 2131230873;
        common_google_signin_btn_text_dark = 2131230877;
        common_google_signin_btn_text_light = 2131230882;
    }
}
