package unnamed

/**
 * Which polling run a contacts list shows progress of: none, the capabilities polling (the RCS
 * contacts found so far) or the full contact discovery (the address book scan).
 */
enum class PollingMode {
    DISABLED,
    CAPABILITIES,
    FCD
}
