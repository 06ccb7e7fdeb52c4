/*
 * Lists categories from the wallpaper service and lets the user filter them from either a search
 * box in the layout or a toolbar SearchView. onCreateView shows the refresh spinner and starts
 * getData; the swipe gesture calls getData again, and each response rebuilds itemList and a fresh
 * CategoryAdapter. Both search listeners filter through that adapter and do nothing until the
 * first successful load has created it. The options menu also leads to the about screen and to the
 * rate and share helpers.
 */
package com.dratarel.karatetechnique.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.dratarel.karatetechnique.R;
import com.dratarel.karatetechnique.activity.AboutActivity;
import com.dratarel.karatetechnique.adapter.CategoryAdapter;
import com.dratarel.karatetechnique.model.BannerSpace;
import com.dratarel.karatetechnique.model.Category;
import com.dratarel.karatetechnique.utils.Helper;
import com.dratarel.karatetechnique.utils.Injector;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoryFragment extends Fragment {

    RecyclerView recyclerView;
    /**
     * Shared with the adapter, which filters over it; it is cleared and filled again on each load.
     */
    List<Object> itemList = new ArrayList<>();
    private CategoryAdapter adapter;
    ImageView imgNotFound;
    SwipeRefreshLayout swipeRefreshLayout;
    EditText editTextSearch;

    private GridLayoutManager lLayout;

    private SearchView searchView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category, container, false);
        recyclerView = view.findViewById(R.id.recycler_view);
        imgNotFound = view.findViewById(R.id.not_found);
        swipeRefreshLayout = view.findViewById(R.id.swip_refresh);
        editTextSearch = view.findViewById(R.id.edittext_search);
        // Required for onCreateOptionsMenu to be called, which is where the toolbar search is set
        // up.
        setHasOptionsMenu(true);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
        // Shows the spinner for the first load, since only a swipe turns it on for later ones;
        // both getData callbacks turn it off.
        swipeRefreshLayout.setRefreshing(true);
        getData();

        editTextSearch.addTextChangedListener(searchOnChange);

        return view;
    }

    TextWatcher searchOnChange = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The adapter exists only after categories have been loaded
            if (adapter == null) {
                return;
            }
            // Each keystroke starts a new filter pass on the current text through the adapter's
            // Filter.
            adapter.getFilter().filter(s);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.categories_menu, menu);
        // The search action shows in the toolbar if there is room and collapses to an icon, which
        // is the state isIconified reports later.
        MenuItemCompat.setShowAsAction(menu.findItem(R.id.action_search), MenuItemCompat.SHOW_AS_ACTION_IF_ROOM |
                MenuItemCompat.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();


        // Set each time the menu is created, because every inflation produces a new SearchView.
        searchView.setOnQueryTextListener(queryTextListener);

        super.onCreateOptionsMenu(menu, inflater);
    }

    SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
        public boolean onQueryTextChange(String newText) {
            // The adapter exists only after categories have been loaded
            if (adapter == null) {
                return true;
            }
            // A collapsed search view re-attaches the adapter so the list shows again; otherwise
            // the query text filters it.
            if (searchView.isIconified()) {
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } else {
                adapter.getFilter().filter(newText);
                adapter.notifyDataSetChanged();
            }

            // Returning true marks the change as handled by this listener.
            return true;
        }

        public boolean onQueryTextSubmit(String query) {
            // Returning false leaves submit to the SearchView's default behaviour, since filtering
            // already happens while typing.
            return false;
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Each handled action still returns the superclass result rather than true.
        if (id == R.id.action_about) {
            Intent intent = new Intent(getContext(), AboutActivity.class);
            startActivity(intent);
        } else if (id == R.id.action_rate) {
            Helper.rateApp(getContext());
        } else if (id == R.id.action_share) {
            Helper.shareApp(getContext());
        }
        return super.onOptionsItemSelected(item);
    }

    private void getData() {
        // Same request as on the about screen: the publisher name plus the package name with dots
        // replaced by hyphens.
        Injector.wallpaperService().getCategory(getResources().getString(R.string.publisher_name), getActivity().getPackageName().replace('.', '-')).enqueue(new Callback<List<Category>>() {
            @Override
            public void onResponse(Call<List<Category>> call, Response<List<Category>> response) {
                // A null body counts as no categories, so the not-found image is shown.
                List<Category> categories = response.body();
                itemList.clear();
                if (categories != null && categories.size() > 0) {
                    itemList.addAll(categories);
                }

                if (itemList.isEmpty()) {
                    imgNotFound.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.INVISIBLE);
                } else {
                    imgNotFound.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    initRecyclerView();
                }

                // Stops the spinner whether or not any category arrived.
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<List<Category>> call, Throwable t) {
                t.printStackTrace();
                // A failed request shows the not-found image; only a swipe to refresh tries again.
                imgNotFound.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.INVISIBLE);
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    public void initRecyclerView() {
        // A fixed size tells RecyclerView that adapter changes do not alter its own dimensions, so
        // it can skip re-measuring itself.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Appends one BannerSpace after the categories; because itemList was just cleared, reloads
        // never stack banners.
        itemList.add(itemList.size(), new BannerSpace());
        // The new adapter replaces the old one, so from here on both search listeners work on the
        // latest load.
        adapter = new CategoryAdapter(getContext(), itemList);
        recyclerView.setAdapter(adapter);
    }
}
