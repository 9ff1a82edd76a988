/*
 * Abstract clickable text span that carries a public, mutable enabled flag.
 */
package unnamed;

import android.text.style.ClickableSpan;

public abstract class EnabledClickableSpan extends ClickableSpan {

	public boolean enabled;

}
