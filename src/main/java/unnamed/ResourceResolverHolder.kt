package unnamed

/**
 * The theme attribute resolver of the libraries; the application hands in AttributeManager at
 * start.
 */
object ResourceResolverHolder {

    lateinit var resolver: ResourceResolver
}
