/*
 * Rebuilds a GoogleMapOptions from a Parcel laid out as tagged fields. t45.r gives the end
 * position, then each header is switched on its low 16 bits to pick the local that receives the
 * value; unknown tags go to t45.q, and t45.h is called with the end position after the loop. Byte
 * flags start at -1, so a tag missing from the parcel leaves -1, and each flag goes through ln3.f
 * before it is stored. The collected values are then copied into a new options object in tag
 * order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;

public final class GoogleMapOptionsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // End offset of the block; the loop reads headers until the data position reaches it.
        int end = t45.r(parcel);
        // flags read as bytes, -1 while unset
        byte field2 = (byte) -1;
        byte field3 = field2;
        byte field6 = field3;
        byte field7 = field6;
        byte field8 = field7;
        byte field9 = field8;
        byte field10 = field9;
        byte field11 = field10;
        byte field12 = field11;
        byte field14 = field12;
        byte field15 = field14;
        byte field19 = field15;
        int i = 0;
        Float f = null;
        Float f2 = null;
        LatLngBounds latLngBounds = null;
        Integer num = null;
        String str = null;
        CameraPosition cameraPosition = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Casting to char keeps the low 16 bits of the header as the tag, while each reader
            // still gets the full header.
            switch ((char) header) {
                case 2:
                    field2 = t45.j(parcel, header);
                    break;
                case 3:
                    field3 = t45.j(parcel, header);
                    break;
                case 4:
                    // Tag 4 holds an int that stays 0 when the tag is absent.
                    i = t45.n(parcel, header);
                    break;
                case 5:
                    cameraPosition = t45.d(parcel, header, CameraPosition.CREATOR);
                    break;
                case 6:
                    field6 = t45.j(parcel, header);
                    break;
                case 7:
                    field7 = t45.j(parcel, header);
                    break;
                case 8:
                    field8 = t45.j(parcel, header);
                    break;
                case 9:
                    field9 = t45.j(parcel, header);
                    break;
                case 10:
                    field10 = t45.j(parcel, header);
                    break;
                case 11:
                    field11 = t45.j(parcel, header);
                    break;
                case 12:
                    field12 = t45.j(parcel, header);
                    break;
                case 14:
                    field14 = t45.j(parcel, header);
                    break;
                case 15:
                    field15 = t45.j(parcel, header);
                    break;
                case 16:
                    f = t45.l(parcel, header);
                    break;
                case 17:
                    f2 = t45.l(parcel, header);
                    break;
                case 18:
                    latLngBounds = t45.d(parcel, header, LatLngBounds.CREATOR);
                    break;
                case 19:
                    field19 = t45.j(parcel, header);
                    break;
                case 20:
                    // Tag 20 is an optional Integer: a size of zero means null, otherwise t45.s is
                    // given the size and 4 before one int is read.
                    int size = t45.p(parcel, header);
                    if (size == 0) {
                        num = null;
                        break;
                    } else {
                        t45.s(parcel, size, 4);
                        int readInt = parcel.readInt();
                        num = readInt;
                        break;
                    }
                case 21:
                    str = t45.e(parcel, header);
                    break;
                default:
                    t45.q(parcel, header);
                    break;
            }
        }
        // Called with the end offset taken before the loop, after every tag has been consumed.
        t45.h(parcel, end);
        GoogleMapOptions options = new GoogleMapOptions(0);
        // These presets are all overwritten below, so absent tags end up with the local defaults,
        // for example c becomes 0 rather than -1.
        options.c = -1;
        options.n = null;
        options.o = null;
        options.p = null;
        options.r = null;
        options.s = null;
        options.a = ln3.f(field2);
        options.b = ln3.f(field3);
        options.c = i;
        options.d = cameraPosition;
        options.e = ln3.f(field6);
        options.f = ln3.f(field7);
        options.g = ln3.f(field8);
        options.h = ln3.f(field9);
        options.i = ln3.f(field10);
        options.j = ln3.f(field11);
        options.k = ln3.f(field12);
        options.l = ln3.f(field14);
        options.m = ln3.f(field15);
        options.n = f;
        options.o = f2;
        options.p = latLngBounds;
        options.q = ln3.f(field19);
        options.r = num;
        options.s = str;
        return options;
    }

    @Override
    public final Object[] newArray(int i) {
        return new GoogleMapOptions[i];
    }
}
