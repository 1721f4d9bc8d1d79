/*
 * Holds the progression step states: start, complete and fail.
 */
package ixrelio.analytics;

public class AnalyticsDefine {

    public enum ProgressionStatus {
        Start,
        Complete,
        Fail
    }
}
