/*
 * Abstract Binder base implementing RemoteServiceInterface2 and IInterface, with a zero default
 * code.
 */
package unnamed;

import android.os.Binder;
import android.os.IInterface;

public abstract class BinderStub2 extends Binder implements RemoteServiceInterface2, IInterface
{
    public final static int defaultCode = 0;
}
