/*
 * Connects store screens to the store and sticker managers: read methods return mapped items from
 * the store cache when present, or return null and send a catalog request whose result arrives
 * later through one of the callback methods. Each register method stores one screen listener and
 * adds this controller once to the matching manager listener list, under that listener's own lock.
 * The callbacks take the same lock, map ActionData with PackageItemMapper, and pass the result on
 * only while a listener is set. Install progress is kept per package in progressMap and throttled
 * by updatePackageProgress before item updates go out. Package lookups try the sticker cache
 * container first and the store cache package list second.
 */
package unnamed

import android.text.TextUtils
import android.util.Pair
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.WmcApplication
import com.lanretix.android.cmail.analytics.AnalyticsManager
import com.lanretix.android.cmail.stickers.StickerManager
import com.dortatra.wcl.api.report.ReportGenericData
import com.calmetra.storelib.StoreManager
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Only one object goes into each manager list whatever screen registers, so every callback checks
 * its own stored listener field and does nothing while that field is null.
 */
class StoreController : Presenter,
	PackageUpdateListener, CategoriesCallback, WorkerCallback, CollectionCallback, CategoryListener, PackageStateListener,
	PackageSource, ItemListCallback, RecommendedCallback, FilesStateListener, FileEventListener,
	OwnItemsSource {

	/**
	 * Set by registerBaseCatalogListener and cleared by unregisterBaseCatalogListener;
	 * onBaseCatalogUpdate reads it under baseCatalogLock.
	 */
	@JvmField
	var baseCatalogListener: BaseCatalogListener? = null

	@JvmField
	var categoriesListener: ItemsLoadedCallback? = null

	@JvmField
	var labelListener: LabelListener? = null

	/**
	 * Typed as the fragment itself, because the category callbacks read its category and label and
	 * post work through its runOnUi.
	 */
	@JvmField
	var categoryListener: StoreCategoryFragment? = null

	@JvmField
	var searchListener: ArrayListResultCallback? = null

	@JvmField
	var recommendedListener: SyncStateListener? = null

	@JvmField
	var ownItemsListener: OwnItemsUpdateListener? = null

	/**
	 * Receives mapped items from onResult, onFileEvent and onPackageStateChanged; all reads and
	 * writes are under stateLock.
	 */
	@JvmField
	var stateListener: StoreItemChangeListener? = null

	/**
	 * Receives the item after a failed or cancelled install; guarded by progressLock.
	 */
	@JvmField
	var installListener: StickerInstallListener? = null

	/**
	 * While this is null, onPackageUpdated returns before its progress cleanup.
	 */
	@JvmField
	var packageUpdateListener: PackageUpdateListener? = null

	/**
	 * Each lock guards one listener field, that field's entry in a manager list, and the callbacks
	 * that read it, so unregistering waits for a running callback to finish.
	 */
	@JvmField
	val stateLock = Any()
	@JvmField
	val baseCatalogLock = Any()
	@JvmField
	val labelLock = Any()
	@JvmField
	val categoryLock = Any()
	@JvmField
	val categoriesLock = Any()
	@JvmField
	val searchLock = Any()
	@JvmField
	val recommendedLock = Any()
	/**
	 * Besides installListener, this lock covers the progressMap removals in onPackageUpdated,
	 * onInstallFailed and onInstallCanceled.
	 */
	@JvmField
	val progressLock = Any()
	@JvmField
	val ownItemsLock = Any()
	@JvmField
	val packageUpdateLock = Any()

	/**
	 * Package id to (percent 0 to 100, time in ms of the last accepted update). A concurrent map
	 * is needed because it is written under stateLock, under progressLock and, in
	 * cancelItemInstall, under no lock.
	 */
	@JvmField
	val progressMap = ConcurrentHashMap<String, Pair<Int, Long>>()

	/**
	 * Seeds progressMap with installs already running when the controller is built, so
	 * updatePackageProgress compares later reports with a real value instead of recording them as
	 * new at 0%. The sticker loop runs second, so its value replaces the store value for the same
	 * id.
	 */
	init {
		// store downloads fill the first 90%, the sticker processing the remaining 10%
		for (entry in StoreManager.getInstance().pendingPackages.entries) {
			LogHelper.debug(StringBuilder("adding "), entry.key as String, " progress to list", LOG_TAG, "loadInstallsProgress")
			// Integer arithmetic truncates: 55 becomes 5500 / 100 = 55 * 90 / 100 = 49.
			val progress = (entry.value as Int) * 90 / 100
			progressMap[entry.key as String] = Pair(progress, System.currentTimeMillis())
		}
		for (entry in (StickerManager.getInstance() as StickerManagerImpl).installProgress.entries) {
			LogHelper.debug(StringBuilder("adding "), entry.key as String, " progress to list", LOG_TAG, "loadInstallsProgress")
			// Example: a sticker progress of 40 becomes 40 * 10 / 100 + 90 = 94.
			val progress = if ((entry.value as Int) == 100) 100 else (entry.value as Int) * 10 / 100 + 90
			progressMap[entry.key as String] = Pair(progress, System.currentTimeMillis())
		}
	}

	override fun isFeatureEnabled(): Boolean = ServiceFeatures.isChatbotAvailable()

	// the sticker store serves lists once the store manager is initialized (see getItemsFromLabel)
	override fun isAvailable(): Boolean = StoreManager.getInstance().initialized

	/**
	 * Returns null in three cases: forceRefresh, an uninitialized store manager, or a cache miss.
	 * Only the last two differ, in that the uninitialized case sends no request at all. Cached
	 * lists are looked up under (type, label) with the given limit.
	 */
	override fun getItemsFromLabel(type: String, limit: Int, label: String?, forceRefresh: Boolean): ArrayList<*>? {
		UiLog.debug(LOG_TAG, "getItemsFromLabel", "type = $type; label = $label; limit = $limit; forceRefresh = $forceRefresh")

		var packages: List<ActionData>?

		if (forceRefresh) {
			UiLog.debug(LOG_TAG, "getItemsFromLabel", "force refresh. clearing packages from label and requesting server")

			val storeManager = StoreManager.getInstance()
			if (storeManager.initialized) {
				storeManager.cache.clearListPackages(type, label, null, null)
			}
			val storeManager1 = StoreManager.getInstance()
			if (storeManager1.initialized) {
				storeManager1.catalogRequest(type, label, null, null, null, limit, 0)
			}
			// A forced refresh never returns data; the new page arrives only through the
			// callbacks.
			packages = null
		} else {
			UiLog.debug(LOG_TAG, "getItemsFromLabel", "no force refresh, checking if there are cached packages")

			val storeManager = StoreManager.getInstance()
			// The cache is read only when the manager is initialized, so an uninitialized manager
			// falls into the request branch below, which then also skips the request.
			packages = if (!storeManager.initialized) null else storeManager.cache.getListPackages(type, label, null, null, limit)

			if (packages == null) {
				UiLog.debug(LOG_TAG, "getItemsFromLabel", "no cached packages, request server")

				val storeManager1 = StoreManager.getInstance()
				if (storeManager1.initialized) {
					storeManager1.catalogRequest(type, label, null, null, null, limit, 0)
				}
			}
		}

		return if (packages == null) {
			null
		} else {
			PackageItemMapper.toItems(packages, this)
		}
	}

	/**
	 * Paging call with no cache check; the page comes back through the callbacks, and nothing
	 * happens while the manager is uninitialized.
	 */
	override fun fetchItemsFromLabel(offset: Int, limit: Int, type: String?, label: String?) {
		UiLog.debug(LOG_TAG, "fetchItemsFromLabel", "type = $type; label = $label; offset = $offset; limit = $limit")

		val storeManager = StoreManager.getInstance()
		if (storeManager.initialized) {
			storeManager.catalogRequest(type, label, null, null, null, limit, offset)
		}
	}

	/**
	 * Always returns a group, even without data. With forceRefresh the list stays the empty
	 * ArrayList set below; on a cache miss it is null. In both cases a first page of
	 * recommendedLimit items is requested.
	 */
	fun getRecommendedItem(packageId: String?, forceRefresh: Boolean): ContactGroup {
		UiLog.debug(LOG_TAG, "getRecommendedItem", "packageId = $packageId; limit = $recommendedLimit; forceRefresh = $forceRefresh")

		var packages: List<ActionData>? = ArrayList()

		if (forceRefresh) {
			UiLog.debug(LOG_TAG, "getRecommendedItem", "forceRefresh = true. clearing cached recommended packages for package and requesting server")

			val storeManager = StoreManager.getInstance()
			if (storeManager.initialized) {
				// The cache takes the package id in its third slot (type, label, packageId,
				// category), while catalogRequest takes it in its fifth (type, label, category,
				// keyword, packageId).
				storeManager.cache.clearListPackages(STICKERS, null, packageId, null)
			}
			val storeManager1 = StoreManager.getInstance()
			if (storeManager1.initialized) {
				storeManager1.catalogRequest(STICKERS, null, null, null, packageId, recommendedLimit, 0)
			}
		} else {
			val storeManager = StoreManager.getInstance()
			packages = if (storeManager.initialized) storeManager.cache.getListPackages(STICKERS, null, packageId, null, recommendedLimit) else null
			if (packages == null) {
				UiLog.debug(LOG_TAG, "getRecommendedItem", "no cached packages, request server")

				val storeManager1 = StoreManager.getInstance()
				if (storeManager1.initialized) {
					storeManager1.catalogRequest(STICKERS, null, null, null, packageId, recommendedLimit, 0)
				}
			}
		}

		val recommendedTitle = WmcApplication.appContext.getString(R.string.store_details_recommended)

		return ContactGroup(packageId, PackageItemMapper.toItems(packages, this), STICKERS_RECOMMENDED, recommendedTitle)
	}

	/**
	 * Reads only the cached base catalog and never sends a request. It returns null when the
	 * manager is uninitialized, the catalog is missing or the featured list is empty.
	 */
	override fun getBaseCatalogFeaturedItem(limit: Int): FeaturedResult? {
		UiLog.debug(LOG_TAG, "getBaseCatalogFeaturedItem", "limit = $limit")

		val storeManager = StoreManager.getInstance()
		var packages: List<ActionData>? = null

		if (storeManager.initialized) {
			// The featured packages are copied into a local list, so the subList below is a view
			// of this copy and not of the cache.
			val featured = ArrayList<ActionData>()
			packages = featured
			val baseCatalog = storeManager.cache.baseCatalog

			if (baseCatalog == null) {
				SharedState.current.warn("StoreCache", "getFeaturedPackages", "base catalog not available")
			} else {
				val catalogPackages = baseCatalog.featured
				featured.addAll(catalogPackages ?: ArrayList())
				// Example: 12 featured and limit 5 keep items 0 to 4; when the limit is at least
				// the size, every item is kept.
				if (limit < featured.size) {
					packages = featured.subList(0, limit)
				}
				SharedState.current.debug("StoreCache", "getFeaturedPackages", "returning " + packages.size + " featured packages")
			}
		}

		return if (ListUtils2.isNullOrEmpty(packages)) null else FeaturedResult(PackageItemMapper.toItems(packages, this))
	}

	/**
	 * Cached categories count only while they are fresh. With fetchTime 1000 and expirationMillis
	 * 600000, they are returned until time 601000. After that they are set to null and a request
	 * is sent. The forced and miss paths call categoriesRequest without the initialized check the
	 * catalog paths use.
	 */
	override fun getCategories(forceRefresh: Boolean): ArrayList<*>? {
		var categories: ArrayList<*>? = null

		if (forceRefresh) {
			UiLog.debug(LOG_TAG, "getCategories", "forceRefresh = true. clearing cached categories and requesting server")

			val storeManager = StoreManager.getInstance()
			if (storeManager.initialized) {
				storeManager.cache.clearCategories()
			}
			StoreManager.getInstance().categoriesRequest()
		} else {
			UiLog.debug(LOG_TAG, "getCategories", "forceRefresh = false, getting cached categories")

			val storeManager = StoreManager.getInstance()
			var cachedCategories: ArrayList<Any?>? = null

			if (storeManager.initialized) {
				val cache = storeManager.cache
				// StoreCache.CACHE_LOCK keeps the freshness check, the copy and the expiry clear
				// together with respect to other holders of that lock.
				synchronized(StoreCache.CACHE_LOCK) {
					if (cache.categories == null) {
						SharedState.current.debug("StoreCache", "getCachedCategories", "no cached categories found")
					} else if (System.currentTimeMillis() - cache.fetchTime < cache.expirationMillis) {
						// A snapshot taken under the lock, so the mapping below works outside the
						// lock on a list that cannot change.
						val list = ArrayList<Any?>(cache.categories)
						cachedCategories = list
						SharedState.current.debug("StoreCache", "getCachedCategories", "returning " + list.size + " categories")
					} else {
						SharedState.current.debug("StoreCache", "getCachedCategories", "categories cache expired")
						cache.categories = null
					}
				}
			}

			if (cachedCategories == null) {
				UiLog.debug(LOG_TAG, "getCategories", "no cached categories, request server")

				StoreManager.getInstance().categoriesRequest()
			} else {
				categories = PackageItemMapper.toCategories(cachedCategories)
			}
		}

		return categories
	}

	/**
	 * The contains check keeps this controller in the list once, so registering a second listener
	 * only replaces the field and adds no second callback.
	 */
	override fun registerCategoriesListener(listener: ItemsLoadedCallback) {
		synchronized(categoriesLock) {
			categoriesListener = listener
			val e = StoreManager.getInstance().statusListeners
			if (!e.contains(this)) {
				e.add(this)
			}
		}
	}

	/**
	 * Subscribes to three sources at once: package state listeners, install state listeners and
	 * store error listeners. unregisterStateListener removes all three under the same lock.
	 */
	override fun registerStateListener(listener: StoreItemChangeListener) {
		synchronized(stateLock) {
			stateListener = listener
			(StickerManager.getInstance() as StickerManagerImpl).addPackageStateListener(this)
			val d = (StickerManager.getInstance() as StickerManagerImpl).installStateListeners
			if (!d.contains(this)) {
				d.add(this)
			}
			val l = StoreManager.getInstance().errorListeners
			if (!l.contains(this)) {
				l.add(this)
			}
		}
	}

	/**
	 * Adds this controller to the sticker manager's install progress listeners; installListener is
	 * what onInstallFailed and onInstallCanceled call.
	 */
	fun registerInstallListener(listener: StickerInstallListener) {
		synchronized(progressLock) {
			installListener = listener
			val e = (StickerManager.getInstance() as StickerManagerImpl).installProgressListeners
			if (!e.contains(this)) {
				e.add(this)
			}
		}
	}

	override fun registerLabelListener(listener: LabelListener) {
		synchronized(labelLock) {
			labelListener = listener
			val g = StoreManager.getInstance().labelListeners
			if (!g.contains(this)) {
				g.add(this)
			}
		}
	}

	/**
	 * Recommended results reach onRecommendedPackagesAdded and onRecommendedPackagesUpdated only
	 * while this controller is in the store's newPackagesListeners.
	 */
	fun registerRecommendedListener(listener: SyncStateListener) {
		synchronized(recommendedLock) {
			recommendedListener = listener
			val j = StoreManager.getInstance().newPackagesListeners
			if (!j.contains(this)) {
				j.add(this)
			}
		}
	}

	override fun registerBaseCatalogListener(listener: BaseCatalogListener) {
		synchronized(baseCatalogLock) {
			baseCatalogListener = listener
			val f = StoreManager.getInstance().baseCatalogListeners
			if (!f.contains(this)) {
				f.add(this)
			}
		}
	}

	fun registerOwnItemsListener(listener: OwnItemsUpdateListener) {
		synchronized(ownItemsLock) {
			ownItemsListener = listener

			val k = StoreManager.getInstance().ownItemsListeners
			if (!k.contains(this@StoreController)) {
				k.add(this@StoreController)
			}
		}
	}

	/**
	 * The parameter has the same name as the field, so the field is written through this.
	 */
	override fun registerSearchListener(searchListener: ArrayListResultCallback) {
		synchronized(searchLock) {
			this.searchListener = searchListener
			val i = StoreManager.getInstance().searchListeners
			if (!i.contains(this)) {
				i.add(this)
			}
		}
	}

	/**
	 * The removals and the null write happen under stateLock, so a callback that already holds the
	 * lock finishes first, and any callback after that sees a null listener and does nothing.
	 */
	override fun unregisterStateListener() {
		synchronized(stateLock) {
			(StickerManager.getInstance() as StickerManagerImpl).removePackageStateListener(this)

			// don't get callbacks anymore
			val d = (StickerManager.getInstance() as StickerManagerImpl).installStateListeners
			if(d.contains(this)) {
				d.remove(this)
			}
			val l = StoreManager.getInstance().errorListeners
			if(l.contains(this)) {
				l.remove(this)
			}
			stateListener = null
		}
	}

	override fun unregisterLabelListener() {
		synchronized(labelLock) {
			val g = StoreManager.getInstance().labelListeners
			if(g.contains(this)) {
				g.remove(this)
			}
			labelListener = null
		}
	}

	fun unregisterRecommendedListener() {
		synchronized(recommendedLock) {
			val j = StoreManager.getInstance().newPackagesListeners
			if(j.contains(this)) {
				j.remove(this)
			}
			recommendedListener = null
		}
	}

	fun unregisterInstallListener() {
		synchronized(progressLock) {
			val e = (StickerManager.getInstance() as StickerManagerImpl).installProgressListeners
			if(e.contains(this)) {
				e.remove(this)
			}
			installListener = null
		}
	}

	/**
	 * Undoes registerPackageUpdateListener.
	 */
	fun unregisterPackageUpdateListener() {
		synchronized(packageUpdateLock) {
			val b = (StickerManager.getInstance() as StickerManagerImpl).packageUpdateListeners
			if(b.contains(this)) {
				b.remove(this)
			}
			packageUpdateListener = null
		}
	}

	override fun unregisterCategoriesListener() {
		synchronized(categoriesLock) {
			val e = StoreManager.getInstance().statusListeners
			if(e.contains(this)) {
				e.remove(this)
			}
			categoriesListener = null
		}
	}

	override fun unregisterBaseCatalogListener() {
		synchronized(baseCatalogLock) {
			val f = StoreManager.getInstance().baseCatalogListeners
			if (f.contains(this)) {
				f.remove(this)
			}
			baseCatalogListener = null
		}
	}

	fun unregisterOwnItemsListener() {
		synchronized(ownItemsLock) {
			val k = StoreManager.getInstance().ownItemsListeners
			if (k.contains(this@StoreController)) {
				k.remove(this@StoreController)
			}
			ownItemsListener = null
		}
	}

	override fun unregisterSearchListener() {
		synchronized(searchLock) {
			val i = StoreManager.getInstance().searchListeners
			if (i.contains(this)) {
				i.remove(this)
			}
			searchListener = null
		}
	}

	/**
	 * Finds the package first in the sticker cache, then by id in the store cache package list. If
	 * the container holds full metadata, the install starts locally and the right download is
	 * requested. Otherwise a new container in state 3 is cached and metadata is requested with
	 * request type 0. When neither source knows the id, the method only logs.
	 */
	override fun installItem(id: String) {
		val container = (StickerManager.getInstance() as StickerManagerImpl).stickerCache.getContainer(id)
		val storePackage: ActionData? = if (container != null) {
			container.stickerPackage
		} else {
			val storeManager = StoreManager.getInstance()
			var cachedPackage: ActionData? = null
			if (storeManager.initialized) {
				for (cp in storeManager.cache.packages) {
					if ((cp as ActionData).id.equals(id)) {
						cachedPackage = cp
						break
					}
				}
			}
			cachedPackage
		}

		if (container == null && storePackage == null) {
			UiLog.error(LOG_TAG, "installItem", "installPackage. Package not found!")
			return
		}

		if (container != null) {
			val packageData = container.stickerPackage
			if (packageData != null && packageData.isFullPackage) {
				val stickerManager = StickerManager.getInstance() as StickerManagerImpl
				// The container is read again by id; when it is missing, the Pair(0, "") result
				// reaches the else branch of the when below and the install is dropped.
				val installContainer = stickerManager.stickerCache.getContainer(id)
				val requestType: Pair<Int, String>

				if (installContainer == null) {
					UiLog.error("StickerManagerImpl", "startInstallProcess", "error. package not found")
					requestType = Pair(0, "")
				} else {
					val myStickersHandler = stickerManager.myStickersHandler
					UiLog.debug("MyStickersHandler", "addToPendingMyStickers", "id = $id")
					// MyStickersHandler.LOCK guards pendingIds; reorderMyStickerPackage takes the
					// same lock.
					synchronized(MyStickersHandler.LOCK) {
						myStickersHandler.pendingIds.add(id)
					}

					val stickerPackage = installContainer.stickerPackage as StickerPackage
					val state = installContainer.state
					// Only containers in state 1 or 2 can start; any other state gives Pair(0,
					// ""), which the when below discards.
					if (state != 1 && state != 2) {
						UiLog.error("StickerManagerImpl", "startInstallProcess", "installPackage. unable to perform install. state = " + installContainer.state)
						requestType = Pair(0, "")
					} else {
						LogHelper.debug(id, "id = ", "StickerManagerImpl", "startInstallProcess")
						stickerManager.setPackageState(installContainer, 3)
						val pendingUpdate = stickerManager.pendingUpdatesHandler.pendingUpdates[id]
						// A known pending update always wins: with package version "5" and pending
						// "6", the result is Pair(4, "6"). Without one, existing thumbnails select
						// type 3 with the package's own version, and missing thumbnails select
						// type 4.
						requestType = if (pendingUpdate != null) {
							Pair(4, pendingUpdate.version)
						} else if (StickerUtils.allThumbnailsExist(stickerPackage)) {
							Pair(3, stickerPackage.version)
						} else {
							Pair(4, stickerPackage.version)
						}
					}
				}

				val packageVersion = requestType.second

				// 3: resources only, 4: full package
				when (requestType.first) {
					3 -> {
						UiLog.debug(LOG_TAG, "installItem", "installPackage. requesting resources download for " + storePackage!!.id + " version " + packageVersion)

						// The local type 3 becomes download request type 2, and type 4 below
						// becomes request type 3; requestDownload then maps these to report types
						// 3 and 4.
						requestDownload(storePackage.type, storePackage.id, packageVersion, 2, null)
					}
					4 -> {
						UiLog.debug(LOG_TAG, "installItem", "installPackage. requesting full download for " + storePackage!!.id + " version " + packageVersion)

						requestDownload(storePackage.type, storePackage.id, packageVersion, 3, null)
					}
					else -> {
						UiLog.error(LOG_TAG, "installItem", "installPackage. invalid request type, discarding install")
					}
				}
				// The return skips the container creation path below, which is only for packages
				// without full metadata.
				return
			}
		}

		// Reached when there is no container, or when the container's package lacks full metadata.
		UiLog.debug(LOG_TAG, "installItem", "installPackage. Full package metadata not available, request server")

		val stickerManager = StickerManager.getInstance() as StickerManagerImpl
		if (storePackage == null) {
			UiLog.error("StickerManagerImpl", "createNewPendingInstallContainer", "storePackage is null")
		} else {
			UiLog.debug("StickerManagerImpl", "createNewPendingInstallContainer", "creating container for (" + storePackage.id + ")")
			// The new container starts in state 3 and is cached before the state change is
			// announced, so a listener that reads the cache sees the container.
			val newContainer = StickerPackageContainer(storePackage.id, StickerPackage(storePackage), null, null, storePackage.installType, 3, System.currentTimeMillis(), true)
			stickerManager.stickerCache.cachePackage(newContainer)
			stickerManager.notifyPackageStateChanged(3, storePackage.id)
		}
		// Request type 0 with the store package's own version.
		requestDownload(storePackage!!.type, storePackage.id, storePackage.version, 0, null)
	}

	override fun uninstallItem(id: String) {
		UiLog.debug(LOG_TAG, "uninstallItem", "id = $id")

		(StickerManager.getInstance() as StickerManagerImpl).uninstallPackage(id)
		// The same myCatalogRequest(2, id) that cancelItemInstall sends last.
		StoreManager.getInstance().myCatalogRequest(2, id)
	}

	/**
	 * The user dragged a My Stickers row from one position to another: the package moves by the
	 * same number of places in the saved order and counts as ordered by the user, so a later
	 * my-catalog result keeps this order (StickerManagerImpl.handleMyCatalogResult).
	 */
	fun reorderMyStickerPackage(packageId: String, from: Int, to: Int) {
		UiLog.debug(LOG_TAG, "reorderMyStickerPackage", "id = $packageId; from = $from; to = $to")

		val handler = (StickerManager.getInstance() as StickerManagerImpl).myStickersHandler
		synchronized(MyStickersHandler.LOCK) {
			val ids = handler.getPackageIds()
			val index = ids.indexOf(packageId)
			if (index == -1) {
				UiLog.warn(LOG_TAG, "reorderMyStickerPackage", "package not in My Stickers: $packageId")
				return
			}
			// The package moves by the UI offset from its own saved index, not to the raw target.
			// With ids [a, b, c, d], moving b (index 1) from 1 to 3 gives target 3, and the list
			// becomes [a, c, d, b]. A shift past either end is clamped; the list holds at least
			// this id, so the range 0 to size - 1 is valid.
			val target = (index + to - from).coerceIn(0, ids.size - 1)
			// After the removal the list is one shorter, and target is at most its new size, so
			// the insertion at target stays in range.
			ids.removeAt(index)
			ids.add(target, packageId)

			// A copy, since the loaded set may be the preferences' own unmodifiable set.
			val ordered = HashSet<String>(handler.orderedPackageIds ?: emptySet())
			ordered.add(packageId)
			handler.orderedPackageIds = ordered
			handler.save()
		}
	}

	/**
	 * Clears progress first, then cancels on two sides. On the sticker side, only a container in
	 * state 3 or 4 is set to state 7 and has its installation cancelled. On the store side, every
	 * download operation that targets the id is cancelled, whatever the sticker state. The closing
	 * myCatalogRequest runs even when no container exists.
	 */
	override fun cancelItemInstall(id: String) {
		LogHelper.debug(id, "id = ", LOG_TAG, "cancelItemInstall")

		progressMap.remove(id)

		val stickerManager = StickerManager.getInstance() as StickerManagerImpl
		val container = stickerManager.stickerCache.getContainer(id)

		if (container == null) {
			UiLog.error("StickerManagerImpl", "cancelPackageInstall", "ERROR. package not found")
		} else {
			val state = container.state

			if (state == 3 || state == 4) {

				LogHelper.debug("(", id, ") marking as canceled", "StickerManagerImpl", "cancelPackageInstall")

				stickerManager.setPackageState(container, 7)

				stickerManager.operationsManager.cancelInstallation(id)
			} else {
				UiLog.error("StickerManagerImpl", "cancelPackageInstall", "($id) invalid state: ${container.state}")
			}
		}

		val operationsManager = StoreManager.getInstance().operationsManager

		SharedState.current.debug("OperationsManager", "cancelOperation", "id = " + id)

		// Every matching operation is cancelled, not just the first.
		for (downloadOperation in operationsManager.operations) {
			if (downloadOperation.targetId() == id) {
				downloadOperation.cancel()
			}
		}

		StoreManager.getInstance().myCatalogRequest(2, id)
	}

	override fun isPendingInstall(packageId: String): Boolean {
		return (StickerManager.getInstance() as StickerManagerImpl).myStickersHandler.isPending(packageId)
	}

	/**
	 * Store download progress is scaled into 0 to 90 (for example 50 becomes 45). The item goes
	 * out only when updatePackageProgress accepts the value. Without a registered state listener,
	 * nothing is recorded. The return leaves onResult, and because synchronized is inline the
	 * monitor is released.
	 */
	override fun onResult(progress: Int, packageId: String) {
		synchronized(stateLock) {
			stateListener?.let { listener ->
				if (!updatePackageProgress(progress * 90 / 100, packageId)) {
					return
				}

				// getPackageDetails may also send a metadata download as a side effect of building
				// this item.
				val packageData = getPackageDetails(packageId, getPackageVersion(packageId))
				listener.onResult(PackageItemMapper.toItem(packageData, this))
			}
		}
	}

	/**
	 * State changes skip the progress throttle, so every change produces an item for the state
	 * listener.
	 */
	override fun onPackageStateChanged(state: Int, id: String) {
		UiLog.debug(LOG_TAG, "onStateChanged", "id = $id; state = " + StickerUtils.getInstallStateName(state))

		synchronized(stateLock) {
			stateListener?.let {
				val packageData = getPackageDetails(id, getPackageVersion(id))
				it.onResult(PackageItemMapper.toItem(packageData, this))
			}
		}
	}

	override fun onCategoriesUpdate(packages: ArrayList<ActionData>?) {
		UiLog.debug(LOG_TAG, "onCategoriesUpdate", "")

		synchronized(categoriesLock) {
			categoriesListener?.let {
				val categories = PackageItemMapper.toCategories(packages)
				// The loaded flag is false only when the store passed a null list.
				it.onItemsLoaded(0, categories, packages != null)
			}
		}
	}

	override fun onOwnItemsUpdated(success: Boolean) {
		synchronized(ownItemsLock) {
			ownItemsListener?.onResult(success)
		}
	}

	/**
	 * Example: a file progress of 40 becomes 4 + 90 = 94, and 99 becomes 99; the value then goes
	 * through the same throttle as onResult.
	 */
	override fun onFileEvent(progress: Int, packageId: String) {
		synchronized(stateLock) {
			stateListener?.let { listener ->
				// value is converted to a range from 90 to 100
				// because the first 90 points are supplied by
				// files downloads
				val p : Int = if(progress != 100) progress * 10 / 100 + 90 else 100

				if (!updatePackageProgress(p, packageId)) {
					return
				}

				val packageData = getPackageDetails(packageId, getPackageVersion(packageId))
				listener.onResult(PackageItemMapper.toItem(packageData, this))
			}
		}
	}

	/** Called by StoreManager for every registered controller when a base catalog request ends. */
	fun onBaseCatalogUpdate(catalog: StoreBaseCatalog?) {
		UiLog.debug(LOG_TAG, "onBaseCatalogUpdate", "")

		synchronized(baseCatalogLock) {
			baseCatalogListener?.let {
				val items = PackageItemMapper.toBaseCatalogItems(catalog, this)
				// The second argument is false when the request produced no catalog.
				it.onCatalogUpdated(items, catalog != null)
			}
		}
	}

	/**
	 * Posted to the fragment only when its category and label both match, so pages for a category
	 * the screen has left are dropped.
	 */
	override fun onMoreCategoryPackages(category: String, label: String?, packages: ArrayList<ActionData>?) {
		UiLog.debug(LOG_TAG, "onCategoryPackagesAdded", "category = $category; label = $label; # packages = " + (packages?.size ?: 0))

		synchronized(categoryLock) {
			categoryListener?.let {
				val items = PackageItemMapper.toItems(packages, this)

				val categoryFragment = it as StoreCategoryFragment
				if (categoryFragment.category.equals(category) && categoryFragment.label.equals(label)) {
					categoryFragment.runOnUi(ItemsRunnable(3, categoryFragment, items))
				}
			}
		}
	}

	/**
	 * The mapped items are copied into a new ArrayList<Any> for the label listener.
	 */
	override fun onItemsLoaded(label: String, packages: ArrayList<ActionData>?) {
		UiLog.debug(LOG_TAG, "onLabelPackagesAdded", "onCatalogLabelAdded. label = $label; # packages = " + (packages?.size ?: 0))

		synchronized(labelLock) {
			labelListener?.let {
				val items = PackageItemMapper.toItems(packages, this)
				it.onItemsLoaded(label, ArrayList<Any>(items))
			}
		}
	}

	/**
	 * packages != null is passed as the success flag, so a null list reports failure with the
	 * items mapped from null.
	 */
	override fun onItemsChanged(label: String, packages: ArrayList<ActionData>?) {
		UiLog.debug(LOG_TAG, "onLabelPackagesUpdated", "onCatalogLabelUpdated. label = $label; # packages = " + (packages?.size ?: 0))

		synchronized(labelLock) {
			labelListener?.let {
				val items = PackageItemMapper.toItems(packages, this)
				it.onItemsUpdated(label, ArrayList<Any>(items), packages != null)
			}
		}
	}

	/**
	 * Built into the same titled ContactGroup that getRecommendedItem returns, so the listener
	 * gets one shape from both paths.
	 */
	override fun onRecommendedPackagesAdded(packageId: String?, packages: ArrayList<ActionData>?) {
		UiLog.debug(LOG_TAG, "onRecommendedPackagesAdded", "packageId = $packageId; # packages = " + (packages?.size ?: 0))

		synchronized(recommendedLock) {
			recommendedListener?.let {
				val recommenedTitle = WmcApplication.appContext.getString(R.string.store_details_recommended)

				val items = PackageItemMapper.toItems(packages, this)
				val result = ContactGroup(packageId, items, STICKERS_RECOMMENDED, recommenedTitle)
				it.onSyncFinished(result)
			}
		}
	}

	/**
	 * Same group as the added case, plus a success flag that is false when the list is null.
	 */
	override fun onRecommendedPackagesUpdated(packageId: String?, packages: ArrayList<ActionData>?) {
		UiLog.debug(LOG_TAG, "onRecommendedPackagesUpdated", "packageId = $packageId; # packages = " + (packages?.size ?: 0))

		synchronized(recommendedLock) {
			recommendedListener?.let {
				val recommenedTitle = WmcApplication.appContext.getString(R.string.store_details_recommended)

				val items = PackageItemMapper.toItems(packages, this)
				val result = ContactGroup(packageId, items, STICKERS_RECOMMENDED, recommenedTitle)
				it.onSyncChanged(packages != null, result)
			}
		}
	}

	/**
	 * Forwarded to onListUpdated; onGroupsChanged below goes to onListLoaded instead.
	 */
	override fun onMembersChanged(searchKeyword: String?, packages: ArrayList<ActionData>?) {
		UiLog.debug(LOG_TAG, "onSearchResultUpdated", "searchKeyword = $searchKeyword; # packages = " + (packages?.size ?: 0))

		synchronized(searchLock) {
			searchListener?.let {
				val items = PackageItemMapper.toItems(packages, this)
				it.onListUpdated(searchKeyword, items)
			}
		}
	}

	/**
	 * Like onMoreCategoryPackages, but posts CategoryItemsUpdatedTask with a success flag that is
	 * false for a null list.
	 */
	override fun onCategoryPackages(category: String, label: String?, packages: ArrayList<ActionData>?) {
		UiLog.debug(LOG_TAG, "onCategoryPackagesUpdated", "category = $category; label = $label; # packages = " + (packages?.size ?: 0))

		synchronized(categoryLock) {
			categoryListener?.let {
				val items = PackageItemMapper.toItems(packages, this)

				val categoryFragment = it as StoreCategoryFragment
				if (categoryFragment.category.equals(category) && categoryFragment.label.equals(label)) {
					categoryFragment.runOnUi(CategoryItemsUpdatedTask(categoryFragment, items, packages != null))
				}
			}
		}
	}

	override fun onGroupsChanged(searchKeyword: String?, packages: ArrayList<ActionData>?) {
		UiLog.debug(LOG_TAG, "onSearchResultAdded", "searchKeyword = $searchKeyword; # packages = " + (packages?.size ?: 0))

		synchronized(searchLock) {
			searchListener?.let {
				val items = PackageItemMapper.toItems(packages, this)
				it.onListLoaded(searchKeyword, items)
			}
		}
	}

	/**
	 * Forwards the update first; with no listener registered it returns early, and the progress
	 * entry is kept. The entry is then removed only when the container is in state 5, and a
	 * missing container counts as state 1, so its entry stays.
	 */
	override fun onPackageUpdated(packageId: String, newId: String, storePackage: ActionData) {
		LogHelper.debug(packageId, "package id = ", LOG_TAG, "onPackageUpdate")

		synchronized(packageUpdateLock) {
			val listener = packageUpdateListener ?: return

			listener.onPackageUpdated(packageId, newId, storePackage)
		}

		synchronized(progressLock) {
			val container = (StickerManager.getInstance() as StickerManagerImpl).stickerCache.getContainer(packageId)

			val state: Int = if (container == null) 1 else container.state

			// 5: installed
			if (state == 5) {
				progressMap.remove(packageId)
			}
		}
	}

	/**
	 * Removing the entry means the next report for this id is treated as new and stored as 0% by
	 * updatePackageProgress.
	 */
	override fun onInstallFailed(id: String) {
		LogHelper.debug(id, "id = ", LOG_TAG, "onOperationInstallFailed")

		synchronized(progressLock) {
			progressMap.remove(id)

			installListener?.let {
				val packageData = getPackageDetails(id, getPackageVersion(id))
				it.onResult(PackageItemMapper.toItem(packageData, this))
			}
		}
	}

	override fun onInstallCanceled(id: String) {
		LogHelper.debug(id, "id = ", LOG_TAG, "onOperationInstallCanceled")

		synchronized(progressLock) {
			// Progress is cleared here as on failure. The mapped item is passed to
			// installListener.
			progressMap.remove(id)

			installListener?.let {
				val packageData = getPackageDetails(id, getPackageVersion(id))
				it.onResult(PackageItemMapper.toItem(packageData, this))
			}
		}
	}

	/**
	 * With forceRefresh, or when no own-items list is available, this sends myCatalogRequest(0,
	 * null) and returns null; the result then comes through onOwnItemsUpdated. Otherwise it
	 * requests a type 0 download for each listed package without a valid container and returns the
	 * mapped list right away.
	 */
	fun getOwnItems(forceRefresh: Boolean): ArrayList<ChatMessage2>? {
		LogHelper.debug(forceRefresh, "forceRefresh = ", LOG_TAG, "getOwnItems")

		val packages: ArrayList<*>?

		if (forceRefresh) {
			(StickerManager.getInstance() as StickerManagerImpl).myStickersHandler.refresh()
			val storeManager = StoreManager.getInstance()
			storeManager.myCatalogPending = false
			storeManager.myCatalogRequest(0, null)
			return null
		} else {
			packages = (StickerManager.getInstance() as StickerManagerImpl).getMyStickers()

			if (packages == null) {
				val storeManager = StoreManager.getInstance()
				storeManager.myCatalogPending = false
				storeManager.myCatalogRequest(0, null)
				return null
			}
		}

		// Unchecked cast: getMyStickers is treated as returning ActionData elements.
		for (storePackage in packages as ArrayList<ActionData>) {
			val container = (StickerManager.getInstance() as StickerManagerImpl).stickerCache.getContainer(storePackage.id)

			if (container != null && container.isValid) {
				continue
			}
			requestDownload(storePackage.type, storePackage.id, storePackage.version, 0, null)
		}

		return PackageItemMapper.toItems(packages, this)
	}

	/**
	 * Reads only the sticker cache container, not the store cache, so a package known only to the
	 * store gives null, which getPackageDetails treats as requested version 0.
	 */
	fun getPackageVersion(id: String): String? {
		val container = (StickerManager.getInstance() as StickerManagerImpl).stickerCache.getContainer(id)

		if (container != null) {
			val packageData = container.stickerPackage

			if (packageData != null) {
				return packageData.version
			}
		}

		return null
	}

	@Suppress("WeakerAccess")
	fun registerPackageUpdateListener(listener: PackageUpdateListener) {
		synchronized(packageUpdateLock) {
			packageUpdateListener = listener
			val b = (StickerManager.getInstance() as StickerManagerImpl).packageUpdateListeners
			if (!b.contains(this)) {
				b.add(this)
			}
		}
	}

	/**
	 * The caller holds stateLock. The first report for an id is accepted but stored as 0, whatever
	 * its value. A value of 100 is accepted once. Any other value needs a rise of at least
	 * MIN_PROGRESS_STEP and DELAY_MS_BETWEEN_UPDATES since the last accepted update. Example with
	 * stored (30, t = 10000): 40 is rejected (step 10), 50 at 11000 is rejected (1000 ms), and 50
	 * at 12500 is stored as (50, 12500).
	 */
	@Suppress("WeakerAccess")
	fun updatePackageProgress(progress: Int, packageId: String): Boolean {
		val current = progressMap.get(packageId)

		if(current == null) {
			UiLog.debug(LOG_TAG, "updatePackageProgress", "$packageId does not have progress, add as 0%")

			progressMap.put(packageId, Pair(0, System.currentTimeMillis()))
			return true
		} else {
			val lastProgress = current.first

			if (progress == 100) {
				if(lastProgress == 100) {
					return false
				} else {
					UiLog.debug(LOG_TAG, "updatePackageProgress", "$packageId progress is 100%")

					progressMap.put(packageId, Pair(progress, System.currentTimeMillis()))
					return true
				}
			} else {
				val step = progress - lastProgress
				// A drop gives a negative step, so a lower value is also rejected here.
				if (step < MIN_PROGRESS_STEP) {
					return false
				}

				// avoid increasing the progress bar too fast
				if (System.currentTimeMillis() < current.second + DELAY_MS_BETWEEN_UPDATES) {
					return false
				}

				UiLog.debug(LOG_TAG, "updatePackageProgress", "last progress = $lastProgress; new progress = $progress")
				progressMap[packageId] = Pair(progress, System.currentTimeMillis())

				return true
			}
		}
	}

	/**
	 * The category list receives its pages through this controller, which listens to the store's
	 * category results while a category list is registered.
	 */
	fun registerCategoryListener(listener: StoreCategoryFragment) {
		// Category pages reach onMoreCategoryPackages and onCategoryPackages through the store's
		// downloadListeners.
		synchronized(categoryLock) {
			categoryListener = listener
			val d = StoreManager.getInstance().downloadListeners
			if (!d.contains(this)) {
				d.add(this)
			}
		}
	}

	fun unregisterCategoryListener() {
		synchronized(categoryLock) {
			val d = StoreManager.getInstance().downloadListeners
			if (d.contains(this)) {
				d.remove(this)
			}
			categoryListener = null
		}
	}

	/**
	 * As getItemsFromLabel, for the sticker packages of a category under a label. The store caches
	 * category pages under (type, label, category).
	 */
	fun getItemsFromCategory(category: String?, label: String?, limit: Int, forceRefresh: Boolean): ArrayList<*>? {
		// Unlike getItemsFromLabel, an uninitialized manager returns null here with no request. A
		// forced refresh clears the cache and leaves packages null, so it falls into the request
		// below.
		UiLog.debug(LOG_TAG, "getItemsFromCategory", "category = $category; label = $label; limit = $limit; forceRefresh = $forceRefresh")
		val storeManager = StoreManager.getInstance()
		if (!storeManager.initialized) {
			return null
		}
		var packages: List<ActionData>? = null
		if (forceRefresh) {
			storeManager.cache.clearListPackages(STICKERS, label, null, category)
		} else {
			packages = storeManager.cache.getListPackages(STICKERS, label, null, category, limit)
		}
		if (packages == null) {
			UiLog.debug(LOG_TAG, "getItemsFromCategory", "no cached packages, request server")
			storeManager.catalogRequest(STICKERS, label, category, null, null, limit, 0)
			return null
		}
		return PackageItemMapper.toItems(packages, this)
	}

	/** Next page of the packages recommended for packageId (getRecommendedItem gives the first). */
	fun fetchRecommendedItem(packageId: String?, offset: Int, limit: Int) {
		UiLog.debug(LOG_TAG, "fetchRecommendedItem", "packageId = $packageId; offset = $offset; limit = $limit")
		val storeManager = StoreManager.getInstance()
		if (storeManager.initialized) {
			storeManager.catalogRequest(STICKERS, null, null, null, packageId, limit, offset)
		}
	}

	/**
	 * Next page of a category under a label; the result goes to the category callbacks.
	 */
	fun fetchItemsFromCategory(offset: Int, limit: Int, category: String?, label: String?) {
		UiLog.debug(LOG_TAG, "fetchItemsFromCategory", "category = $category; label = $label; offset = $offset; limit = $limit")
		val storeManager = StoreManager.getInstance()
		if (storeManager.initialized) {
			storeManager.catalogRequest(STICKERS, label, category, null, null, limit, offset)
		}
	}

	/**
	 * A page of the packages matching searchKeyword (an empty keyword lists the whole catalog); the
	 * result arrives through the search listener.
	 */
	fun searchItems(offset: Int, limit: Int, searchKeyword: String?) {
		UiLog.debug(LOG_TAG, "searchItems", "searchKeyword = $searchKeyword; offset = $offset; limit = $limit")
		val storeManager = StoreManager.getInstance()
		if (storeManager.initialized) {
			storeManager.catalogRequest(STICKERS, null, null, searchKeyword, null, limit, offset)
		}
	}

	companion object {
		private val LOG_TAG = StoreController::class.java.simpleName

		private const val STICKERS = "stickers"

		private val STICKERS_RECOMMENDED = "stickers_recommended"

		/**
		 * Page size for the first recommended page in getRecommendedItem; fetchRecommendedItem
		 * takes its own limit.
		 */
		private const val recommendedLimit = 20

		private const val DELAY_MS_BETWEEN_UPDATES = 2000L

		// if the progress doesn't advance at least 15%, ignore the progress information
		private const val MIN_PROGRESS_STEP = 15

		@JvmStatic
		@Suppress("WeakerAccess")
		fun requestDownload(type: String, packageId: String, packageVersion: String?, requestType: Int, metadataListener: PackAvailabilityListener?) {
			val reportType = when (requestType) {
				1 -> 2
				2 -> 3
				3 -> 4
				else -> 1
			}

			val report: ReportGenericData = UxReportFactory.stickerStoreDownload(reportType, packageId)
			AnalyticsManager.getInstance().onReportSubmitted(report)

			StoreManager.getInstance().packageRequest(type, packageId, packageVersion, requestType, false, metadataListener)
		}

		@JvmStatic
		fun getPackageDetails(packageId: String, packageVersion: String?): ActionData? {
			val container = (StickerManager.getInstance() as StickerManagerImpl).stickerCache.getContainer(packageId)
			val packageData: ActionData? = if (container != null) {
				container.stickerPackage
			} else {
				val storeManager = StoreManager.getInstance()
				var cachedPackage: ActionData? = null

				if (storeManager.initialized) {
					for (cp in storeManager.cache.packages) {
						if ((cp as ActionData).id.equals(packageId)) {
							cachedPackage = cp
							break
						}
					}
				}
				cachedPackage
			}

			if (packageData == null) {
				UiLog.error(LOG_TAG, "getPackageDetails", "package " + packageId + " not found on cache")
				return null
			}

			val stickerManager = StickerManager.getInstance() as StickerManagerImpl
			val requestVersion: String? = run {
				// A package without full metadata always asks for its own version.
				if (!packageData.isFullPackage) {
					UiLog.debug("StickerManagerImpl", "getRequestPackageVersion", "package is not full, should download metadata")
					return@run packageData.version
				}

				val id = packageData.id
				val pendingUpdate = stickerManager.pendingUpdatesHandler.pendingUpdates[id]

				try {
					val cachedVersion = Integer.parseInt(packageData.version)
					// An empty requested version and a missing pending update both count as 0. A
					// non-numeric version throws, and the catch then falls through to the validity
					// check.
					val requestedVersion = if (TextUtils.isEmpty(packageVersion)) 0 else Integer.parseInt(packageVersion)
					val pendingVersion = if (pendingUpdate == null) 0 else Integer.parseInt(pendingUpdate.version)

					UiLog.debug("StickerManagerImpl", "getRequestPackageVersion",
						"cached version = " + packageData.version + "; requested version = " + packageVersion + "; pending update version = " + pendingVersion)

					// Example with cached 3 and pending 5: if the pending package is absent or has
					// no stickers, "5" is requested; otherwise an alert task is posted and the
					// code falls through to the validity check. With cached 3, requested 4 and no
					// pending update, "4" is requested.
					if (pendingVersion > cachedVersion && pendingVersion >= requestedVersion) {
						val pendingPackage = pendingUpdate?.stickerPackage

						if (pendingPackage == null) {
							UiLog.debug("StickerManagerImpl", "getRequestPackageVersion", "pending update version is higher than the cached, request it")
							return@run pendingVersion.toString()
						}

						if (pendingPackage is StickerPackage && ListUtils2.isNullOrEmpty(pendingPackage.allStickers)) {
							UiLog.debug("StickerManagerImpl", "getRequestPackageVersion", "cached version was not downloaded")
							return@run pendingVersion.toString()
						}

						UiLog.debug("StickerManagerImpl", "getRequestPackageVersion", "pending update version is higher than the cached and its on cache, alert UI")

						// The alert runs as a task on ExecutorProvider and does not change the
						// version chosen here.
						val builder = WmcTask.TaskBuilder("StickerManagerImpl" + ".getRequestPackageVersion")
						builder.runnable = PackageUpdateAlertRunnable(stickerManager, id, pendingPackage)
						ExecutorProvider.execute(WmcTask(builder))
					} else if (requestedVersion > cachedVersion) {
						UiLog.debug("StickerManagerImpl", "getRequestPackageVersion", "requested version is higher than the cached, request it")
						return@run packageVersion
					}
				} catch (e: NumberFormatException) {
					UiLog.error("StickerManagerImpl", "getRequestPackageVersion", "Exception parsing version. e = " + e.message)
				}

				// A valid container needs nothing, which gives null; a missing or invalid one asks
				// for the package's own version again.
				val currentContainer = stickerManager.stickerCache.getContainer(id)
				if (currentContainer != null && currentContainer.isValid) {
					null
				} else {
					UiLog.debug("StickerManagerImpl", "getRequestPackageVersion", "current package is invalid, request it")
					packageData.version
				}
			}

			// TextUtils.isEmpty is true for both null and "", so neither triggers a request.
			if(!TextUtils.isEmpty(requestVersion)) {
				UiLog.debug(LOG_TAG, "getPackageDetails", "requesting server metadata for $packageId version $requestVersion")

				requestDownload(packageData.type, packageData.id, requestVersion, 0, null)
			}

			LogHelper.debug(packageData.version, StringBuilder("returning info for $packageId with version "), LOG_TAG, "getPackageDetails")

			return packageData
		}
	}

	/**
	 * Cache-only read; this never sends a request.
	 */
	override fun getBaseCatalogItems(): ArrayList<*>? {
		UiLog.debug(LOG_TAG, "getBaseCatalogItems", "")

		val baseCatalog = StoreManager.getInstance().getCachedBaseCatalog()

		return if (baseCatalog == null) null else PackageItemMapper.toBaseCatalogItems(baseCatalog, this)
	}

	/**
	 * A cached catalog with no forced refresh leads to no action. When a request is needed but the
	 * manager is uninitialized, pendingBaseCatalogRequest is set instead; otherwise
	 * baseCatalogRequest is called with the store manager itself as the last argument.
	 */
	override fun refreshBaseCatalog(type: String, limit: Int, forceRefresh: Boolean, userAction: Boolean) {
		UiLog.debug(LOG_TAG, "refreshBaseCatalog", "type = $type; limit = $limit; forceRefresh = $forceRefresh; isUserAction = $userAction")

		val storeManager = StoreManager.getInstance()

		if(forceRefresh) {
			UiLog.debug(LOG_TAG, "refreshBaseCatalog", "force refresh. clearing base catalog and requesting server")

			if (storeManager.initialized) {
				storeManager.cache.clearBaseCatalog()
			}
			if (!storeManager.initialized) {
				storeManager.pendingBaseCatalogRequest = true
			} else {
				storeManager.baseCatalogRequest(type, limit, userAction, storeManager)
			}
		} else {
			UiLog.debug(LOG_TAG, "refreshBaseCatalog", "no force refresh, checking if there is a cached base catalog")

			val baseCatalog = storeManager.getCachedBaseCatalog()

			if (baseCatalog == null) {
				UiLog.debug(LOG_TAG, "refreshBaseCatalog", "no cached base catalog, request server")

				if (!storeManager.initialized) {
					storeManager.pendingBaseCatalogRequest = true
				} else {
					storeManager.baseCatalogRequest(type, limit, userAction, storeManager)
				}
			}
		}
	}
}
