/*
 * Runs the game screen, where a level grid and a board screen take turns being visible. A tap on
 * an open level reaches onPlayLevel, which builds a MemoryNew for that level and an adapter over
 * it. Board taps go to MemoryNew, which calls back onUpdateView, playSound and onComplete. Scores,
 * completion and hint counts live in Level and are written to the activity's preferences after a
 * finished level or a used hint, so they are still there on the next start.
 */
package com.zallalor.memory.challenge.kids;

import android.app.Activity;
import android.content.SharedPreferences;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.zallalor.memory.challenge.model.Constant;
import com.zallalor.memory.challenge.model.Level;
import com.zallalor.memory.challenge.model.LevelItem;
import com.zallalor.memory.challenge.model.MemoryNew;

/**
 * The start: the level grid, and the board of the level that a tap on it opens, with its hints.
 */
public class MainActivity extends Activity implements Level.OnLevelListener, MemoryNew.OnMemoryListener,
        AdapterView.OnItemClickListener, View.OnClickListener {

    private static final int MARGIN = 8;
    /**
     * Pictures given to the pairs in order. With more than 8 pairs they repeat, as onPlayLevel
     * shows.
     */
    private static final int[] FACES = {R.drawable.face_1, R.drawable.face_2, R.drawable.face_3,
            R.drawable.face_4, R.drawable.face_5, R.drawable.face_6, R.drawable.face_7, R.drawable.face_8};

    private SharedPreferences prefs;
    private Level level;
    private MemoryNew memory;
    private LevelGridView levelGridView;
    private View boardScreen;
    private GridView gvBoard;
    private Button btnSupportAll, btnSupportColumn, btnSupportRow;
    /**
     * This field is package-private because MainActivityTest reads it through Robolectric's shadow
     * to check which sounds were played.
     */
    SoundPool soundPool;
    /**
     * Maps a raw resource id to the sound id that SoundPool returned on load, so playSound can
     * take R.raw ids.
     */
    private SparseIntArray soundIds = new SparseIntArray();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        prefs = getPreferences(MODE_PRIVATE);
        // The saved best score and its failure count are copied into Level's static fields before
        // the Level is built. Both are 0 on a first start.
        Level.HIGH_SCORE = prefs.getInt("high_score", 0);
        Level.HIGH_SCORE_COUNT_FAILURE = prefs.getInt("high_score_count_failure", 0);
        level = new Level(this, prefs);
        levelGridView = findViewById(R.id.levelGridView);
        levelGridView.setLevel(level);
        boardScreen = findViewById(R.id.boardScreen);
        gvBoard = findViewById(R.id.gvBoard);
        gvBoard.setOnItemClickListener(this);
        btnSupportAll = findViewById(R.id.btnSupportAll);
        btnSupportColumn = findViewById(R.id.btnSupportColumn);
        btnSupportRow = findViewById(R.id.btnSupportRow);
        btnSupportAll.setOnClickListener(this);
        btnSupportColumn.setOnClickListener(this);
        btnSupportRow.setOnClickListener(this);
        soundPool = new SoundPool.Builder().build();
        // load returns the pool's own id for the sound, which is kept under the resource id.
        soundIds.put(R.raw.select, soundPool.load(this, R.raw.select, 1));
        soundIds.put(R.raw.success, soundPool.load(this, R.raw.success, 1));
    }

    @Override
    protected void onDestroy() {
        // Releasing the pool frees the loaded sounds, so the pool cannot be played after this.
        soundPool.release();
        super.onDestroy();
    }

    @Override
    public void onPlayLevel(int position) {
        LevelItem levelItem = level.getByPosition(position);
        // A tap on a locked level is ignored, and the level grid stays on screen.
        if (!levelItem.isOpen()) {
            return;
        }
        // Grid positions are 0-based and level numbers are 1-based, so position 0 is level 1.
        level.reset(position + 1);
        // There is one picture per pair. A 3 x 2 board gets 3 pictures. From the 9th pair on,
        // FACES wraps, so the 9th pair reuses face_1.
        int[] tiles = new int[levelItem.getRow() * levelItem.getColumn() / 2];
        for (int i = 0; i < tiles.length; i++) {
            tiles[i] = FACES[i % FACES.length];
        }
        memory = new MemoryNew(tiles, R.drawable.tile_back, levelItem.getRow(), levelItem.getColumn(), position + 1, this);
        // The board is reset before any tile is read, which is also how the model tests use
        // MemoryNew.
        memory.reset();
        gvBoard.setNumColumns(levelItem.getColumn());
        gvBoard.setAdapter(new ImageAdapterNew(this, gvBoard.getWidth(), gvBoard.getHeight(), MARGIN, memory,
                levelItem.getColumn(), levelItem.getRow()));
        showSupportCounts();
        levelGridView.setVisibility(View.INVISIBLE);
        boardScreen.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        memory.onPosition(position);
    }

    @Override
    public void onUpdateView(int position, boolean found, int score) {
        if (found) {
            // Only a matched pair adds score, and it goes to the level this MemoryNew was built
            // for.
            level.addScoreOnLevel(memory.getCurLevel(), score);
        }
        // Redraws every board cell so each one picks up its tile's current state.
        gvBoard.invalidateViews();
    }

    @Override
    public void onComplete(int countFailure) {
        // Per LevelTest, completing a level sets its stars and opens the next one. It is saved at
        // once so it survives a restart.
        level.setCompleteOnLevel(memory.getCurLevel(), true, countFailure);
        level.save(prefs);
        boardScreen.setVisibility(View.INVISIBLE);
        levelGridView.setVisibility(View.VISIBLE);
        levelGridView.invalidateViews();
    }

    @Override
    public void playSound(int resId) {
        // Plays at full left and right volume, priority 1, with no loop and normal rate.
        soundPool.play(soundIds.get(resId), 1, 1, 1, 0, 1);
    }

    /**
     * A hint button gives its hint while its count is above 0, and lowers that count.
     */
    @Override
    public void onClick(View v) {
        if (v == btnSupportAll && level.getCountSupportAll() > 0) {
            // The count is lowered before the hint is built, and support saves it, so a used hint
            // stays used after a restart.
            level.setCountSupportAll(level.getCountSupportAll() - 1);
            support(Constant.SUPPORT_ALL);
        } else if (v == btnSupportColumn && level.getCountSupportColumn() > 0) {
            level.setCountSupportColumn(level.getCountSupportColumn() - 1);
            support(Constant.SUPPORT_COLUMN);
        } else if (v == btnSupportRow && level.getCountSupportRow() > 0) {
            level.setCountSupportRow(level.getCountSupportRow() - 1);
            support(Constant.SUPPORT_ROW);
        }
    }

    /**
     * Applies the hint to the current board, which exists only after a level has been opened. It
     * then saves the lowered count, refreshes the labels and redraws.
     */
    private void support(int indexSupport) {
        memory.buildSupport(indexSupport);
        level.save(prefs);
        showSupportCounts();
        gvBoard.invalidateViews();
    }

    private void showSupportCounts() {
        // Each label is the hint name followed by its remaining count, for example "All 2".
        btnSupportAll.setText("All " + level.getCountSupportAll());
        btnSupportColumn.setText("Column " + level.getCountSupportColumn());
        btnSupportRow.setText("Row " + level.getCountSupportRow());
    }
}
