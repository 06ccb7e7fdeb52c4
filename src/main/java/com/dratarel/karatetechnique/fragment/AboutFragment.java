/*
 * Shows the about screen, with rate and privacy-policy buttons and a category list fetched from
 * the wallpaper service. onCreateView wires the views, starts the asynchronous fetch and returns
 * at once; the Retrofit callback later fills itemList and builds the adapter. The list sits inside
 * a NestedScrollView with its own nested scrolling turned off.
 */
package com.dratarel.karatetechnique.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dratarel.karatetechnique.R;
import com.dratarel.karatetechnique.adapter.CategoryListAdapter;
import com.dratarel.karatetechnique.model.BannerSpace;
import com.dratarel.karatetechnique.model.Category;
import com.dratarel.karatetechnique.utils.Helper;
import com.dratarel.karatetechnique.utils.Injector;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AboutFragment extends Fragment {

    RecyclerView recyclerView;
    /**
     * Owned by this fragment and passed straight to the adapter; each response clears it and fills
     * it again.
     */
    ArrayList<Object> itemList = new ArrayList<>();
    private CategoryListAdapter adapter;
    Button btnPrivacyPolicy;
    Button btnRate;
    NestedScrollView nestedScrollView;
    ConstraintLayout layoutAbout;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about, container, false);
        recyclerView = view.findViewById(R.id.recycler_view);
        btnPrivacyPolicy = view.findViewById(R.id.btn_privacy_policy);
        btnRate = view.findViewById(R.id.btn_rate);
        nestedScrollView = view.findViewById(R.id.nested_scrollview);
        layoutAbout = view.findViewById(R.id.layout_about);

        // Making the list non-focusable and requesting focus on the about layout keeps the initial
        // focus off the RecyclerView.
        recyclerView.setFocusable(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setNestedScrollingEnabled(false);

        layoutAbout.requestFocus();

        getData();

        btnRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.rateApp(getContext());
            }
        });
        btnPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Helper.openPrivacyPolicy(getActivity());
            }
        });
        return view;
    }

    private void getData() {
        // The request names this app by its package name with dots turned into hyphens, so
        // com.example.app becomes com-example-app, along with the publisher name from resources.
        Injector.wallpaperService().getCategory(getResources().getString(R.string.publisher_name), getActivity().getPackageName().replace('.', '-')).enqueue(new Callback<List<Category>>() {
            @Override
            public void onResponse(Call<List<Category>> call, Response<List<Category>> response) {
                // A null body is treated the same as an empty list.
                List<Category> categories = response.body();
                itemList.clear();
                if (categories != null && categories.size() > 0) {
                    itemList.addAll(categories);
                }

                // An empty result hides the list but keeps its space, because INVISIBLE is used
                // rather than GONE.
                if (itemList.isEmpty()) {
                    recyclerView.setVisibility(View.INVISIBLE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    initRecyclerView();
                }
            }

            @Override
            public void onFailure(Call<List<Category>> call, Throwable t) {
                t.printStackTrace();
                // A network failure only hides the list, and no retry is made.
                recyclerView.setVisibility(View.INVISIBLE);
            }
        });
    }

    public void initRecyclerView() {
        // The BannerSpace goes after the categories; because itemList is cleared on each response,
        // only one is present after any reload.
        itemList.add(itemList.size(), new BannerSpace());
        // A new adapter is created on each successful response rather than notifying the old one.
        adapter = new CategoryListAdapter(getContext(), itemList);
        recyclerView.setAdapter(adapter);
    }
}
