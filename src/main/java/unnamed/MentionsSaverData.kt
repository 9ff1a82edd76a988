/*
 * Gson-mapped record for one saved mention: a type code plus an optional uri, name, service id and
 * encoded span image.
 */
package unnamed

import com.google.gson.annotations.SerializedName as JsonField

import com.dortatra.wcl.URI

/**
 * Every field except type defaults to null, and spanImageEncoded is the only mutable one.
 */
private data class MentionsSaverData(@JsonField("type") val type : Int,
                                     @JsonField("uri") val uri : URI? = null,
                                     @JsonField("name") val name : String? = null,
                                     @JsonField("serviceId") val serviceId : String? = null,
                                     @JsonField("spanImageEncoded") var spanImageEncoded : String? = null,
                                     ) {
}
