package unnamed

import com.dortatra.wcl.COMLibApp
import com.burgstaller.okhttp.AuthenticationCacheInterceptor
import com.burgstaller.okhttp.CachingAuthenticatorDecorator
import com.burgstaller.okhttp.DispatchingAuthenticator
import com.burgstaller.okhttp.basic.BasicAuthenticator
import com.burgstaller.okhttp.digest.CachingAuthenticator
import com.burgstaller.okhttp.digest.Credentials
import com.burgstaller.okhttp.digest.DigestAuthenticator
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import java.security.KeyManagementException
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.X509TrustManager

/**
 * Creates and configures instances of Client Builder.
 *
 * ClientBuilder instances can be further tailored for specific needs
 * and then used to create client instances.
 *
 */
object OkHttpClientBuilderFactory
{
    // region Private properties

    /**
     * Connection timeout value meaning that no timeout was specified.
     */
    const val CONNECTION_TIMEOUT_NONE_SPECIFIED = -1L

    /**
     * Default authentication Types.
     */
    @JvmStatic
    fun defaultAuthTypes(): List<String> = listOf("basic", "digest")

    // endregion Private properties

    // region Client builders

    /**
     * Create a new OkHttp.Builder with basic or digest authentication.
     *
     * ERRORS: the authTypes list is not validated
     *
     * @param   pinningOptions  The PinningOptions to use in determining which validation methods to
     *                          implement to represent the desired level of security.
     * @param   logLevel        The Logging.Level to use for the HTTP logging interceptor.
     * @param   username        The user's name to use for authentication.
     * @param   password        The user's password to use for authentication.
     * @param   authTypes       The list of supported authorization types. "basic" selects basic
     *                          authentication, any other value selects digest authentication.
     *
     * @return  A configured `ok3.Builder` instance.
     *
     */
    private fun createAuthenticatedBuilder(
        pinningOptions: PinningOptions,
        logLevel: HttpLoggingInterceptor.Level,
        username: String,
        password: String,
        authTypes: List<String>
    ): OkHttpClient.Builder {
        // Start with a secure builder.
        val builder = getSecureClientBuilder(pinningOptions, logLevel)

        // Create credential holder
        val credentials = Credentials(username, password)

        // Create supported authenticators
        val authenticators = DispatchingAuthenticator.Builder()
        authTypes.forEach {
            when (it) {
                "basic" ->
                    authenticators.with("basic".lowercase(Locale.getDefault()), BasicAuthenticator(credentials))
                else ->
                    authenticators.with("digest".lowercase(Locale.getDefault()), DigestAuthenticator(credentials))
            }
        }

        // Create the shared authentication cache
        val cache = ConcurrentHashMap<String, CachingAuthenticator>()

        // Add an interceptor that uses the authorization cache.
        builder.interceptors().add(AuthenticationCacheInterceptor(cache))

        // Set an authenticator that dispatches by authentication type and uses the shared cache.
        builder.authenticator(
            CachingAuthenticatorDecorator(authenticators.build(), cache)
        )

        return builder
    }

    /**
     * return a new common okhttp3 builder.
     *
     * @param   pinningOptions  pinning options to use.
     * @param   logLevel        log level to use.
     *
     * @return  a newly built okhttp3 OkHttp.Builder.
     *
     */
    private fun createUserAgentBuilder(
        pinningOptions: PinningOptions,
        logLevel: HttpLoggingInterceptor.Level
    ): OkHttpClient.Builder {
        // Create builder
        val builder = OkHttpClient.Builder()

        // Create the event listener and http logging interceptor.
        val eventListener = ContactEventListener2(pinningOptions)
        val interceptor = HttpLoggingInterceptor(eventListener).setLevel(logLevel)

        // Add the User Agent interceptor followed by the logging interceptor.
        builder.interceptors().apply {
            AssetManagerProviderHolder.getInstance()
            // Add an interceptor for the application User Agent HTTP header.
            val appInfo = COMLibApp.getCoreConfig().appInfo
            val userAgent = appInfo.name + "/" + appInfo.major + "." + appInfo.minor + "." + appInfo.build
            add(UserAgentInterceptor(userAgent))
            add(interceptor)
        }

        return builder
    }

    /**
     * Creates and returns a new client builder configured according to specified parameters.
     *
     * @param   options         The PinningOptions for the client.
     * @param   logLevel        The logging level for the client.
     * @param   userName        The user name.
     * @param   password        The user password.
     * @param   auth            The list of authentication types to use.
     * @param   connTimeout     The connection timeout in milliseconds.
     *
     * @return  A client OkHttpClient.Builder.
     *
     */
    @JvmStatic
    @JvmOverloads
    fun buildClientBuilder(
        options: PinningOptions,
        logLevel: HttpLoggingInterceptor.Level=HttpLoggingInterceptor.Level.BASIC,
        userName: String="",
        password: String="",
        auth: List<String> =defaultAuthTypes(),
        connTimeout: Long=CONNECTION_TIMEOUT_NONE_SPECIFIED
    ): OkHttpClient.Builder {
        // Build according to specified parameters.
        return if (userName.isNotEmpty() && password.isNotEmpty()) {
            if (connTimeout > CONNECTION_TIMEOUT_NONE_SPECIFIED) {
                // Client built with specified user/password; and a connection timeout has been specified.
                createAuthenticatedBuilder(options, logLevel, userName, password, auth)
                    .apply {
                        connectTimeout(connTimeout, TimeUnit.MILLISECONDS)
                        readTimeout(connTimeout, TimeUnit.MILLISECONDS)
                        writeTimeout(connTimeout, TimeUnit.MILLISECONDS)
                    }
            }
            else {
                // Client built with specified user/password
                createAuthenticatedBuilder(options, logLevel, userName, password, auth)
            }
        }
        else if (connTimeout > CONNECTION_TIMEOUT_NONE_SPECIFIED) {
            // Client built with specified connection timeout.
            getSecureClientBuilder(options, logLevel)
                .apply {
                    connectTimeout(connTimeout, TimeUnit.MILLISECONDS)
                    readTimeout(connTimeout, TimeUnit.MILLISECONDS)
                    writeTimeout(connTimeout, TimeUnit.MILLISECONDS)
                }
        }
        else {
            // Basic secure builder configured according to specified parameters.
            getSecureClientBuilder(options, logLevel)
        }
    }

    /**
     * Convenience method for creating and returning a configured builder using default values.
     *
     * @param   options         The PinningOptions to use in determining which validation methods to
     *                          implement to represent the desired level of security.
     *
     * @return  A configured `ok3.Builder` instance.
     *
     */
    @JvmOverloads
    fun getClientBuilder(options: PinningOptions): OkHttpClient.Builder =
        buildClientBuilder(options)

    /**
     * Convenience method for creating and returning a configured builder using default configuration
     * values, with provided authentication.
     *
     * @param   options         The PinningOptions to use in determining which validation methods to
     *                          implement to represent the desired level of security.
     * @param   logLevel        The Logging.Level to use for the HTTP logging interceptor.
     * @param   userName        The user's name to use for authentication.
     * @param   password        The user's password to use for authentication.
     * @param   authTypes       (Optional) Authentications types.
     * @param   connTimeout     (Optional) Connection timeout in milliseconds.
     *
     * @return  A configured `ok3.Builder` instance.
     *
     */
    @JvmOverloads
    fun getClientBuilderWithAuth(
        options: PinningOptions,
        logLevel: HttpLoggingInterceptor.Level,
        userName: String,
        password: String,
        authTypes: List<String> = defaultAuthTypes(),
        connTimeout: Long = CONNECTION_TIMEOUT_NONE_SPECIFIED
    ): OkHttpClient.Builder =
        buildClientBuilder(
            options,
            logLevel,
            userName,
            password,
            authTypes,
            connTimeout
        )

    /**
     * Create and return a new `Builder` with HTTP logging, configured according to the secure pinning options as follows:
     *
     *
     * **PUBLIC KEY AND CERTIFICATE AUTHORITY PINNING:**
     *
     *
     * Both public key and certificate authority pinning are configured.
     *
     *
     * **PUBLIC KEY PINNING:**
     *
     *
     * Public key pinning is configured.
     *
     *
     * **CERTIFICATE AUTHORITY PINNING:**
     *
     *
     * A custom certificate trust manager is set up for the specified certificate authority asset.
     *
     *
     * **NO PINNING OPTION ENABLED:**
     *
     *
     * The NoopTrustManager is used.
     *
     *
     * If an option is enabled but its asset file name is empty, the default trust manager is kept.
     *
     * @param   pinningOptions  The PinningOptions to use in determining which validation methods to
     *                          implement to represent the desired level of security.
     * @param   logLevel        The Logging.Level to use for HTTP logging.
     *
     * @return  A configured OkHttp.Builder instance.
     *
     * @exception   SecurityException   On any exception obtaining or initializing the SSL Socket Factory.
     *
     */
    private fun getSecureClientBuilder(
        pinningOptions: PinningOptions,
        logLevel: HttpLoggingInterceptor.Level
    ): OkHttpClient.Builder {
        // Start with a user agent builder.
        val builder = createUserAgentBuilder(pinningOptions, logLevel)

        // Flags indicating validity of the asset file names. Avoids repeated lookups.
        val isValidPublicKey = pinningOptions.checkPublicKey &&
                pinningOptions.publicKeyFileName.isNotNullOrEmptyText()
        val isValidCertificateAuthority = pinningOptions.certificateAuthorityFileName.isNotNullOrEmptyText()

        // Set up the trust manager according to the secure pinning options.
        var trustManager: X509TrustManager? = null

        if (isValidPublicKey && pinningOptions.checkCertificateAuthority && isValidCertificateAuthority) {
            // Wrap the custom certificate authority trust manager in a delegating trust manager.
            trustManager = DelegatingTrustManager( SystemAndCustomTrustManager(pinningOptions.certificateAuthorityFileName) )
        }
        else if (pinningOptions.checkPublicKey && isValidPublicKey) {
            // Use trust manager that validates against a public key.
            trustManager = PinnedTrustManager()
        }
        else if (pinningOptions.checkCertificateAuthority && isValidCertificateAuthority) {
            // Use custom trust manager that validates against the custom certificate authority.
            trustManager = SystemAndCustomTrustManager(pinningOptions.certificateAuthorityFileName)
        }
        else if ((!pinningOptions.checkPublicKey && !pinningOptions.checkCertificateAuthority)) {
            // Neither pinning option is enabled.
            trustManager = NoopTrustManager()
        }

        // Set the custom trust manager.
        trustManager?.let {
            val sslSocketFactory = try {
                val sslContext = SSLContext.getInstance("TLS").apply {
                    init(null, arrayOf(it), SecureRandom())
                }
                sslContext.socketFactory
            }
            catch (e: NoSuchAlgorithmException) {
                throw SecurityException("Exception obtaining SSL Socket Factory ${e.message}")
            }
            catch (e: KeyManagementException) {
                throw SecurityException("Exception initializing SSL Socket Factory ${e.message}")
            }
            builder.apply {
                sslSocketFactory(sslSocketFactory, it)
            }
        }

        // Trace log once the builder has been configured.
        val trustManagerName = trustManager?.toString()?.substringAfterLast('.') ?: "default trust manager"
        AppLogger.logVerbose(
            "OkHttpClientBuilderFactory",
            ::getSecureClientBuilder.name,
            "Options=[$pinningOptions] acquired $trustManagerName"
        )

        return builder
    }

    // endregion Client builders
}
