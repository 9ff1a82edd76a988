/*
 * Read-only holder of a description parameter, a video flag and a registered flag; this class has
 * no setters, so the values are set outside it.
 */
package com.dortatra.wcl.plugins.regcheck;

public class RegCheckIdentityInfo {
   private String mDescriptionParam;
   private boolean mHasVideoParam;
   private boolean mRegistered;

   public String getDescriptionParam() {
      return this.mDescriptionParam;
   }

   public boolean getHasVideoParam() {
      return this.mHasVideoParam;
   }

   public boolean getRegistered() {
      return this.mRegistered;
   }
}
