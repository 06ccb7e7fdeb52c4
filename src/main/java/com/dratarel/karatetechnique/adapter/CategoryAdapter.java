/*
 * Adapter over a mixed list of Category items and BannerSpace markers that picks a row layout per
 * item type. It keeps two lists: allItems, a fixed copy of the constructor's list, and itemList,
 * the list on screen. The filter always searches allItems and then swaps itemList, so each query
 * is matched against the full set rather than the previous result. Category rows load their image
 * with Glide and, on tap, start WallpaperActivity with the category.
 */
package com.dratarel.karatetechnique.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratarel.karatetechnique.R;
import com.dratarel.karatetechnique.activity.WallpaperActivity;
import com.dratarel.karatetechnique.model.BannerSpace;
import com.dratarel.karatetechnique.model.Category;
import com.dratarel.karatetechnique.utils.GlideApp;

import java.util.ArrayList;
import java.util.List;

/**
 * Category rows and the banner space. A tap on a row opens its wallpapers; the filter keeps the
 * categories whose name contains the query, ignoring case, and the banner space.
 */
public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    /**
     * onCreateViewHolder and getItemViewType compare against these two codes; only the fact that
     * they differ matters to this class.
     */
    private static int ITEM_CATEGORY = 0;
    private static int ITEM_BANNER_SPACE = 4;

    private Context context;
    /**
     * Set only in the constructor and never changed afterwards, so every filter run starts from
     * the full set.
     */
    private List<Object> allItems;
    /**
     * Starts as the same list object as allItems and is replaced by each published filter result.
     */
    private List<Object> itemList;

    public CategoryAdapter(Context context, List<Object> itemList) {
        this.context = context;
        // Copied so that later changes to the caller's list do not reach the adapter.
        this.allItems = new ArrayList<>(itemList);
        this.itemList = allItems;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == ITEM_BANNER_SPACE) {
            return new BannerSpaceViewHolder(LayoutInflater.from(context).inflate(R.layout.item_banner_space, parent, false));
        }
        return new CategoryViewHolder(LayoutInflater.from(context).inflate(R.layout.item_category, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Banner-space holders have nothing to bind.
        if (holder instanceof CategoryViewHolder) {
            final Category category = (Category) itemList.get(position);
            CategoryViewHolder categoryHolder = (CategoryViewHolder) holder;
            categoryHolder.textViewName.setText(category.getName());
            GlideApp.with(context).load(category.getImage()).into(categoryHolder.imageViewCategory);
            // The listener is set again on each bind, so a recycled row opens the category it
            // shows now, not an earlier one.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Category is Serializable, which lets it travel whole as the intent extra.
                    context.startActivity(new Intent(context, WallpaperActivity.class).putExtra(WallpaperActivity.EXTRA_CATEGORY, category));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, [Kata, Kumite, BannerSpace] gives the types category, category, banner.
        return itemList.get(position) instanceof BannerSpace ? ITEM_BANNER_SPACE : ITEM_CATEGORY;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence query) {
                // Both the query and the names are lower-cased, so "KAT" matches "Kata". An empty
                // query matches every name.
                String text = query.toString().toLowerCase();
                List<Object> found = new ArrayList<>();
                for (Object item : allItems) {
                    // Items that are not categories, such as the banner space, always pass. For
                    // example, "kum" over [Kata, Kumite, BannerSpace] gives [Kumite, BannerSpace].
                    if (!(item instanceof Category) || ((Category) item).getName().toLowerCase().contains(text)) {
                        found.add(item);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = found;
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence query, FilterResults results) {
                // Filter delivers this on the main thread, where the list swap and refresh belong;
                // performFiltering runs on a worker thread and only reads allItems.
                itemList = (List<Object>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Looks up the name and image views once per inflated row so that binding does not search
     * again.
     */
    static class CategoryViewHolder extends RecyclerView.ViewHolder {
        TextView textViewName;
        ImageView imageViewCategory;

        CategoryViewHolder(View itemView) {
            super(itemView);
            textViewName = itemView.findViewById(R.id.category_name);
            imageViewCategory = itemView.findViewById(R.id.category_image);
        }
    }
}
