/*
 * Holds six immutable boolean flags and writes them into an Android Parcel as numbered fields
 * framed by ParcelWriter; reading a parcel back goes through the static CREATOR.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import android.os.Parcel;
import android.os.Parcelable;

@ClassMarker
@ParcelableMarker
public final class CapabilityFlags extends AbstractSafeParcelable
{
    @MarkerAnnotation5
    public final boolean flagA;
    
    @MarkerAnnotation5
    public final boolean flagB;
    
    @MarkerAnnotation5
    public final boolean flagC;
    
    @MarkerAnnotation5
    public final boolean flagD;
    
    @MarkerAnnotation5
    public final boolean flagE;
    
    @MarkerAnnotation5
    public final boolean flagF;
    
    public static final Parcelable.Creator<CapabilityFlags> CREATOR;
    
    @KeepConstructor
    public CapabilityFlags(@InternalMarker2 boolean flagA, 
            @InternalMarker2 boolean flagB, 
            @InternalMarker2 boolean flagC, 
            @InternalMarker2 boolean flagD, 
            @InternalMarker2 boolean flagE, 
            @InternalMarker2 boolean flagF)
    {
        super();
        this.flagA = flagA;
        this.flagB = flagB;
        this.flagC = flagC;
        this.flagD = flagD;
        this.flagE = flagE;
        this.flagF = flagF;
    }
    
    @Override
    public final void writeToParcel(Parcel out, int flags)
    {
        // Opens the record framing and returns a position that finishHeader needs at the end, so
        // every field write must come between these two calls.
        int headerPosition = ParcelWriter.writeHeader(out, 20293);
        // The flags are fields 1 to 6 in declaration order. Each is announced with a 4-byte size
        // and stored as an int, 1 for true and 0 for false, so renumbering or reordering these
        // calls changes the parcel layout.
        ParcelWriter.writeSizedHeader(out, 1, 4);
        out.writeInt(this.flagA ? 1 : 0);
        ParcelWriter.writeSizedHeader(out, 2, 4);
        out.writeInt(this.flagB ? 1 : 0);
        ParcelWriter.writeSizedHeader(out, 3, 4);
        out.writeInt(this.flagC ? 1 : 0);
        ParcelWriter.writeSizedHeader(out, 4, 4);
        out.writeInt(this.flagD ? 1 : 0);
        ParcelWriter.writeSizedHeader(out, 5, 4);
        out.writeInt(this.flagE ? 1 : 0);
        ParcelWriter.writeSizedHeader(out, 6, 4);
        out.writeInt(this.flagF ? 1 : 0);
        ParcelWriter.finishHeader(out, headerPosition);
    }
    
    static 
    {
        // Assigned once when the class loads, so CREATOR is set before any parcel of this type is
        // read.
        CREATOR = new BooleanOptionsCreator();
    }
}
