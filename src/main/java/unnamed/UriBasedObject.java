package unnamed;

import com.dortatra.wcl.URI;

/**
 * Only forwards both arguments to ReportContactTask.
 */
public final class UriBasedObject extends ReportContactTask {

	public UriBasedObject(ReportObject object, URI uri) {
		super(object, uri);
	}
}
