/*
 * Holds a push peer whose equality, hash and text form all use the same three strings.
 */
package unnamed

class PushPeer(val convClean: String,
               val alias: String,
               val username: String) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PushPeer) return false

        if (convClean != other.convClean) return false
        if (alias != other.alias) return false
        if (username != other.username) return false

        return true
    }

    /**
     * Folds the hashes as (convClean*31 + alias)*31 + username in wrapping Int arithmetic, so
     * peers that equals treats as equal always hash alike.
     */
    override fun hashCode(): Int =
            31.let {
                var result = convClean.hashCode()
                result *= it
                result = (result + alias.hashCode()) * it
                result += username.hashCode()
                result
            }


    override fun toString(): String = "PushPeer(convClean=$convClean, alias=$alias, username=$username)"
}
