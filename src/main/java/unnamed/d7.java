/*
 * Subclass of p whose a() passes a fresh StringBuilder and the value 5 to the inherited b.
 */
package unnamed;

public final class d7 extends p {
	public d7(vx flag) {
		super(flag);
	}

	@Override
	public final String a() throws h84, yc2 {
		StringBuilder result = new StringBuilder();
		return this.b.a(result, 5);
	}
}
