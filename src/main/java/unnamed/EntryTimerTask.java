/*
 * Timer task that, when fired, makes the MMS cache reload the entry whose id is read from the
 * stored history id at run time.
 */
package unnamed;

import com.dortatra.wcl.HistoryID;

import java.util.TimerTask;

public final class EntryTimerTask extends TimerTask {
    public final MmsCache listener;
    public final HistoryID target;

    public EntryTimerTask(MmsCache mmsCache, HistoryID historyID) {
        this.listener = mmsCache;
        this.target = historyID;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public final void run() {
        this.listener.reloadMms(this.target.getEntryId());
    }
}
