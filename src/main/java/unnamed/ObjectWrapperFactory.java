/*
 * Provides a loader factory whose loaders hand back the object they were created with. create
 * wraps the object in BaseLoader3, whose load returns it unchanged and whose release does nothing.
 * getType throws UnsupportedOperationException, so the factory cannot report its type.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.HashMap;

public final class ObjectWrapperFactory {
    public static final Loader.LoaderFactory<Object> FACTORY = new Loader.LoaderFactory<Object>() {
        @Override
		@NonNull
        public final Class<Object> getType() {
        	throw new UnsupportedOperationException("Not implemented");
        }

        @Override
		@NonNull
        public final Loader<Object> create(@NonNull Object object) {
            return new BaseLoader3(object);
        }
    };
    public final HashMap cache = new HashMap<>();

    public static final class BaseLoader3 implements Loader<Object> {
        public final Object value;
		@Override
		@NonNull 
		public final Object load() {
			return value;
		}
		@Override
		public final void release() {
		}
        public BaseLoader3(@NonNull Object value) {
			super();
			this.value = value;
		}
    }
}
