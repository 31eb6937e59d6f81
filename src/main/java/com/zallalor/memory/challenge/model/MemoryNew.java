/*
 * Runs one board of a memory matching game. reset() lays out two tiles for each resource id at
 * random positions. onPosition() turns each tap into selecting, matching or flipping back tiles.
 * Between taps, the two picks mT1 and mT2 and the count mSelectedCount carry the round's state.
 * Each counted tap ends by notifying the listener and checking whether every tile is found.
 * buildSupport() marks hint tiles for the whole board, one column or one row, and each tap clears
 * these marks first.
 */
package com.zallalor.memory.challenge.model;

import android.content.SharedPreferences;

import com.zallalor.memory.challenge.kids.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MemoryNew {
    private int rowNum;
    private int columnNum;
    private int curLevel;
    /**
     * First and second tile of the current round; mT2 is null until a second tile is picked.
     */
    private Tile mT1, mT2;
    /**
     * Number of picks in the current round, kept between 0 and 2. A third tap starts a new round
     * at 1.
     */
    private int mSelectedCount;

    public int getRowNum() {
        return rowNum;
    }

    public int getColumnNum() {
        return columnNum;
    }

    /**
     * Tiles matched so far, growing by 2 per pair. The board is complete when this equals the list
     * size.
     */
    private int mFoundCount;
    private TileList mList;
    private int[] mTiles;
    private int countFailure;
    public boolean supporting = false;

    private OnMemoryListener mListener;
    private int mTileVerso;

    /**
     * Number of matches in a row; a mismatch sets it back to 0.
     */
    private int mCountSuccessCombo = 0;
    private int bonus = Constant.SCORE_DEFAULT;

    public int getCurLevel() {
        return curLevel;
    }

    /**
     * onUpdateView receives the tapped position, whether that tap completed a pair and the bonus.
     * onComplete receives the number of mismatched pairs.
     */
    public interface OnMemoryListener  {
        void onUpdateView(int position, boolean found, int score);

        void onComplete(int countFailure);

        void playSound(int resId);
    }

    public MemoryNew(int[] tiles, int tile_verso, OnMemoryListener listener) {
        mList = new TileList();
        mTiles = tiles;
        mListener = listener;
        mTileVerso = tile_verso;
        Tile.setNotFoundResId(mTileVerso);

    }
    public MemoryNew(int[] tiles, int tile_verso, int rowNum, int columnNum, int curLevel, OnMemoryListener listener) {
        mList = new TileList();
        mTiles = tiles;
        mListener = listener;
        mTileVerso = tile_verso;
        this.rowNum = rowNum;
        this.columnNum = columnNum;
        this.curLevel = curLevel;
        Tile.setNotFoundResId(mTileVerso);

    }
    public void onResume(SharedPreferences prefs) {
    	initSounds();
    }
    
    // ----- Utilities

    public int getCount() {
        return mList.size();
    }

    public int getResId(int position) {
        return mList.get(position).getResId();
    }

    /**
     * Clears the round and counters and rebuilds the list, so getCount() becomes twice the length
     * of mTiles. mCountSuccessCombo and bonus are not reset here. This must run before any tap,
     * because the list starts empty.
     */
    public void reset() {
        mFoundCount = 0;
        countFailure = 0;
        mSelectedCount = 0;
        mT1 = mT2 = null;
        mList.clear();
        for (int nResId : mTiles) {
            addRandomly(nResId);
        }
    }

    private void initSounds() {
    }

    public boolean isSupporting() {
        return supporting;
    }

    public void setSupporting(boolean supporting) {
        this.supporting = supporting;
    }

    public void buildSupport(int indexSupport){
        int count = mList.size();
        Random rand = new Random();
        switch (indexSupport){
            case Constant.SUPPORT_ALL:
                supporting = true;
                for (Tile t : mList){
                    t.setSupport(true);
                }
                break;
            case Constant.SUPPORT_COLUMN:
            {
                supporting = true;
                // Picks an offset from 0 to columnNum. A tile is marked when its 1-based index
                // minus the offset is a multiple of columnNum. With 4 columns and an offset of 2,
                // tiles 1, 5 and 9 are marked, which is the second column.
                int indexVertCurr = rand.nextInt(columnNum + 1);
                for (int k = 0; k < count; k++) {
                    Tile t = mList.get(k);
                    if (((k + 1 - indexVertCurr) % columnNum == 0)){
                        t.setSupport(true);
                    }else {
                        t.setSupport(false);
                    }
                }
                break;
            }
            case Constant.SUPPORT_ROW:{
                supporting = true;
                // Picks a 1-based row from 1..rowNum. With 4 columns and a pick of 2, tiles 4 to 7
                // are marked.
                int indexRowCurr = rand.nextInt(rowNum) + 1;
                // first is inclusive and last is exclusive, so exactly one row's indexes pass the
                // test below.
                int first = (indexRowCurr - 1) * columnNum;
                int last = ((indexRowCurr) * columnNum);
                for (int k = 0; k < count; k++) {
                    Tile t = mList.get(k);
                    if (first <= k && k < last)
                    {
                        t.setSupport(true);
                    }
                    else {
                        t.setSupport(false);
                    }
                }
                break;
            }
            default:
                // The marks are walked back only when a hint was active, so taps without hints
                // skip the loop.
                if (supporting){
                    for (Tile t : mList){
                        t.setSupport(false);
                    }
                }
                supporting = false;
                break;
        }
    }

    /**
     * Maps a 0-based position to a 1-based row. With 4 columns, position 7 becomes 8, a multiple
     * of 4, so it is row 2. Position 4 becomes 5, and 5 / 4 + 1 also gives row 2.
     */
    public int getRowByPosition(int position){
        int curPosition = position + 1;
        return curPosition % columnNum == 0 ? (curPosition / columnNum) : (curPosition / columnNum + 1);
    }

    /**
     * Same mapping for the 1-based column: with 4 columns, position 7 gives column 4 and position
     * 4 gives column 1.
     */
    public int getColumnByPosition(int position){
        int curPosition = position + 1;
        return curPosition % columnNum == 0 ? columnNum: (curPosition % columnNum);
    }

    public int getBonus() {
        return bonus;
    }

    public void setBonus(int bonus) {
        this.bonus = bonus;
    }

    public int getmCountSuccessCombo() {
        return mCountSuccessCombo;
    }

    public void setmCountSuccessCombo(int mCountSuccessCombo) {
        this.mCountSuccessCombo = mCountSuccessCombo;
    }

    public void onPosition(int position) {
        // The bonus is reset on every tap, so a bonus above the default reaches the listener only
        // on the tap that makes a match.
        buildSupport(Constant.SUPPORT_NONE);
        Tile t = mList.get(position);
        boolean found = false;
        bonus = Constant.SCORE_DEFAULT;
        // If the tapped tile is already up and is found, or no round is in progress, the method
        // returns without counting the tap. Otherwise both picks are flipped down and the tapped
        // tile starts a new round as the first pick.
        if (t.mSelected) {

            if (t.isFound()) {
                return;
            }

            if (mSelectedCount == 0) {
                return;
            }

            if (mSelectedCount == 1 || mSelectedCount == 2) {
                if (mT1 != null) {
                    mT1.unselect();
                }
                if (mT2 != null) {
                    mT2.unselect();
                }

                t.select();
                // Set to 0 so that the increment below leaves the count at 1.
                mSelectedCount = 0;
                mT1 = t;
            }

        } else {
            t.select();
            switch (mSelectedCount) {
                case 0:
                    mListener.playSound(R.raw.select);
                    mT1 = t;
                    break;

                case 1:
                    mT2 = t;
                    // Equal resource ids make a pair, and the third match in a row gives a bonus
                    // of 3 * SCORE_DEFAULT. On a mismatch, both tiles stay up until the next tap.
                    if (mT1.getResId() == mT2.getResId()) {
                        mListener.playSound(R.raw.success);
                        mT1.setFound(true);
                        mT2.setFound(true);
                        mFoundCount += 2;
                        found = true;
                        mCountSuccessCombo += 1;
                        bonus = mCountSuccessCombo * Constant.SCORE_DEFAULT;
                    } else {
                        countFailure++;
                        mCountSuccessCombo = 0;
                        mListener.playSound(R.raw.select);
                    }
                    break;

                // A third tap flips a mismatched pair back down but leaves a matched pair up. It
                // then starts a new round with this tile.
                case 2:
                    mListener.playSound(R.raw.select);
                    if (mT1.getResId() != mT2.getResId()) {
                        mT1.unselect();
                        mT2.unselect();
                    }
                    mSelectedCount = 0;
                    mT1 = t;
                    mT2 = null;
                    break;
            }
        }

        mSelectedCount++;
        updateView(position, found, bonus);
        checkComplete();
    }

    private void updateView(int position, boolean found, int bonus) {
        mListener.onUpdateView(position, found, bonus);
    }

    public boolean isComplete() {
        return (mFoundCount == mList.size());
    }

    private void checkComplete() {
        if (mFoundCount == mList.size()) {
            // Runs after each counted tap, so the listener learns of completion on the tap that
            // finds the last pair.
            mListener.onComplete(countFailure);
        }
    }

    private void addRandomly(int nResId) {
        // The index is drawn from 0 to size, so a tile can also go at the end; a tile already
        // there moves right.
        double dPos = Math.random() * (mList.size() + 1);
        int nPos = (int)dPos;
        mList.add(nPos, new Tile(nResId));

        // The range is computed again because the first copy made the list one longer.
        dPos = Math.random() * (mList.size() + 1);
        nPos = (int)dPos;
        mList.add(nPos, new Tile(nResId));
    }
    
    private int rand(int nSize) {
        double dPos = Math.random() * nSize;
        return (int)dPos;
    }

    @SuppressWarnings("unused")
	private List<Integer> getTileSet() {
        List<Integer> list = new ArrayList<>();
        int n = 0;
        while(list.size() < mTiles.length) {
            n = rand(mTiles.length);
            int t = mTiles[n];
            if(!list.contains(t)) {
                list.add(t);
            }
        }
        return list;
    }


}
