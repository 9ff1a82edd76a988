package unnamed;

public interface ThrowingFunction<T, R> {
    R apply(@NotNullValue T obj) throws Exception;
}
