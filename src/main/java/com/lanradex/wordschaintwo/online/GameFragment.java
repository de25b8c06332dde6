/*
 * Single-player round: the first word of each chain is shown, and the player taps the remaining
 * words in order from six shuffled buttons. A correct tap scores a point and refills the freed
 * button with a word of the next chain, which loadChain has already picked and shuffled. Once all
 * seven word slots are shown, the next chain loads. Three wrong taps end the game, store and
 * submit the score, and offer one revive tied to an interstitial ad.
 */
package com.lanradex.wordschaintwo.online;

import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lanradex.wordschaintwo.R;
import com.lanradex.wordschaintwo.activity.MainActivity;
import com.lanradex.wordschaintwo.model.Chain;
import com.lanradex.wordschaintwo.model.request.ScoreRequest;
import com.lanradex.wordschaintwo.model.response.BaseResponse;
import com.lanradex.wordschaintwo.service.ApiClient;
import com.lanradex.wordschaintwo.util.AppPrefs;
import com.lanradex.wordschaintwo.util.ChainRepository;
import com.lanradex.wordschaintwo.util.Logger;
import com.lanradex.wordschaintwo.util.Screen;
import com.lanradex.wordschaintwo.util.UiHelper;
import com.lanradex.wordschaintwo.view.WCButton;
import com.lanradex.wordschaintwo.view.WCTextView;
import com.lanradex.wordschaintwo.view.WCTitleTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import io.realm.Realm;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GameFragment extends BaseFragment {

    View rootView;
    WCTextView coinsText;
    WCTextView scoreText;
    ImageView heart1;
    ImageView heart2;
    ImageView heart3;

    LinearLayout chainCompletionView;

    WCTextView gameOverScore;
    WCTextView gameOverSubmitted;
    RelativeLayout gameOverView;
    LinearLayout gameOverHeartView;

    private int score;

    /**
     * wordIndex counts the words shown so far, which is also the position in remainingWords of the
     * word the next tap must match. mistakes reaching 3 means game over.
     */
    private int wordIndex;
    private int mistakes;

    private int expectedChainId;
    /**
     * Chain id per button, so a button refilled with a word of the upcoming chain cannot answer
     * the current chain, even when the words match.
     */
    private List<Integer> buttonChainIds;

    /**
     * Prefetched next chain: its id, its full word list (chainWords), and its shuffled words after
     * the first (nextChainWords), which refill the buttons one per correct tap.
     */
    private int nextChainId;

    /**
     * inputLocked blocks taps while the game-over overlay is up; revived allows only one revive
     * per game.
     */
    private boolean inputLocked = false;
    private boolean revived = false;


    WCButton button1;
    WCButton button2;
    WCButton button3;
    WCButton button4;
    WCButton button5;
    WCButton button6;

    List<WCButton> buttons;

    private List<String> remainingWords;
    private List<String> chainWords;
    private List<String> nextChainWords;

    WCTitleTextView word1;
    WCTitleTextView word2;
    WCTitleTextView word3;
    WCTitleTextView word4;
    WCTitleTextView word5;
    WCTitleTextView word6;
    WCTitleTextView word7;

    List<WCTitleTextView> wordViews;


    MainActivity activity;


    /**
     * Drops the chain's first word, since it is shown rather than guessed, shuffles the rest and
     * deals one to each button. The chain therefore needs at least seven words.
     */
    private void fillButtons(List<String> chosenList) {
        List<String> buttonWords = new ArrayList<>(chosenList);
        buttonWords.remove(0);
        Collections.shuffle(buttonWords);

        for (int x = 0; x < buttons.size(); ++x)
            buttons.get(x).setAdjustableText(buttonWords.get(x));
    }


    /**
     * Only the first call deals a chain to the buttons directly. Later calls reuse the prefetched
     * chain, whose six button words were already dealt one per correct tap. Every button id is
     * then reset to the new chain, and the next chain is picked.
     */
    private void loadChain() {
        wordIndex = 0;

        clearWordViews();

        // The Chain objects are not touched after realm.close, because their words are copied into
        // new lists first.
        Realm realm = Realm.getDefaultInstance();

        if (chainWords == null) {
            Chain chain = ChainRepository.pickRandomChain(realm);
            remainingWords = new ArrayList<>(chain.getChain());

            expectedChainId = chain.getId();

            fillButtons(new ArrayList<>(chain.getChain()));

        } else {
            remainingWords = chainWords;
            expectedChainId = nextChainId;
        }

        // Shows the first word and moves wordIndex to 1, so the first tap must match the second
        // word.
        showNextWord();

        buttonChainIds = Arrays.asList(expectedChainId, expectedChainId, expectedChainId, expectedChainId, expectedChainId, expectedChainId);

        Chain chain = ChainRepository.pickRandomChain(realm);

        nextChainId = chain.getId();
        chainWords = new ArrayList<>(chain.getChain());
        nextChainWords = new ArrayList<>(chainWords);
        nextChainWords.remove(0);
        Collections.shuffle(nextChainWords);

        realm.close();
    }


    /**
     * Shows word wordIndex in its own slot and fades the previous word to 25sp in the faded
     * colour. wordIndex must be below seven, since there are seven slots.
     */
    private void showNextWord() {
        WCTitleTextView currentWord = wordViews.get(wordIndex);
        currentWord.setText(remainingWords.get(wordIndex).toUpperCase());
        currentWord.applyTitleStyle();
        currentWord.setVisibility(View.VISIBLE);

        if (wordIndex > 0) {
            WCTitleTextView lastWord = wordViews.get(wordIndex - 1);
            lastWord.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
            lastWord.setTextColor(UiHelper.getColor(R.color.fadedtext, getContext()));
            lastWord.setShadowLayer(0, 0, 0, R.color.black);
        }

        ++wordIndex;
    }

    private void clearWordViews() {
        for (WCTitleTextView wordView : wordViews) {
            wordView.setText("");
            wordView.setVisibility(View.GONE);
        }
    }


    /**
     * The banner stays up for 2.5 s, longer than the 500 ms delay before the next chain loads.
     */
    private void showChainCompletion() {
        chainCompletionView.setVisibility(View.VISIBLE);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                chainCompletionView.setVisibility(View.INVISIBLE);
            }
        }, 2500);
    }


    /**
     * Hearts go out from the right: mistake one dims heart3, two dims heart2 and three dims
     * heart1, each to alpha 51 (255 × 0.2). The third mistake also ends the game.
     */
    private void onWrongAnswer() {
        ++mistakes;

        if (mistakes >= 1)
            heart3.setImageAlpha((int)(255 * 0.2F));
        if (mistakes >= 2)
            heart2.setImageAlpha((int)(255 * 0.2F));
        if (mistakes >= 3)
            heart1.setImageAlpha((int)(255 * 0.2F));

        if (mistakes >= 3) {
            showGameOver();
        }

    }

    /**
     * Example: with a seven-word chain, wordIndex starts at 1 and reaches 7 after six correct
     * taps, which passes the > 6 test. Until loadChain runs 500 ms later, taps are ignored because
     * wordIndex is no longer below the chain size.
     */
    private void onCorrectAnswer(int index) {
        ++score;
        updateScoreText(score);

        showNextWord();
        // The freed button gets a word of the upcoming chain
        buttons.get(index).setAdjustableText(nextChainWords.remove(0));

        buttonChainIds.set(index, nextChainId);


        if (wordIndex > 6) {
            showChainCompletion();

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadChain();
                }
            }, 500);
        }
    }




    /**
     * The order of the buttons and wordViews lists decides which index each button and word slot
     * answers to.
     */
    void bindViews() {
        button1 = rootView.findViewById(R.id.game_button_1);
        button2 = rootView.findViewById(R.id.game_button_2);
        button3 = rootView.findViewById(R.id.game_button_3);
        button4 = rootView.findViewById(R.id.game_button_4);
        button5 = rootView.findViewById(R.id.game_button_5);
        button6 = rootView.findViewById(R.id.game_button_6);

        buttons = Arrays.asList(button1, button2, button3, button4, button5, button6);

        button2.setType(WCButton.ButtonType.TYPE3);
        button4.setType(WCButton.ButtonType.TYPE2);
        button5.setType(WCButton.ButtonType.TYPE4);
        button6.setType(WCButton.ButtonType.TYPE2);

        word1 = rootView.findViewById(R.id.word1);
        word2 = rootView.findViewById(R.id.word2);
        word3 = rootView.findViewById(R.id.word3);
        word4 = rootView.findViewById(R.id.word4);
        word5 = rootView.findViewById(R.id.word5);
        word6 = rootView.findViewById(R.id.word6);
        word7 = rootView.findViewById(R.id.word7);

        wordViews = Arrays.asList(word1, word2, word3, word4, word5, word6, word7);

        coinsText = rootView.findViewById(R.id.coins_tv);
        scoreText = rootView.findViewById(R.id.score_text_view);

        heart1 = rootView.findViewById(R.id.heart1);
        heart2 = rootView.findViewById(R.id.heart2);
        heart3 = rootView.findViewById(R.id.heart3);

        chainCompletionView = rootView.findViewById(R.id.chain_completion_view);


        gameOverView = rootView.findViewById(R.id.gameover_view);
        gameOverScore = rootView.findViewById(R.id.gameover_score);
        gameOverSubmitted = rootView.findViewById(R.id.gameover_submitted);
        gameOverHeartView = rootView.findViewById(R.id.gameover_heartview);
    }


    /**
     * Each listener captures its own copy of the index, so a tap reports that button's position in
     * buttons.
     */
    void setupButtonListeners() {
        for (int x = 0; x < buttons.size(); ++x) {
            final int index = x;

            buttons.get(x).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onButtonClicked(index);
                }
            });
        }
    }

    /**
     * Locks input, records this game's score as the last casual score, submits it and shows the
     * overlay with the final score.
     */
    void showGameOver() {
        inputLocked = true;
        AppPrefs.setLastCasualScore(getContext(), score);
        submitScore();

        // A tap anywhere but on the heart leads to the score screen.
        gameOverView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.showScreen(Screen.SCORE, MainActivity.BackStackMode.TOP_ONLY);
            }
        });

        // Reviving sets mistakes back to two and relights heart1, so the next mistake ends the
        // game again. Because revived is then true, that second overlay hides the heart and offers
        // no further revive.
        gameOverHeartView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Do Admob stuff
                gameOverView.setVisibility(View.INVISIBLE);

                //give the player another chance
                inputLocked = false;
                revived = true;

                --mistakes;
                heart1.setImageAlpha((int)(255 * 1.0F));

                activity.showInterstitialAd();
            }
        });

        gameOverScore.setText(String.valueOf(score));

        if (revived) {
            gameOverHeartView.setVisibility(View.GONE);
        }

        gameOverView.setVisibility(View.VISIBLE);

    }


    /**
     * Updates the stored casual high score first, then sends that stored high score rather than
     * this game's score. An empty token only shows a toast.
     */
    void submitScore(){
        AppPrefs.updateHighCasualScore(getContext(), score);

        String token = AppPrefs.getToken(getContext());

        if (!token.isEmpty()){
            ScoreRequest request = new ScoreRequest();

            request.setScore(AppPrefs.getHighCasualScore(getContext()));

            ApiClient.getScoreService().submitCasualScore(token, request).enqueue(new Callback<BaseResponse>() {
                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                    // A failed HTTP status or a body status other than "ok" counts as failure.
                    // getContext is checked because the fragment may have left its activity before
                    // the reply arrives.
                    if (!response.isSuccessful() || !response.body().getStatus().equals("ok")) {
                        Logger.error("Failed to submit high score!");
                        if (getContext() != null)
                            UiHelper.showToast(getContext(), "FAILED TO SUBMIT HIGH SCORE (NOT LOGGED IN)", false);
                    } else {
                        if (getContext() != null)
                            gameOverSubmitted.setText("SUBMITTED");
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                    Logger.error("Failed to submit high score! Network issues");
                    if (getContext() != null)
                        UiHelper.showToast(getContext(), "FAILED TO SUBMIT HIGH SCORE (NETWORK ISSUES)", false);
                }
            });
        } else {
            UiHelper.showToast(getContext(), "FAILED TO SUBMIT HIGH SCORE (NOT LOGGED IN)", false);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_game, container, false);

        initGame();

        return rootView;
    }


    /**
     * The views must be bound before the listeners are set and before loadChain fills them. The
     * interstitial starts loading now so that it may be ready by game over.
     */
    void initGame() {
        activity = (MainActivity) getActivity();

        bindViews();

        setupButtonListeners();

        loadChain();

        activity.loadInterstitialAd();
    }


    /**
     * A tap counts only while input is open and both the button index and wordIndex fall inside
     * the chain. Words are compared case-insensitively, and the button must carry the expected
     * chain's id.
     */
    public void onButtonClicked(int index) {
        if (!inputLocked && index < buttons.size() && index < remainingWords.size()
                && wordIndex < remainingWords.size()) {

            String btnVal = buttons.get(index).getText().toString();
            String nextWord = remainingWords.get(wordIndex);

            if (btnVal.toLowerCase().equals(nextWord.toLowerCase()) && buttonChainIds.get(index) == expectedChainId)
                onCorrectAnswer(index);
            else
                onWrongAnswer();
        }
    }


    /**
     * Locale.US keeps the digits ASCII whatever the device locale.
     */
    public void updateScoreText(int scoreValue) {
        scoreText.setText(String.format(Locale.US,"%d", scoreValue));
    }
}
