package unnamed

/**
 * Model Loader adapter class
 */
internal class ModelLoaderAdapter : ModelLoader<ContactModel, Any> {
    /**
     * Accepts every ContactModel.
     */
    override fun handles(model: ContactModel): Boolean {
        return true
    }

    override fun buildLoadData(
        model: ContactModel,
        width: Int,
        height: Int,
        options: Options
    ): ModelLoader.LoadData<Any> {
        // The key is built from the model alone, so width and height take no part in caching.
        return ModelLoader.LoadData(
            ByteArrayKey2(model),
            ModelDataFetcher(model, width, height)
        )
    }
}
