package unnamed;

public final class JavaVersion
{
	/**
	 * The Java <b>major</b> version number. For example: </br>
	 * Java 1.8 will return 8. </br>
	 * Java 11 will return 11. </br>
	 */
	public static final int javaMajorVersion;

	static {
		int majorVersion = -1;
		String versionStr = System.getProperty( "java.version" );
		try
		{
			// Splits "1.8.0_202" into parts so both "1.x" and "11.0.2" style strings give a major
			// version.
			String[] versionParts = versionStr.split( "[._]" );
			majorVersion = Integer.parseInt( versionParts[ 0 ] );
			if ( majorVersion == 1 && versionParts.length > 1 )
			{
				// This is a Java 1.x style version.
				majorVersion = Integer.parseInt( versionParts[ 1 ] );
			}
		}
		catch ( NumberFormatException nfe )
		{
			// Also reached for values such as "18-jvmci-0.12", whose first part is not a number.
			majorVersion = -1;
		}

		if ( majorVersion == -1 )
		{
			//Handle cases like "18-jvmci-0.12"
			majorVersion = -1;
			try
			{
				// Keeps the leading digits only; "18-jvmci-0.12" gives 18.
				StringBuilder majorVersionBuilder = new StringBuilder();
				for ( int i = 0; i < versionStr.length(); ++i )
				{
					char c = versionStr.charAt( i );
					if ( Character.isDigit( c ) )
					{
						majorVersionBuilder.append( c );
					}
					else
					{
						break;
					}
				}
				majorVersion = Integer.parseInt( majorVersionBuilder.toString() );
			}
			catch ( NumberFormatException nfe )
			{
				// Do nothing.
			}
		}

		if ( majorVersion == -1 )
		{
			// Default to 6.
			majorVersion = 6;
		}

		javaMajorVersion = majorVersion;
	}
}
