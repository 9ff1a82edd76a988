package unnamed

/**
 * Configuration of the HTTP part of the app, handed in by the application at start.
 */
object HttpConfig {

    lateinit var configurations: HttpConfigurations
}
