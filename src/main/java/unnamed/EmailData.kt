/*
 * Holds the sender, recipients, subject and attachments of an email. Its Builder collects
 * whichever of these the caller sets, and build fills in the rest, so no lateinit field of the
 * result is left uninitialized.
 */
package unnamed

import com.dortatra.wcl.URI

class EmailData {
    lateinit var from: URI
    lateinit var recipients: Set<URI>
    lateinit var subject: String
    lateinit var attachments: List<AttachmentItem>

    class Builder {
        private lateinit var from: URI
        private lateinit var recipients: Set<URI>
        private lateinit var subject: String
        private lateinit var attachmentList: List<AttachmentItem>

        fun setFrom(from: URI) = apply { this.from = from }

        fun setRecipients(recipients: Set<URI>) = apply { this.recipients = recipients }

        fun setSubject(subject: String) = apply { this.subject = subject }

        fun setAttachments(attachments: List<AttachmentItem>) = apply { this.attachmentList = attachments }

        fun build(): EmailData {
            val data = EmailData()
            // A field that was never set gets a default here. For example, setting only the
            // subject gives an empty URI(), an empty recipient set and an empty attachment list.
            data.from = if (::from.isInitialized) from else URI()
            data.recipients = if (::recipients.isInitialized) recipients else emptySet()
            data.subject = if (::subject.isInitialized) subject else ""
            data.attachments = if (::attachmentList.isInitialized) attachmentList else emptyList()
            return data
        }
    }
}
