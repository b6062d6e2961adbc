// Stand-in for the crash-report library's sending settings (not served): queue size and quota steps.
package settings;

public final class ReportSettings {
    public final double maxPermits;
    public final long refillIntervalSeconds;
    public final double refillRate;

    public ReportSettings(double maxPermits, long refillIntervalSeconds, double refillRate) {
        this.maxPermits = maxPermits;
        this.refillIntervalSeconds = refillIntervalSeconds;
        this.refillRate = refillRate;
    }
}
