/*
 * Runnable that applies a QR-code fragment state later. When visible it shows the generating
 * state. Otherwise it hides the QR code and shows the profile-not-found dialog right away, or, if
 * the fragment is not visible, marks the dialog as pending.
 */
package unnamed;

import android.view.View;

public final class DeferredSetAction
        implements Runnable
{
    public final MyQrCodeFragment host;
    public final boolean visible;

    public DeferredSetAction( MyQrCodeFragment host, boolean param )
    {
        this.host = host;
        visible = param;
    }

    @Override
    public void run()
    {
        MyQrCodeFragment host = this.host;
        if( visible )
        {
            host.showGeneratingState();
        }
        else
        {
            host.setQrCodeState( View.GONE );
            if( host.getMFragmentVisible() )
            {
                host.showProfileNotFoundDialog();
            }
            else
            {
                host.setMProfileDialogPending( true );
            }
        }
    }
}
