package unnamed;

import android.graphics.Rect;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Screen bounds of an overlay and the scale its content is drawn at, sent between the call head
 * and its remove view through {@link com.lanretix.android.cmail.overlays.engine.OverlayService}.
 */
public final class OverlayPosition implements Serializable {

    private static final long serialVersionUID = 1L;

    public transient Rect bounds;

    public float scale = 1.0f;

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        // Rect is not serializable: its four edges travel instead.
        Rect rect = bounds == null ? new Rect() : bounds;
        out.writeInt(rect.left);
        out.writeInt(rect.top);
        out.writeInt(rect.right);
        out.writeInt(rect.bottom);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        bounds = new Rect(in.readInt(), in.readInt(), in.readInt(), in.readInt());
    }
}
