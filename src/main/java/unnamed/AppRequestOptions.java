/*
 * Request-options builder that overrides the base builder methods so that each chained call comes
 * back as AppRequestOptions. Most overrides call the base method and cast its result, so they
 * assume the base hands back this same runtime type. The extra methods with other names
 * (applyOptions, useTransformation, usePlaceholder, useFallback, overrideSize, noTransform,
 * useError) repeat those base calls but declare AppRequestOptions as the return type, so callers
 * can keep chaining without casting. transform(ResizeTransformation) and lock do not follow this
 * pattern.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class AppRequestOptions extends BaseRequestOptions {
   @Override
   @CheckResult
   @NonNull
   public final BaseRequestOptions override(int width, int height) {
      // If the base call returned anything other than an AppRequestOptions, this cast would throw
      // ClassCastException, and the same holds for every cast in this class.
      return (AppRequestOptions)super.override(width, height);
   }

   @Override
   @CheckResult
   @NonNull
   public final BaseRequestOptions dontTransform() {
      return (AppRequestOptions)super.dontTransform();
   }

   @Override
   @CheckResult
   @NonNull
   public final BaseRequestOptions error(@DrawableRes int resId) {
      return (AppRequestOptions)super.error(resId);
   }

   @Override
   @CheckResult
   @NonNull
   public final BaseRequestOptions dontAnimate() {
      return (AppRequestOptions)super.dontAnimate();
   }

   @Override
   @CheckResult
   @NonNull
   public final BaseRequestOptions set(@NonNull Option option, @NonNull Object value) {
      return (AppRequestOptions)super.set(option, value);
   }

   @Override
   @CheckResult
   @NonNull
   public final BaseRequestOptions signature(@NonNull TransformationKey key) {
      return (AppRequestOptions)super.signature(key);
   }

   @Override
   @CheckResult
   @NonNull
   public final BaseRequestOptions skipMemoryCache(boolean skipMemoryCache) {
      // Passes the argument through to choose whether the memory cache is skipped.
      return (AppRequestOptions)super.skipMemoryCache(skipMemoryCache);
   }

   @Override
   @CheckResult
   @NonNull
   public final BaseRequestOptions transform(@NonNull ResizeTransformation transformation) {
      // Unlike the other overrides, this goes through transformWith with true as its second
      // argument instead of calling the base transform.
      return (AppRequestOptions)transformWith(transformation, true);
   }

   @Override
   @CheckResult
   @NonNull
   public final BaseRequestOptions centerCrop() {
      return (AppRequestOptions)super.centerCrop();
   }

   @CheckResult
   @NonNull
   public final AppRequestOptions applyOptions(@NonNull BaseRequestOptions baseRequestOptions) {
      // Makes the same base call as apply below but is typed AppRequestOptions, so a caller can
      // keep using the narrow type.
      return (AppRequestOptions)super.apply(baseRequestOptions);
   }

   @CheckResult
   @NonNull
   public final AppRequestOptions useTransformation(@NonNull Transformation rw) {
      // Same base call as the transform(Transformation) override further down, with the narrower
      // return type.
      return (AppRequestOptions)super.transform(rw);
   }

   @CheckResult
   @NonNull
   public final AppRequestOptions diskCacheStrategy(@NonNull ScaleStrategy.Transition b1) {
      // This overload takes a ScaleStrategy.Transition, while the override further down takes a
      // plain ScaleStrategy.
      return (AppRequestOptions)super.diskCacheStrategy(b1);
   }

   @CheckResult
   @NonNull
   public final AppRequestOptions usePlaceholder(@DrawableRes int resId) {
      return (AppRequestOptions)super.placeholder(resId);
   }

   @CheckResult
   @NonNull
   public final AppRequestOptions useFallback(@Nullable Drawable drawable) {
      return (AppRequestOptions)super.fallback(drawable);
   }

   @CheckResult
   @NonNull
   public final AppRequestOptions overrideSize(int width, int height) {
      return (AppRequestOptions)super.override(width, height);
   }

   @CheckResult
   @NonNull
   public final AppRequestOptions noTransform() {
      return (AppRequestOptions)super.dontTransform();
   }

   @CheckResult
   @NonNull
   public final AppRequestOptions useError(@DrawableRes int resId) {
      return (AppRequestOptions)super.error(resId);
   }

   @CheckResult
   @NonNull
   public final AppRequestOptions signature(@NonNull ByteArrayKey2 byteArrayKey2) {
      // This overload takes a ByteArrayKey2 key; the override above takes a TransformationKey.
      return (AppRequestOptions)super.signature(byteArrayKey2);
   }

   @Override
   @CheckResult
   @NonNull
   public final BaseRequestOptions apply(@NonNull BaseRequestOptions baseRequestOptions) {
      return (AppRequestOptions)super.apply(baseRequestOptions);
   }

   @Override
   @CheckResult
   public final Object clone() throws CloneNotSupportedException {
      // Copies through cloneOptions rather than Object.clone, so clone() and cloneOptions()
      // produce the same kind of copy.
      return (AppRequestOptions)super.cloneOptions();
   }

   @Override
   @NonNull
   public final BaseRequestOptions autoClone() {
      // The result is still cast, so the base autoClone must return an AppRequestOptions here as
      // well.
      return (AppRequestOptions)super.autoClone();
   }

   @Override
   @CheckResult
   @NonNull
   public final BaseRequestOptions centerInside() {
      return (AppRequestOptions)super.centerInside();
   }

   @Override
   @CheckResult
   public final BaseRequestOptions cloneOptions() {
      return (AppRequestOptions)super.cloneOptions();
   }

   @Override
   @CheckResult
   @NonNull
   public final BaseRequestOptions decode(@NonNull Class resourceClass) {
      return (AppRequestOptions)super.decode(resourceClass);
   }

   @Override
   @CheckResult
   @NonNull
   public final BaseRequestOptions transform(@NonNull Transformation rw) {
      return (AppRequestOptions)super.transform(rw);
   }

   @Override
   @CheckResult
   @NonNull
   public final BaseRequestOptions circleCrop() {
      return (AppRequestOptions)super.circleCrop();
   }

   @Override
   @CheckResult
   @NonNull
   public final BaseRequestOptions diskCacheStrategy(@NonNull ScaleStrategy strategy) {
      return (AppRequestOptions)super.diskCacheStrategy(strategy);
   }

   @Override
   @CheckResult
   @NonNull
   public final BaseRequestOptions placeholder(@DrawableRes int resId) {
      return (AppRequestOptions)super.placeholder(resId);
   }

   @Override
   @CheckResult
   @NonNull
   public final BaseRequestOptions fallback(@Nullable Drawable drawable) {
      return (AppRequestOptions)super.fallback(drawable);
   }

   @Override
   @CheckResult
   @NonNull
   public final BaseRequestOptions fallback(@DrawableRes int resId) {
      return (AppRequestOptions)super.fallback(resId);
   }

   @Override
   @CheckResult
   @NonNull
   public final BaseRequestOptions fitCenter() {
      return (AppRequestOptions)super.fitCenter();
   }

   @Override
   @CheckResult
   @NonNull
   public final BaseRequestOptions optionalCenterCrop() {
      return (AppRequestOptions)super.optionalCenterCrop();
   }
   
   @Override
   @NonNull
   public final BaseRequestOptions lock() {
      // Sets the lock flag on this instance directly and returns it, with no call into the base
      // lock and no cast.
      isLocked = true;
      return this;
   }

   @Override
   @CheckResult
   @NonNull
   public final BaseRequestOptions optionalCenterInside() {
      return (AppRequestOptions)super.optionalCenterInside();
   }

   @Override
   @CheckResult
   @NonNull
   public final BaseRequestOptions optionalCircleCrop() {
      return (AppRequestOptions)super.optionalCircleCrop();
   }

   @Override
   @CheckResult
   @NonNull
   public final BaseRequestOptions optionalFitCenter() {
      return (AppRequestOptions)super.optionalFitCenter();
   }
}
