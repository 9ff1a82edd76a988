package unnamed;

public abstract class SimpleNamedBase {
    @Nullable2
    public abstract Object process(@Nullable2 Object obj);

    @Override // java.lang.Object
    public final String toString() {
        return getClass().getSimpleName() + "@" + AssetPathChecker.identityString(this);
    }
}
