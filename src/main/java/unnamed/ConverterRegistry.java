/*
 * Works out which target class a source class can reach. A source already assignable to the target
 * yields just that target. Otherwise the target is added once for each registered converter whose
 * data class accepts the source and whose resource class fits the target. Lookups are synchronized
 * on the registry.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Iterator;

public final class ConverterRegistry {
    public final ArrayList converters = new ArrayList();

    @NonNull
    public final synchronized ArrayList getDataClasses(@NonNull Class sourceClass, @NonNull Class targetClass) {
        ArrayList<Class> result = new ArrayList<Class>();
        // For example, a String source with a CharSequence target returns [CharSequence] without
        // consulting any converter.
        if (targetClass.isAssignableFrom(sourceClass)) {
            result.add(targetClass);
            return result;
        } else {
            Iterator<ConverterEntry> iterConverter = this.converters.iterator();
            while (iterConverter.hasNext()) {
                ConverterEntry converter = (ConverterEntry) iterConverter.next();
                if (converter.dataClass.isAssignableFrom(sourceClass) && targetClass.isAssignableFrom(converter.resourceClass)) {
                    // Each matching entry adds targetClass again, so two matching converters yield
                    // a two-item list.
                    result.add(targetClass);
                }
            }

            return result;
        }
    }


    /**
     * Pairs a data class and a resource class with the transformer between them.
     */
    public static final class ConverterEntry<Z, R> {

        public final Class<Z> dataClass;

        public final Class<R> resourceClass;

        public final ResourceTransformer<Z, R> transcoder;

        public ConverterEntry(@NonNull Class<Z> dataClass, @NonNull Class<R> resourceClass, @NonNull ResourceTransformer<Z, R> transcoder) {
            this.dataClass = dataClass;
            this.resourceClass = resourceClass;
            this.transcoder = transcoder;
        }
    }
}
