/*
 * Checked exception that carries only an integer error code and no message.
 */
package unnamed;

public final class ErrorCodeException extends Exception
{
	public final int errorCode;
	
	public ErrorCodeException(int paramInt)
	{
		this.errorCode = paramInt;
	}
}
