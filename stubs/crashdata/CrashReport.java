// Stand-in for the crash-report library's report (not served): its id and the payload that is sent.
package crashdata;

public final class CrashReport {
    public final String reportId;
    public final String payload;

    public CrashReport(String reportId, String payload) {
        this.reportId = reportId;
        this.payload = payload;
    }
}
