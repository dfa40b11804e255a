/* Stand-in for Fetch2's Error (Fetch2 is not served): why the stand-in Fetch's download failed. */
package com.tonyodev.fetch2;

public enum Error {
    /** The server answered with a status other than 2xx. */
    REQUEST_NOT_SUCCESSFUL,
    /** The connection, the read or the file write failed. */
    UNKNOWN_IO_ERROR
}
