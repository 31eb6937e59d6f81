/*
 * Shows the level tiles in a grid and plays an intro animation when a tile is tapped. Each size
 * change builds a fresh LevelAdapter for the new width and height with a fixed 4-column, 5-row
 * layout. setLevel has to run before the first size change, because the adapter reads its tiles
 * from that Level. A tap slides two labels in from the left and the right. When the left label's
 * slow second stage ends, the tapped position goes to Level.onPosition, which hands it to the
 * level listener.
 */
package com.zallalor.memory.challenge.kids;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.zallalor.memory.challenge.model.Level;

import java.util.Date;

/**
 * Grid of level tiles. A tap runs animationNextLevel, whose end passes the tapped position to the
 * Level set through setLevel.
 */
public class LevelGridView extends GridView {
    
    private Context mContext;
    private Level level;
    private int rowNum;
    /**
     * Pixels subtracted from each tile side by LevelAdapter.
     */
    private static final int MARGIN = 8;

    public LevelGridView(Context context) {
        super(context);
        mContext = context;
        setOnItemClickListener(new OnItemClickListener() {
    		@Override
    		public void onItemClick(AdapterView<?> parent, View v, int position,
    				long id) {
    			// level stays null until setLevel is called, so a tap before that throws when the
    			// animation ends.
    			animationNextLevel(position);
    		}
        });
    }

    /**
     * Every constructor installs the same tap handler, so the grid behaves alike whether it is
     * built in code or inflated from XML.
     */
    public LevelGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setOnItemClickListener(new OnItemClickListener() {
    		@Override
    		public void onItemClick(AdapterView<?> parent, View v, int position,
    				long id) {
    			animationNextLevel(position);
    		}
        });
    }

    public LevelGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        setOnItemClickListener(new OnItemClickListener() {
    		@Override
    		public void onItemClick(AdapterView<?> parent, View v, int position,
    				long id) {
    			animationNextLevel(position);
    		}
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        update();
    }
    

    void update(){
    	Log.d("MemoryGridView.update()", new Date().toString());
        // Four columns by five rows gives 20 cells, matching Level.MAX_LEVEL. getWidth and
        // getHeight already return the size just applied when onSizeChanged runs.
        setAdapter(new LevelAdapter(mContext,
        		getWidth(),
        		getHeight(),
        		MARGIN,
        		4,
        		5,
        		level));
    }

	public Level getLevel() {
		return level;
	}

	public void setLevel(Level level) {
		this.level = level;
	}
	
	public void setRowNum(int rowNum) {
		this.rowNum = rowNum;
	}
	private void animationNextLevel(final int position){
		// The context must be an Activity whose layout holds both animation labels, or the cast or
		// the later calls fail.
		final TextView tvAnimationLevelText = ((Activity)mContext).findViewById(R.id.tvAnimationLevelText);
		final TextView tvAnimationLevelValue = ((Activity)mContext).findViewById(R.id.tvAnimationLevelValue);
		tvAnimationLevelText.setText(" CỬA ");
		tvAnimationLevelValue.setText(" " + (position+1) + " ");  
		// Each label runs two chained animations: the end of the fast one starts the slow one, and
		// the end of the slow one hides the label again.
		final AnimationSet animationSetLeftInSlow = (AnimationSet) AnimationUtils.loadAnimation(mContext, R.anim.left_in_slow);
		animationSetLeftInSlow.setAnimationListener(new Animation.AnimationListener(){

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				tvAnimationLevelText.setVisibility(View.GONE);
				// Play starts only here, after the left label finishes both stages. The right
				// label's chain only hides itself and triggers nothing.
				level.onPosition(position);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}});
		final AnimationSet animationSetLeftIn= (AnimationSet) AnimationUtils.loadAnimation(mContext, R.anim.left_in);
		animationSetLeftIn.setAnimationListener(new Animation.AnimationListener(){

			@Override
			public void onAnimationStart(Animation animation) {
				tvAnimationLevelText.setVisibility(View.VISIBLE);
				
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				tvAnimationLevelText.startAnimation(animationSetLeftInSlow);
				
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}});
		final AnimationSet animationSetRightInSlow = (AnimationSet) AnimationUtils.loadAnimation(mContext, R.anim.right_in_slow);
		animationSetRightInSlow.setAnimationListener(new Animation.AnimationListener(){

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				tvAnimationLevelValue.setVisibility(View.GONE);
				
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}});
		AnimationSet animationSetRightIn= (AnimationSet) AnimationUtils.loadAnimation(mContext, R.anim.right_in);
		animationSetRightIn.setAnimationListener(new Animation.AnimationListener(){

			@Override
			public void onAnimationStart(Animation animation) {
				tvAnimationLevelValue.setVisibility(View.VISIBLE);
				
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				tvAnimationLevelValue.startAnimation(animationSetRightInSlow);
				
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}});
		// Both chains start together, so the two labels slide in from opposite sides at the same
		// time.
		tvAnimationLevelText.startAnimation(animationSetLeftIn);
		tvAnimationLevelValue.startAnimation(animationSetRightIn);
	}
	 
}
