package unnamed

import java.net.InetSocketAddress
import java.net.Proxy

/** A specific route to a server. */
class Route(val address: Address2, val proxy: Proxy,
            val socketAddress: InetSocketAddress) {

  /**
   * Returns true if this route tunnels HTTPS through an HTTP proxy.
   */
  fun usesHttpProxy(): Boolean {
    // A plain HTTP route has no SSL factory, so only HTTPS through an HTTP proxy counts as
    // tunnelling.
    return address.sslSocketFactory != null && proxy.type() == Proxy.Type.HTTP
  }

  override fun equals(other: Any?): Boolean {
    return other is Route
        && other.address == address
        && other.proxy == proxy
        && other.socketAddress == socketAddress
  }

  /**
   * Uses the same three fields as equals, so routes that are equal always hash equally.
   */
  override fun hashCode(): Int {
    var result = 17
    result = 31 * result + address.hashCode()
    result = 31 * result + proxy.hashCode()
    result = 31 * result + socketAddress.hashCode()
    return result
  }

  override fun toString(): String {
    return "Route{$socketAddress}"
  }
}
