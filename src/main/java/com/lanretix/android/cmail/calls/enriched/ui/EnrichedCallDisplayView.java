package com.lanretix.android.cmail.calls.enriched.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;

import com.lanretix.android.cmail.R;
import com.dortatra.wcl.URI;

import unnamed.AvatarSize;
import unnamed.CallActionHelper;
import unnamed.CallComposerData;
import unnamed.Call2;
import unnamed.CallInfo;
import unnamed.ServiceFeatures;
import unnamed.ServiceLocator3;
import unnamed.ActionRouter;
import unnamed.UiLog;

/**
 * Scrollable panel showing a call's enriched details: caller photo, the line used, and urgent,
 * composer and location views. updateEnrichedCall is the entry point: it hides the panel when
 * disabled or when there is no call. Otherwise it resets the child views when the call URI differs
 * from the one stored in the view tag, stores the new URI and fills in the data. Photo, identity
 * text and colour all come from the handler ActionRouter finds for the call. The child view fields
 * are filled in onFinishInflate, so every method that uses them must run after inflation.
 */
public class EnrichedCallDisplayView extends ScrollView {
   /**
    * These fields stay null until onFinishInflate runs, so calling any method that touches them on
    * a view built in code without inflation throws a NullPointerException.
    */
   public TextView callComposerView;
   public ImageView callerPictureView;
   public TextView lineUsedView;
   public TextView locationInfoView;
   public TextView urgentView;

   public EnrichedCallDisplayView(Context context) {
      super(context);
   }

   public EnrichedCallDisplayView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public EnrichedCallDisplayView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
   }

   /**
    * The photo view is sized to a square using calls_photo_size for both sides, made visible (0 is
    * View.VISIBLE), and filled by the call's handler at the same size. The call must be a Call2,
    * since the cast throws ClassCastException otherwise.
    */
   public final void loadContactPhoto(@NonNull CallInfo call) {
      UiLog.debug("EnrichedCallDisplayView", "loadEnrichedCallContactPhoto", "Load enriched call contact photo. call: " + call);
      if(this.callerPictureView.getDrawable() == null) {
         this.callerPictureView.setImageBitmap(null);
      }

      int photoSize = this.getResources().getDimensionPixelSize(R.dimen.calls_photo_size);
      ViewGroup.LayoutParams layoutParams = this.callerPictureView.getLayoutParams();
      layoutParams.height = photoSize;
      layoutParams.width = photoSize;
      this.callerPictureView.setLayoutParams(layoutParams);
      this.callerPictureView.setVisibility(0);
      ImageView pictureView = this.callerPictureView;
      AvatarSize avatarSize = new AvatarSize(photoSize, photoSize);
      ActionRouter.findHandler((Call2) call).loadCallPhoto((Call2) call, pictureView, avatarSize);
   }

   /**
    * The panel itself is made visible before the data is set. An empty or null identity makes the
    * line-used view INVISIBLE (4), so it keeps its space in the layout.
    */
   private void setupEnrichedCallData(@NonNull CallInfo call) {
      this.setVisibility(0);
      this.loadContactPhoto(call);
      TextView lineUsed = this.lineUsedView;
      String displayText = ActionRouter.findHandler((Call2) call).getCallUserIdentity((Call2) call);
      if(TextUtils.isEmpty(displayText)) {
         lineUsed.setVisibility(4);
      } else {
         int textColor = ActionRouter.findHandler((Call2) call).getCallColor((Call2) call);
         // A colour of 0 means no colour was given, so the background keeps its existing tint.
         if(textColor != 0) {
            DrawableCompat.setTint(lineUsed.getBackground(), textColor);
         }

         lineUsed.setText(displayText);
         lineUsed.setVisibility(0);
      }

      ServiceFeatures.disableComposerAuth();
      // Whatever state the views had, the urgent view ends up INVISIBLE (4), and the composer and
      // location views end up GONE (8).
      this.urgentView.setVisibility(4);
      this.callComposerView.setVisibility(8);
      this.locationInfoView.setVisibility(8);
   }

   /**
    * Returns null when there is no current call; otherwise the data is looked up by that call's
    * URI, so it follows whichever call is current, not the one this view is showing.
    */
   public CallComposerData getEnrichedCallData() {
      CallInfo call = CallActionHelper.getCurrentCall();
      CallComposerData data;
      if(call == null) {
         data = null;
      } else {
         URI uri = CallActionHelper.getCallUri(call);
         data = ServiceLocator3.getInstance().getEnrichedCallData(uri);
      }

      return data;
   }

   @Override
   public final void onFinishInflate() {
      super.onFinishInflate();
      this.urgentView = (TextView)this.findViewById(R.id.tv_urgent);
      this.lineUsedView = (TextView)this.findViewById(R.id.tv_line_used);
      this.callComposerView = (TextView)this.findViewById(R.id.tv_call_composer);
      this.locationInfoView = (TextView)this.findViewById(R.id.tv_location_info);
      this.callerPictureView = (ImageView)this.findViewById(R.id.iv_caller_picture);
   }

   public void setIsUrgentViewEnabled(boolean enabled) {}

   public void setLocationButtonEnabled(boolean enabled) {
      this.locationInfoView.setEnabled(enabled);
      this.locationInfoView.setClickable(enabled);
   }

   public void setParentFragment(Fragment fragment) {}

   /**
    * Listeners are removed as well as the views being disabled, so a click that slips through has
    * no effect; the photo is then loaded again.
    */
   public void setUiComponentsDisabled(@NonNull CallInfo call) {
      this.urgentView.setOnClickListener(null);
      this.locationInfoView.setOnClickListener(null);
      this.urgentView.setEnabled(false);
      this.locationInfoView.setEnabled(false);
      this.loadContactPhoto(call);
   }

   /**
    * Every update must run on the UI thread, since it changes view visibility, text and listeners.
    */
   @UiThread
   public final void updateEnrichedCall(@Nullable CallInfo call, boolean enabled) {
      if(!enabled) {
         // 8 is View.GONE, so a disabled panel takes no space; the tag is kept, so the reset check
         // still compares against the last call shown.
         this.setVisibility(8);
      } else if(call == null) {
         this.setVisibility(8);
      } else {
         // The tag holds the URI of the call shown last. For example, if the view shows call A and
         // call B then arrives, the URIs differ, so the text, photo, alpha, selection and
         // listeners are cleared before B is drawn. On the first update the tag is null and no
         // reset runs; if the same call is updated again, its data is simply drawn again.
         if(this.getTag() != null && !call.getUri().equals(this.getTag())) {
            UiLog.debug("EnrichedCallDisplayView", "updateEnrichedCall", "Different URI for this view. Resetting ui...");
            this.lineUsedView.setText("");
            this.lineUsedView.setVisibility(4);
            this.urgentView.setSelected(false);
            this.urgentView.setAlpha(1.0F);
            this.urgentView.setOnClickListener(null);
            this.urgentView.setVisibility(4);
            this.callerPictureView.setAlpha(1.0F);
            this.callerPictureView.setImageBitmap(null);
            this.callerPictureView.setVisibility(8);
            this.callComposerView.setVisibility(8);
            this.locationInfoView.setVisibility(8);
            this.locationInfoView.setOnClickListener(null);
         }

         this.setTag(call.getUri());
         this.setupEnrichedCallData(call);
      }

   }
}
