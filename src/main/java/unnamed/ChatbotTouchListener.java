/*
 * Makes the compound drawables of a ChatbotFontTextView clickable by routing touches that land on
 * any of them to its single drawableClickListener. A touch inside a drawable's edge strip is
 * consumed for every action, but the click fires only on ACTION_UP, so a press alone does nothing.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.lanretix.android.cmail.chatbots.components.ChatbotFontTextView;

public final class ChatbotTouchListener implements View.OnTouchListener
{
	public final ChatbotFontTextView textView;

	public ChatbotTouchListener(ChatbotFontTextView chatbotFontTextView)
	{
		textView = chatbotFontTextView;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event)
	{
		if (textView.drawableClickListener != null)
		{
			// Edges are tested left, right, top, then bottom; a corner touch counts for the first
			// match only.
			if ((textView.drawableLeft != null && event.getX() <= textView.drawableLeft.getBounds().width()))
			{
				if (event.getAction() == MotionEvent.ACTION_UP)
				{
					textView.drawableClickListener.onDrawableClick();
				}

				return true;
			}
			// The strip is measured from the far edge: with view width 200 and drawable width 40,
			// any x of 160 or more hits.
			if ((textView.drawableRight != null && event.getX() >= textView.getWidth() - textView.drawableRight.getBounds().width()))
			{
				if (event.getAction() == MotionEvent.ACTION_UP)
				{
					textView.drawableClickListener.onDrawableClick();
				}

				return true;
			}
			if (textView.drawableTop != null && event.getY() <= textView.drawableTop.getBounds().height())
			{
				if (event.getAction() == MotionEvent.ACTION_UP)
				{
					textView.drawableClickListener.onDrawableClick();
				}

				return true;
			}
			if ((textView.drawableBottom != null && event.getY() >= textView.getHeight() - textView.drawableBottom.getBounds().height()))
			{
				if (event.getAction() == MotionEvent.ACTION_UP)
				{
					textView.drawableClickListener.onDrawableClick();
				}

				return true;
			}
		}

		// With no listener or no hit, the touch is left unconsumed so the view handles it as
		// usual.
		return false;
	}
}
