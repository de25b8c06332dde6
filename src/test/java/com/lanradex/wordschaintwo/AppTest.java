/*
 * Base of the app's Robolectric tests. Before each test it starts a GameServer and points every
 * ApiClient URL and the stored server URL at it; after each test it stops the server. Tests call
 * launch to build MainActivity, then use screen, view, text, click and type on the fragment held
 * in R.id.container. Network replies are posted to the main looper, so the helpers idle it after
 * each action, and waitFor polls it until a condition holds. logIn talks to the server directly,
 * so the app can start already logged in.
 */
package com.lanradex.wordschaintwo;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lanradex.wordschaintwo.activity.MainActivity;
import com.lanradex.wordschaintwo.model.Chain;
import com.lanradex.wordschaintwo.model.request.LoginRequest;
import com.lanradex.wordschaintwo.service.ApiClient;
import com.lanradex.wordschaintwo.util.AppPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.realm.Realm;
import standin.GameServer;

/**
 * Runs the app against a fresh stand-in server, the settings pointed at it, on an empty chain
 * store. The app's log goes to stdout.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected GameServer server;
    protected MainActivity activity;
    protected ActivityController<MainActivity> controller;

    @Before
    public void startServer() throws IOException {
        ShadowLog.stream = System.out;
        server = new GameServer();
        // Every base URL is overwritten for each test, because each test starts a new server with
        // its own URL.
        ApiClient.firebaseUrl = server.url();
        ApiClient.contactUrl = server.url();
        ApiClient.baseUrl = server.url();
        // The app also keeps a server URL in its settings, so that setting has to point at this
        // server too.
        AppPrefs.saveServerUrl(getApplication(), server.url());
        // Chains left over from an earlier test would change the counts and which chain is shown.
        Realm.getDefaultInstance().where(Chain.class).findAll().deleteAllFromRealm();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected Application getApplication() {
        return RuntimeEnvironment.getApplication();
    }

    protected MainActivity launch() {
        // setup drives the activity through create, start and resume, so its first fragment is in
        // place before idling.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Runs whatever startup has posted, such as fragment commits and the first replies.
        idle();
        return activity;
    }

    /** Runs what is due on the main looper, where the network replies come back. */
    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds. */
    protected void waitFor(Callable<Boolean> condition) {
        // Uses a ten-second deadline. Each pass idles first, so that replies already posted run
        // before the condition is checked, then sleeps 10 ms to give the server thread time to
        // answer.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                idle();
                if (condition.call())
                    return;
                if (System.currentTimeMillis() > end)
                    fail("Timed out waiting");
                Thread.sleep(10);
            }
        } catch (Exception e) {
            // Only exceptions from the condition or from sleep are wrapped here. The timeout's
            // AssertionError is an Error, not an Exception, so it passes through this catch
            // unchanged.
            throw new AssertionError(e);
        }
    }

    /** The screen on top: the last fragment added to the container. */
    protected Fragment screen() {
        // Idles first, so a pending fragment transaction is committed before the lookup.
        idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    protected View view(int id) {
        // Looks only inside the top screen's view, so ids that belong to the activity or to
        // screens underneath are not found.
        return screen().getView().findViewById(id);
    }

    protected String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    protected void click(int id) {
        view(id).performClick();
        idle();
    }

    /** The list's rows, laid out as on a screen. */
    protected static List<View> rows(View list) {
        // A RecyclerView creates its child views only after measure and layout, so it gets a fixed
        // area of 1000 by 2000 pixels; rows that would fall below that height are not returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < ((RecyclerView) list).getChildCount(); i++)
            rows.add(((RecyclerView) list).getChildAt(i));
        return rows;
    }

    /**
     * Sets the text directly, with no key events and no idling afterwards.
     */
    protected void type(int id, String text) {
        ((TextView) view(id)).setText(text);
    }

    /** Creates a player on the stand-in and logs in as the app does, storing token and name. */
    protected String logIn(String name) throws IOException {
        // The create reply is ignored, so a name that already exists still goes on to log in with
        // the password "secret".
        ApiClient.getUserService().createUser(new LoginRequest(name, "secret")).execute();
        // Runs synchronously on the test thread. If login fails, body is null and the test ends
        // with a NullPointerException.
        String token = ApiClient.getUserService().login(new LoginRequest(name, "secret")).execute().body().getToken();
        AppPrefs.setToken(getApplication(), token);
        AppPrefs.saveUserPass(getApplication(), name, "secret");
        return token;
    }
}
