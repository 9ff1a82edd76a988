/*
 * Keeps a list of LoaderEntry records, each pairing a model class and a data class with a factory,
 * and turns matching entries into ModelLoader objects on request. An entry matches when its
 * registered class is the requested class or a supertype of it, so an entry for Object answers a
 * request for String. Each factory's build receives this delegate and may query it again, so
 * recursionGuard holds the entries being built and nested queries skip them. Every method that
 * reads entries holds the instance lock, and getLoader and getLoaders clear recursionGuard on any
 * exception.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pools;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class BinderDelegate {
    public static final PlaceholderKey EMPTY_FACTORY = new PlaceholderKey();
    public static final EmptyModelLoader EMPTY_LOADER = new EmptyModelLoader();
    public final PlaceholderKey emptyFactory;
    public final ArrayList entries;
    /**
     * An entry is added just before its factory builds and removed right after, so a factory that
     * asks for loaders of its own types does not build itself again.
     */
    public final HashSet recursionGuard;
    public final Pools.Pool<List<Throwable>> listPool;

    public static final class LoaderEntry<Model, Data> {

        public final Class<Model> modelClass;
        public final ModelLoaderFactory<? extends Model, ? extends Data> factory;
        public final Class<Data> dataClass;

        public LoaderEntry(@NonNull Class<Model> modelClass,
                           @NonNull Class<Data> dataClass,
                           @NonNull ModelLoaderFactory<? extends Model, ? extends Data> factory) {
            this.modelClass = modelClass;
            this.dataClass = dataClass;
            this.factory = factory;
        }

    }

    public static final class PlaceholderKey {
    }

    public BinderDelegate(@NonNull u52.c pool) {
        PlaceholderKey placeholderKey = EMPTY_FACTORY;
        this.entries = new ArrayList();
        this.recursionGuard = new HashSet();
        this.listPool = pool;
        this.emptyFactory = placeholderKey;
    }

    public static final class EmptyModelLoader implements ModelLoader<Object, Object> {
        
        @Nullable
        @Override
        public final ModelLoader.LoadData<Object> buildLoadData(@NonNull Object obj, int width, int height, @NonNull LoadOptions loadOptions) {
            return null;
        }

        @Override
        public final boolean handles(@NonNull Object obj) {
            return false;
        }
    }

    /**
     * Removes every entry whose model class is pi2 or a supertype of it and whose data class is
     * InputStream or a supertype, and returns their factories in registration order. Later lookups
     * no longer see those entries. The iterator's remove keeps the loop valid while the list
     * shrinks.
     */
    @NonNull
    public final ArrayList getInputStreamLoaders() {
        ArrayList arrayList;
        synchronized (this) {
            arrayList = new ArrayList();
            Iterator it = this.entries.iterator();
            while (it.hasNext()) {
                LoaderEntry loaderEntry =  (LoaderEntry) it.next();
                if (loaderEntry.modelClass.isAssignableFrom(pi2.class)) {
                    if (loaderEntry.dataClass.isAssignableFrom(InputStream.class)) {
                        it.remove();
                        arrayList.add(loaderEntry.factory);
                    }
                }
            }
        }
        return arrayList;
    }

    /**
     * Builds without touching recursionGuard or the lock; getLoader calls it under its own lock
     * after guarding the entry.
     */
    @NonNull
    public final <Model, Data> ModelLoader<Model, Data> buildLoader(@NonNull LoaderEntry<?, ?> loaderEntry) {
        return (ModelLoader<Model, Data>) loaderEntry.factory.build(this);
    }

    /**
     * Lists each distinct data class that an entry for modelClass or a supertype can produce, in
     * first-registration order. With entries (Object, A), (String, A) and (String, B), a query for
     * String yields [A, B], because the contains check skips the second A.
     */
    @NonNull
    public final synchronized ArrayList getDataClasses(@NonNull Class modelClass) {
        ArrayList list = new ArrayList();
        Iterator it = this.entries.iterator();
        while (it.hasNext()) {
            LoaderEntry loaderEntry = (LoaderEntry) it.next();
            if (!list.contains(loaderEntry.dataClass)) {
                if (loaderEntry.modelClass.isAssignableFrom(modelClass)) {
                    list.add(loaderEntry.dataClass);
                }
            }
        }
        return list;
    }

    @NonNull
    public final synchronized ArrayList getLoaders(@NonNull Class modelClass) {
        ArrayList list;
        try {
            list = new ArrayList();
            Iterator it = this.entries.iterator();
            while (it.hasNext()) {
                LoaderEntry loaderEntry = (LoaderEntry) it.next();
                if (!this.recursionGuard.contains(loaderEntry) && loaderEntry.modelClass.isAssignableFrom(modelClass)) {
                    // Guards the build so that a nested lookup from this factory skips this entry
                    // instead of recursing without end.
                    this.recursionGuard.add(loaderEntry);
                    ModelLoader<?, ?> build = loaderEntry.factory.build(this);
                    this.recursionGuard.remove(loaderEntry);
                    list.add(build);
                }
            }
        } catch (Throwable th) {
            // A failed build leaves its entry, and those of outer calls, in the guard; clearing
            // everything stops later lookups from skipping them forever.
            this.recursionGuard.clear();
            throw th;
        }
        return list;
    }

    /**
     * Several matches are wrapped in one MultiModelLoader and a single match is returned as is. No
     * match throws kx4.c, unless any entry was skipped for being guarded; then EMPTY_LOADER is
     * returned. Example: if the only factory for (String, InputStream) asks for that same pair
     * while it builds, the nested call finds its entry guarded and gets EMPTY_LOADER.
     */
    @NonNull
    public final synchronized <Model, Data> ModelLoader<Model, Data> getLoader(
            @NonNull Class<Model> modelClass, @NonNull Class<Data> dataClass) {

        try {
            ArrayList list = new ArrayList();
            Iterator it = this.entries.iterator();
            // Set by any guarded entry, whether or not it would have matched.
            boolean first = false;
            while (it.hasNext()) {
                LoaderEntry<Model, Data> entry = (LoaderEntry<Model, Data>) it.next();
                if (this.recursionGuard.contains(entry)) {
                    first = true;
                } else {
                    boolean assignableModel =
                            entry.modelClass.isAssignableFrom(modelClass);
                    boolean assignableData =
                            entry.dataClass.isAssignableFrom(dataClass);
                    if (assignableModel
                            && assignableData) {
                        this.recursionGuard.add(entry);
                        list.add(buildLoader(entry));
                        this.recursionGuard.remove(entry);
                    }
                }
            }
            if (list.size() > 1) {
                Pools.Pool<List<Throwable>> pool = this.listPool;
                return new MultiModelLoader<>(list, (u52.c) pool);
            }
            if (list.size() == 1) {
                return (ModelLoader) list.get(0);
            }
            if (first) {
                return (ModelLoader<Model, Data>) (ModelLoader) EMPTY_LOADER;
            }
            throw new kx4.c("Failed to find any ModelLoaders for model: " + modelClass + " and data: " + dataClass);
        } catch (Throwable th) {
            this.recursionGuard.clear();
            throw th;
        }
    }
}
