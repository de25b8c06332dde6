/*
 * Lists users with one action button each, and the adapter's mode picks both the button label from
 * ACTIONS and the UserService call that a tap sends. A tap reads the stored token through AppPrefs
 * and enqueues the call through Retrofit. The callback from refreshAfter logs a failed or non-ok
 * reply and then asks the Refreshable to reload, so the list changes only after the owning page
 * reloads its data. If setRefreshable was never called, replies are still logged but nothing
 * reloads.
 */
package com.lanradex.wordschaintwo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanradex.wordschaintwo.R;
import com.lanradex.wordschaintwo.model.User;
import com.lanradex.wordschaintwo.model.request.FriendRequest;
import com.lanradex.wordschaintwo.model.response.BaseResponse;
import com.lanradex.wordschaintwo.service.ApiClient;
import com.lanradex.wordschaintwo.service.UserService;
import com.lanradex.wordschaintwo.util.AppPrefs;
import com.lanradex.wordschaintwo.util.Logger;
import com.lanradex.wordschaintwo.view.WCFormButton;
import com.lanradex.wordschaintwo.view.WCTextView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * User rows with one action each, picked by mode: 0 friends (remove), 1 search results (add),
 * 2 pending requests (accept), 3 invited (cancel). After an action the Refreshable, if any,
 * reloads its page.
 */
public class UserListAdapter extends RecyclerView.Adapter<UserListAdapter.ViewHolder> {

    /**
     * Implemented by the page that owns the list. It is called after every reply that arrives,
     * successful or not, but not after a network failure.
     */
    public interface Refreshable {
        void refresh();
    }

    /**
     * Indexed by mode, so mode must be 0 to 3; any other value throws on the first bind.
     */
    private static final String[] ACTIONS = {"REMOVE", "ADD", "ACCEPT", "CANCEL"};

    private List<User> users;
    private int mode;
    /**
     * Used only to read the stored token when a button is tapped.
     */
    private Context context;
    private Refreshable refreshable;

    public UserListAdapter(List<User> users, int mode, Context context) {
        this.users = users;
        this.mode = mode;
        this.context = context;
    }

    public void setRefreshable(Refreshable refreshable) {
        this.refreshable = refreshable;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        WCTextView nameView;
        WCFormButton actionButton;

        ViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.user_name);
            actionButton = itemView.findViewById(R.id.user_action);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_user_item, parent, false);
        return new ViewHolder(row);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final User user = users.get(position);
        holder.nameView.setText(user.getName());
        // The label depends only on mode, so every row of one list shows the same action.
        holder.actionButton.setText(ACTIONS[mode]);
        // A new listener is set on every bind, so a recycled row acts on the user it now shows and
        // not on the one it held before.
        holder.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                act(user);
            }
        });
    }

    private void act(User user) {
        UserService userService = ApiClient.getUserService();
        String token = AppPrefs.getToken(context);

        // Modes 1 and 2 both fall through to the last branch.
        if (mode == 0)
            userService.removeFriend(token, user.getId()).enqueue(refreshAfter());
        else if (mode == 3)
            userService.removeFriendRequest(token, user.getId()).enqueue(refreshAfter());
        else
            // Adding a user and accepting a user's request are the same request.
            userService.requestFriend(token, new FriendRequest(user.getId())).enqueue(refreshAfter());
    }

    /**
     * One generic callback serves every call because each reply type extends BaseResponse and only
     * its status is read.
     */
    private <T extends BaseResponse> Callback<T> refreshAfter() {
        return new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // A reply counts as failed when the HTTP status is not successful or its status is
                // not "ok". The body is read only in the second case, because the check stops at
                // the first true condition. The page reloads either way.
                if (!response.isSuccessful() || !response.body().getStatus().equals("ok"))
                    Logger.error("Failed to " + ACTIONS[mode].toLowerCase() + " user!");
                if (refreshable != null)
                    refreshable.refresh();
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                // A network failure is only logged and nothing reloads, so the row whose action
                // failed stays on screen.
                Logger.error("Failed to " + ACTIONS[mode].toLowerCase() + " user! Network error");
            }
        };
    }

    @Override
    public int getItemCount() {
        return users.size();
    }
}
