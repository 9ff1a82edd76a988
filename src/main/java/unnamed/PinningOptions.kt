/*
 * Holds the certificate pinning options for an owner and compares them by value.
 */
package unnamed

class PinningOptions(val checkPublicKey: Boolean, val checkCertificateAuthority: Boolean,
                     val owner: String, val certificateAuthorityFileName: String) {
    /**
     * This value is always empty, so it never makes two instances differ in equals or hashCode.
     */
    val publicKeyFileName: String = ""

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is PinningOptions) {
            return false
        }
        // Equality covers all five values, and hashCode combines the same five, keeping the two
        // consistent.
        return owner == other.owner &&
                checkPublicKey == other.checkPublicKey &&
                publicKeyFileName == other.publicKeyFileName &&
                checkCertificateAuthority == other.checkCertificateAuthority &&
                certificateAuthorityFileName == other.certificateAuthorityFileName
    }

    override fun hashCode(): Int {
        // Uses the usual 31-multiplier fold, applied in the same field order as equals.
        var result = owner.hashCode()
        result = 31 * result + checkPublicKey.hashCode()
        result = 31 * result + publicKeyFileName.hashCode()
        result = 31 * result + checkCertificateAuthority.hashCode()
        result = 31 * result + certificateAuthorityFileName.hashCode()
        return result
    }

    override fun toString(): String {
        return "PinningOptions(owner=$owner, checkPublicKey=$checkPublicKey, publicKeyFileName=$publicKeyFileName, " +
                "checkCertificateAuthority=$checkCertificateAuthority, " +
                "certificateAuthorityFileName=$certificateAuthorityFileName)"
    }
}
