/*
 * Holds four chatbot lists for a catalog: featured, recommended, top and new. Each setter clears
 * its internal list and copies the given elements into it, so later changes to the caller's list
 * do not reach the catalog. Each getter returns the internal list itself rather than a copy.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import java.util.ArrayList;
import java.util.List;

public final class ChatbotCatalog
{
	private final List<Chatbot> featured   = new ArrayList<>();
	private final List<Chatbot> recommended = new ArrayList<>();
	private final List<Chatbot> top        = new ArrayList<>();
	private final List<Chatbot> newItems   = new ArrayList<>();

	@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
	public ChatbotCatalog()
	{
	}

	@NonNull
	public List<Chatbot> getFeatured()
	{
		return featured;
	}

	@NonNull
	public List<Chatbot> getNewItems()
	{
		return newItems;
	}

	@NonNull
	public List<Chatbot> getRecommended()
	{
		return recommended;
	}

	@NonNull
	public List<Chatbot> getTop()
	{
		return top;
	}

	@Override
	public String toString()
	{
		// Reports only the list sizes, not the chatbots themselves.
		return "ChatbotBaseCatalog {" +
				", mFeatured=" + featured.size() +
				", mRecommended=" + recommended.size() +
				", mTop=" + top.size() +
				", mNew='" + newItems.size() +
				"}";
	}

	public void setFeatured(@NonNull List<Chatbot> featured)
	{
		// Clearing first replaces the contents instead of appending to them. Because the field is
		// final, anyone holding a list from a getter sees the new contents.
		this.featured.clear();
		this.featured.addAll(featured);
	}

	public void setNewItems(@NonNull List<Chatbot> newItems)
	{
		this.newItems.clear();
		this.newItems.addAll(newItems);
	}

	public void setRecommended(@NonNull List<Chatbot> recommended)
	{
		this.recommended.clear();
		this.recommended.addAll(recommended);
	}

	public void setTop(@NonNull List<Chatbot> top)
	{
		this.top.clear();
		this.top.addAll(top);
	}
}
