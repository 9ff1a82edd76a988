/*
 * Attachment item whose isTrue always returns true; both constructors pass their arguments
 * straight to AttachmentItem.
 */
package unnamed;

public final class TrueFlagItem extends AttachmentItem {
   @Override
   public final boolean isTrue() {
      return true;
   }

   public TrueFlagItem(int id, String name, MimeType mimeType) {
      super(id, name, mimeType);
   }

   public TrueFlagItem(int id, String name, MimeType mimeType, String uri, String thumbnail) {
      super(id, name, mimeType, uri, thumbnail);
   }
}
