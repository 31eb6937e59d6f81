/*
 * Keeps the progress of all levels for one player: a list of LevelItem entries in level order,
 * counts of three support kinds, a running total score and failure count, and the listener that
 * starts play. Data is stored in SharedPreferences under keys suffixed with the static NAME, so
 * NAME must be set before the loading constructor and save run. setCompleteOnLevel awards stars,
 * updates the high score and totals, and opens the next level. save then writes the list back as a
 * JSON array.
 */
package com.zallalor.memory.challenge.model;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Level {
    private List<LevelItem> levelItemList = new ArrayList<LevelItem>();
    private int totalScore = 0;
    private int totalCountFailure = 0;
    private int countSupportRow = 3;
    private int countSupportColumn = 3;
    private int countSupportAll = 3;
    private OnLevelListener levelListener;
	
	private static final String PREF_FOUND_COUNT = "found_count";
    private static final String PREF_LIST = "list";
    private static final String PREF_TILE_VERSO = "tile_verso";
    private static final String PREF_LAST_POSITION = "last_position";
    private static final String PREF_MOVE_COUNT = "move_count";
    private static final String PREF_SELECTED_COUNT = "seleted_count";
    public static final int MAX_LEVEL = 20;
    public static int HIGH_SCORE = 0;
    public static int HIGH_SCORE_COUNT_FAILURE = 0;
    public static String USER_NAME = "";
    public static String NAME = "";
    public static int MAX_USERNAME = 0;
	public int getTotalScore() {
		return totalScore;
	}
	public void setTotalScore(int totalScore) {
		this.totalScore = totalScore;
	}
	public int getCountSupportRow() {
		// A negative count is clamped to 0 and the clamp is stored, so later saves write 0.
		if(countSupportRow <0 ){
			countSupportRow = 0;
		}
		return countSupportRow;
	}
	public void setCountSupportRow(int countSupportRow) {
		this.countSupportRow = countSupportRow;
	}
	public int getCountSupportColumn() {
		if(countSupportColumn <0 ){
			countSupportColumn =0;
		}
		return countSupportColumn;
	}
	public void setCountSupportColumn(int countSupportColumn) {
		this.countSupportColumn = countSupportColumn;
	}
	public int getCountSupportAll() {
		if(countSupportAll <0 ){
			countSupportAll = 0;
		}
		return countSupportAll;
	}
	public void setCountSupportAll(int countSupportAll) {
		this.countSupportAll = countSupportAll;
	}
	public Level(OnLevelListener levelListener){
		this.levelListener = levelListener;
		levelItemList.clear();
		for(int i=1;i<=MAX_LEVEL;i++){
			levelItemList.add(init(i));
		}
	}
	public Level(OnLevelListener levelListener,SharedPreferences prefs){
		this.levelListener = levelListener;
		levelItemList.clear();
		
		countSupportAll =prefs.getInt("countSupportAll_"+Level.NAME, 3);
		countSupportRow =prefs.getInt("countSupportRow_"+Level.NAME, 3);
		countSupportColumn =prefs.getInt("countSupportColumn_"+Level.NAME, 3);
		
		// The value is -1 when absent, so the first named player gets number 0.
		int max_username = prefs.getInt("max_username", -1);
		String s = prefs.getString("list_level_"+NAME,null);
		
		// With no saved list, a named player gets the number after max_username, which is stored
		// at once, and default levels are built. An empty or blank NAME always maps to user 0.
		if(s==null||"".equals(s)){
			//tao du lieu level - voi 20 item
			if("".equals(NAME.trim())){
				
				USER_NAME = "0";
			}else{
				MAX_USERNAME = max_username +1;
				SharedPreferences.Editor editor = prefs.edit();
				editor.putInt("max_username", MAX_USERNAME);
				editor.apply();
				USER_NAME=""+MAX_USERNAME;
			}
			for(int i=1;i<=MAX_LEVEL;i++){
				levelItemList.add(init(i));
			}
		}else{
			if("".equals(NAME.trim())){
				
				USER_NAME = "0";
			}else{
				USER_NAME = prefs.getString("username_"+NAME,"0");
			}
			//nap du lieu level da luu
			try {
				JSONArray array = new JSONArray(s);
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = array.getJSONObject(i);
					LevelItem t = new LevelItem(object);
					levelItemList.add(t);
				}
				
				
			} catch (JSONException e) {

			}
		}
		
	}
	
	/**
	 * Maps a one-based level number to its board size, from 4 rows by 2 columns at level 2 up to
	 * 16 by 8 at level 20. Level 1, and any number not listed, falls to the default of 3 rows by 2
	 * columns, and only that default case is created open.
	 */
	public LevelItem init(int level){
		boolean isOpen = false;
		int column = 2;
		int row =3;
		
		switch (level){
		
		case 2:
			row=4;
			column=2;
			break;
		case 3:
			row=4;
			column=3;
			break;
		case 4:
			row=6;
			column=3;
			break;
		case 5:
			row=5;
			column=4;
			break;
		case 6:
			row=6;
			column=4;
			break;
		case 7:
			row=7;
			column=4;
			break;
		case 8:
			row=8;
			column=4;
			break;
		case 9:
			row=8;
			column=5;
			break;
		case 10:
			row=10;
			column=5;
			break;
			
		case 11:
			row=9;
			column=6;
			break;
		case 12:
			row=10;
			column=6;
			break;
		case 13:
			row=11;
			column=6;
			break;
		case 14:
			row=12;
			column=6;
			break;
		case 15:
			row=12;
			column=7;
			break;
		case 16:
			row=14;
			column=7;
			break;
		case 17:
			row=13;
			column=8;
			break;
		case 18:
			row=14;
			column=8;
			break;
		case 19:
			row=15;
			column=8;
			break;
		case 20:
			row=16;
			column=8;
			break;
		
		default:isOpen = true;
			break;
		}
		return new LevelItem(level, row, column, isOpen);
	}
	public void reset(int level){
		// Level numbers are one-based here, so level 1 is list index 0.
		LevelItem levelItem = levelItemList.get(level -1);
		levelItem.reset();
	}
	public void load(){
		levelItemList.add(new LevelItem(0, 0, 1, true));
		for(int i=0;i<19;i++){
			levelItemList.add(new LevelItem(0, 0, 1, false));
		}
	}
	public LevelItem getByPosition(int position){
		return levelItemList.get(position);
	}
	public void onPosition(int position){
		
		levelListener.onPlayLevel(position);
	}
	public int addScoreOnLevel(int level, int score){
		LevelItem levelItem = levelItemList.get(level -1);
		levelItem.setScore(levelItem.getScore()+score);
		return levelItem.getScore();
	}
	public void setCompleteOnLevel(int level, boolean isComplete, int countFailure){
		LevelItem levelItem = levelItemList.get(level -1);
		levelItem.setComplete(isComplete);
		
		//set star cho level
		levelItem.setCountFailure(countFailure);
		// Failure limits scale with the board's cells; level 4's 6x3 board has 18 cells. Three
		// stars allow up to 18/6 = 3 failures, the 2-star limit is 18/4 = 4, and 1 star allows up
		// to 18/2 = 9. A score between the 2-star and 3-star thresholds with 5 failures gets 1
		// star. A score at the 3-star threshold with 4 failures falls to the else branch and gets
		// 2. When the inner test fails, no star is set and the item keeps its earlier value.
		if(levelItem.getScore()>=levelItem.getScore3Star() && levelItem.getCountFailure() <= (levelItem.getRow()*levelItem.getColumn())/6 ){
			levelItem.setStar(3);
		}else if(levelItem.getScore()< levelItem.getScore3Star() && ( levelItem.getScore()<levelItem.getScore2Star() || levelItem.getCountFailure() > (levelItem.getRow()*levelItem.getColumn())/4 )  ){
			if(levelItem.getScore()>=levelItem.getScore2Star() || (levelItem.getScore()>=levelItem.getScore1Star() && levelItem.getCountFailure() <= (levelItem.getRow()*levelItem.getColumn())/2 ) ){
				levelItem.setStar(1);
			}
		}else{
			levelItem.setStar(2);
		}
		
		//set HighScore
		if(levelItem.getHighScore()<levelItem.getScore()){
			levelItem.setHighScore(levelItem.getScore());
		}
		// The totals grow on each call, so completing the same level twice counts its score and
		// failures twice.
		totalScore +=levelItem.getScore();
		totalCountFailure += levelItem.getCountFailure();
		// The one-based level number is also the zero-based index of the next level. Completing
		// level 3 opens index 3, which is level 4, and level 20 opens nothing.
		if(level <MAX_LEVEL){
			LevelItem levelItemNext = levelItemList.get(level);
			levelItemNext.setOpen(true);
		}
	}
	public void onResume(SharedPreferences prefs){
        prefs.getString("list_level", null);
    }
	public void save(SharedPreferences preferences){
		SharedPreferences.Editor editor = preferences.edit();
		String key = "list_level_"+NAME;
        editor.putString(key, serialize());
        editor.putString("username_"+NAME, USER_NAME);
        editor.putInt("countSupportAll_"+NAME, countSupportAll);
        editor.putInt("countSupportRow_"+NAME, countSupportRow);
        editor.putInt("countSupportColumn_"+NAME, countSupportColumn);
        // The best-score keys are written only when this total beats the static HIGH_SCORE, and
        // HIGH_SCORE itself is not changed here.
        if(totalScore > Level.HIGH_SCORE){
	        editor.putInt("high_score", totalScore);
	        editor.putInt("high_score_count_failure", totalCountFailure);
        }
        editor.apply();
	}
	/**
	 * Serializes each item through LevelItem.json in list order, the same order the loading
	 * constructor reads back.
	 */
	String serialize() {
        JSONArray array = new JSONArray();
        for (LevelItem t : levelItemList) {
            array.put(t.json());
        }
        return array.toString();
    }
	public interface OnLevelListener{
		public void onPlayLevel(int position);
	}
}
