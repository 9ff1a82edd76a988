package unnamed

/**
 * The PEM boundary lines of the blocks the app reads, by block kind: "CRT" for an X.509
 * certificate, "PUBLIC_KEY" for a public key.
 */
object PemMarkers {
    @JvmField
    val BEGIN_MARKERS: Map<String, String> = mapOf(
        "CRT" to "-----BEGIN CERTIFICATE-----",
        "PUBLIC_KEY" to "-----BEGIN PUBLIC KEY-----"
    )

    @JvmField
    val END_MARKERS: Map<String, String> = mapOf(
        "CRT" to "-----END CERTIFICATE-----",
        "PUBLIC_KEY" to "-----END PUBLIC KEY-----"
    )
}
