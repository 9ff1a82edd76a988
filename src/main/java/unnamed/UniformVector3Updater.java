/*
 * A Runnable that uploads one vec3 uniform from a float array, and so must run on the thread that
 * owns the GL context.
 */
package unnamed;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

public final class UniformVector3Updater implements Runnable
{
	public final int uniformLocation;
	public final float[] values;

	public UniformVector3Updater( int uniformLocation, float[] values )
	{
		this.uniformLocation = uniformLocation;
		this.values = values;
	}

	@Override
	public void run()
	{
		FloatBuffer floatBuffer = FloatBuffer.wrap( values );
		// A count of 1 means only values[0] to values[2] are read, so the array needs at least
		// three floats.
		GLES20.glUniform3fv( uniformLocation, 1, floatBuffer );
	}
}
