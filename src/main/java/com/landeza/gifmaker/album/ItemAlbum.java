/*
 * Immutable description of a media album: the Uri to query, the media type, the bucket id, an
 * optional display name, a cover image Uri and an item count. equals and hashCode use all six
 * fields, so albums can be deduplicated or used as map keys. Only albumName may be null, because
 * the constructor rejects null for both Uris.
 */
package com.landeza.gifmaker.album;

import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;

public final class ItemAlbum {

    private final Uri queryUri;
    private final int mediaType;
    private final long bucketId;
    private final String albumName;
    private final Uri coverUri;
    /**
     * albumLength has no getter. It is used only in equality, hashing and toString.
     */
    private final int albumLength;

    public ItemAlbum(Uri queryUri, int mediaType, long bucketId, String albumName, Uri coverUri, int albumLength) {
        Intrinsics.checkNotNullParameter(queryUri, "queryUri");
        Intrinsics.checkNotNullParameter(coverUri, "coverUri");
        this.queryUri = queryUri;
        this.mediaType = mediaType;
        this.bucketId = bucketId;
        this.albumName = albumName;
        this.coverUri = coverUri;
        this.albumLength = albumLength;
    }

    public final String getAlbumName() {
        return this.albumName;
    }

    public final long getBucketId() {
        return this.bucketId;
    }

    public final Uri getCoverUri() {
        return this.coverUri;
    }

    public final int getMediaType() {
        return this.mediaType;
    }

    public final Uri getQueryUri() {
        return this.queryUri;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ItemAlbum)) {
            return false;
        } else {
            ItemAlbum that = (ItemAlbum)other;
            // Intrinsics.areEqual is an equals check that tolerates null, which matters for
            // albumName.
            if (!Intrinsics.areEqual(this.queryUri, that.queryUri)) {
                return false;
            } else if (!(this.mediaType == that.mediaType)) {
                return false;
            } else if (!(this.bucketId == that.bucketId)) {
                return false;
            } else if (!Intrinsics.areEqual(this.albumName, that.albumName)) {
                return false;
            } else if (!Intrinsics.areEqual(this.coverUri, that.coverUri)) {
                return false;
            } else {
                return this.albumLength == that.albumLength;
            }
        }
    }

    public int hashCode() {
        // Calling hashCode directly on the Uris cannot throw, because the constructor already
        // rejected null for both.
        int queryUriHash = this.queryUri.hashCode();
        int mediaTypeHash = this.mediaType;
        int bucketIdHash = Long.hashCode(this.bucketId);
        // A null name hashes to 0, which stays consistent with equals treating two null names as
        // equal.
        int albumNameHash = this.albumName == null ? 0 : this.albumName.hashCode();
        int coverUriHash = this.coverUri.hashCode();
        int albumLengthHash = this.albumLength;
        // Folds the six hashes from left to right with multiplier 31, in the same field order that
        // equals checks.
        return ((((queryUriHash * 31 + mediaTypeHash) * 31 + bucketIdHash) * 31 + albumNameHash) * 31 + coverUriHash) * 31 + albumLengthHash;
    }

    public String toString() {
        return "ItemAlbum(queryUri=" + this.queryUri + ", mediaType=" + this.mediaType + ", bucketId=" + this.bucketId + ", albumName=" + this.albumName + ", coverUri=" + this.coverUri + ", albumLength=" + this.albumLength + ")";
    }
}
