/*
 * Shows a user search box and, below it, two lists: pending requests from friendRequestList and
 * invited users from friendRequestedList. setUp looks up the views, sets the subtitles, wires
 * pull-to-refresh, starts both list fetches and attaches the query listener. Swipes and the
 * adapters' refresh calls rerun all of it. searchQuery holds the latest typed term and is shared
 * with the search callbacks, so a reply for an older term is dropped. Each result set goes into a
 * new UserListAdapter, with a different integer passed for each list: 1 for search, 2 for pending
 * and 3 for invited.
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
import android.widget.SearchView;

import com.lanradex.wordschaintwo.R;
import com.lanradex.wordschaintwo.adapter.UserListAdapter;
import com.lanradex.wordschaintwo.util.AppPrefs;
import com.lanradex.wordschaintwo.model.User;
import com.lanradex.wordschaintwo.model.response.FriendRequestsListResponse;
import com.lanradex.wordschaintwo.model.response.UserSearchResponse;
import com.lanradex.wordschaintwo.service.ApiClient;
import com.lanradex.wordschaintwo.service.UserService;
import com.lanradex.wordschaintwo.util.Logger;
import com.lanradex.wordschaintwo.view.WCTitleTextView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FriendSearchFragment extends Fragment implements UserListAdapter.Refreshable {
    private View rootView;
    /**
     * Assigned in setUp before fetchRequests and the query listener use it. Both of those read it,
     * so setUp must run first.
     */
    private UserService userService;
    /**
     * Written only by searchUsers. The search callbacks compare their own term against it to
     * decide whether to show a reply.
     */
    private String searchQuery;

    private RecyclerView searchRecyclerView;
    private RecyclerView pendingRecyclerView;
    private RecyclerView invitedRecyclerView;

    private SwipeRefreshLayout refreshLayout;

    private void setUp() {
        initRecyclerViews();

        // Set subtitles
        WCTitleTextView pendingSubtitle = rootView.findViewById(R.id.pending_subtitle);
        pendingSubtitle.setText("Pending");
        WCTitleTextView invitedSubtitle = rootView.findViewById(R.id.invited_subtitle);
        invitedSubtitle.setText("Invited");


        refreshLayout = rootView.findViewById(R.id.swipe_container);
        // Each swipe reruns the whole setUp: it sets the subtitles again, replaces this listener
        // and the query listener, and fetches both request lists again.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                setUp();
            }
        });
        // Stays on until the first of the two request lists answers or fails. The second just
        // sets it false again.
        refreshLayout.setRefreshing(true);


        // Must be set before fetchRequests on the next line and before any query event, because
        // both call methods on it.
        userService = ApiClient.getUserService();

        // Starts two independent requests. Their replies can arrive in either order.
        fetchRequests();

        SearchView searchView = rootView.findViewById(R.id.search_view);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // Sends a request on every keystroke. Replies can arrive out of order and only
                // the one for searchQuery is shown.
                searchUsers(newText);
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                searchUsers(query);
                return true;
            }
        });

        // Sets the box to an empty term without submitting it, so each setUp starts from a blank
        // search.
        searchView.setQuery("", false);
    }

    private void fetchRequests() {
        // Pending list. Its reply fills pendingRecyclerView through showPendingRequests.
        userService.friendRequestList(AppPrefs.getToken(getContext())).enqueue(
                new Callback<FriendRequestsListResponse>() {
                    @Override
                    public void onFailure(Call<FriendRequestsListResponse> call, Throwable t) {
                        Logger.error("Failed to list friend requests - network failure");
                        refreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onResponse(Call<FriendRequestsListResponse> call, Response<FriendRequestsListResponse> response) {
                        // Success needs both a 2xx code and an "ok" status. On any other reply the
                        // spinner is still turned off, so a failed list does not leave it
                        // spinning.
                        if (response.isSuccessful() && response.body().getStatus().equals("ok")) {
                            showPendingRequests(response.body().getRequests());
                        } else {
                            Logger.error("Failed to list friend requests");
                            refreshLayout.setRefreshing(false);
                        }
                    }
                }
        );

        // Invited list. It works the same way as the pending request above, but its reply goes to
        // showInvitedRequests.
        userService.friendRequestedList(AppPrefs.getToken(getContext())).enqueue(
                new Callback<FriendRequestsListResponse>() {
                    @Override
                    public void onFailure(Call<FriendRequestsListResponse> call, Throwable t) {
                        Logger.error("Failed to list friend requests - network failure");
                        refreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onResponse(Call<FriendRequestsListResponse> call, Response<FriendRequestsListResponse> response) {
                        if (response.isSuccessful() && response.body().getStatus().equals("ok")) {
                            showInvitedRequests(response.body().getRequests());
                        } else {
                            Logger.error("Failed to list friend requests");
                            refreshLayout.setRefreshing(false);
                        }
                    }
                }
        );
    }

    private void showSearchResults(List<User> searchData) {
        // A fresh adapter replaces the previous results on every call. An empty list is allowed
        // and clears the display.
        UserListAdapter searchAdapter = new UserListAdapter(searchData, 1, getContext());
        searchAdapter.setRefreshable(this);
        searchRecyclerView.setAdapter(searchAdapter);
    }

    private void searchUsers(String query) {
        // Holds the newest term. Once the box is cleared, no reply matches it.
        searchQuery = query;
        // An empty term sends no request and clears the results at once. Since searchQuery is now
        // "", any reply still in flight fails the equality check below. For example, if the user
        // types "ab" and then deletes it, the late "ab" reply is ignored.
        if (query.isEmpty()) {
            // Clear the search display
            showSearchResults(new ArrayList<User>());
        } else {
            userService.searchUsers(AppPrefs.getToken(getContext()), query, 0).enqueue(new Callback<UserSearchResponse>() {
                @Override
                public void onFailure(Call<UserSearchResponse> call, Throwable t) {
                    // Search never turns the spinner on, so a failure only logs and leaves the
                    // last results shown.
                    Logger.error("Failed to search users - network failure");
                }

                @Override
                public void onResponse(Call<UserSearchResponse> call, Response<UserSearchResponse> response) {
                    if (response.isSuccessful() && response.body().getStatus().equals("ok")) {
                        // Only show if this is the term the user queried last.
                        // (We don't know what order the callbacks happen in!)
                        if (query.equals(searchQuery)) {
                            Logger.info("Got new users data! Count: " + response.body().getUsers().size());
                            showSearchResults(response.body().getUsers());
                        }
                    } else {
                        Logger.error("Failed to search users");
                    }
                }
            });

        }

    }

    private void showPendingRequests(List<User> pendingData) {
        // Whichever request-list reply arrives first turns the spinner off.
        UserListAdapter pendingAdapter = new UserListAdapter(pendingData, 2, getContext());
        pendingAdapter.setRefreshable(this);
        pendingRecyclerView.setAdapter(pendingAdapter);

        refreshLayout.setRefreshing(false);
    }

    private void showInvitedRequests(List<User> invitedData) {
        UserListAdapter invitedAdapter = new UserListAdapter(invitedData, 3, getContext());
        invitedAdapter.setRefreshable(this);
        invitedRecyclerView.setAdapter(invitedAdapter);

        refreshLayout.setRefreshing(false);
    }

    /**
     * Each list gets its own LinearLayoutManager, because a layout manager can be attached to only
     * one RecyclerView at a time.
     */
    void initRecyclerViews() {
        searchRecyclerView = rootView.findViewById(R.id.search_recycler_view);
        LinearLayoutManager searchLayoutManager = new LinearLayoutManager(getContext());
        searchRecyclerView.setLayoutManager(searchLayoutManager);

        pendingRecyclerView = rootView.findViewById(R.id.pending_recycler_view);
        LinearLayoutManager pendingLayoutManager = new LinearLayoutManager(getContext());
        pendingRecyclerView.setLayoutManager(pendingLayoutManager);

        invitedRecyclerView = rootView.findViewById(R.id.invited_recycler_view);
        LinearLayoutManager invitedLayoutManager = new LinearLayoutManager(getContext());
        invitedRecyclerView.setLayoutManager(invitedLayoutManager);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_friend_search, container, false);
        setUp();
        return rootView;
    }

    @Override
    public void refresh() {
        // Called by the adapters through Refreshable, for example after a request changes, and
        // reruns the full setUp.
        setUp();
    }
}
