package unnamed

import android.view.View

public class TileClickListener(val option : OverlayTile, val adapter : OverlaySheetAdapter) : View.OnClickListener
{
    override fun onClick(view : View?)
    {
        with(adapter) {
            // Only asset tiles have their stored path rewritten, in place in the tile's own data
            // bundle, before the listener receives it.
            if (option.type == "com.lanretix.android.cmail.ASSET") {
                val data = option.data
                val asset = data.getSerializable<String>("com.lanretix.android.cmail.ASSET_PATH")
                if (asset?.startsWith("asset://") != true) {
                    data.putSerializable("com.lanretix.android.cmail.ASSET_PATH", "asset://" + asset)
                }
            }
            listener.onTileSelected(option)
        }
    }
}
