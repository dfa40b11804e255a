/* Stand-in for Fetch2's NetworkType (Fetch2 is not served). The stand-in Fetch downloads on any network. */
package com.tonyodev.fetch2;

public enum NetworkType {
    ALL
}
