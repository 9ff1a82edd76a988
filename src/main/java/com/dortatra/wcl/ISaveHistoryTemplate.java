/*
 * Formats saved history as text, with one method per kind of output line: header, footer, the
 * user's own messages, a recipient's messages and file transfers.
 */
package com.dortatra.wcl;

import java.util.Date;

public interface ISaveHistoryTemplate {
    String getFileText(FileTransferInfo ft);

    String getFooterLine();

    String getHeaderLine();

    String getMeLine(Date date, String text);

    String getRecipientLine(Date date, String sender, URI endPoint);
}
