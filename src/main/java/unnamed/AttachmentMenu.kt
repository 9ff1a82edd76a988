package unnamed

/** The composer's draggable attachment (share) panel. */
typealias AttachmentMenu = BottomSheetController
