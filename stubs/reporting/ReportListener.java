// Stand-in for the crash-report library's listener of sent reports (not served); nothing calls it here.
package reporting;

public interface ReportListener {
}
