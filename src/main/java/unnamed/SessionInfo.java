/*
 * Session record written in a field-numbered parcel layout, in which each field carries its own
 * numbered header. writeToParcel emits fields 2 through 12 in declaration order, and the
 * all-fields constructor takes them in that same order. The copy constructor duplicates another
 * instance.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import android.os.Parcel;
import android.os.Parcelable;

@KeepClass
public final class SessionInfo extends AbstractSafeParcelable
{
    @ParcelField
    public String id;
    @ParcelField
    public String name;
    @ParcelField
    public DataObject state;
    @ParcelField
    public long     startTime;
    @ParcelField
    public boolean active;
    @ParcelField
    public String label;
    @ParcelField
    public final SessionMetadata owner;
    @ParcelField
    public long    updateTime;
    @ParcelField
    public SessionMetadata     contact;
    @ParcelField
    public final long          expiry;
    @ParcelField
    public final SessionMetadata                    extra;

    public static final Parcelable.Creator< SessionInfo > CREATOR = new SessionInfoCreator();

    public SessionInfo( SessionInfo sessionInfo )
    {
        // The copy is shallow: state, owner, contact and extra refer to the same objects as in the
        // source.
        Checks.checkNotNull( sessionInfo );
        id         = sessionInfo.id;
        name       = sessionInfo.name;
        state      = sessionInfo.state;
        startTime  = sessionInfo.startTime;
        active     = sessionInfo.active;
        label      = sessionInfo.label;
        owner      = sessionInfo.owner;
        updateTime = sessionInfo.updateTime;
        contact    = sessionInfo.contact;
        expiry     = sessionInfo.expiry;
        extra      = sessionInfo.extra;
    }

    @Override
    public final void writeToParcel( Parcel parcel, int flags )
    {
        // The value writeHeader returns is handed back to finishHeader, so every field must be
        // written between these two calls.
        final int parcelHeader = ParcelWriter.writeHeader( parcel, 20293 );
        // Field ids must stay stable and must not be reused, because a parcel is read back by
        // matching these ids.
        ParcelWriter.writeString( parcel, 2, id );
        ParcelWriter.writeString( parcel, 3, name );
        ParcelWriter.writeParcelable( parcel, 4, state, flags );
        // Primitives get a header with an explicit byte size: 8 for each long and 4 for the
        // boolean, which is written as the int 1 or 0.
        ParcelWriter.writeSizedHeader( parcel, 5, 8 );
        parcel.writeLong( startTime );
        ParcelWriter.writeSizedHeader( parcel, 6, 4 );
        parcel.writeInt( active ? 1 : 0 );
        ParcelWriter.writeString( parcel, 7, label );
        ParcelWriter.writeParcelable( parcel, 8, owner, flags );
        ParcelWriter.writeSizedHeader( parcel, 9, 8 );
        parcel.writeLong( updateTime );
        ParcelWriter.writeParcelable( parcel, 10, contact, flags );
        ParcelWriter.writeSizedHeader( parcel, 11, 8 );
        parcel.writeLong( expiry );
        ParcelWriter.writeParcelable( parcel, 12, extra, flags );
        ParcelWriter.finishHeader( parcel, parcelHeader );
    }

    /**
     * Parameters follow field ids 2 to 12 in order.
     */
    @KeepConstructor
    public SessionInfo( @ParcelParam String id, @ParcelParam String name, @ParcelParam DataObject state,
                        @ParcelParam long startTime, @ParcelParam boolean active, @ParcelParam String label,
                        @ParcelParam SessionMetadata owner, @ParcelParam long updateTime,
                        @ParcelParam SessionMetadata contact,
                        @ParcelParam long expiry,
                        @ParcelParam SessionMetadata extra )
    {
        this.id = id;
        this.name = name;
        this.state = state;
        this.startTime = startTime;
        this.active = active;
        this.label = label;
        this.owner = owner;
        this.updateTime = updateTime;
        this.contact = contact;
        this.expiry  = expiry;
        this.extra   = extra;
    }
}
