package unnamed

/** The composer's quick share panels (take photo, record...) are [BaseQuickShareFragment]s. */
typealias QuickShareFragment = BaseQuickShareFragment
