/*
 * Value holder for one header name and value, where two headers are equal when both strings match.
 */
package unnamed;

import android.text.TextUtils;

public final class HttpHeader {
   public final String name;
   public final String value;

   public HttpHeader(String name, String value) {
      this.name = name;
      this.value = value;
   }
   
   @Override
   public final boolean equals(Object obj) {
      if (this == obj) {
         return true;
      }

      if (null == obj || getClass() != obj.getClass()) {
         return false;
      }

      HttpHeader other = (HttpHeader) obj;
      // TextUtils.equals treats two nulls as equal, so headers with null fields still compare.
      return  TextUtils.equals(name, other.name) && TextUtils.equals(value, other.value);
   }

   @Override
   public final int hashCode() {
      // Combines the two string hashes with multiplier 31; both name and value must be non-null
      // here.
      int result = name.hashCode();
      result = 31 * result + value.hashCode();
      
      return result;
   }

   @Override
   public final String toString() {
      // Example output: Header[name=Accept,value=text/html].
      return new StringBuilder()
            .append("Header[")
            .append("name=")
            .append(name)
            .append(",value=")
            .append(value)
            .append("]").toString();
   }
}
