/*
 * Forwards each fragment lifecycle callback to a FragmentDelegate behind a remote interface,
 * turning any RemoteException into an unchecked RemoteRuntimeException. Callbacks that carry state
 * copy the incoming Bundle into a fresh one. The delegate reads and changes that copy, and the
 * result is then copied back into the caller's bundle. Activities, inflaters, containers and the
 * returned view cross the boundary wrapped in ObjectWrapper. The wrapped Fragment is consulted
 * only for its "MapOptions" argument when state is saved.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.GoogleMapOptions;

@VisibleForTesting
public final class MapFragmentWrapper implements LifecycleCallbacks {
    public final Fragment fragment;

    public final FragmentDelegate delegate;

    /**
     * Only the fragment is null-checked; the delegate is stored as given.
     */
    public MapFragmentWrapper(final Fragment fragment, final FragmentDelegate delegate) {
        this.delegate = delegate;
        Preconditions.checkNotNull(fragment);
        this.fragment = fragment;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        try {
            final Bundle b = new Bundle();
            BundleUtils.copyBundle(savedInstanceState, b);
            delegate.onCreate(b);
            // Copying back lets whatever the delegate wrote into its copy reach the caller's
            // bundle.
            BundleUtils.copyBundle(b, savedInstanceState);
        } catch (final RemoteException e) {
            // Remote failures become unchecked, so lifecycle methods keep the framework's
            // signatures without declaring RemoteException.
            throw new RemoteRuntimeException(e);
        }
    }

    @Override
    public final void onStop() {
        try {
            delegate.onStop();
        } catch (final RemoteException e) {
            throw new RemoteRuntimeException(e);
        }
    }

    @Override
    public final void onDestroyView() {
        try {
            delegate.onDestroyView();
        } catch (final RemoteException e) {
            throw new RemoteRuntimeException(e);
        }
    }

    @Override
    public final void onSaveInstanceState(@Nullable final Bundle savedInstanceState) {
        try {
            final Bundle b = new Bundle();
            BundleUtils.copyBundle(savedInstanceState, b);
            Bundle params = fragment.getArguments();

            // The map options from the fragment's arguments are added to the saved state, so they
            // are stored alongside the delegate's own state.
            if (params != null && params.containsKey("MapOptions")) {
                BundleUtils.putParcelable(b, "MapOptions", params.getParcelable("MapOptions"));
            }

            delegate.onSaveInstanceState(b);
            BundleUtils.copyBundle(b, savedInstanceState);
        } catch (final RemoteException e) {
            throw new RemoteRuntimeException(e);
        }
    }

    @Override
    public final void onAttach(final Activity activity, final Bundle bundle, @Nullable final Bundle bundle1) {
        // The options are read from the second parameter before the try. A value that is not
        // GoogleMapOptions raises ClassCastException outside the RemoteException handling.
        final GoogleMapOptions params = (GoogleMapOptions) bundle.getParcelable("MapOptions");
        try {
            final Bundle b = new Bundle();
            BundleUtils.copyBundle(bundle1, b);
            delegate.onAttach(
                    new ObjectWrapper<>(activity), params, b);
            BundleUtils.copyBundle(b, bundle1);
        } catch (final RemoteException e) {
            throw new RemoteRuntimeException(e);
        }
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater,
                                   @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        try {
            final Bundle b = new Bundle();
            BundleUtils.copyBundle(savedInstanceState, b);
            // 뷰 생성 중에만 임시적으로 스트릭트 모드를 잠시 중지한다.
            StrictMode.ThreadPolicy old = StrictMode.getThreadPolicy();
            // The thread policy is relaxed to permit everything while the delegate builds its
            // view.
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(old).permitAll().build());

            IObjectWrapper v;
            try {
                v = delegate.onCreateView(new ObjectWrapper<>(inflater),
                    new ObjectWrapper<>(container), b);
            } finally {
                // The previous policy is restored in finally, so it comes back even if the
                // delegate throws.
                StrictMode.setThreadPolicy(old);
            }
            BundleUtils.copyBundle(b, savedInstanceState);
            // The delegate returns a wrapped object; unwrapping and casting yields the View handed
            // to the framework.
            return (View) ObjectWrapper.unwrap(v);
        } catch (final RemoteException e) {
            throw new RemoteRuntimeException(e);
        }
    }

    @Override
    public final void onLowMemory() {
        try {
            delegate.onLowMemory();
        } catch (final RemoteException e) {
            throw new RemoteRuntimeException(e);
        }
    }

    @Override
    public final void onPause() {
        try {
            delegate.onPause();
        } catch (final RemoteException e) {
            throw new RemoteRuntimeException(e);
        }
    }

    @Override
    public final void onResume() {
        try {
            delegate.onResume();
        } catch (final RemoteException e) {
            throw new RemoteRuntimeException(e);
        }
    }

    @Override
    public final void onStart() {
        try {
            delegate.onStart();
        } catch (final RemoteException e) {
            throw new RemoteRuntimeException(e);
        }
    }

    @Override
    public final void onDestroy() {
        try {
            delegate.onDestroy();
        } catch (final RemoteException e) {
            throw new RemoteRuntimeException(e);
        }
    }
}
