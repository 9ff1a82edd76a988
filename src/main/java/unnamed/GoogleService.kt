/*
 * A Gson model holding a project_info object and a client list. Equality, hash code and string
 * form all use exactly these two fields.
 */
package unnamed

import com.google.gson.annotations.SerializedName

class GoogleService {
    @SerializedName("project_info")
    private val projectInfo = ProjectInfo()

    @SerializedName("client")

    private val client = emptyList<ClientRequest>()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GoogleService) return false

        if (projectInfo != other.projectInfo) return false
        if (client != other.client) return false

        return true
    }

    /**
     * Uses the same two fields as equals, with 31 as the multiplier, so equal objects get equal
     * hashes.
     */
    override fun hashCode(): Int = 31 * projectInfo.hashCode() + client.hashCode()
    override fun toString(): String = "GoogleService(projectInfo=$projectInfo, client=$client)"
}
