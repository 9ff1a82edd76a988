package unnamed

/**
 * The "send report" row of the settings list opens the same send feedback screen, with the same
 * configured recipients, as the app rating's send feedback row.
 */
internal typealias SendReportHandler = SendFeedbackEmailAction
