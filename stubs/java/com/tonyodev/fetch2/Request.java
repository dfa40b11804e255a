/* Stand-in for Fetch2's Request (Fetch2 is not served): download url into the file at path file. */
package com.tonyodev.fetch2;

public class Request {
    private final String url;
    private final String file;
    private NetworkType networkType = NetworkType.ALL;
    private Priority priority = Priority.NORMAL;

    public Request(String url, String file) {
        this.url = url;
        this.file = file;
    }

    public String getUrl() {
        return url;
    }

    public String getFile() {
        return file;
    }

    public NetworkType getNetworkType() {
        return networkType;
    }

    public void setNetworkType(NetworkType networkType) {
        this.networkType = networkType;
    }

    public Priority getPriority() {
        return priority;
    }

    public void setPriority(Priority priority) {
        this.priority = priority;
    }
}
