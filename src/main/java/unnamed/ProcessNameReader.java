package unnamed;

import android.os.StrictMode;

import androidx.annotation.Nullable;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Utility for reading the current process name.
 */
@TypeFieldMethodMarker
public final class ProcessNameReader
{
    public static int cachedPid;
    @FieldMarker
    public static String cachedProcessName;

    /**
     * Reads and returns the current process name, read from its cmdline file and cached.
     * Returns {@code null} when it could not be read.
     */
    @TypeFieldMethodMarker
    @Nullable
    public static String getProcessName()
    {
        if (cachedProcessName == null)
        {
            // The pid is cached on the first call; 0 means not yet read.
            if (cachedPid == 0)
            {
                cachedPid = android.os.Process.myPid();
            }

            BufferedReader cmdlineReader = null;
            try
            {
                if (cachedPid > 0)
                {
                    // Allow the disk read while opening the cmdline file
                    StrictMode.ThreadPolicy oldPolicy = StrictMode.allowThreadDiskReads();
                    try
                    {
                        cmdlineReader = new BufferedReader(new FileReader("/proc/" + cachedPid + "/cmdline"));
                    }
                    finally
                    {
                        StrictMode.setThreadPolicy(oldPolicy);
                    }
                    // cmdline holds the arguments separated by NUL bytes. The first line usually
                    // holds the whole content.
                    String line = cmdlineReader.readLine();
                    om4.h(line);
                    // trim also strips the trailing NUL characters, since they are below the space
                    // character.
                    cachedProcessName = line.trim();
                }
            }
            catch (IOException ignored)
            {
            }
            finally
            {
                if (cmdlineReader != null)
                {
                    try
                    {
                        cmdlineReader.close();
                    }
                    catch (IOException ignored)
                    {

                    }
                }
            }
        }
        return cachedProcessName;
    }
}
