/*
 * Builds a new list of five ItemCrop entries with ids 0 to 4, in that order, on every call to
 * getIndexItems.
 */
package com.landeza.gifmaker.catalog;

import com.landeza.gifmaker.crop.ItemCrop;

import java.util.ArrayList;
import java.util.List;

public final class IndexListProvider {
    public static final IndexListProvider instance = new IndexListProvider();

    private IndexListProvider() {
    }

    public final List<ItemCrop> getIndexItems() {
        Integer[] ids = {0, 1, 2, 3, 4};
        List<ItemCrop> items = new ArrayList<>();

        for (int id: ids) {
            ItemCrop item = new ItemCrop(id);
            items.add(item);
        }

        return items;
    }
}
