/*
 * A shader program that sends its integer colorLevels field to the matching uniform each time it
 * binds.
 */
package unnamed;

import android.opengl.GLES20;

public final class ColorLevelsProgram extends GlShaderProgram {
   public int colorLevels;

   @Override
   public final void onBind() {
      super.onBind();
      // This runs after super.onBind, and the uniform location is looked up again on every bind.
      this.setIntUniform(GLES20.glGetUniformLocation(this.programId, "colorLevels"), this.colorLevels);
   }

   public ColorLevelsProgram(String vertexSource, String fragmentSource) {
      super(vertexSource, fragmentSource);
   }
}
