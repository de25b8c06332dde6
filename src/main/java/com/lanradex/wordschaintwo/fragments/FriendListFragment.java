/*
 * Loads the friends list from the user service with the token stored in AppPrefs and shows it in a
 * vertical list. onCreateView inflates the layout and calls setUp, which builds the list with an
 * empty adapter, starts the asynchronous fetch and wires pull-to-refresh. Both the swipe and the
 * adapter's refresh callback rerun all of setUp. A reply whose status is "ok" goes to showFriends,
 * which installs a new adapter and stops the spinner; failures are only logged.
 */
package com.lanradex.wordschaintwo.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanradex.wordschaintwo.R;
import com.lanradex.wordschaintwo.adapter.UserListAdapter;
import com.lanradex.wordschaintwo.util.AppPrefs;
import com.lanradex.wordschaintwo.model.User;
import com.lanradex.wordschaintwo.model.response.FriendListResponse;
import com.lanradex.wordschaintwo.service.ApiClient;
import com.lanradex.wordschaintwo.util.Logger;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FriendListFragment extends Fragment implements UserListAdapter.Refreshable {
    private View rootView;

    private RecyclerView friendsRecyclerView;
    private UserListAdapter friendAdapter;

    private SwipeRefreshLayout refreshLayout;

    private void setUp() {
        initRecyclerView();

        // An empty adapter is attached straight away so the list has one before the reply arrives.
        // It is replaced by the adapter built in showFriends.
        friendAdapter = new UserListAdapter(new ArrayList<User>(), 0, getContext());
        friendsRecyclerView.setAdapter(friendAdapter);

        // The fetch starts before refreshLayout is looked up. Retrofit on Android delivers
        // callbacks on the main thread after setUp has returned, so refreshLayout is already
        // assigned when a callback uses it.
        fetchFriends();

        refreshLayout = rootView.findViewById(R.id.swipe_container);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // A swipe reruns all of setUp rather than just the fetch, so the views are looked
                // up again and the adapter and this listener are replaced.
                setUp();
            }
        });
        // The fetch turns the spinner off, whether it succeeds or fails.
        refreshLayout.setRefreshing(true);
    }

    private void fetchFriends() {
        // The token is read again on each fetch, so a refresh uses whatever AppPrefs holds at that
        // moment.
        ApiClient.getUserService().friendList(AppPrefs.getToken(getContext()))
                .enqueue(new Callback<FriendListResponse>() {
                    @Override
                    public void onFailure(Call<FriendListResponse> call, Throwable t) {
                        Logger.error("Failed to fetch friends list - network error!");
                        refreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onResponse(Call<FriendListResponse> call, Response<FriendListResponse> response) {
                        // A reply counts as success only if the HTTP code is 2xx and the body's
                        // status equals "ok"; any other reply is logged and the spinner stops.
                        if (response.isSuccessful() && response.body().getStatus().equals("ok")) {
                            showFriends(response.body().getFriends());
                        } else {
                            Logger.error("Failed to fetch friends list");
                            refreshLayout.setRefreshing(false);
                        }
                    }
                });
    }

    private void showFriends(List<User> friends) {
        // A new adapter is built for each reply instead of updating the old one. Only this adapter
        // gets setRefreshable(this), so refresh requests from list items work once data has
        // arrived.
        friendAdapter = new UserListAdapter(friends, 0, getContext());
        friendAdapter.setRefreshable(this);
        friendsRecyclerView.setAdapter(friendAdapter);

        refreshLayout.setRefreshing(false);
    }

    void initRecyclerView() {
        friendsRecyclerView = rootView.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        friendsRecyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_friend_list, container, false);
        setUp();
        return rootView;
    }

    @Override
    public void refresh() {
        // Called by the adapter through Refreshable, and it does exactly what a swipe does.
        setUp();
    }
}
