/*
 * Builds a row of action views from a list of MenuItemInfo and reports clicks on them to a
 * SharedActionCallback. setActions inflates one child per ButtonAction or SharedActionColorItem
 * and gives each child its action's id, so view ids and action ids coincide. onClick uses that id
 * to find the action, may toggle the view's selection, then calls the callback. selectedAction
 * remembers the last id passed to setActionSelected, so selecting another view clears the previous
 * one.
 */
package com.lanretix.android.cmail.calls.sharedsketchandmap.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.components.colorpicker.ColorView;
import com.calmetra.wmc.uicomponents.font.FontTextView;

import java.util.Iterator;
import java.util.List;

import unnamed.ButtonAction;
import unnamed.LogHelper;
import unnamed.MenuItemInfo;
import unnamed.SharedActionCallback;
import unnamed.SharedActionColorItem;
import unnamed.UiLog;

/**
 * LinearLayout that holds one view per {@link MenuItemInfo} action.
 */
public class SharedActionLinearLayout extends LinearLayout implements View.OnClickListener {
   /**
    * Set by setActions and null until then, so findActionById and onClick expect setActions to
    * have run first.
    */
   public List<MenuItemInfo> actions;
   /**
    * Id of the last view passed to setActionSelected; 0 until the first selection.
    */
   public int selectedAction;
   /**
    * Receives every click on a non-null view; while it is null, clicks are only logged.
    */
   public SharedActionCallback callback;

   public SharedActionLinearLayout(Context context) {
      super(context);
   }

   public SharedActionLinearLayout(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public SharedActionLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
   }

   /**
    * Linear search returning the first action whose id matches, or null. Example: with action ids
    * 10 and 20 and id 20, the loop takes 10, repeats, then takes 20 and returns it; with id 30 the
    * iterator runs out and null is returned.
    */
   public final MenuItemInfo findActionById(int id) {
      LogHelper.debug(id, "View id: ", "HorizontalActionLinearLayout", "getAction");
      Iterator<MenuItemInfo> iterator = this.actions.iterator();

      MenuItemInfo action;
      do {
         if(!iterator.hasNext()) {
            return null;
         }

         action = iterator.next();
      } while(action.getId() != id);

      return action;
   }

   public final int getActionColorValue(int id) {
      View view = this.findViewById(id);
      if(view == null) {
         UiLog.warn("HorizontalActionLinearLayout", "getActionColorValue", "setActionColorValue. View not found");
         return id;
      } else {
         return ((ColorView)view.findViewById(R.id.iv_action_color)).getColor();
      }
   }

   public int getSelectedAction() {
      return this.selectedAction;
   }

   @Override
   public final void onClick(View view) {
      if(view == null) {
         UiLog.warn("HorizontalActionLinearLayout", "onClick", "Clicked view is not valid");
      } else {
         MenuItemInfo action = this.findActionById(view.getId());
         // Only actions whose isSelected() is true flip their view's selection, through
         // setActionSelected, which also clears the previously selected view. Other actions keep
         // their view state but are still reported below.
         if(action != null && action.isSelected()) {
            boolean selected = view.isSelected();
            this.setActionSelected(view.getId(), selected ^ true);
         }

         if(this.callback == null) {
            UiLog.warn("HorizontalActionLinearLayout", "onClick", "Callback is not valid");
         } else {
            // Reports the view's selection after any toggle above, so the callback sees the new
            // state.
            this.callback.onSharedActionSelected(this.findActionById(view.getId()), view.isSelected());
         }
      }
   }

   /**
    * The child with this id must contain an iv_action_color ColorView; a missing id is logged and
    * ignored.
    */
   public void setActionColorValue(int id, int color) {
      View view = this.findViewById(id);
      if(view == null) {
         UiLog.warn("HorizontalActionLinearLayout", "setActionColorValue", "View not found");
      } else {
         ((ColorView)view.findViewById(R.id.iv_action_color)).setColor(color, 255);
      }
   }

   public void setActionEnable(int id, boolean enabled) {
      View view = this.findViewById(id);
      if(view == null) {
         UiLog.warn("HorizontalActionLinearLayout", "setActionEnable", "setActionSelected. View not found");
      } else {
         view.setEnabled(enabled);
      }
   }

   /**
    * Keeps one view selected at a time: a different, previously selected view is deselected first,
    * then this id becomes selectedAction with the given state. Passing false still records this id
    * as selectedAction.
    */
   public void setActionSelected(int id, boolean selected) {
      View view = this.findViewById(id);
      if(view == null) {
         UiLog.warn("HorizontalActionLinearLayout", "setActionSelected", "View not found");
      } else {
         int previousAction = this.selectedAction;
         // For the same id, deselection is skipped so the view can toggle itself off and on.
         if(previousAction != id) {
            View previousView = this.findViewById(previousAction);
            if(previousView != null) {
               previousView.setSelected(false);
            }
         }

         this.selectedAction = id;
         view.setSelected(selected);
      }
   }

   /**
    * A null or empty list is only logged and leaves the current children and actions unchanged.
    */
   public void setActions(List<MenuItemInfo> actions) {
      if(actions != null && !actions.isEmpty()) {
         // Old children are cleared first, so calling again replaces the row rather than appending
         // to it.
         this.removeAllViews();
         this.actions = actions;
         LayoutInflater inflater = LayoutInflater.from(this.getContext());
         Iterator<MenuItemInfo> iterator = actions.iterator();

         while(iterator.hasNext()) {
            MenuItemInfo action = iterator.next();
            View view = null;
            // Only these two kinds get a layout; any other MenuItemInfo subtype leaves view null
            // and is skipped with a warning, although it remains in actions.
            if(action instanceof ButtonAction) {
               view = inflater.inflate(R.layout.shared_action, this, false);
            } else if(action instanceof SharedActionColorItem) {
               view = inflater.inflate(R.layout.shared_color_action, this, false);
            }

            if(view == null) {
               UiLog.warn("HorizontalActionLinearLayout", "setActions", "action container is not valid");
            } else {
               // The view id equals the action id, which findActionById, findViewById and onClick
               // all rely on. With duplicate action ids, lookups reach only the first match.
               view.setId(action.getId());
               view.setOnClickListener(this);
               // getIconRes is used as an image resource for button actions but passed as a color
               // to the ColorView for color actions.
               if(action instanceof ButtonAction) {
                  ((ImageView)view.findViewById(R.id.iv_action_image)).setImageResource(action.getIconRes());
               } else if(action instanceof SharedActionColorItem) {
                  ((ColorView)view.findViewById(R.id.iv_action_color)).setColor(action.getIconRes(), 255);
               }

               ((FontTextView)view.findViewById(R.id.tv_action_text)).setText(action.getText());
               this.addView(view);
            }
         }

      } else {
         UiLog.warn("HorizontalActionLinearLayout", "setActions", "The list of action is not valid");
      }
   }
}
