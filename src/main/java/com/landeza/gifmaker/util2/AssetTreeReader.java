/*
 * Reads the app's asset folders into a two-level map. Each child of the given folder whose own
 * listing has entries maps to those entry names, and the map keeps the order of the listing.
 */
package com.landeza.gifmaker.util2;

import com.landeza.gifmaker.MvpApp;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class AssetTreeReader {
    public static final AssetTreeReader Instance = new AssetTreeReader();

    private AssetTreeReader() {
    }

    public final ArrayList<String> listAssetFiles(String folderName) {
        final ArrayList<String> list = new ArrayList<>();
        try {
            // Any exception, including a null listing reaching addAll, leaves the list empty
            // instead of propagating.
            Collections.addAll(list, MvpApp.Companion.getInstance().getAssets().list(folderName));
        } catch (final Exception ignored) {
        }
        return list;
    }

    public final Map<String, List<String>> listAssetTree(String folderName) {
        final Map<String, List<String>> tree = new LinkedHashMap<>();
        final List<String> folders = listAssetFiles(folderName);
        for (final String folder : folders) {
            final ArrayList<String> files = listAssetFiles(folderName + File.separator + folder);
            // Children whose own listing is empty are left out of the map.
            if (files.size() > 0) {
                tree.put(folder, files);
            }
        }
        return tree;
    }
}
