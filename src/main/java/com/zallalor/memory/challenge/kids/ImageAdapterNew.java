/*
 * Supplies the image tiles of a memory board grid. Each cell is an ImageView sized from the grid's
 * pixel size, its column and row counts and a margin, and it shows the drawable that MemoryNew
 * returns for that position. Tile sizes are computed once in the constructor, so a grid of a new
 * size needs a new adapter.
 */
package com.zallalor.memory.challenge.kids;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zallalor.memory.challenge.model.MemoryNew;

public class ImageAdapterNew extends BaseAdapter {

    private Context mContext;
	private MemoryNew mMemory;
	private int mTileSizeWidth;
	private int mTileSizeHeight;
	private int  margin,width,height,rowNum,columnNum ;
	
	public ImageAdapterNew(Context c,int width,int heightGridView,int margin,MemoryNew memory,int columnNum, int rowNum) {
		this.columnNum = columnNum;
		this.rowNum = rowNum;
		this.width = width;
		this.height = heightGridView;
		this.margin = margin;	
        mContext = c;        
        mMemory = memory;
    	// Width comes from the shorter side divided by the smaller count, and height from the
    	// longer side divided by the larger count. For a 480x800 grid with 4 columns, 5 rows and
    	// margin 8, that is 480/4-8 = 112 wide and 800/5-8 = 152 tall.
    	mTileSizeWidth = getTileSizeMin(width, heightGridView, columnNum, rowNum, margin);
    	mTileSizeHeight = getTileSizeMax(width, heightGridView, columnNum, rowNum, margin);
    }
	
	 /**
	  * Integer division truncates before the margin is subtracted, and a zero count throws
	  * ArithmeticException.
	  */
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
        return mMemory.getCount();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    // update or built new view
    // position contain the index of the list 
    // example 0,1,2
    // 0 -> first element
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        // Recycled views already carry their layout, scale type and padding, so only the image is
        // set again below.
        if (convertView == null) {  // image not drawn yet, draw as new
            imageView = new ImageView(mContext);        
            imageView.setLayoutParams(new AbsListView.LayoutParams(mTileSizeWidth, mTileSizeHeight));        
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setPadding(2, 2, 2, 2);
        } else { // reuse the recycled view
            imageView = (ImageView) convertView;
        }
        
        imageView.setImageResource(mMemory.getResId(position));       
        return imageView;
    }    
    
}
