/*
 * Turns the asset trees under the gif and stickers folders into sections of StickerAsset entries,
 * each holding a relative asset path. Both getters walk the section map that AssetTreeReader
 * returns and prefix every file name with its root folder and section.
 */
package com.landeza.gifmaker.catalog;

import com.landeza.gifmaker.data.sticker.StickerAsset;
import com.landeza.gifmaker.util2.AssetTreeReader;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MediaCatalog {
    public static final MediaCatalog instance = new MediaCatalog();

    private MediaCatalog() {

    }

    public final Map<String, List<StickerAsset>> getGifItems() {
        // LinkedHashMap keeps sections in the order the reader's map yields them. A section with
        // no files still gets an empty list.
        Map<String, List<StickerAsset>> result = new LinkedHashMap<>();
        Map<String, List<String>> sticker = AssetTreeReader.Instance.listAssetTree("gif");

        for (Map.Entry<String, List<String>> item : sticker.entrySet()) {
            String section = item.getKey();
            List<String> list = item.getValue();
            List<StickerAsset> assets = new ArrayList<>();

            for(String stickers: list) {
                // Example: section cats with file a.gif gives gif/cats/a.gif where File.separator
                // is a slash.
                assets.add(new StickerAsset("gif" + File.separator + section + File.separator + stickers));
            }

            result.put(section, assets);
        }

        return result;
    }

    public final Map<String, List<StickerAsset>> getStickerItems() {
        Map<String, List<StickerAsset>> result = new LinkedHashMap<>();
        Map<String, List<String>> sticker = AssetTreeReader.Instance.listAssetTree("stickers");

        for (Map.Entry<String, List<String>> item : sticker.entrySet()) {
            String section = item.getKey();
            List<String> list = item.getValue();
            List<StickerAsset> assets = new ArrayList<>();

            for(String stickers: list) {
                assets.add(new StickerAsset("stickers" + File.separator + section + File.separator + stickers));
            }

            result.put(section, assets);
        }

        return result;
    }
}
