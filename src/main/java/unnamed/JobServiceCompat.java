package unnamed;

import android.app.job.JobParameters;
import android.content.Intent;

/**
 * Callbacks that receive intents and job parameters.
 */
public interface JobServiceCompat {

  void        onIntentReceived(Intent intent);

  void        onStartJob(JobParameters jobParameters);

  /**
   * Receives only flags, not the JobParameters given to onStartJob.
   */
  boolean     onStopJob(int flags);
}
