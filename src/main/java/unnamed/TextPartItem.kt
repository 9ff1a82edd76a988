package unnamed

/** The MMS part item that shows a text part's content (HTML, in a web view). */
typealias TextPartItem = HtmlMessageEntry
