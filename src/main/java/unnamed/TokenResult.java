/*
 * Wrapper that exposes the auth token string given at construction as its label.
 */
package unnamed;

public final class TokenResult implements Labeled
{
	public final String value;

	public TokenResult(final String authToken)
	{
		super();
		this.value = authToken;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final String getLabel()
	{
		return this.value;
	}
}
