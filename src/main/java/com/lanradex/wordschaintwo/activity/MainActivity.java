/*
 * Hosts the app's screens as fragments in one container and owns the banner and interstitial ads.
 * onCreate loads the offline chains, refreshes the domain, shows the main menu and starts the
 * banner. After that, fragments call showScreen to move between screens, and the back stack
 * handling depends on both the requested mode and the target screen. loadInterstitialAd must run
 * before showInterstitialAd, because the ad object is only created there.
 */
package com.lanradex.wordschaintwo.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lanradex.wordschaintwo.R;
import com.lanradex.wordschaintwo.online.BaseFragment;
import com.lanradex.wordschaintwo.online.ContactFragment;
import com.lanradex.wordschaintwo.online.CreditsFragment;
import com.lanradex.wordschaintwo.online.FriendsFragment;
import com.lanradex.wordschaintwo.online.GameFragment;
import com.lanradex.wordschaintwo.online.HighScoresFragment;
import com.lanradex.wordschaintwo.online.LoginFragment;
import com.lanradex.wordschaintwo.online.MainMenuFragment;
import com.lanradex.wordschaintwo.online.OnlineGameFragment;
import com.lanradex.wordschaintwo.online.OnlineMainFragment;
import com.lanradex.wordschaintwo.online.OnlineWaitFragment;
import com.lanradex.wordschaintwo.online.ProfileFragment;
import com.lanradex.wordschaintwo.online.RegistrationFragment;
import com.lanradex.wordschaintwo.online.ScoreFragment;
import com.lanradex.wordschaintwo.online.SettingsFragment;
import com.lanradex.wordschaintwo.online.SubmitChainFragment;
import com.lanradex.wordschaintwo.service.ChainsUpdater;
import com.lanradex.wordschaintwo.util.Logger;
import com.lanradex.wordschaintwo.util.Screen;
import com.lanradex.wordschaintwo.util.UiHelper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends AppCompatActivity {

    FragmentManager fragmentManager;

    public enum BackStackMode {
        TOP_ONLY,
        ALL,
        ALL_EXCEPT_LAST,
        NONE
    }

    /**
     * Fragment last shown by onCreate or showScreen; a DO_NOTHING request leaves it unchanged.
     */
    BaseFragment currentFragment;
    AdView adView;
    InterstitialAd interstitialAd;

    /**
     * In debug builds the banner is collapsed to zero height and no ad is requested; otherwise one
     * ad is loaded with a registered test device. setContentView must have run first so that
     * adView is found.
     */
    private void initBannerAd() {
        adView = findViewById(R.id.adView);
        if (UiHelper.debug)
            adView.getLayoutParams().height = 0;
        else {
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                    .build();

            adView.loadAd(adRequest);
        }
    }

    /**
     * Uses NONE, so the screen is replaced and pushed onto the existing stack, unless the target
     * screen forces its own mode.
     */
    public void showScreen(Screen screen) {
        showScreen(screen, BackStackMode.NONE);
    }


    /**
     * Builds a new fragment for the screen, pops entries according to the mode, then commits a
     * transaction recorded under the screen's name. For example, showScreen(SCORE, TOP_ONLY) pops
     * the top entry and replaces the container with a new ScoreFragment, while any MAIN_MENU
     * request clears the whole stack whatever mode was passed.
     */
    public void showScreen(Screen screen, BackStackMode back_stack_mode) {
        BaseFragment nextFragment = currentFragment;


        // Screen selector (find next fragment)
        switch (screen) {
            // MAIN_MENU, ONLINE_MAIN, REGISTRATION, LOGIN and QUICK override the caller's mode;
            // the other screens keep it.
            case MAIN_MENU:
                nextFragment = new MainMenuFragment();
                back_stack_mode = BackStackMode.ALL;
                break;
            case SINGLE_PLAYER:
                nextFragment = new GameFragment();
                break;
            case ONLINE_MAIN:
                nextFragment = new OnlineMainFragment();
                back_stack_mode = BackStackMode.ALL_EXCEPT_LAST;
                break;
            case ONLINE_WAIT:
                nextFragment = new OnlineWaitFragment();
                break;
            case SCORE:
                nextFragment = new ScoreFragment();
                break;
            case HIGH_SCORES:
                nextFragment = new HighScoresFragment();
                break;
            case REGISTRATION:
                nextFragment = new RegistrationFragment();
                back_stack_mode = BackStackMode.ALL_EXCEPT_LAST;
                break;
            case LOGIN:
                nextFragment = new LoginFragment();
                back_stack_mode = BackStackMode.ALL_EXCEPT_LAST;
                break;
            case QUICK:
                nextFragment = new OnlineGameFragment();
                back_stack_mode = BackStackMode.TOP_ONLY;
                break;
            case FRIENDS:
                nextFragment = new FriendsFragment();
                break;
            case PROFILE:
                nextFragment = new ProfileFragment();
                break;
            case SETTINGS:
                nextFragment = new SettingsFragment();
                break;
            case SUBMIT_A_CHAIN:
                nextFragment = new SubmitChainFragment();
                break;
            case CONTACT:
                nextFragment = new ContactFragment();
                break;
            case CREDITS:
                nextFragment = new CreditsFragment();
                break;
            // Unmatched screens become DO_NOTHING, so the check below skips the transaction.
            case DO_NOTHING:
            default:
                screen = Screen.DO_NOTHING;
                break;
        }

        if (!screen.equals(Screen.DO_NOTHING)) {
            currentFragment = nextFragment;
            Logger.debug("Launching fragment: " + screen.toString());

            // A null name with POP_BACK_STACK_INCLUSIVE empties the stack; the pop is queued ahead
            // of the commit, so it runs first, and the fragment is then added rather than
            // replaced.
            if (back_stack_mode.equals(BackStackMode.ALL)) {
                fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                fragmentManager.beginTransaction()
                        .setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out)
                        .add(R.id.container, currentFragment)
                        .addToBackStack(screen.name())
                        .commit();
            } else if (back_stack_mode.equals(BackStackMode.ALL_EXCEPT_LAST)) {
                // A null name with flags 0 pops only the top entry, then the new fragment is added
                // over what remains in the container.
                fragmentManager.popBackStack(null,0);
                fragmentManager.beginTransaction()
                        .setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out)
                        .add(R.id.container, currentFragment)
                        .addToBackStack(screen.name())
                        .commit();
            } else {
                // TOP_ONLY drops the top entry first and NONE keeps the stack; both use replace,
                // which removes the fragments currently in the container.
                if (back_stack_mode.equals(BackStackMode.TOP_ONLY))
                    fragmentManager.popBackStack();

                fragmentManager.beginTransaction()
                        .setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out)
                        .replace(R.id.container, currentFragment)
                        .addToBackStack(screen.name())
                        .commit();
            }
        }
    }


    /**
     * Each call creates a new interstitial, replacing any earlier one, and starts loading it; the
     * listener only logs failures with their error code.
     */
    public void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(UiHelper.getString(R.string.interstitial_ad_unit_id, this));
        interstitialAd.setAdListener(new AdListener(){

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Logger.error("Failed to load interstitial! Error code: " + errorCode);
            }
        });
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Shows the ad only once it has loaded; otherwise it just logs.
     */
    public void showInterstitialAd() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            Logger.error("Interstitial not loaded!");
        }
    }


    /**
     * When nothing has focus, a new View stands in so that there is still a view to take a window
     * token from.
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();
        if (view == null)
            view = new View(this);

        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    /**
     * Empty hook that runs after the layout is set and before the chains load; it is public and
     * non-final, so a subclass can override it.
     */
    public void onPrepare() {
    }

    /**
     * The layout must exist before the banner lookup, and fragmentManager must be set before any
     * showScreen call. The first MainMenuFragment is committed without a back stack entry.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        onPrepare();

        ChainsUpdater.loadOfflineChains(this);

        ChainsUpdater.refreshDomain(this);

        fragmentManager = getSupportFragmentManager();

        currentFragment = new MainMenuFragment();

        fragmentManager.beginTransaction()
                .replace(R.id.container, currentFragment)
                .commit();

        initBannerAd();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // adView is only assigned at the end of onCreate, hence the null checks in these lifecycle
        // callbacks.
        if (adView != null)
            adView.destroy();
    }


    @Override
    public void onPause() {
        super.onPause();

        if (adView != null)
            adView.pause();
    }


    @Override
    protected void onResume() {
        super.onResume();

        if (adView != null)
            adView.resume();
    }

}
