/*
 * Builds the home menu as OptionItem entries, each pairing a numeric id with an icon and a title
 * resource. getHomeItems and getAltHomeItems each map a fixed id sequence through createItem, and
 * the two sequences differ only in their last entry. The entry with id 14 reads the stored sale
 * time through TimeHelper, so its state depends on when the menu is built.
 */
package com.landeza.gifmaker.catalog;

import com.landeza.gifmaker.consent.TimeHelper;
import com.landeza.gifmaker.model.option.OptionItem;
import com.landeza.gifmakes.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class MainMenuItems {
    public static final MainMenuItems instance = new MainMenuItems();

    private MainMenuItems() {
    }

    /**
     * Accepts ids 0 to 5, 7 to 10 and 13 to 18; 6, 11, 12 and any other value throw. Id 7 is
     * always returned checked.
     */
    private final OptionItem createItem(int dataId) {
        OptionItem item;

        switch (dataId) {
            case 0:
                item = new OptionItem(dataId, R.drawable.ic_video_to_gif_new, R.string.app_main_title_video_to_gif);
                break;
            case 1:
                item = new OptionItem(dataId, R.drawable.ic_image_to_gif_new, R.string.app_main_title_image_to_gif);
                break;
            case 2:
                item = new OptionItem(dataId, R.drawable.ic_screenrecord_new, R.string.app_main_title_record);
                break;
            case 3:
                item = new OptionItem(dataId, R.drawable.ic_gif_search, R.string.app_main_title_tenor);
                break;
            case 4:
                item = new OptionItem(dataId, R.drawable.ic_boomerang_new, R.string.app_main_title_boomerang);
                break;
            case 5:
                item = new OptionItem(dataId, R.drawable.ic_studio_new, R.string.app_main_title_gif_studio);
                break;
            case 7:
                item = new OptionItem(dataId, R.drawable.ic_material_settings, R.string.app_main_title_settings);
                item.setChecked(true);
                break;
            case 8:
                item = new OptionItem(dataId, R.drawable.ic_material_noad, R.string.app_activity_title_remove_ad);
                break;
            case 9:
                item = new OptionItem(dataId, R.drawable.ic_feedback_new, R.string.app_main_title_feedback);
                break;
            case 10:
                item = new OptionItem(dataId, R.drawable.ic_rate_new, R.string.app_setting_title_rate);
                break;
            case 15:
                item = new OptionItem(dataId, R.drawable.ic_meme_material, R.string.app_main_title_meme_maker);
                break;
            case 16:
                item = new OptionItem(dataId, R.drawable.ic_image_to_gif_new, R.string.app_main_title_gif_to_image);
                break;
            case 17:
                item = new OptionItem(dataId, R.drawable.ic_video_to_gif_new, R.string.app_main_title_gif_to_video);
                break;
            case 13:
                item = new OptionItem(dataId, R.drawable.ic_quick_tool, R.string.app_setting_title_quick_tools);
                break;
            case 18:
                item = new OptionItem(dataId,R.drawable.ic_feature_languages,R.string.app_activity_title_languages);
                break;
            case 14:
                item = new OptionItem(dataId, R.drawable.ic_shopping_new, R.string.app_main_title_shopping);
                // The entry is expanded only while a positive saved time has not yet passed.
                // Example: if saveSecondTomorrow stored now plus 86,400,000 ms, an entry built
                // during the next day is expanded and one built after that is not. A saved time of
                // 0 or less never expands it.
                if ( TimeHelper.getCurrentTimeMillis()<=TimeHelper.getSavedTime()&&TimeHelper.getSavedTime()>0){item.setExpanded(true);}
                break;

            default:
                throw new IllegalArgumentException("Unknown dataId " + dataId);
        }

        return item;
    }

    /**
     * Yields five new items in the order 15, 10, 7, 9, 14; the item for 14 carries the
     * time-dependent expanded state.
     */
    public final List<OptionItem> getHomeItems() {
        List<OptionItem> result = new ArrayList<>();
        for (int id : CollectionsKt.listOf(new Integer[]{15, 10, 7, 9, 14})) {
            OptionItem item = createItem(id);
            result.add(item);
        }

        return result;
    }

    /**
     * Same as getHomeItems but ends with id 18 instead of 14, so it never includes the
     * time-dependent entry.
     */
    public final List<OptionItem> getAltHomeItems() {
        List<OptionItem> result = new ArrayList<>();
        for (int id : CollectionsKt.listOf(new Integer[]{15, 10, 7, 9, 18})) {
            OptionItem item = createItem(id);
            result.add(item);
        }

        return result;
    }
}
