/*
 * Plays out friend requests between two accounts on one activity by switching the stored token and
 * reopening the friends screen. Pages are found among the friends screen's child fragments. rows
 * lays out a list, and each row is read as a "name ACTION" string. Every check waits until the
 * list text matches, because each action and each reload goes through the server. The tests cover
 * request, accept, remove and cancel, search for a name with a space, spinners stopping on bad or
 * missing replies, and the top-scores page.
 */
package com.lanradex.wordschaintwo.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import com.lanradex.wordschaintwo.AppTest;
import com.lanradex.wordschaintwo.R;
import com.lanradex.wordschaintwo.fragments.FriendListFragment;
import com.lanradex.wordschaintwo.fragments.FriendSearchFragment;
import com.lanradex.wordschaintwo.fragments.HighScoresFragment;
import com.lanradex.wordschaintwo.util.AppPrefs;

import org.junit.Test;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** The friends screen, played by two players in turn on one device. */
public class FriendsTest extends AppTest {

    private String amy;
    private String ben;

    /** Opens the friends screen from online main as the player with this token. */
    private void openFriendsAs(String token) {
        AppPrefs.setToken(getApplication(), token);
        // The first call launches and goes to online main. Later calls go back from the friends
        // screen to online main, so the friends screen is rebuilt and loads with the new token.
        if (activity == null) {
            launch();
            click(R.id.multi_button);
        } else {
            activity.onBackPressed();
        }
        click(R.id.friends_button);
        assertTrue(screen() instanceof FriendsFragment);
    }

    private View page(Class<? extends Fragment> pageClass) {
        // Only pages the pager has created can be found. With the pager's default offscreen limit,
        // those are the current page and its neighbours.
        for (Fragment page : screen().getChildFragmentManager().getFragments()) {
            if (pageClass.isInstance(page))
                return page.getView();
        }
        throw new AssertionError("No page " + pageClass.getSimpleName());
    }

    /** Each row of a user list as name and action. */
    private List<String> users(Class<? extends Fragment> pageClass, int listId) {
        List<String> users = new ArrayList<>();
        // A row reads, for example, "amy ACCEPT", and the list's toString gives "[amy ACCEPT]",
        // which is the form the waits compare against.
        for (View row : rows(page(pageClass).findViewById(listId)))
            users.add(((TextView) row.findViewById(R.id.user_name)).getText() + " "
                    + ((TextView) row.findViewById(R.id.user_action)).getText());
        return users;
    }

    private void waitForUsers(Class<? extends Fragment> pageClass, int listId, String users) {
        waitFor(() -> users(pageClass, listId).toString().equals(users));
    }

    /** Taps the action of the list's first row. */
    private void act(Class<? extends Fragment> pageClass, int listId) {
        // Only the first row is tapped, so each list acted on holds a single user at that point.
        rows(page(pageClass).findViewById(listId)).get(0).findViewById(R.id.user_action).performClick();
        idle();
    }

    private void searchAndAdd(String name) {
        ((SearchView) page(FriendSearchFragment.class).findViewById(R.id.search_view)).setQuery(name, false);
        waitForUsers(FriendSearchFragment.class, R.id.search_recycler_view, "[" + name + " ADD]");
        act(FriendSearchFragment.class, R.id.search_recycler_view);
        // The request counts as sent once the page has reloaded and shows the user under invited
        // with CANCEL.
        waitForUsers(FriendSearchFragment.class, R.id.invited_recycler_view, "[" + name + " CANCEL]");
    }

    @Test
    public void requestAcceptListRemoveAndCancel() throws IOException {
        // ben logs in first and amy second, and each player's token is then set explicitly by
        // openFriendsAs.
        ben = logIn("ben");
        amy = logIn("amy");

        openFriendsAs(amy);
        searchAndAdd("ben");

        openFriendsAs(ben);
        // amy's request shows up for ben as pending with ACCEPT, and accepting sends a friend
        // request back to amy.
        waitForUsers(FriendSearchFragment.class, R.id.pending_recycler_view, "[amy ACCEPT]");
        act(FriendSearchFragment.class, R.id.pending_recycler_view);
        waitForUsers(FriendSearchFragment.class, R.id.pending_recycler_view, "[]");

        // The screen is reopened so the friends list loads again after the accept.
        openFriendsAs(ben);
        waitForUsers(FriendListFragment.class, R.id.recycler_view, "[amy REMOVE]");
        openFriendsAs(amy);
        waitForUsers(FriendListFragment.class, R.id.recycler_view, "[ben REMOVE]");
        act(FriendListFragment.class, R.id.recycler_view);
        waitForUsers(FriendListFragment.class, R.id.recycler_view, "[]");

        // A second request from amy is cancelled from the invited list, after which ben sees
        // neither a pending request nor a friend.
        searchAndAdd("ben");
        act(FriendSearchFragment.class, R.id.invited_recycler_view);
        waitForUsers(FriendSearchFragment.class, R.id.invited_recycler_view, "[]");
        openFriendsAs(ben);
        waitForUsers(FriendSearchFragment.class, R.id.pending_recycler_view, "[]");
        waitForUsers(FriendListFragment.class, R.id.recycler_view, "[]");
    }

    @Test
    public void searchFindsNameWithSpace() throws IOException {
        // The name with a space has to come back as exactly "[mary ann ADD]".
        logIn("mary ann");
        openFriendsAs(logIn("amy"));
        searchAndAdd("mary ann");
    }

    private boolean refreshing(Class<? extends Fragment> pageClass) {
        return ((SwipeRefreshLayout) page(pageClass).findViewById(R.id.swipe_container)).isRefreshing();
    }

    @Test
    public void failedListsStopTheSpinners() {
        // Replies that aren't ok: the server doesn't know the token
        openFriendsAs("stale");
        // waitFor fails after ten seconds if either spinner keeps turning.
        waitFor(() -> !refreshing(FriendListFragment.class) && !refreshing(FriendSearchFragment.class));

        // No replies: the server is gone
        server.stop();
        // activity already exists, so this goes back and reopens the screen, which makes the lists
        // reload against the stopped server.
        openFriendsAs("stale");
        waitFor(() -> !refreshing(FriendListFragment.class) && !refreshing(FriendSearchFragment.class));
    }

    @Test
    public void topScoresPageListsCasualScores() throws IOException {
        // cal scores 40 and amy 70, so with the highest score first amy is rank 1 and cal is rank
        // 2.
        HighScoresTest.submitCasual(logIn("cal"), 40);
        amy = logIn("amy");
        HighScoresTest.submitCasual(amy, 70);

        openFriendsAs(amy);
        ((ViewPager) view(R.id.pager)).setCurrentItem(2);
        idle();
        waitFor(() -> HighScoresTest.scoreRows(page(HighScoresFragment.class)).toString()
                .equals("[1 amy 70, 2 cal 40]"));
    }
}
