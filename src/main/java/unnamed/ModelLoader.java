/*
 * Contract for building a LoadData for a model at a given width, height and options, and for
 * checking whether the loader handles a model. LoadData bundles the source key, a list of
 * alternate keys and the fetcher that reads the data.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.List;

public interface ModelLoader<Model, Data> {

    final class LoadData<Data> {

        public final TransformationKey sourceKey;
        public final List<TransformationKey> alternateKeys;
        public final DataFetcher<Data> fetcher;

        public LoadData(@NonNull TransformationKey sourceKey, @NonNull DataFetcher<Data> fetcher) {
            // With this constructor the alternate keys are always an empty list.
            List<TransformationKey> alternateKeys = Collections.emptyList();
            // Each value is checked for null before it is stored.
            CommonUtils.requireNonNullWithMessage(sourceKey, "Argument must not be null");
            this.sourceKey = sourceKey;
            CommonUtils.requireNonNullWithMessage(alternateKeys, "Argument must not be null");
            this.alternateKeys = alternateKeys;
            CommonUtils.requireNonNullWithMessage(fetcher, "Argument must not be null");
            this.fetcher = fetcher;
        }

        public LoadData() {
            throw null;
        }
    }

    @Nullable
    ModelLoader.LoadData<Data> buildLoadData(@NonNull Model model,
                                             int width, int height,
                                             @NonNull LoadOptions options);

    boolean handles(@NonNull Model model);
}
