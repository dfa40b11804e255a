/*
 * Builds lists of share targets from numeric ids. getShare maps each id to a ShareItem with an
 * icon, a label and a Sharer: id 7 uses DefaultSharer, and the others use a PackageSharer bound to
 * an application package name. The three list methods differ only in which ids they pass and in
 * what order. Every call returns new items and new sharers.
 */
package com.landeza.gifmaker.model.share;

import com.landeza.gifmaker.ui.share.sharer.DefaultSharer;
import com.landeza.gifmaker.ui.share.sharer.PackageSharer;
import com.landeza.gifmakes.R;

import java.util.ArrayList;
import java.util.List;

public final class ShareProvider {

    public static final ShareProvider instance = new ShareProvider();

    private ShareProvider() { }

    public List<ShareItem> getShares() {
        ArrayList<ShareItem> shares = new ArrayList<>();
        // Seven entries, with id 7, the DefaultSharer entry, first.
        int[] items = new int[]{7, 0, 1, 3, 4, 5, 6};

        for (int item : items) {
            shares.add(getShare(item));
        }
        return shares;
    }

    public List<ShareItem> getCompactShares() {
        ArrayList<ShareItem> shares = new ArrayList<>();
        // Same as getShares without id 6, giving six entries.
        int[] items = new int[]{7, 0, 1, 3, 4, 5};

        for (int item : items) {
            shares.add(getShare(item));
        }
        return shares;
    }

    public List<ShareItem> getFullShares() {
        ArrayList<ShareItem> shares = new ArrayList<>();
        // Same as getShares with id 8 inserted after id 1, giving eight entries.
        int[] items = new int[]{7, 0, 1, 8, 3, 4, 5, 6};

        for (int item : items) {
            shares.add(getShare(item));
        }
        return shares;
    }

    /**
     * There is no case for 2: getShare(2), like any id other than 0, 1 or 3 to 8, throws
     * IllegalArgumentException.
     */
    public ShareItem getShare(int shareId) {
        switch (shareId) {
            case 0:
                return new ShareItem(0, R.drawable.logo_facebook_share, R.string.app_share_social_facebook, new PackageSharer("com.facebook.katana"));
            case 1:
                return new ShareItem(1, R.drawable.logo_whatsapp, R.string.app_share_social_whatsapp, new PackageSharer("com.whatsapp"));
            case 3:
                return new ShareItem(3, R.drawable.logo_twitter, R.string.app_share_social_twitter, new PackageSharer("com.twitter.android"));
            case 4:
                return new ShareItem(4, R.drawable.logo_telegram, R.string.app_share_social_telegram, new PackageSharer("org.telegram.messenger"));
            case 5:
                return new ShareItem(5, R.drawable.logo_messenger, R.string.app_share_social_messenger, new PackageSharer("com.facebook.orca"));
            case 6:
                return new ShareItem(6, R.drawable.logo_kakao, R.string.app_share_social_kakao, new PackageSharer("com.kakao.talk"));
            case 7:
                return new ShareItem(7, R.drawable.logo_more, R.string.app_share_share_more, new DefaultSharer());
            case 8:
                return new ShareItem(8, R.drawable.logo_instagram, R.string.app_share_social_instagram, new PackageSharer("com.instagram.android"));
            default:
                throw new IllegalArgumentException("Invalid shareId " + shareId);
        }
    }
}
