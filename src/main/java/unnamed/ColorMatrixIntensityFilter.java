/*
 * Shader filter that feeds a 4x4 color matrix and an intensity value into the GL program's
 * uniforms named colorMatrix and intensity. onInit caches both uniform locations after the base
 * setup, and each onDraw pushes the current field values through them.
 */
package unnamed;

import android.opengl.GLES20;

public final class ColorMatrixIntensityFilter extends GlShaderProgram {
   public float intensity;
   public float[] colorMatrix;
   public int colorMatrixLocation;
   public int intensityLocation;

   @Override
   public final void onInit() {
      super.onInit();
      this.colorMatrixLocation = GLES20.glGetUniformLocation(this.programId, "colorMatrix");
      this.intensityLocation = GLES20.glGetUniformLocation(this.programId, "intensity");
   }

   @Override
   public final void onDraw() {
      this.setFloat(this.intensityLocation, this.intensity);
      // The matrix upload is queued through runOnDraw rather than issued as a direct GL call here.
      this.runOnDraw(new UniformMatrix4Setter(this.colorMatrixLocation, this.colorMatrix));
   }

   public ColorMatrixIntensityFilter(String vertex, String fragment) {
      super(vertex, fragment);
   }
}
