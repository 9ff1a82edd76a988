package unnamed;

import com.dortatra.wcl.URI;

/**
 * Only forwards both arguments to UriObjectBase.
 */
public final class UriBasedObject extends UriObjectBase {

	public UriBasedObject(ReportObject object, URI uri) {
		super(object, uri);
	}
}
