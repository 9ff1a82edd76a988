/*
 * Value type pairing a library name with a version string, with equality and hashing defined over
 * both fields.
 */
package unnamed;

public final class LibraryVersion extends EventType {
   public final String libraryName;
   public final String version;

   @Override
   @ServiceMarker2
   public final String getLibraryName() {
      return this.libraryName;
   }

   @Override
   @ServiceMarker2
   public final String getVersion() {
      return this.version;
   }

   @Override
   public final boolean equals(Object obj) {
      if (obj == this) {
         return true;
      } else if (obj instanceof EventType) {
         EventType other = (EventType)obj;
         // Equal to any EventType, not only a LibraryVersion, whose getters return an equal name
         // and version.
         return this.libraryName.equals(other.getLibraryName()) && this.version.equals(other.getVersion());
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      // With name hash h and version hash v, the result is ((h ^ 1000003) * 1000003) ^ v.
      return (this.libraryName.hashCode() ^ 1000003) * 1000003 ^ this.version.hashCode();
   }

   @Override
   public final String toString() {
      return StringBuilderUtils.appendAndBuild(
         new StringBuilder("LibraryVersion{libraryName=").append(this.libraryName).append(", version="), this.version, "}"
      );
   }

   public LibraryVersion(String libraryName, String version) {
      this.libraryName = libraryName;
      // A null version is rejected with NullPointerException; libraryName is stored as given.
      if (version == null) {
         throw new NullPointerException("Null version");
      } else {
         this.version = version;
      }
   }
}
