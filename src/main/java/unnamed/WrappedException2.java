/*
 * BaseException subclass with a no-argument constructor and one that takes a cause.
 */
package unnamed;

public class WrappedException2 extends BaseException {
	public WrappedException2() {
		super();
	}

	public WrappedException2(Throwable cause) {
		super(cause);
	}
}
