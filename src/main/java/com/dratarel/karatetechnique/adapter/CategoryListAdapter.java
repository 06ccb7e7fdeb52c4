package com.dratarel.karatetechnique.adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * The About screen's category list: the same rows as CategoryAdapter.
 */
public class CategoryListAdapter extends CategoryAdapter {

    public CategoryListAdapter(Context context, ArrayList<Object> itemList) {
        super(context, itemList);
    }
}
