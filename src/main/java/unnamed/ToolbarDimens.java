/*
 * Holds two equal size constants computed once at class load, plus two marker annotations kept
 * only in source.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class ToolbarDimens {
	public static final int defaultSize;
	public static final int size;

	@Retention(RetentionPolicy.SOURCE)
	public @interface Orientation {
	}

	@Retention(RetentionPolicy.SOURCE)
	public @interface Mode {
	}

	static {
		// 20 times 0.5F is 10.0F, which truncates to 10, so both fields are 10.
		int i = (int) (20 * 0.5F);
		defaultSize = i;
		size = i;
	}
}
