/*
 * Drives a RecyclerView list of three row kinds (section labels, a horizontal carousel and mention
 * rows). Each ListItem4's viewType picks the layout and holder to create, and then the bind
 * routine to run. The items list is filled from outside. onBindViewHolder reads items[position]
 * and hands off to companion functions, which refill a nested CarouselAdapter, set label text from
 * a string resource, or set a mention's name and start an avatar load. An unknown view type throws
 * on creation but is only reported on bind.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.lanretix.android.cmail.R
import com.calmetra.wmc.uicomponents.font.FontTextView

class MentionsListAdapter(val listener: StateListener) :
	SafeNotifyRecyclerAdapter<RecyclerView.ViewHolder>()
{
	var recyclerView: RecyclerView? = null
	/**
	 * Backing list read directly by getItemCount, getItemViewType and onBindViewHolder, so whoever
	 * changes it must notify the adapter afterwards.
	 */
	val items = ArrayList<ListItem4>()
	override fun getItemCount(): Int
	{
		return items.size
	}

	override fun getItemViewType(position: Int): Int
	{
		return items[position].viewType
	}

	override fun onAttachedToRecyclerView(recyclerView: RecyclerView)
	{
		this.recyclerView = recyclerView
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder
	{
		return when (viewType)
		{
			VIEW_TYPE_CAROUSEL ->
				{
					val view: View = SettingsToggleAction.inflateView(parent, R.layout.mentions_list_carousel, parent, false)
					CarouselViewHolder(view)
				}
			VIEW_TYPE_LABEL ->
				{
					val view: View = SettingsToggleAction.inflateView(parent, R.layout.mentions_list_label, parent, false)
					LabelViewHolder(view)
				}
			VIEW_TYPE_MENTION ->
				{
					val view: View = SettingsToggleAction.inflateView(parent, R.layout.mentions_list_item, parent, false)
					// The click listener is attached once per created row and gets this adapter
					// and the row view, because holders are later reused for other positions.
					view.setOnClickListener(ItemClickListener8(this, view))
					MentionViewHolder(view)
				}
			else -> throw UnsupportedOperationException(StringFormatter.format(viewType, "View type is not supported. ViewType: "))
		}
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int)
	{
		val listItem = items[position]
		when (listItem.viewType)
		{
			VIEW_TYPE_CAROUSEL ->
				{
					val carouselViewHolder = holder as CarouselViewHolder
					val items = listItem.items
					// Carousel entries must carry a non-null items list, or the !! throws
					// NullPointerException here.
					bindCarousel(carouselViewHolder, items!!, listener)
				}
			VIEW_TYPE_LABEL ->
				{
					val labelViewHolder = holder as LabelViewHolder
					bindLabel(labelViewHolder, listItem)
				}
			VIEW_TYPE_MENTION ->
				{
					val mentionViewHolder =
						holder as MentionViewHolder
					// Mention entries must hold an IMentionsItem in item, or this cast throws
					// ClassCastException.
					bindMention(mentionViewHolder, listItem.item as IMentionsItem)
				}
			else ->
			{
				val exception = UnsupportedOperationException(
					"Item is of unknown instance. Item: $listItem"
				)
				// An unknown type is reported here rather than thrown, so the recycled holder
				// keeps whatever it last showed.
				UiLog.reportAssertException(exception)
			}
		}
	}

	class LabelViewHolder(view: View) : RecyclerView.ViewHolder(view)
	{
		val labelView: FontTextView

		init
		{
			labelView = view.findViewById(R.id.iv_item_label)
		}
	}

	class MentionViewHolder(view: View) : RecyclerView.ViewHolder(view)
	{
		val pictureView: ImageView
		val nameView: FontTextView
		val endNameView: FontTextView

		init
		{
			pictureView = view.findViewById(R.id.iv_item_picture)
			nameView = view.findViewById(R.id.iv_item_name)
			endNameView = view.findViewById(R.id.iv_item_end_name)
		}
	}

	class CarouselViewHolder(view: View) : RecyclerView.ViewHolder(view)
	{
		val recyclerView: RecyclerView

		init
		{
			recyclerView = view.findViewById(R.id.rv_carousel)
		}
	}

	companion object
	{
		// These values must match what ListItem4.viewType carries. The ITEM_TYPE values below are
		// compared against IMentionsItem.type in bindMention.
		private const val VIEW_TYPE_CAROUSEL = 1
		private const val VIEW_TYPE_LABEL = 0
		private const val VIEW_TYPE_MENTION = 2
		private const val ITEM_TYPE_CHATBOT = 0
		private const val ITEM_TYPE_PARTICIPANT = 1
		private const val ITEM_TYPE_ALL = 2
		private fun bindCarousel(
			holder: CarouselViewHolder,
			items: List<IMentionsItem>,
			listener: StateListener
		)
		{
			// A recycled carousel holder keeps its nested adapter, so one is created only on the
			// first bind. After that its contents are replaced wholesale and it is refreshed
			// through notifyDataSetChangedSafely.
			var adapter = holder.recyclerView.adapter as CarouselAdapter?
			if (adapter == null)
			{
				val listAdapter = CarouselAdapter(listener)
				holder.recyclerView.adapter = listAdapter
				adapter = listAdapter
			}
			val list = adapter.items
			list.clear()
			list.addAll(items)
			adapter.notifyDataSetChangedSafely()
		}

		private fun bindLabel(
			viewHolder: LabelViewHolder,
			item: ListItem4
		)
		{
			val labelView = viewHolder.labelView
			labelView.text = labelView.resources.getString(item.labelResId)
		}

		private fun bindMention(
			viewHolder: MentionViewHolder,
			item: IMentionsItem
		)
		{
			// Each branch casts to a concrete class, so a type code paired with the wrong class
			// throws ClassCastException.
			when (item.type)
			{
				ITEM_TYPE_CHATBOT ->
					{
						val chip = item as ChatbotMentionItem
						TextViewUtils.setText(viewHolder.nameView, chip.displayName)
						val labelView = viewHolder.endNameView
						labelView.text = chip.label
						// Visibility is set back explicitly because the other branches hide
						// endNameView and holders are recycled between item kinds.
						labelView.visibility = View.VISIBLE
						val builder = AvatarBuilder.AvatarBuilderConfig()
						builder.imageView = viewHolder.pictureView
						builder.shape = AvatarShape.fromFlags(R.attr.chatbot_avatar_style)
						// The placeholder is resolved from avatarResName, while the url comes from
						// avatarName.
						builder.placeholderResId = AppRating.getChatbotAvatarResId(chip.avatarResName)
						builder.url = chip.avatarName
						val request = builder.build()
						SingletonProvider.getInstance().drawAvatar(request)
					}
				ITEM_TYPE_ALL ->
					{
						val allItem = item as AllMentionItem
						TextViewUtils.setText(viewHolder.nameView, allItem.mentionLabel)
						viewHolder.endNameView.visibility = View.GONE
						val builder = AvatarRequest.AvatarRequestBuilder()
						builder.imageView = viewHolder.pictureView
						// Both the ALL and participant branches size the avatar from the same
						// width and height dimensions, so the two kinds of row line up.
						builder.size = AppUtils.getDimensionSize(
							viewHolder.pictureView.context,
							R.dimen.mentions_list_item_image_width,
							R.dimen.mentions_list_item_image_height
						)
						builder.shape = AvatarShape.ROUND
						AvatarShape.fromFlags(R.attr.imageViewMentionsItem)
						builder.defaultAvatarResId = AttributeManager.INSTANCE.getResourceId(R.attr.mentionsListAllItemsImage)
						AvatarLoader.load(AvatarRequest(builder))
					}
				ITEM_TYPE_PARTICIPANT ->
					{
						val participantItem = item as ParticipantMentionItem
						run {
							viewHolder.nameView.text = formatDisplayName(
								6,
								viewHolder.nameView.context,
								participantItem.uri
							)
							viewHolder.endNameView.visibility = View.GONE
							val b = AvatarRequest.AvatarRequestBuilder()
							b.imageView = viewHolder.pictureView
							b.size = AppUtils.getDimensionSize(
								viewHolder.pictureView.context,
								R.dimen.mentions_list_item_image_width,
								R.dimen.mentions_list_item_image_height
							)
							b.shape = AvatarShape.ROUND
							AvatarShape.fromFlags(R.attr.imageViewMentionsItem)
							// Participant avatars are loaded with caching enabled. The ALL item
							// uses only a themed default image.
							b.cacheEnabled = true
							val id = participantItem.contactId
							// Without a known contact id the avatar is looked up by the participant's URI
							if (id != -1L)
							{
								b.contactId = id
							}
							else
							{
								b.addPeer(participantItem.uri)
							}
							AvatarLoader.load(AvatarRequest(b))
						}
					}
				else ->
				{
					val exception = UnsupportedOperationException(
						"Item is of unknown instance. Item: $item"
					)
					// An unrecognised type code is reported, and the row keeps its previous name
					// and picture.
					UiLog.reportAssertException(exception)
				}
			}
		}
	}
}
