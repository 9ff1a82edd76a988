/*
 * Plain holder for a SurfaceHolder and a SurfaceTexture, both null until assigned.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.view.SurfaceHolder;

public final class PreviewSurface {
	public SurfaceHolder holder;
	public SurfaceTexture texture;
}
