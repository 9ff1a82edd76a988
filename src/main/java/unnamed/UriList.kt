package unnamed

import com.dortatra.wcl.URI

/**
 * Fixed URI element type for code that needs a concrete class instead of a generic one.
 */
class UriList : TypeHolder<URI>()
