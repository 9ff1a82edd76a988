/*
 * Combines two oy4 objects, b and c, under an optional parent a, and is itself both an xy4 and an
 * oy4. Most queries delegate to b alone, or to b and c joined with OR; clear, a() and l() act on
 * both. The checks b, d and e first ask the parent, passing this object, and then test the
 * argument against b. k forwards to the parent only for b, while h forwards for any argument
 * except c.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

public final class o56
        implements xy4, oy4
{
    /**
     * b and c are dereferenced without null checks in every method except g, so both must be
     * assigned before use.
     */
    public oy4 b;
    public oy4 c;
    /**
     * Set to true at the start of l and reset to false by clear.
     */
    public boolean d;
    @Nullable
    public final xy4 a;

    @VisibleForTesting
    public o56()
    {
        this( null );
    }

    public o56( @Nullable xy4 a )
    {
        this.a = a;
    }

    @Override
    public void a()
    {
        b.a();
        c.a();
    }

    @Override
    public boolean b( oy4 param )
    {
        xy4 a = this.a;
        // True only when the parent is absent or agrees, the argument equals b, and c() is false.
        return (a == null || a.b( this )) && param.equals( b ) && !c();
    }

    @Override
    public boolean c()
    {
        xy4 a = this.a;
        // True when the parent reports true, or when either child's f() is true.
        return (a != null && a.c()) || f();
    }

    @Override
    public void clear()
    {
        d = false;
        c.clear();
        b.clear();
    }

    @Override
    public boolean d( oy4 param )
    {
        xy4 a = this.a;
        // True when the parent is absent or agrees, and either the argument is b or b.f() is
        // false.
        return (a == null || a.d( this )) && (param.equals( b ) || !b.f());
    }

    @Override
    public boolean e( oy4 param )
    {
        xy4 a = this.a;
        return (a == null || a.e( this )) && param.equals( b );
    }

    @Override
    public boolean f()
    {
        return b.f() || c.f();
    }

    @Override
    public boolean g( oy4 param )
    {
        // Only another o56 can match: its b and c must each match through g, and a null field
        // matches only a null field.
        if( param instanceof o56 )
        {
            o56 other = (o56) param;
            oy4 ownB = b;
            if( ownB == null ? other.b == null : ownB.g( other.b ) )
            {
                oy4 ownC = c;
                oy4 otherC = other.c;
                return ownC == null ? otherC == null : ownC.g( otherC );
            }
        }
        return false;
    }

    @Override
    public void h( oy4 param )
    {
        // Calls about c end here. For any other argument the parent is told, and c is cleared
        // unless it is complete.
        if( param.equals( c ) )
        {
            return;
        }
        xy4 a = this.a;
        if( a != null )
        {
            a.h( this );
        }
        if( !c.isComplete() )
        {
            c.clear();
        }
    }

    @Override
    public boolean i()
    {
        return b.i();
    }

    @Override
    public boolean isComplete()
    {
        return b.isComplete() || c.isComplete();
    }

    @Override
    public boolean isRunning()
    {
        return b.isRunning();
    }

    @Override
    public boolean j()
    {
        return b.j();
    }

    @Override
    public void k( oy4 param )
    {
        if( !param.equals( b ) )
        {
            return;
        }
        xy4 a = this.a;
        if( a != null )
        {
            a.k( this );
        }
    }

    @Override
    public void l()
    {
        d = true;
        // c is started only when b is not complete and c is not running; for example, when b is
        // already complete, c is not started. b is started next if it is not running. d has just
        // been set, so the check below always passes on this path.
        if( !b.isComplete() && !c.isRunning() )
        {
            c.l();
        }
        if( d )
        {
            if( !b.isRunning() )
            {
                b.l();
            }
        }
    }
}
