/*
 * Shows a list of TopScore entries in a RecyclerView. Each row is a WCHighScoreView built in code
 * rather than inflated. The adapter keeps the caller's list by reference.
 */
package com.lanradex.wordschaintwo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.lanradex.wordschaintwo.model.TopScore;
import com.lanradex.wordschaintwo.view.WCHighScoreView;

import java.util.List;

/**
 * Top-score rows: rank (position + 1), name, and the score, or the wins when there is no score.
 */
public class ScoreAdapter extends RecyclerView.Adapter<ScoreAdapter.ViewHolder> {

    private List<TopScore> scores;

    public ScoreAdapter(List<TopScore> scores) {
        this.scores = scores;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        WCHighScoreView row;

        ViewHolder(WCHighScoreView row) {
            super(row);
            this.row = row;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        WCHighScoreView row = new WCHighScoreView(parent.getContext());
        // A row built in code needs RecyclerView layout params, so it fills the list's width and
        // takes its height from its own content.
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(row);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TopScore topScore = scores.get(position);
        // The row gets -1 when an entry has neither a score nor wins. When both are set, the score
        // is shown: score 70 with wins 3 shows 70.
        int score = -1;
        if (topScore.getScore() != null)
            score = topScore.getScore();
        else if (topScore.getWins() != null)
            score = topScore.getWins();

        // The rank is 1-based, so the entry at position 0 is shown as rank 1.
        holder.row.bind(position + 1, topScore.getUsername(), score, 1);
    }

    @Override
    public int getItemCount() {
        return scores.size();
    }
}
