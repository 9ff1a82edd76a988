/*
 * Gson model for a category list response. Each Category carries an image, a language, a category
 * name, a public id and a package number, each read from its matching JSON key.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.NonNull;

import java.util.List;

public class CategoryResponse {
    @SerializedName("categories")
    private List<Category> categories;

    public final List<Category> getCategories() {
        return categories;
    }

    public static class Category {

        /**
         * The JSON key image fills imageUrl, which getImage returns. The key publicId fills the
         * field named image, which getPublicId returns.
         */
        @SerializedName("image")
        private String imageUrl;

        @SerializedName("lang")
        private String lang;

        @SerializedName("category")
        private String category;

        @SerializedName("publicId")
        private String image;

        /**
         * When the packageNumber key is absent from the JSON, this stays at 0.
         */
        @SerializedName("packageNumber")
        private int packageNumber;

        public final String getImage() {
            return imageUrl;
        }

        @NonNull
        public final String getLang() {
            return lang;
        }

        @NonNull
        public final String getCategory() {
            return category;
        }

        public final int getPackageNumber() {
            return packageNumber;
        }

        @NonNull
        public final String getPublicId() {
            return image;
        }
    }
}
