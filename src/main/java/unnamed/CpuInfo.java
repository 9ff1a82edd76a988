package unnamed;

/**
 * CPUに関する情報を保持するユーティリティ。
 */
public final class CpuInfo {

    /**
     * このデバイスで利用可能なプロセッサ数。
     */
    public static final int PROCESSOR_COUNT = Runtime.getRuntime().availableProcessors();
}
