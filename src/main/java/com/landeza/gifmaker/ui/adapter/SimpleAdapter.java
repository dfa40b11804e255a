/*
 * Owns the item list behind a RecyclerView and picks a row holder for each view type.
 * getItemViewType uses the fixed type when it is non-zero and otherwise asks the item through
 * ViewTyped. onCreateViewHolder maps that number to a holder and its inflated binding, and
 * onBindViewHolder hands the row its item and the current listener. DraggableAdapter reorders the
 * same list through getItems.
 */
package com.landeza.gifmaker.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.landeza.gifmaker.binding.HolderCropBinding;
import com.landeza.gifmaker.binding.ItemFixAdjustBinding;
import com.landeza.gifmaker.binding.ItemFixAlbumBinding;
import com.landeza.gifmaker.binding.ItemFixEffectBinding;
import com.landeza.gifmaker.binding.ItemFixFeatureBottomBinding;
import com.landeza.gifmaker.binding.ItemFixFolderBinding;
import com.landeza.gifmaker.binding.ItemFixFontBinding;
import com.landeza.gifmaker.binding.ItemFixFrameBinding;
import com.landeza.gifmaker.binding.ItemFixGifBinding;
import com.landeza.gifmaker.binding.ItemFixLangBinding;
import com.landeza.gifmaker.binding.ItemFixMediaBinding;
import com.landeza.gifmaker.binding.ItemFixShareBinding;
import com.landeza.gifmaker.binding.ItemFixSingleActionBinding;
import com.landeza.gifmaker.binding.ItemFixStickerBinding;
import com.landeza.gifmaker.binding.ItemFixStickerResourceBinding;
import com.landeza.gifmaker.binding.ItemFixToolBinding;
import com.landeza.gifmaker.binding.SingleGifFrameBinding;
import com.landeza.gifmaker.ui.filelist.FileItemViewHolder;
import com.landeza.gifmaker.ui.holder.AssetItemHolder;
import com.landeza.gifmaker.ui.holder.ColorItemHolder;
import com.landeza.gifmaker.ui.holder.EditorItemHolder;
import com.landeza.gifmaker.ui.holder.FontItemHolder;
import com.landeza.gifmaker.ui.holder.IconItemHolder;
import com.landeza.gifmaker.ui.holder.ImageItemHolder;
import com.landeza.gifmaker.ui.holder.StickerItemHolder;
import com.landeza.gifmaker.ui.holder.TextItemHolder;
import com.landeza.gifmaker.ui.holder.ToggleItemHolder;
import com.landeza.gifmaker.viewholder.badge.BadgeViewHolder;
import com.landeza.gifmaker.viewholder.icon.IconViewHolder;
import com.landeza.gifmaker.viewholder.label.LabelViewHolder;
import com.landeza.gifmaker.viewholder.option.OptionViewHolder;
import com.landeza.gifmaker.viewholder.rich.AlbumViewHolder;
import com.landeza.gifmaker.viewholder.rich.SquareViewHolder;
import com.landeza.gifmaker.viewholder.rich.SelectedMediaViewHolder;
import com.landeza.gifmaker.viewholder.tenor.TenorViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of items, each shown by the row holder of its view type: the adapter's fixed type when it
 * was given one, else the item's own (ViewTyped).
 */
public class SimpleAdapter<T> extends RecyclerView.Adapter<BindingViewHolder> {

    /**
     * The live list: getItems hands it out, so a change made through it needs a notify call from
     * the caller.
     */
    private final List<T> items = new ArrayList<>();
    /**
     * 0 means no fixed type, and every item must then implement ViewTyped.
     */
    private final int fixedViewType;
    private ItemEventListener listener;

    public SimpleAdapter() {
        this(0);
    }

    public SimpleAdapter(int fixedViewType) {
        this.fixedViewType = fixedViewType;
    }

    public SimpleAdapter(ItemEventListener listener) {
        // No fixed type, so the items supply their own.
        this(0);
        this.listener = listener;
    }

    /**
     * Keeps a copy, so later changes to the caller's list don't reach the rows unannounced.
     */
    public void replaceItems(List<? extends T> newItems) {
        items.clear();
        items.addAll(newItems);
        // Every row is rebound, because any position may have changed.
        notifyDataSetChanged();
    }

    public void addItems(List<? extends T> moreItems) {
        // The old size is where the new rows start: 5 items plus 3 are announced as 3 rows
        // inserted at 5, filling positions 5 to 7.
        int start = items.size();
        items.addAll(moreItems);
        notifyItemRangeInserted(start, moreItems.size());
    }

    public List<T> getItems() {
        return items;
    }

    /**
     * A position outside the list throws IndexOutOfBoundsException.
     */
    public T getItemAt(int position) {
        return items.get(position);
    }

    public ItemEventListener getListener() {
        return listener;
    }

    public void setListener(ItemEventListener listener) {
        this.listener = listener;
        // Rebinding hands the new listener to the rows already on screen, since rows receive it
        // only in onBindViewHolder.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With fixed type 3 every row is a SquareViewHolder; with 0, an item returning 13 gets a
        // FileItemViewHolder. When no type is fixed, an item that isn't a ViewTyped throws
        // ClassCastException.
        return fixedViewType != 0 ? fixedViewType : ((ViewTyped) items.get(position)).getViewType();
    }

    @NonNull
    @Override
    public BindingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Each type pairs one holder with one layout binding; types 10 and 23 share
        // SingleGifFrameBinding with different holders.
        switch (viewType) {
            case 1: return new BadgeViewHolder(ItemFixFeatureBottomBinding.inflate(inflater, parent, false));
            case 2: return new AlbumViewHolder(ItemFixAlbumBinding.inflate(inflater, parent, false));
            case 3: return new SquareViewHolder(ItemFixMediaBinding.inflate(inflater, parent, false));
            case 4: return new IconViewHolder(ItemFixSingleActionBinding.inflate(inflater, parent, false));
            case 5: return new TenorViewHolder(ItemFixGifBinding.inflate(inflater, parent, false));
            case 6: return new TextItemHolder(HolderCropBinding.inflate(inflater, parent, false));
            case 7: return new ColorItemHolder(ItemFixEffectBinding.inflate(inflater, parent, false));
            case 8: return new FontItemHolder(ItemFixFontBinding.inflate(inflater, parent, false));
            case 10: return new SelectedMediaViewHolder(SingleGifFrameBinding.inflate(inflater, parent, false));
            case 11: return new LabelViewHolder(ItemFixLangBinding.inflate(inflater, parent, false));
            case 12: return new OptionViewHolder(ItemFixShareBinding.inflate(inflater, parent, false));
            case 13: return new FileItemViewHolder(ItemFixFolderBinding.inflate(inflater, parent, false));
            case 19: return new ToggleItemHolder(ItemFixToolBinding.inflate(inflater, parent, false));
            case 20: return new ImageItemHolder(ItemFixFrameBinding.inflate(inflater, parent, false));
            case 21: return new IconItemHolder(ItemFixAdjustBinding.inflate(inflater, parent, false));
            case 22: return new StickerItemHolder(ItemFixStickerBinding.inflate(inflater, parent, false));
            case 23: return new EditorItemHolder(SingleGifFrameBinding.inflate(inflater, parent, false));
            case 24: return new AssetItemHolder(ItemFixStickerResourceBinding.inflate(inflater, parent, false));
            // A type with no case, such as 9 or 14 to 18, fails as soon as the first row of that
            // type is created.
            default: throw new IllegalArgumentException("No row holder for view type " + viewType);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BindingViewHolder holder, int position) {
        // The item is bound before the listener is set, and both happen on every bind, so a reused
        // row always carries the current listener, even a null one.
        holder.bind(items.get(position));
        holder.setItemListener(listener);
    }
}
