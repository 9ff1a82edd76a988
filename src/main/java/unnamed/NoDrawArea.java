/*
 * Sketch action that keeps the pressed state given to its parent, but reports that it cannot draw
 * and draws nothing.
 */
package unnamed;

import com.calmetra.wmc.imagelibrary.components.DrawArea;

/**
 * Action that never draws
 */
public final class NoDrawArea extends SketchAction {

	public NoDrawArea(boolean isPressed) {
		super(isPressed);
	}

	@Override
	public final void draw(DrawArea canvas) {
		/*
		 * Do nothing.
		 */
	}

	@Override
	public final boolean canDraw() {
		return false;
	}
}
