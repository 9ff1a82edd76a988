package unnamed;

public final class BuildConfig {

    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.calmetra.botcommunication";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 300100412;
    public static final String VERSION_NAME = "3.1.4.12";

}
