/*
 * A Gson TypeToken subclass that captures URI as its type argument.
 */
package unnamed

import com.dortatra.wcl.URI
import com.google.gson.reflect.TypeToken

class UriList : TypeToken<URI>()
