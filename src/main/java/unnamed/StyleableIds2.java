/*
 * Index constants and the int arrays they index into; each index is a position in its array, 0 to
 * 3 for LoadingImageView and 0 to 2 for SignInButton.
 */
package unnamed;

public final class StyleableIds2 {
    public static final int LoadingImageView_circleCrop = 0;
    public static final int LoadingImageView_imageAspectRatio = 1;
    public static final int LoadingImageView_imageAspectRatioAdjust = 2;
    public static final int LoadingImageView_state_loading = 3;
    public static final int[] LoadingImageView = new int[]{2130969279, 2130969931, 2130969932, 2130971132};
    /**
     * Assigned in the static block, so these two are not compile-time constants and cannot be used
     * as switch labels.
     */
    public static final int SignInButton_buttonSize;
    public static final int SignInButton_colorScheme;
    public static final int SignInButton_scopeUris = 2;
    public static final int[] SignInButton = new int[]{2130968863, 2130969310, 2130970984};

    static {
        SignInButton_buttonSize = 0;
        SignInButton_colorScheme = 1;
    }
}
