/*
 * Immutable holder of a tag, an int value, a second int and an object, all set once in the
 * constructor.
 */
package unnamed;

import androidx.annotation.NonNull;

public final class TypedValueHolder {
	public final String tag;
	public final int value;
	public final int i;
	public final Object array;

	public TypedValueHolder(@NonNull String tag, int value, int i, @NonNull Object array) {
		this.value = value;
		this.i = i;
		this.tag = tag;
		this.array = array;
	}

}
