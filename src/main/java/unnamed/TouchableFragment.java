/*
 * A map fragment whose created view is wrapped in a TouchInterceptLayout. The layout hands each
 * touch event to its listener before normal dispatch, while getView returns the inner map view
 * rather than the wrapper.
 */
package unnamed;

import com.google.android.gms.maps.SupportMapFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

/**
 * Wraps the fragment's view in a layout that reports touch events to a listener.
 */
public final class TouchableFragment extends SupportMapFragment {

    public FrameLayout container;

    public TouchInterceptLayout touchLayout;

    @Override
    @Nullable
    public final View getView() {
        // Returns the map's own view, not the wrapper, and is null before onCreateView runs.
        return container;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast requires the superclass to return a FrameLayout.
        this.container = (FrameLayout) super.onCreateView(inflater, container, savedInstanceState);

        this.touchLayout = new TouchInterceptLayout(getContext());
        this.touchLayout.addView(this.container);

        // The wrapper is what the system attaches to the fragment's container.
        return this.touchLayout;
    }

    public static final class TouchInterceptLayout extends FrameLayout {
        public OnTouchListener touchListener;

        public TouchInterceptLayout(Context context) {
            super(context);
        }

        @Override
        public final boolean dispatchTouchEvent(MotionEvent ev) {
            // The listener sees every event first. Its return value is ignored, so it cannot
            // consume the event, and children still receive it.
            if (touchListener != null)
                touchListener.onTouch(this, ev);
            return super.dispatchTouchEvent(ev);
        }

        @Override
        public final void setOnTouchListener(OnTouchListener listener) {
            // Only stores the listener here, so View's own touch listener handling is bypassed.
            touchListener = listener;
        }
    }
}
