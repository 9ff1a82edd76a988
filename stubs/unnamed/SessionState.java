// Stand-in for the IDaaS client SDK's session state object (an outside JPKI card-reader SDK that
// no registry serves). IDaaSClientJpki makes a new one on every init; the app reads none of its
// members, so the stand-in holds none.
package unnamed;

public class SessionState {
}
