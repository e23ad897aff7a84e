/*
 * Stand-in for the Umeng update SDK (not served by any registry here): a release newer than the
 * installed one.
 */
package com.umeng.update;

public class UpdateResponse {
    public final String version;
    public final String updateLog;
    public final String path;

    public UpdateResponse(String version, String updateLog, String path) {
        this.version = version;
        this.updateLog = updateLog;
        this.path = path;
    }
}
