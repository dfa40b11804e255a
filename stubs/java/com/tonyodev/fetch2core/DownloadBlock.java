/*
 * Stand-in for Fetch2's DownloadBlock (Fetch2 is not served). The stand-in Fetch downloads over one
 * connection and reports no blocks.
 */
package com.tonyodev.fetch2core;

public interface DownloadBlock {
}
