/*
 * Wraps the map's own view in a touch-intercepting frame that keeps a weak link back to the
 * fragment. onCreateView returns the wrapper to the host, while getView returns the inner map
 * frame, so callers of getView get the map view and not the wrapper. onDestroy cuts the link and
 * drops the wrapper.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.maps.SupportMapFragment;

import java.lang.ref.WeakReference;

public final class MapFragment extends SupportMapFragment {

    public TouchInterceptLayout layout;
    public FrameLayout content;

    @Override
    public final View getView() {
        return content;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        content = (FrameLayout) super.onCreateView(inflater, container, savedInstanceState);
        layout  = new TouchInterceptLayout(getActivity());
        // A weak reference stops the layout from keeping the fragment in memory after the fragment
        // is released.
        layout.owner = new WeakReference<>(this);
        layout.addView(content);
        return layout;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if ( layout != null ) {
            layout.owner = null;
        }
        layout = null;
    }

    public final static class TouchInterceptLayout extends FrameLayout {

        public WeakReference<MapFragment> owner;

        public TouchInterceptLayout(Context context) {
            super(context);
        }

        @Override
        public final boolean dispatchTouchEvent(MotionEvent event) {
            MapFragment reference = owner.get();
            if ( reference != null) {
                int action = event.getAction();
            }
            // The event then goes through normal FrameLayout dispatch, and that result is
            // returned.
            return super.dispatchTouchEvent(event);
        }
    }
}
