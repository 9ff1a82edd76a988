/*
 * Reports itself enabled exactly while the owning BroadcastChatRevokeHandler has a callback set,
 * checked afresh on each call.
 */
package unnamed;

public final class NullableValueHolder extends ChatbotInfoProvider
{
    public NullableValueHolder(BroadcastChatRevokeHandler localStaticHider)
    {
        owner = localStaticHider;
    }

    @Override
    public final boolean isEnabled()
    {
        return owner.callback != null;
    }

    public final BroadcastChatRevokeHandler owner;
}
