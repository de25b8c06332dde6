/*
 * Runs a three-chain online match in which the player races a recorded opponent. onStart calls
 * startIntermission, which loads the chain's words and the opponent's recorded strike and word
 * times, shows a four-second countdown and then starts a 15-second round. When the round timer
 * finishes it calls endChain, which saves the player's events and starts the next intermission,
 * until the third chain leads to endGame and the result is posted. The opponent is replayed by
 * posting each recorded time to a Handler, and the player's own taps are stored as times in the
 * same comma-separated form. Scores, word indexes, strikes and the Handler are fields shared by
 * all these steps.
 */
package com.lanradex.wordschaintwo.online;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanradex.wordschaintwo.R;
import com.lanradex.wordschaintwo.activity.MainActivity;
import com.lanradex.wordschaintwo.model.Match;
import com.lanradex.wordschaintwo.model.MatchChain;
import com.lanradex.wordschaintwo.model.response.BaseResponse;
import com.lanradex.wordschaintwo.service.ApiClient;
import com.lanradex.wordschaintwo.util.AppPrefs;
import com.lanradex.wordschaintwo.util.ChainRepository;
import com.lanradex.wordschaintwo.util.Logger;
import com.lanradex.wordschaintwo.util.UiHelper;
import com.lanradex.wordschaintwo.view.WCButton;
import com.lanradex.wordschaintwo.view.WCTextView;
import com.lanradex.wordschaintwo.view.WCTitleTextView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.realm.Realm;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OnlineGameFragment extends BaseFragment {

    WCTextView coinsText;
    WCTextView scoreText;
    WCTextView oppoScoreText;
    WCTextView usernameText;
    WCTextView oppoUsernameText;
    WCTextView roundCountText;
    WCTitleTextView timerText;
    WCTitleTextView characterText;
    WCTitleTextView oppoCharacterText;
    WCButton gameButton1;
    WCButton gameButton2;
    WCButton gameButton3;
    WCButton gameButton4;
    WCButton gameButton5;
    WCButton gameButton6;
    ImageView heart1;
    ImageView heart2;
    ImageView heart3;
    ImageView oppoHeart1;
    ImageView oppoHeart2;
    ImageView oppoHeart3;

    WCTextView intermissionRoundText;
    WCTextView intermissionCountdownText;
    private RelativeLayout intermissionView;

    WCTextView gameoverWinnerText;
    ImageView gameoverMonster;
    WCTextView gameoverOppoUsernameText;
    WCTextView gameoverScoreText;
    WCTextView gameoverOppoScoreText;
    private RelativeLayout gameoverView;

    private MainActivity mainActivity;

    private View rootView;
    /**
     * Running totals over the whole match; only the per-chain score kept in currentChain starts
     * again at each chain.
     */
    private int score;
    private int oppoScore;
    /**
     * Index into match.getChains(); endChain increments it, and a value of 3 makes
     * startIntermission end the game.
     */
    private int chainIndex;
    /**
     * Index in words of the last correctly placed word, starting at the chain's first word; the
     * next expected word is words.get(wordIndex + 1), and the chain is complete at 6.
     */
    private int wordIndex;
    private int oppoWordIndex;
    /**
     * Reset to 0 for both sides by resetHearts at each intermission; 3 player strikes disable the
     * buttons.
     */
    private int strikes;
    private int oppoStrikes;
    private List<MatchChain> playedChains;
    private List<String> words;
    /**
     * Shuffled per chain and consumed from the front, one word each time a correct button is
     * relabelled.
     */
    private List<String> fillerWords;

    /**
     * Moments, from currentTimeMillis, of each side's last correct word; computeScore measures the
     * speed bonus from them, and strikes do not move them.
     */
    private long lastActionMillis;
    private long oppoLastActionMillis;
    private Match match;
    List<WCButton> gameButtons;
    private CountDownTimer roundTimer;
    private CountDownTimer intermissionTimer;
    private MatchChain currentChain;

    private Handler handler;
    /**
     * Sent to the server at the end; it carries the incoming match's game rank, the played chains,
     * the player's score and the win flag.
     */
    private Match resultMatch;

    public enum EventType {
        Strike,
        Word
    }

    /**
     * A replayed or recorded action; time is milliseconds after roundStartMillis.
     */
    public class Event {
        public EventType type;
        public int time;

        public Event(EventType type, int time) {
            this.type = type;
            this.time = time;
        }
    }

    /**
     * Both lists are rebuilt per chain in loadChainEventTimes: playerEvents collects the player's
     * taps, and scheduledEvents holds the opponent's recorded ones.
     */
    private List<Event> playerEvents;
    private List<Event> scheduledEvents;
    /**
     * currentTimeMillis value at the end of the intermission, the zero point for all event times.
     */
    long roundStartMillis;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_online_game, container, false);

        initialize();

        return rootView;
    }

    /**
     * Only sets up state and views; the first intermission is started from onStart(), not here.
     */
    void initialize() {
        mainActivity = (MainActivity)getActivity();
        // The match saved by OnlineWaitFragment.startGame; it must be present, because its rank is
        // read right away.
        match = AppPrefs.getOnlineMatch(getContext());

        resultMatch = new Match();
        resultMatch.setGameRank(match.getGameRank());

        playedChains = new ArrayList<MatchChain>();
        // Views must be bound before listeners are set, because setButtonListeners iterates
        // gameButtons.
        bindViews();
        setButtonListeners();
        mainActivity.loadInterstitialAd();
    }

    void bindViews() {
        coinsText = rootView.findViewById(R.id.coins_tv);

        scoreText = rootView.findViewById(R.id.score_text_view);
        oppoScoreText = rootView.findViewById(R.id.score_text_view_oppo);

        usernameText = rootView.findViewById(R.id.username);
        // Element 0 of the stored user and password pair is the name shown.
        usernameText.setText(AppPrefs.getUserPass(getContext())[0]);

        oppoUsernameText = rootView.findViewById(R.id.username_oppo);
        oppoUsernameText.setText(match.getOpponentName());

        roundCountText = rootView.findViewById(R.id.round_count);
        roundCountText.setText("1/3");

        timerText = rootView.findViewById(R.id.timer);
        timerText.setTextColor(UiHelper.getColor(R.color.seafoamblue, getContext()));

        characterText = rootView.findViewById(R.id.character_tv);
        characterText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        characterText.applySmallShadow();

        oppoCharacterText = rootView.findViewById(R.id.character_tv_oppo);
        oppoCharacterText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        oppoCharacterText.applySmallShadow();

        gameButton1 = rootView.findViewById(R.id.game_button_1);
        gameButton1.setType(WCButton.ButtonType.TYPE1_INVERSE);
        gameButton2 = rootView.findViewById(R.id.game_button_2);
        gameButton2.setType(WCButton.ButtonType.TYPE3_INVERSE);
        gameButton3 = rootView.findViewById(R.id.game_button_3);
        gameButton3.setType(WCButton.ButtonType.TYPE1_INVERSE);
        gameButton4 = rootView.findViewById(R.id.game_button_4);
        gameButton4.setType(WCButton.ButtonType.TYPE2_INVERSE);
        gameButton5 = rootView.findViewById(R.id.game_button_5);
        gameButton5.setType(WCButton.ButtonType.TYPE4_INVERSE);
        gameButton6 = rootView.findViewById(R.id.game_button_6);
        gameButton6.setType(WCButton.ButtonType.TYPE2_INVERSE);

        // The order of this list fixes the index each button passes to onButtonClick.
        gameButtons = Arrays.asList(gameButton1, gameButton2, gameButton3, gameButton4, gameButton5, gameButton6);

        heart1 = rootView.findViewById(R.id.heart1);
        heart2 = rootView.findViewById(R.id.heart2);
        heart3 = rootView.findViewById(R.id.heart3);

        oppoHeart1 = rootView.findViewById(R.id.heart1_oppo);
        oppoHeart2 = rootView.findViewById(R.id.heart2_oppo);
        oppoHeart3 = rootView.findViewById(R.id.heart3_oppo);

        intermissionView = rootView.findViewById(R.id.intermission_view);
        intermissionRoundText = rootView.findViewById(R.id.intermission_round);
        intermissionCountdownText = rootView.findViewById(R.id.intermission_countdown);

        gameoverView = rootView.findViewById(R.id.gameover_view);
        gameoverMonster = rootView.findViewById(R.id.gameover_monster);
        gameoverWinnerText = rootView.findViewById(R.id.gameover_winner);
        gameoverOppoUsernameText = rootView.findViewById(R.id.gameover_username_oppo);
        gameoverScoreText = rootView.findViewById(R.id.gameover_score);
        gameoverOppoScoreText = rootView.findViewById(R.id.gameover_score_oppo);
    }

    void setButtonListeners() {
        for (int i = 0; i < gameButtons.size(); i++) {
            // Copy of i for the anonymous listener, which can only capture final locals.
            final int index = i;
            gameButtons.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onButtonClick(index);
                }
            });
        }
    }

    void loadChainWords() {
        Realm realm = Realm.getDefaultInstance();
        // Reads the chain at chainIndex, so the caller sets chainIndex first; currentChain must
        // already exist, because startIntermission creates it before calling here.
        MatchChain chain = match.getChains().get(chainIndex);

        wordIndex = 0;
        oppoWordIndex = 0;
        int wordChainID = chain.getChainID();
        int fillerChainID = chain.getFillerChainID();
        currentChain.setChainID(wordChainID);
        currentChain.setFillerChainID(fillerChainID);

        // Copied into plain lists so they can be shuffled and changed, and stay usable after
        // realm.close().
        words = new ArrayList<String>(ChainRepository.getChainById(realm, wordChainID).getChain());
        fillerWords = new ArrayList<String>(ChainRepository.getChainById(realm, fillerChainID).getChain());

        realm.close();

        // words[0] is the starting word shown in characterText; the six buttons get the remaining
        // words in random order, so words needs at least 7 entries. With exactly 7, each button
        // holds one of words[1..6].
        List<String> subList = new ArrayList<String>(words);
        Collections.shuffle(fillerWords);
        // Remove first word, shuffle the rest, update buttons
        subList.remove(0);
        Collections.shuffle(subList);
        for (int i = 0; i < gameButtons.size(); i++) {
            WCButton button = gameButtons.get(i);
            // Re-enables buttons left disabled by the last chain's strike-out or completion.
            button.setEnabled(true);
            button.setAdjustableText(subList.get(i));
        }

        Logger.debug(words.toString());
    }

    void loadChainEventTimes() {
        MatchChain chain = match.getChains().get(chainIndex);
        playerEvents = new ArrayList<Event>();
        scheduledEvents = new ArrayList<Event>();

        // Add in all of the strike times
        String[] strikeTimes = chain.getStrikeTimes().split(",");
        // Times are comma-separated milliseconds. An empty string splits to one empty entry, which
        // fails to parse and is only logged, so a chain with no strikes adds no events.
        for (String timeString : strikeTimes) {
            try {
                int time = Integer.parseInt(timeString);
                scheduledEvents.add(new Event(EventType.Strike, time));
            } catch (Exception e) {
                Logger.info("Failed to parse! " + timeString);
            }
        }

        // Add in all of the correct word times
        String[] wordTimes = chain.getWordTimes().split(",");
        for (String timeString : wordTimes) {
            try {
                int time = Integer.parseInt(timeString);
                scheduledEvents.add(new Event(EventType.Word, time));
            } catch (Exception e) {
                Logger.info("Failed to parse! " + timeString);
            }
        }

        // Sort by time (earliest first)
        Collections.sort(scheduledEvents, new Comparator<Event>() {
            // Orders ascending by time; the subtraction stays small because times fall within a
            // 15-second round.
            @Override
            public int compare(Event event1, Event event2) {
                return event1.time - event2.time;
            }
        });
    }

    void startIntermission() {
        // A match has three chains; after the third, endChain brings chainIndex to 3 and the game
        // ends here.
        if (chainIndex >= 3) {
            endGame();
            return;
        }

        intermissionView.setVisibility(View.VISIBLE);
        intermissionRoundText.setText("CHAIN " + (chainIndex + 1) + "/3");
        roundCountText.setText(String.valueOf(chainIndex + 1) + "/3");
        intermissionCountdownText.setText("4");

        // Four seconds, ticking once a second; onTick shows whole seconds truncated, so 3999 ms
        // remaining shows 3.
        intermissionTimer = new CountDownTimer(4 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The fragment may be detached when the callback fires; then the views are left
                // alone.
                if (getContext() == null)
                    return;
                long seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished);
                intermissionCountdownText.setText(String.valueOf(seconds));
            }

            @Override
            public void onFinish() {
                if (getContext() == null)
                    return;
                // Round start and both last-action times share one moment, so event times and the
                // first speed bonus count from the round start.
                roundStartMillis = currentTimeMillis();
                lastActionMillis = currentTimeMillis();
                oppoLastActionMillis = currentTimeMillis();
                intermissionCountdownText.setText("0");
                intermissionView.setVisibility(View.INVISIBLE);
                startRound();
            }
        };
        // CountDownTimer delivers its callbacks later through the thread's looper, so the loading
        // below finishes before the first tick.
        intermissionTimer.start();

        // A new MatchChain for each chain; saveChainResult adds it to playedChains.
        currentChain = new MatchChain();
        currentChain.setScore(0);

        // Load in new words and the opponent's event times
        loadChainWords();
        loadChainEventTimes();

        // Reset strikes
        resetHearts();

        // Update views
        updateScoreViews();
    }

    void startRound() {
        // Created on the main thread inside the intermission's onFinish; it holds the opponent's
        // posts until endChain clears them.
        handler = new Handler();

        // Set up timers
        final int totalChainTime = 15;
        long duration = TimeUnit.SECONDS.toMillis(totalChainTime);
        timerText.setText(String.valueOf(totalChainTime));
        // timerText must always hold a whole number, because onWordResult parses it for the
        // time-left bonus.
        roundTimer = new CountDownTimer(duration, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (getContext() == null)
                    return;
                long seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished);
                timerText.setText(String.valueOf(seconds));
            }

            @Override
            public void onFinish() {
                if (getContext() == null)
                    return;
                timerText.setText("0");
                // Only the timer ends a chain; finishing all words or striking out early just
                // disables the buttons until then.
                endChain();
            }
        };
        roundTimer.start();

        scheduleOpponentEvents();
    }

    void scheduleOpponentEvents() {
        // Schedule opponent's typed words and strikes
        for (Event event : scheduledEvents) {
            // Each recorded time becomes a delay from now, which is the round start, so the
            // opponent's actions land at the offsets at which they were recorded.
            if (event.type == EventType.Strike) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onStrike(false);
                    }
                }, event.time);
            } else {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onWordResult(false);
                    }
                }, event.time);
            }
        }
    }

    /**
     * Only the player's strikes are recorded as events; the opponent's just raise its counter.
     */
    void onStrike(boolean isUser) {
        if (isUser) {
            addEvent(EventType.Strike);
            strikes++;
        } else {
            oppoStrikes++;
        }
        updateStrikeIcons();
    }

    void onButtonClick(int index) {
        // Check if correct
        String word = gameButtons.get(index).getText().toString();
        // The word after the last one placed, compared ignoring case; with wordIndex 0 the player
        // must tap words[1].
        String expectedWord = words.get(wordIndex + 1);
        if (word.toLowerCase().equals(expectedWord.toLowerCase())) {
            // On a correct tap the button is then given a filler word, so the used word cannot be
            // scored again.
            onWordResult(true);
            // Change button to random filler
            gameButtons.get(index).setAdjustableText(fillerWords.remove(0));
        } else {
            onStrike(true);
        }
    }

    void onWordResult(boolean isUser) {
        // Calculate score
        if (isUser) {
            addEvent(EventType.Word);

            // Scored before wordIndex grows, so the first correct word earns 10 × 0 plus the speed
            // bonus. For example, 3 s after the round start it earns 5 × (10 − 3) = 35.
            int delta = computeScore(true);
            delta += 0; // Points for correct word
            wordIndex++;
            // The sixth correct word completes the chain: 50 more points plus 15 per second shown
            // on the timer, so 6 s left adds 50 + 90 = 140.
            if (wordIndex >= 6) {
                delta += 50; // Points for completing round

                // Add up time left from timer
                int left = Integer.parseInt(timerText.getText().toString());
                delta += (15 * left); // Points for time left

                // Disable buttons once the player finished
                disableButtons();
            }
            score += delta;
            // currentChain keeps only the player's points from this chain.
            currentChain.setScore(delta + currentChain.getScore());
        } else {
            // The opponent earns the same word and speed points and the 50 completion bonus, but
            // no time-left bonus.
            oppoScore += computeScore(false);
            oppoWordIndex++;
            if (oppoWordIndex >= 6) {
                oppoScore += 50;
            }
        }

        // Reset the time
        if (isUser)
            lastActionMillis = currentTimeMillis();
        else
            oppoLastActionMillis = currentTimeMillis();

        updateScoreViews();
    }

    void endChain() {
        // Counted first so startIntermission loads the next chain or, at 3, ends the game. handler
        // is set by then, since endChain only runs from the round timer; clearing it stops
        // opponent events recorded past the end from reaching the next chain.
        chainIndex++;

        // Cancel the opponent's pending events
        handler.removeCallbacksAndMessages(null);

        // Must run before startIntermission, which replaces currentChain and playerEvents.
        saveChainResult();

        startIntermission();
    }

    void saveChainResult() {
        // Save into MatchChain chain
        StringBuilder strikes = new StringBuilder();
        // These local builders shadow the strikes and words fields, which stay unchanged. Each
        // prefix starts empty, so no leading comma is written: a strike at 1200 and words at 2500
        // and 4100 give "1200" and "2500,4100", the form loadChainEventTimes parses.
        StringBuilder words = new StringBuilder();
        String strikePrefix = "", wordPrefix = "";
        for (Event event : playerEvents) {
            if (event.type == EventType.Strike) {
                strikes.append(strikePrefix);
                strikes.append(event.time);
                strikePrefix = ",";
            } else {
                words.append(wordPrefix);
                words.append(event.time);
                wordPrefix = ",";
            }
        }
        currentChain.setStrikeTimes(strikes.toString());
        currentChain.setWordTimes(words.toString());
        playedChains.add(currentChain);
    }

    void endGame() {
        Logger.debug("Game over!");

        // Fill in match result
        resultMatch.setGames(playedChains);
        resultMatch.setScore(score);
        resultMatch.setWon(true);

        // Determine if player won
        String oppoUsername = match.getOpponentName();
        // A tie counts as a win, because only a strictly lower score flips the flag and the view.
        if (score < oppoScore) {
            gameoverMonster.setImageResource(R.drawable.monster2);
            gameoverWinnerText.setText(oppoUsername + " WON");
            resultMatch.setWon(false);
        }

        gameoverOppoUsernameText.setText(oppoUsername);
        gameoverScoreText.setText(String.valueOf(score));
        gameoverOppoScoreText.setText(String.valueOf(oppoScore));

        gameoverView.setVisibility(View.VISIBLE);

        // Sent after the result is on screen; the reply is only logged, with no retry.
        postMatchResult();
    }

    void postMatchResult() {
        Logger.debug(new Gson().toJson(resultMatch));
        String token = AppPrefs.getToken(getContext());
        Call<BaseResponse> call = ApiClient.getMatchService().postMatch(token, resultMatch);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (!response.isSuccessful() ||
                        !response.body().getStatus().equals("ok")) {
                    Logger.error("Failed to send match!");
                    if (response.body() != null) {
                        Logger.error(response.body().getMsg());
                        Logger.error(response.body().getStatus());
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                Logger.error("Failed to send match! Network error");
            }
        });
    }

    void resetHearts() {
        // Both sides start a chain with three full hearts.
        oppoStrikes = strikes = 0;
        heart3.setImageAlpha(0xFF);
        heart2.setImageAlpha(0xFF);
        heart1.setImageAlpha(0xFF);
        oppoHeart3.setImageAlpha(0xFF);
        oppoHeart2.setImageAlpha(0xFF);
        oppoHeart1.setImageAlpha(0xFF);
    }

    long currentTimeMillis() {
        // Based on System.nanoTime(), so values are only meaningful as differences, never as clock
        // time.
        return TimeUnit.NANOSECONDS.toMillis(System.nanoTime());
    }

    void disableButtons() {
        for (WCButton button : gameButtons) {
            button.setEnabled(false);
        }
    }

    void updateStrikeIcons() {
        // Hearts dim from heart3 down, from full alpha 0xFF to 0x33.
        if (strikes >= 1) {
            heart3.setImageAlpha(0x33);
        }
        if (strikes >= 2) {
            heart2.setImageAlpha(0x33);
        }
        if (strikes >= 3) {
            heart1.setImageAlpha(0x33);
            // Striking out stops the player for the rest of the chain; an opponent strike-out only
            // dims its hearts, and its replay goes on.
            disableButtons(); // Disable buttons on strike-out
        }
        if (oppoStrikes >= 1) {
            oppoHeart3.setImageAlpha(0x33);
        }
        if (oppoStrikes >= 2) {
            oppoHeart2.setImageAlpha(0x33);
        }
        if (oppoStrikes >= 3) {
            oppoHeart1.setImageAlpha(0x33);
        }
    }

    /**
     * Starts the first intermission; chainIndex is still 0 here. A later start, after the screen was
     * off, finds the match running.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (currentChain == null)
            startIntermission();
    }

    /**
     * Leaving the screen ends the match: its timers and the opponent's pending events stop.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (intermissionTimer != null)
            intermissionTimer.cancel();
        if (roundTimer != null)
            roundTimer.cancel();
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
    }

    public void updateScoreViews() {
        // words is null until the first chain loads, hence the check below; characterText shows
        // the last placed word.
        scoreText.setText(String.valueOf(score));
        oppoScoreText.setText(String.valueOf(oppoScore));

        // Update text
        if (words != null)
            characterText.setText(String.valueOf(words.get(wordIndex)));
        // The opponent's progress counts the start word, so with no words placed it shows 1/7.
        oppoCharacterText.setText(String.valueOf(oppoWordIndex + 1) + "/7");
    }

    void addEvent(EventType type) {
        // Milliseconds since the round start, cast to int; these are the times saveChainResult
        // stores.
        int time = (int)(currentTimeMillis() - roundStartMillis);
        playerEvents.add(new Event(type, time));
    }

    int computeScore(boolean isUser) {
        int delta;

        int wIndex = (isUser) ? wordIndex : oppoWordIndex;
        long last = (isUser) ? lastActionMillis : oppoLastActionMillis;

        // 10 points per word already placed, plus 5 for each whole second under 10 since the
        // side's last correct word. For 2.9 s the elapsed value truncates to 2, giving 5 × 8 = 40;
        // from 10 s on the speed part is 0.
        delta = 10 * wIndex;

        // Points for time since last action
        long elapsedSeconds = TimeUnit.MILLISECONDS.toSeconds(currentTimeMillis() - last);
        elapsedSeconds = (10 - elapsedSeconds);
        if (elapsedSeconds < 0)
            elapsedSeconds = 0;
        delta += (5 * elapsedSeconds);

        return delta;
    }
}
