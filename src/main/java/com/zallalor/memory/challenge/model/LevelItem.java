/*
 * Holds the saved state of one level of the memory game: its board size, whether it is unlocked,
 * its stars and scores, and the score needed for one to three stars. The shortest constructor
 * derives those star scores from the board size, while the others take stored values. json() and
 * the JSONObject constructor write and read the same eleven keys. countMove, countTime and
 * isComplete are therefore kept only in memory and come back at their defaults after a round trip.
 */
package com.zallalor.memory.challenge.model;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class LevelItem {

    private int level = 1; //Level 1->n
    private int row = 0; //number of row
    private int column = 0; //number of column
    private boolean isOpen = false; //is already open for kid? false: close, true: open
    private int star = 0;     //star from 1->3
    private int score = 0; //current score of level
    private int highScore = 0; //high score of level

    private int score1Star = 0; //score for start count
    private int score2Star = 0; //score for start count
    private int score3Star = 0; //score for start count

    private int countMove = 0; //number of move for each level
    private int countTime = 0; //number of time for each level
    private int countFailure = 0; //number of false pick for each level

    /**
     * Neither json() nor the JSON constructor touches this field, so a loaded level starts with it
     * false.
     */
    private boolean isComplete = false;

    // Default level
    public LevelItem(int level, int row, int column, boolean isOpen) {
        this.level = level;
        this.row = row;
        this.column = column;
        this.isOpen = isOpen;
        // Derives the star scores from the pair count using integer division. A 4 by 4 board has 8
        // pairs, so the base is 800: one star needs 800 + 100 * 2 = 1000, two stars need 800 + 100
        // * 4 = 1200 and three stars need 1600. With an odd tile count the leftover tile is
        // dropped, so a 3 by 3 board counts as 4 pairs.
        int pair = row * column / 2;
        int tmpScore = pair * 100;
        score1Star = tmpScore + 100 * (pair / 3);
        score2Star = tmpScore + 100 * (pair / 2);
        score3Star = tmpScore * 2;
    }

    // Constructor
    public LevelItem(int level, int row, int column, boolean isOpen, int star, int score) {
        // The star scores, high score and counters keep their field defaults of 0 here, so star
        // scores must be set through the setters.
        this.level = level;
        this.row = row;
        this.column = column;
        this.isOpen = isOpen;
        this.star = star;
        this.score = score;
    }

    // Load from json
    LevelItem(JSONObject json) {
        // Keys are read in order, and getInt or getBoolean throws JSONException when a key is
        // missing or has the wrong type. The catch only logs, so fields read before the failure
        // keep the loaded values and the rest keep their field defaults.
        try {
            level = json.getInt("level");
            row = json.getInt("row");
            column = json.getInt("column");
            isOpen = json.getBoolean("isOpen");
            star = json.getInt("star");
            score = json.getInt("score");
            highScore = json.getInt("highScore");
            score1Star = json.getInt("score1Star");
            score2Star = json.getInt("score2Star");
            score3Star = json.getInt("score3Star");
            countFailure = json.getInt("countFailure");
        } catch (JSONException e) {
            Logger.getLogger(LevelItem.class.getSimpleName()).log(Level.SEVERE, null, e);
        }
    }

    // Convert to json
    JSONObject json() {
        JSONObject json = new JSONObject();
        try {
            // No key repeats, so on this fresh object accumulate stores each value singly, as put
            // would.
            json.accumulate("level", level);
            json.accumulate("row", row);
            json.accumulate("column", column);
            json.accumulate("isOpen", isOpen);
            json.accumulate("star", star);
            json.accumulate("score", score);
            json.accumulate("highScore", highScore);
            json.accumulate("score1Star", score1Star);
            json.accumulate("score2Star", score2Star);
            json.accumulate("score3Star", score3Star);
            json.accumulate("countFailure", countFailure);
        } catch (JSONException e) {
            Logger.getLogger(LevelItem.class.getSimpleName()).log(Level.SEVERE, null, e);
        }
        // The object is returned even after a failure and then holds only the keys written before
        // it.
        return json;
    }

    //-- Getter --//
    public int getRow() {
        return row;
    }

    public int getCountMove() {
        return countMove;
    }

    public void setCountMove(int countMove) {
        this.countMove = countMove;
    }

    public int getCountTime() {
        return countTime;
    }

    public void setCountTime(int countTime) {
        this.countTime = countTime;
    }

    public int getHighScore() {
        return highScore;
    }

    public void setHighScore(int highScore) {
        this.highScore = highScore;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public int getColumn() {
        return column;
    }

    public void setColumn(int column) {
        this.column = column;
    }

    public int getCountFailure() {
        return countFailure;
    }

    public void setCountFailure(int countFailure) {
        this.countFailure = countFailure;
    }

    public boolean isComplete() {
        return isComplete;
    }

    public void setComplete(boolean complete) {
        isComplete = complete;
    }

    /**
     * Reopens the level and clears this attempt's star, score and failures. highScore, the star
     * scores, countMove and countTime are left as they are.
     */
    public void reset() {
        star = 0;
        score = 0;
        countFailure = 0;
        isOpen = true;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public int getScore1Star() {
        return score1Star;
    }

    public void setScore1Star(int score1Star) {
        this.score1Star = score1Star;
    }

    public int getScore2Star() {
        return score2Star;
    }

    public void setScore2Star(int score2Star) {
        this.score2Star = score2Star;
    }

    public int getScore3Star() {
        return score3Star;
    }

    public void setScore3Star(int score3Star) {
        this.score3Star = score3Star;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

}
