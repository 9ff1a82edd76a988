package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

/**
 * Binding adapters of the chat balloon views.
 */
public final class ChatBalloonStyler {

    private ChatBalloonStyler() {
    }

    /**
     * Gives the view the exact layout size, in pixels.
     */
    public static void applySize(@NonNull View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        } else {
            params.width = width;
            params.height = height;
        }
        view.setLayoutParams(params);
    }
}
