package unnamed;

import androidx.annotation.Nullable;

import java.util.Map;
import java.util.TreeMap;

/**
 * A TreeMap from Integer keys to CodePointRange values that can find the range containing a code
 * point. Its overrides return false, null or the default for keys or values of the wrong type, so
 * a TreeMap comparison never throws ClassCastException.
 */
public final class RangeIndexMap extends TreeMap {
   @Nullable
   public final CodePointRange findRangeAt(int codePoint) {
      // floorEntry gives the entry with the greatest key at or below the code point, and both
      // bounds of the range are checked inclusively.
      Map.Entry<Integer, CodePointRange> preceding = this.floorEntry(codePoint);
      CodePointRange range = preceding != null?preceding.getValue():null;
      if(range != null && codePoint <= range.second && range.first <= codePoint) {
         return range;
      } else {
         // ceilingEntry is the fallback. It matches only if that range's first is at or below the
         // code point, for example key 10 mapped to the range 5 to 12 when the code point is 7.
         Map.Entry<Integer, CodePointRange> following = this.ceilingEntry(codePoint);
         range = following != null?following.getValue():null;
         return range != null && codePoint <= range.second && range.first <= codePoint?range:null;
      }
   }

   @Override
   public final boolean containsKey(Object key) {
      return key instanceof Integer?super.containsKey(key):false;
   }

   @Override
   public final boolean containsValue(Object value) {
      return value instanceof CodePointRange?super.containsValue(value):false;
   }

   @Override
   public final Object get(Object key) {
      return key instanceof Integer?(CodePointRange)super.get(key):null;
   }

   @Override
   public final Object getOrDefault(Object key, Object defaultValue) {
      return key instanceof Integer?(CodePointRange)super.getOrDefault(key, (CodePointRange)defaultValue):defaultValue;
   }

   @Override
   public final Object remove(Object key) {
      return key instanceof Integer?(CodePointRange)super.remove(key):null;
   }

   @Override
   public final boolean remove(Object key, Object value) {
      // Nulls pass through to the base remove unchecked, and only non-null values of the wrong
      // type are rejected.
      if(key != null) {
         if(!(key instanceof Integer)) {
            return false;
         }
      }

      if(value != null) {
         if(!(value instanceof CodePointRange)) {
            return false;
         }
      }

      return super.remove((Integer)key, (CodePointRange)value);
   }
}
