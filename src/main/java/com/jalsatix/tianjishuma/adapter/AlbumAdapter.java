/*
 * Pages through an album's pictures, reusing a fixed list of ImageViews and loading into each one
 * the picture URL at the same index, resized for the screen width. With more than three views the
 * count becomes Integer.MAX_VALUE, and every position is folded with modulo onto the list so the
 * pager scrolls endlessly. The same folded index picks both the view and dataEntity.getPic(), so
 * the two lists must line up. Every instantiated view gets the shared touch listener.
 */
package com.jalsatix.tianjishuma.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalsatix.tianjishuma.bean.AlbumItem;
import com.jalsatix.tianjishuma.tool.BaseTools;
import com.jalsatix.tianjishuma.tool.Options;

import java.util.List;

public class AlbumAdapter extends PagerAdapter {
	AlbumItem.DataEntity dataEntity = null;
	private List<ImageView> imageViewList=null; 
	private Context mContext = null;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options =  null;
	private View.OnTouchListener myTouchListener=null;
	public AlbumAdapter(Context context,AlbumItem.DataEntity dataEntity,List<ImageView> imageViewList,View.OnTouchListener myTouchListener){ 
		this.mContext = context;
		this.dataEntity = dataEntity;
		this.imageViewList = imageViewList;
		options = Options.getProductParameterOptions();
		this.myTouchListener=myTouchListener;
	}
	 @Override 
    public int getCount() {
        // Example: 5 views give Integer.MAX_VALUE, and position 12 shows view 12 % 5 = 2; 3 or
        // fewer views page normally without wrapping, and an empty list gives 0.
        return imageViewList.size()>3? Integer.MAX_VALUE:imageViewList.size(); 
    }
	 @Override 
    public boolean isViewFromObject(View arg0, Object arg1) { 
        return arg0 == arg1; 
    }
	 @Override 
    public void destroyItem(ViewGroup container, int position, Object object) { 
        // Removes the same pooled view that instantiateItem added for this folded position.
        container.removeView(imageViewList.get(position%imageViewList.size())); 
    }
	@Override 
    public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView=imageViewList.get(position%imageViewList.size());
        String url= dataEntity.getPic().get(position%imageViewList.size()).getPic_url();
		if(url!=null){
			// Only the exact screen widths 480, 720 and 1080 are used; any other width keeps 720.
			int width=720;
			int screenWidth=BaseTools.getWindowWidth(mContext);
			switch (screenWidth) {
			case 720:
				width=720;
				break;
			case 480:
				width=480;
				break;
			case 1080:
				width=1080;
				break;
			default:
				break;
			}
			 // Example: on a 1080-wide screen every "320x" in the URL becomes "1080x".
			 url=url.replace("320x", width+"x");
		}
        imageLoader.displayImage(url,imageView,options);
        imageView.setOnTouchListener(myTouchListener);
        container.addView(imageView); 
        return imageView; 
    }
}
