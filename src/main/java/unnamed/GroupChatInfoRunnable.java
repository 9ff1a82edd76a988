package unnamed;

import com.dortatra.wcl.URI;

/**
 * Helper generic runnable to be run on the executor
 */
public final class GroupChatInfoRunnable implements Runnable {

	/**
	 * Manager instance.
	 */
	public final ChatManagerImpl loader;

	/**
	 * Group chat URI.
	 */
	public final URI groupUri;

	/**
	 * The group chat info.
	 */
	public final GroupChatData groupInfo;

	/**
	 * Listener that will be notified.
	 */
	public final CallbackRelay waiter;

	public GroupChatInfoRunnable(ChatManagerImpl loader, URI groupUri, GroupChatData groupInfo, CallbackRelay waiter) {
		this.loader = loader;
		this.groupUri = groupUri;
		this.groupInfo = groupInfo;
		this.waiter = waiter;
	}

	/**
	 * Decodes and caches the photo only on a cache miss. Afterwards, if a waiter is set, one
	 * thread waiting on its target is woken whether the load hit or missed.
	 */
	@Override
	public final void run() {

		final ChatManagerImpl loader = this.loader;
		final URI groupUri = this.groupUri;
		final GroupChatData groupInfo = this.groupInfo;
		final CallbackRelay waiter = this.waiter;

		/*
		 * Check if the photo is already cached
		 */
		if (loader.photoCache.containsKey(groupUri)) {

			LogHelper.debug(groupUri, "onGroupChatInfoLoaded. Cache hit. gcUri: ", "ChatManagerImpl", "loadGroupChatPhoto.getGroupChatInfo.runnable");
		} else {

			/*
			 * Decode image and add it to the cache
			 */
			loader.addToCache(groupUri, loader.decodeBitmap(groupInfo));
		}

		/*
		 * Notify the listener, if any
		 */
		if (waiter != null) {
			final Object lock = waiter.target;

			UiLog.trace("ChatUtils", "loadGroupChatPhoto.loadGroupChatPhoto", "Load complete");

			synchronized (lock) {
				lock.notify();
			}
		}
	}
}
