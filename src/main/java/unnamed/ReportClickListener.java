package unnamed;

import android.view.View;

/**
 * View listener for a {@link ReportHolder}
 */
public final class ReportClickListener implements View.OnClickListener {

	/**
	 * The report holder that will notify of the actions
	 */
	public final ReportHolder mHolder;
	
	/**
	 * The report request of the holder
	 */
	public final ActionHolder mRequest;
	
	// -------------------------------------------------------------------------------
	/// @name Constructors
	/// @{
	// -------------------------------------------------------------------------------
	
	public ReportClickListener(final ReportHolder holder, final ActionHolder request) {
		
		// Both fields are final and set once; a click always goes to the holder's current
		// delegate.
		super();
		
		mHolder = holder;
		mRequest = request;
		
	}
	
	/// @}

	// -------------------------------------------------------------------------------
	/// @name View.OnClickListener implementation
	/// @{
	// -------------------------------------------------------------------------------
	
	@Override
	public void onClick(final View view) {

		// The delegate is read at click time, not when the listener is built, so a delegate
		// replaced later still gets the click.
		final ReportHolder.StateCallback delegate = mHolder.delegate;
		delegate.onReport(mRequest);

	}
	
	/// @}
	
}
