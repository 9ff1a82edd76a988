package unnamed

/**
 * How a key or certificate file is encoded: PEM text or binary DER.
 */
enum class FileEncoding {
    PEM,
    DER
}
