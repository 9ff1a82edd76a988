package unnamed

/**
 * The HTTP configuration the application hands to HttpConfig at start. No setting of it is read
 * anywhere in the app, so it holds none.
 */
class HttpConfigurations
