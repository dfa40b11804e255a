/* Stand-in for Fetch2's Download (Fetch2 is not served): the state of one request when a callback is sent. */
package com.tonyodev.fetch2;

public final class Download {
    private final Request request;
    private final long downloaded;
    private final long total;

    Download(Request request, long downloaded, long total) {
        this.request = request;
        this.downloaded = downloaded;
        this.total = total;
    }

    public String getFile() {
        return request.getFile();
    }

    /** Percent done, 0..100, or -1 while the size is unknown. */
    public int getProgress() {
        if (total > 0) {
            return (int) (downloaded * 100 / total);
        }
        return -1;
    }
}
