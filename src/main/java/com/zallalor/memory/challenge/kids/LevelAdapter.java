/*
 * Fills the level selection grid with one tile per level. Each tile is inflated from level_item
 * and shows a lock or unlock icon, three stars coloured by the level's star count, and the
 * one-based level number. Tile width and height are derived once in the constructor from the grid
 * size, column and row counts and margin, and every bound view gets that size. Item data is read
 * from the Level passed in, by zero-based position.
 */
package com.zallalor.memory.challenge.kids;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallalor.memory.challenge.model.Level;
import com.zallalor.memory.challenge.model.LevelItem;

public class LevelAdapter extends BaseAdapter {

    private Context mContext;
	private int mTileSizeWidth;
	private int mTileSizeHeight;
	private int margin,width,height,rowNum,columnNum ;
	private Level level;
	public LevelAdapter(Context c,int width,int heightGridView,int margin,int columnNum, int rowNum, Level level) {
		this.columnNum = columnNum;
		this.rowNum = rowNum;
		this.width = width;
		this.height = heightGridView;
		this.margin = margin;	
		this.level = level;
        mContext = c;        
    	// With LevelGridView's 4 columns and 5 rows, a 480x800 grid and margin 8 give tiles
    	// 480/4-8 = 112 wide and 800/5-8 = 152 tall.
    	mTileSizeWidth = getTileSizeMin(width, heightGridView, columnNum, rowNum, margin);
    	mTileSizeHeight = getTileSizeMax(width, heightGridView, columnNum, rowNum, margin);
    	Log.d("getView","columnNum, rowNum: "+columnNum+","+ rowNum+ ","+ width+","+heightGridView);
    }
	
	 private int getTileSizeMax(int width,int heightGridView,int SCREEN_COLS,int SCREEN_ROWS,int margin) {
		 int maxCount = SCREEN_COLS > SCREEN_ROWS ?SCREEN_COLS:SCREEN_ROWS;
		 int maxSide = width > heightGridView ? width :heightGridView;
		 
	    	return (maxSide/ maxCount -margin);
	    }
	 private int getTileSizeMin(int width,int heightGridView,int SCREEN_COLS,int SCREEN_ROWS,int margin) {
		 int minCount = SCREEN_COLS<SCREEN_ROWS?SCREEN_COLS:SCREEN_ROWS;
		 int minSide = width<heightGridView?width:heightGridView; 		 
	    	return (minSide/minCount - margin);
	    }
	 
    public int getCount() {
        // One tile per level. The Level passed in must hold at least Level.MAX_LEVEL items,
        // otherwise getByPosition throws for the missing positions.
        return Level.MAX_LEVEL;
    }

    public Object getItem(int position) {
        return level.getByPosition(position);
    }

    public long getItemId(int position) {
        return 0;
    }

    // update or built new view
    // position contain the index of the list 
    // example 0,1,2
    // 0 -> first element
    public View getView(int position, View convertView, ViewGroup parent) {
    	LayoutInflater mLayoutInflator = LayoutInflater.from(mContext);
        if (convertView == null) {
            convertView = mLayoutInflator.inflate(R.layout.level_item, parent, false);
        }
      
        // Layout params are set on every bind, not only on inflate, so recycled views also take
        // this adapter's tile size.
        convertView.setLayoutParams(new AbsListView.LayoutParams(mTileSizeWidth, mTileSizeHeight));        
       
        ImageView iv_lock_icon = convertView.findViewById(R.id.iv_lock_icon);
        iv_lock_icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        LevelItem levelItem = level.getByPosition(position);
        // Open levels show the unlock icon, and a closed or missing item shows the lock.
        if(levelItem!=null&&levelItem.isOpen()){
        	iv_lock_icon.setImageResource(R.drawable.unlock_150);
        }else{
        	iv_lock_icon.setImageResource(R.drawable.lock_150);
        }
        ImageView iv_star1 = convertView.findViewById(R.id.iv_star1);
        ImageView iv_star2 = convertView.findViewById(R.id.iv_star2);
        ImageView iv_star3 = convertView.findViewById(R.id.iv_star3);
        // A star count of 1, 2 or 3 paints that many gold stars from the left and whites the rest,
        // while any other value, such as 0, shows three white stars. Each branch sets all three
        // views, so a recycled tile never keeps the stars of another level.
        if(levelItem.getStar()==1){
        	iv_star1.setImageResource(R.drawable.star_gold_64);
        	iv_star2.setImageResource(R.drawable.star_white_64);
        	iv_star3.setImageResource(R.drawable.star_white_64);
        }else if(levelItem.getStar()==2){
        	iv_star1.setImageResource(R.drawable.star_gold_64);
        	iv_star2.setImageResource(R.drawable.star_gold_64);
        	iv_star3.setImageResource(R.drawable.star_white_64);
        }else if(levelItem.getStar()==3){
        	iv_star1.setImageResource(R.drawable.star_gold_64);
        	iv_star2.setImageResource(R.drawable.star_gold_64);
        	iv_star3.setImageResource(R.drawable.star_gold_64);
        }else{
        	iv_star1.setImageResource(R.drawable.star_white_64);
        	iv_star2.setImageResource(R.drawable.star_white_64);
        	iv_star3.setImageResource(R.drawable.star_white_64);
        }
        TextView title = convertView.findViewById(R.id.title);
        // Position is zero-based, so position 0 is titled 1.
        String levelTitle = ""+(position+1);
        title.setText(levelTitle);
        return convertView;
    }    
    
}
