/*
 * Holds an immutable icon description made of an icon drawable resource, a badge drawable resource
 * and a visibility flag. It is compared by value and can be passed through an Android Parcel.
 * writeToParcel and the Parcel constructor must keep the same field order, icon, badge, then
 * visibility, because CREATOR rebuilds instances by reading the fields back in that sequence.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class IconState implements Parcelable
{
   @DrawableRes
   public final int iconRes;
   
   @DrawableRes
   public final int badgeRes;
   
   public final boolean visible;
   
   public IconState(@DrawableRes int iconRes, @DrawableRes int badgeRes, boolean visible)
   {
      this.iconRes = iconRes;
      this.badgeRes = badgeRes;
      this.visible = visible;
   }
   
   @Override
   public int describeContents()
   {
      return 0;
   }
   
   @Override
   public boolean equals(@Nullable Object obj)
   {
      // instanceof also rejects null, and because the class is final no subclass can make this
      // comparison asymmetric.
      if (!(obj instanceof IconState))
         return false;
      
      final IconState iconState = (IconState)obj;
      return iconRes == iconState.iconRes && badgeRes == iconState.badgeRes && visible == iconState.visible;
   }
   
   @Override
   public int hashCode()
   {
      // Combines the fields with multiplier 31; for example iconRes 2, badgeRes 3 and visible true
      // give (31*2+3)*31+1 = 2016.
      int hash = 31 * iconRes + badgeRes;
      return 31 * hash + (visible ? 1 : 0);
   }
   
   @Override
   public void writeToParcel(@NonNull Parcel dest, int flags)
   {
      dest.writeInt(iconRes);
      dest.writeInt(badgeRes);
      // The flag goes through FragmentUtils.writeBooleanCompat, and the constructor reads it back
      // with the matching readBooleanCompat.
      FragmentUtils.writeBooleanCompat(dest, visible);
   }
   
   public IconState(Parcel source)
   {
      iconRes = source.readInt();
      badgeRes = source.readInt();
      visible = FragmentUtils.readBooleanCompat(source);
   }
   
   /**
    * Parcel uses this creator to rebuild instances through the Parcel constructor and to allocate
    * typed arrays.
    */
   public static final Parcelable.Creator<IconState> CREATOR = new Parcelable.Creator<IconState>()
   {
      @Override
      public IconState createFromParcel(Parcel source)
      {
         return new IconState(source);
      }
      
      @Override
      public IconState[] newArray(int size)
      {
         return new IconState[size];
      }
   };
}
