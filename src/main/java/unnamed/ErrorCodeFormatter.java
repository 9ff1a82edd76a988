/*
 * Chooses an error code prefix by range and removes the 10000 offset from higher codes. For
 * example, 10042 gets "(3203)" and becomes 42, while 42 gets "(3202)" and stays 42.
 */
package unnamed;

public final class ErrorCodeFormatter extends ErrorCodeFormatterBase
{
	public ErrorCodeFormatter(BitRow paramErrorCodesLocation)
	{
		super(paramErrorCodesLocation);
	}

	@Override
	public final void appendPrefix(StringBuilder paramStringBuilder, int paramInt)
	{
		if (paramInt < 10000)
		{
			paramStringBuilder.append("(");
			paramStringBuilder.append("3202");
			paramStringBuilder.append(")");
			return;
		}
		paramStringBuilder.append("(");
		paramStringBuilder.append("3203");
		paramStringBuilder.append(")");
	}

	@Override
	public final int stripPrefixOffset(int paramInt)
	{
		if (paramInt < 10000) {
			return paramInt;
		}
		return paramInt - 10000;
	}
}
