package unnamed;

/**
 * The load-more row at the end of an image search list (LoadMoreAdapter): type 0, the view type
 * the adapter reserves for it. It carries no image and is never saved with the results.
 */
public final class ImageLoadMoreItem extends GoogleImageData
{
    public ImageLoadMoreItem() {
        super();
    }

    @Override
    public final int getType() {
        return 0;
    }
}
