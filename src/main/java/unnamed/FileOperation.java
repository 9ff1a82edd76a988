/*
 * Abstract base for a file operation with a fixed id, name and non-null description. It also holds
 * a mutable payload typed by the subclass, and each subclass supplies its view type.
 */
package unnamed;

import androidx.annotation.NonNull;

public abstract class FileOperation<T extends OperationData> {
    public final int id;
    public final String name;
    @NonNull
    public final String description;
    /**
     * Not final and not set by the constructor, so it stays null until assigned.
     */
    public T data;

    public FileOperation(final int id, final String name, @NonNull String description) {
        this.id = id;
        this.name = name;
        this.description = description;
    }

    @NonNull
    public String getDescription() {
        return this.description;
    }

    public abstract int getViewType();
}
