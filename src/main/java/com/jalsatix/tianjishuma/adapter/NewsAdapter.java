/*
 * Supplies the rows of a news list, showing each Article in one of three row styles: a small image
 * beside the title, one big image, or three pictures. getItemViewType picks the style from the
 * article's image type for the first ten positions and from its redis index after that. getView
 * inflates one shared row layout, caches its views in a ViewHolder1 kept as the view's tag, shows
 * only that style's section and fills title, label, relative time and comment count. Comment
 * counts come from a separate list filled by setArticleIds and are matched to articles by
 * position, so both lists must share one order.
 */
package com.jalsatix.tianjishuma.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalsatix.tianjishuma.R;
import com.jalsatix.tianjishuma.bean.Article;
import com.jalsatix.tianjishuma.tool.DateTools;
import com.jalsatix.tianjishuma.tool.Options;

import java.util.ArrayList;
import java.util.List;

public class NewsAdapter extends BaseAdapter {
    
	
    static class ViewHolder {
        @Bind(R.id.item_image_0)
        ImageView itemImage0;

        @Bind(R.id.item_image_1)
        ImageView itemImage1;

        @Bind(R.id.item_image_2)
        ImageView itemImage2;
        @Bind(R.id.item_image_layout)
        LinearLayout itemImageLayout;
        @Bind(R.id.iv_item_left)
        ImageView ivItemLeft;
        @Bind(R.id.tv_item_label)
        TextView tvItemLabel;
        @Bind(R.id.tv_item_title)
        TextView tvItemTitle;
        @Bind(R.id.splite_line)
        View spliteLine;
        @Bind(R.id.tv_item_time)
        TextView tvItemTime;
        @Bind(R.id.iv_item_time)
        ImageView ivItemTime;
        @Bind(R.id.tv_item_comment)
        TextView tvItemComment;
        @Bind(R.id.iv_item_comment)
        ImageView ivItemComment;
        @Bind(R.id.rl_item_time_small)
        RelativeLayout rlItemTimeSmall;
        @Bind(R.id.item_layout_one)
        RelativeLayout itemLayoutOne;
        @Bind(R.id.tv_item_label_big)
        TextView tvItemLabelBig;
        @Bind(R.id.tv_item_title_big)
        TextView tvItemTitleBig;
        @Bind(R.id.iv_promote_image)
        ImageView ivPromoteImage;
        @Bind(R.id.tv_item_time_big)
        TextView tvItemTimeBig;
        @Bind(R.id.iv_item_time_big)
        ImageView ivItemTimeBig;
        @Bind(R.id.tv_item_comment_big)
        TextView tvItemCommentBig;
        @Bind(R.id.iv_item_comment_big)
        ImageView ivItemCommentBig;
        @Bind(R.id.rl_item_time_big)
        RelativeLayout rlItemTimeBig;
        @Bind(R.id.item_layout_two)
        RelativeLayout itemLayoutTwo;
        @Bind(R.id.tv_item_label_three_imgs)
        TextView tvItemLabelThreeImgs;
        @Bind(R.id.tv_item_title_three_imgs)
        TextView tvItemTitleThreeImgs;
        @Bind(R.id.tv_item_time_three_imgs)
        TextView tvItemTimeThreeImgs;
        @Bind(R.id.iv_item_time_three_imgs)
        ImageView ivItemTimeThreeImgs;
        @Bind(R.id.tv_item_comment_three_imgs)
        TextView tvItemCommentThreeImgs;
        @Bind(R.id.iv_item_comment_three_imgs)
        ImageView ivItemCommentThreeImgs;
        @Bind(R.id.rl_item_time_three)
        RelativeLayout rlItemTimeThree;
        @Bind(R.id.item_layout_three)
        RelativeLayout itemLayoutThree;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Plain holder filled by findViewById when a row is first inflated and then stored as that
     * row's tag. A recycled row therefore reuses these references instead of searching its view
     * tree again.
     */
    static class ViewHolder1 {
        
        RelativeLayout item_layout_one;
        RelativeLayout item_layout_two;
        RelativeLayout item_layout_three;
        
        ImageView item_image_0;
        ImageView item_image_1;
        ImageView item_image_2;
        
        RelativeLayout rl_item_time_small;
        RelativeLayout rl_item_time_big;
        RelativeLayout rl_item_time_three;
        
        ImageView iv_item_left;
        ImageView iv_promote_image;
        
        ImageView iv_item_time;
        ImageView iv_item_time_big;
        ImageView iv_item_time_three_imgs;
        
        ImageView iv_item_comment;
        ImageView iv_item_comment_big;
        ImageView iv_item_comment_three_imgs;
        
        
        TextView tv_item_label;
        TextView tv_item_label_big;
        TextView tv_item_label_three_imgs;

        TextView tv_item_title;
        TextView tv_item_title_big;
        TextView tv_item_title_three_imgs;

        TextView tv_item_time;
        TextView tv_item_time_big;
        TextView tv_item_time_three_imgs;
        
        TextView tv_item_comment;
        TextView tv_item_comment_big;
        TextView tv_item_comment_three_imgs;
    }
	
	/**
	 * These values are returned by getItemViewType and must stay within 0 to getViewTypeCount() -
	 * 1. The list keeps a separate pool of recycled rows for each value.
	 */
	final int TYPE_1 = 0;
	final int TYPE_2 = 1;
	final int TYPE_3 = 2;
	
	/**
	 * Held by reference, not copied. getCount, getItem and getView all read this list directly, so
	 * changes the caller makes to it show up on the next redraw.
	 */
	List<Article> articles;
	LayoutInflater inflater = null;
	/**
	 * Image options used for the small left image and for each of the three pictures; optionsBig
	 * is used only for the single big image.
	 */
	DisplayImageOptions options;
	
	DisplayImageOptions optionsBig;

    /**
     * Entry i holds the comment count text for article i. The adapter owns this list instance and
     * only refills its contents, so it is never replaced by the caller's list.
     */
    List<String> commentCounts;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	
    /**
     * Shared across getView calls. Each call reassigns it, from a new holder or from the row's
     * tag, before any use, so no value carries over from one row to the next.
     */
    ViewHolder1 mHolder1 = null;

	
	/**
	 * Creates the inflater from the activity and fetches both image option sets once, so getView
	 * does not rebuild them per row. The comment count list starts empty, which makes every row
	 * show zero comments until setArticleIds is called.
	 */
	public NewsAdapter(Activity act,List<Article> articles) {
		this.articles = articles;
		this.inflater = LayoutInflater.from(act);
		options = Options.getNewsListOptions();
		optionsBig = Options.getNewsListBigOptions();
		this.commentCounts = new ArrayList<String>();
	}
	
	/**
	 * Copies the given elements into the adapter's own list, so later changes to the caller's list
	 * have no effect here. Nothing in this method redraws the list, so the counts show only after
	 * the next getView pass.
	 */
	public void setArticleIds(List<String> commentCounts) {
	    this.commentCounts.clear();
	    this.commentCounts.addAll(commentCounts);
	}
	
	/**
	 * The same position always yields the same type for unchanged data, and getView relies on that
	 * when it calls this method again. Example: position 3 with image type "三图" gives layoutType 3
	 * and type TYPE_3 (2); position 12 with redisIndex 14 gives layoutType 2 and type TYPE_2 (1).
	 */
	@Override
	public int getItemViewType(int position) {
		Article article = getItem(position);
		// toString is called on the image type, so the article must carry a non-null value here.
		String imageType = article.getArtileimagetype().toString();
		int layoutType = 1;//默认小图
		int redisIndex = article.getRedisIndex();
		String redisIndexSubfix = String.valueOf(redisIndex);
		// Only the first ten rows follow the article's own image type; later rows ignore it and
		// are chosen by redisIndex alone.
		if(position < 10){
			// An empty type or "一图" gives the small layout. Any other unrecognised type also stays
			// small, because layoutType keeps its default of 1.
			if(!"".equals(imageType) && !"一图".equals(imageType)){
				if("三图".equals(imageType)){
					layoutType = 3;//三图
				}
				else if("大图".equals(imageType)){
					layoutType = 2;//大图
				}
			}
			else{
				layoutType = 1;//小图
			}
		}
		else{
			// Works on the decimal digits of redisIndex. Indexes 4, 18 and 24 give the big layout,
			// while 40 and 13 give the small one.
			if(redisIndexSubfix.endsWith("4") || redisIndexSubfix.endsWith("8")){
				layoutType = 2;//大图
			}
			else{
				layoutType = 1;//小图
			}
		}
		
		// Maps the internal layout number (1 to 3) to the view type constants (0 to 2). layoutType
		// can only be 1, 2 or 3, so type is always one of the three constants.
		int type = 0;
		if(layoutType == 1){//小图
			type = TYPE_1;
		}
		else if(layoutType == 2){//大图
			type = TYPE_2;
		}
		else if(layoutType == 3){//三图
			type = TYPE_3;
		}
		return type;
	}
	
	/**
	 * Must equal the number of distinct values getItemViewType can return. A smaller value would
	 * give the list a type outside its recycling pools.
	 */
	public int getViewTypeCount() {
		return 3;
	}
	
	@Override
	public int getCount() {
		return articles.size();
	}

	@Override
	public Article getItem(int position) {
		return articles.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids change whenever articles are inserted or removed
		// ahead of a row.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
    
        // Every type inflates the same list_news_item layout, so each row contains the views of
        // all three styles. Passing null as the root means the layout params of the layout's root
        // are not applied against the parent.
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.list_news_item, null);
            mHolder1 = new ViewHolder1();
            
            //Layout
            mHolder1.item_layout_one = (RelativeLayout) convertView.findViewById(R.id.item_layout_one);
            mHolder1.item_layout_two = (RelativeLayout) convertView.findViewById(R.id.item_layout_two);
            mHolder1.item_layout_three = (RelativeLayout) convertView.findViewById(R.id.item_layout_three);
            
            //Image
            //小图
            mHolder1.iv_item_left = (ImageView) convertView.findViewById(R.id.iv_item_left);
            //大图
            mHolder1.iv_promote_image = (ImageView) convertView.findViewById(R.id.iv_promote_image);
            //三图
            mHolder1.item_image_0 = (ImageView) convertView.findViewById(R.id.item_image_0);
            mHolder1.item_image_1 = (ImageView) convertView.findViewById(R.id.item_image_1);
            mHolder1.item_image_2 = (ImageView) convertView.findViewById(R.id.item_image_2);
            
            //TV
            //小图
            mHolder1.tv_item_label = (TextView) convertView.findViewById(R.id.tv_item_label);//来源标签
            mHolder1.tv_item_title = (TextView) convertView.findViewById(R.id.tv_item_title);//标题
            mHolder1.rl_item_time_small = (RelativeLayout) convertView.findViewById(R.id.rl_item_time_small);
            mHolder1.tv_item_time = (TextView) convertView.findViewById(R.id.tv_item_time);//时间
            mHolder1.iv_item_time = (ImageView) convertView.findViewById(R.id.iv_item_time);//时间
            mHolder1.tv_item_comment = (TextView) convertView.findViewById(R.id.tv_item_comment);//评论数
            mHolder1.iv_item_comment = (ImageView) convertView.findViewById(R.id.iv_item_comment);//评论数
            
            //大图
            mHolder1.tv_item_label_big = (TextView) convertView.findViewById(R.id.tv_item_label_big);//来源标签
            mHolder1.tv_item_title_big = (TextView) convertView.findViewById(R.id.tv_item_title_big);//标题
            mHolder1.rl_item_time_big = (RelativeLayout) convertView.findViewById(R.id.rl_item_time_big);
            mHolder1.tv_item_time_big = (TextView) convertView.findViewById(R.id.tv_item_time_big);//时间
            mHolder1.iv_item_time_big = (ImageView) convertView.findViewById(R.id.iv_item_time_big);//时间
            mHolder1.tv_item_comment_big = (TextView) convertView.findViewById(R.id.tv_item_comment_big);//评论数
            mHolder1.iv_item_comment_big = (ImageView) convertView.findViewById(R.id.iv_item_comment_big);//评论数
            
            //三图
            mHolder1.tv_item_label_three_imgs = (TextView) convertView.findViewById(R.id.tv_item_label_three_imgs);//来源标签
            mHolder1.tv_item_title_three_imgs = (TextView) convertView.findViewById(R.id.tv_item_title_three_imgs);//标题
            mHolder1.rl_item_time_three = (RelativeLayout) convertView.findViewById(R.id.rl_item_time_three);
            mHolder1.tv_item_time_three_imgs = (TextView) convertView.findViewById(R.id.tv_item_time_three_imgs);//时间
            mHolder1.iv_item_time_three_imgs = (ImageView) convertView.findViewById(R.id.iv_item_time_three_imgs);//时间
            mHolder1.tv_item_comment_three_imgs = (TextView) convertView.findViewById(R.id.tv_item_comment_three_imgs);//评论数
            mHolder1.iv_item_comment_three_imgs = (ImageView) convertView.findViewById(R.id.iv_item_comment_three_imgs);//评论数
            
            // Storing the holder as the tag lets a recycled convertView skip all the lookups
            // above.
            convertView.setTag(mHolder1);
        } else {
            // Any recycled view was created in the branch above, so its tag is always a
            // ViewHolder1 with all three sections present.
            mHolder1 = (ViewHolder1) convertView.getTag();
        }
        
        Article article = articles.get(position);
		
		String urlImage0;//预留给三图使用
	    String urlImage1;//预留给三图使用
	    String urlImage2;//预留给三图使用
	    
	    // Both image URLs are read for every row, whatever its type. The big style loads
	    // getArticleimage_2 and the small style loads getArticleimage_big.
	    String urlImageBig = article.getArticleimage_2().toString();//大图
	    String urlImageLeft = article.getArticleimage_big().toString();//左侧小图
		
		String titleName = null;//标题
		
		String titleTag = null;//标签
		
		String publishDate = article.getPublishDate();//发表时间
		// Turns the raw publish date into the relative text shown in the time field.
		publishDate = DateTools.friendly_time(publishDate);
		
		// "0评" acts as the marker for "no comments". A count of "0" taken from commentCounts
		// produces the same string and is handled identically.
		String comment = "0评";
		
		titleName = article.getTitleName();
		// Trimming makes a tag made only of spaces count as empty, which hides the label.
		titleTag = article.getArtiletag().toString().trim();
		
		// Bounds check: with 5 counts, positions 0 to 4 show their count, while position 7 keeps
		// "0评".
		if(commentCounts.size() > 0 && (commentCounts.size() - 1 >= position)) comment = commentCounts.get(position) + "评";
		
		// Recomputing the type keeps the visible section in line with the recycling pool the list
		// chose for this position.
		switch (getItemViewType(position)) {
        case TYPE_1:
            // All three sections are set explicitly on every call. A recycled view keeps the
            // visibility of the row it last showed.
            mHolder1.item_layout_one.setVisibility(View.VISIBLE);
            mHolder1.item_layout_two.setVisibility(View.GONE);
            mHolder1.item_layout_three.setVisibility(View.GONE);
            
            mHolder1.tv_item_title.setText(titleName);
            imageLoader.displayImage(urlImageLeft, mHolder1.iv_item_left, options);
            // Four cases. With no tag, the time line is always shown and the comment pair appears
            // only for a nonzero count. With a tag, the label is shown and the whole time line is
            // hidden for zero comments. Otherwise the time slot shows the comment icon and count
            // in place of the date.
            if("".equals(titleTag)) {
                mHolder1.tv_item_label.setVisibility(View.GONE);
                mHolder1.rl_item_time_small.setVisibility(View.VISIBLE);
                // Both branches set the comment pair's visibility, because the recycled row may
                // have left it in either state.
                if("0评".equals(comment)) {
                    mHolder1.iv_item_comment.setVisibility(View.GONE);
                    mHolder1.tv_item_comment.setVisibility(View.GONE);
                    mHolder1.iv_item_time.setImageResource(R.drawable.iv_time);
                    mHolder1.tv_item_time.setText(publishDate);
                } else {
                    mHolder1.iv_item_comment.setVisibility(View.VISIBLE);
                    mHolder1.tv_item_comment.setVisibility(View.VISIBLE);
                    mHolder1.tv_item_comment.setText(comment);
                    mHolder1.iv_item_time.setImageResource(R.drawable.iv_time);
                    mHolder1.tv_item_time.setText(publishDate);
                }
            } else {
                mHolder1.tv_item_label.setVisibility(View.VISIBLE);
                mHolder1.tv_item_label.setText(titleTag);
                if("0评".equals(comment)) {
                    mHolder1.rl_item_time_small.setVisibility(View.GONE);
                } else {
                    mHolder1.iv_item_comment.setVisibility(View.GONE);
                    mHolder1.tv_item_comment.setVisibility(View.GONE);
                    // Reuses the time icon and text slots to show the comment count, so no publish
                    // date appears in this case.
                    mHolder1.iv_item_time.setImageResource(R.drawable.iv_comment);
                    mHolder1.tv_item_time.setText(comment);
                    mHolder1.rl_item_time_small.setVisibility(View.VISIBLE);
                }
            }
            
            break;
        case TYPE_2:
            mHolder1.item_layout_one.setVisibility(View.GONE);
            mHolder1.item_layout_two.setVisibility(View.VISIBLE);
            mHolder1.item_layout_three.setVisibility(View.GONE);
          
            mHolder1.tv_item_title_big.setText(titleName);
            // Same four-case pattern as the small style, applied to the big-image views with
            // optionsBig.
            imageLoader.displayImage(urlImageBig, mHolder1.iv_promote_image, optionsBig);
            if("".equals(titleTag)) {
                mHolder1.tv_item_label_big.setVisibility(View.GONE);
                mHolder1.rl_item_time_big.setVisibility(View.VISIBLE);
                if("0评".equals(comment)) {
                    mHolder1.iv_item_comment_big.setVisibility(View.GONE);
                    mHolder1.tv_item_comment_big.setVisibility(View.GONE);
                    mHolder1.iv_item_time_big.setImageResource(R.drawable.iv_time);
                    mHolder1.tv_item_time_big.setText(publishDate);
                } else {
                    mHolder1.iv_item_comment_big.setVisibility(View.VISIBLE);
                    mHolder1.tv_item_comment_big.setVisibility(View.VISIBLE);
                    mHolder1.tv_item_comment_big.setText(comment);
                    mHolder1.iv_item_time_big.setImageResource(R.drawable.iv_time);
                    mHolder1.tv_item_time_big.setText(publishDate);
                }
            } else {
                mHolder1.tv_item_label_big.setVisibility(View.VISIBLE);
                mHolder1.tv_item_label_big.setText(titleTag);
                if("0评".equals(comment)) {
                    mHolder1.rl_item_time_big.setVisibility(View.GONE);
                } else {
                    // The time line is made visible first, since a previous zero-comment row with
                    // a tag may have hidden it.
                    mHolder1.rl_item_time_big.setVisibility(View.VISIBLE);
                    mHolder1.iv_item_comment_big.setVisibility(View.GONE);
                    mHolder1.tv_item_comment_big.setVisibility(View.GONE);
                    mHolder1.tv_item_time_big.setText(comment);
                    mHolder1.iv_item_time_big.setImageResource(R.drawable.iv_comment);
                }
            }
            
            break;
        case TYPE_3:
            mHolder1.item_layout_one.setVisibility(View.GONE);
            mHolder1.item_layout_two.setVisibility(View.GONE);
            mHolder1.item_layout_three.setVisibility(View.VISIBLE);
            
            mHolder1.tv_item_title_three_imgs.setText(titleName);
            // Reset to empty for every three-image row. An article with fewer than three pictures,
            // for example two, then hands an empty URI to all three views instead of leaving the
            // pictures of a recycled row.
            urlImage0 = "";
            urlImage1 = "";
            urlImage2 = "";
            List<String> articlepic = article.getArticlepic();
            if(articlepic != null && articlepic.size() >= 3) {
                urlImage0 = articlepic.get(0);
                urlImage1 = articlepic.get(1);
                urlImage2 = articlepic.get(2);
            }
            imageLoader.displayImage(urlImage0, mHolder1.item_image_0, options);
            imageLoader.displayImage(urlImage1, mHolder1.item_image_1, options);
            imageLoader.displayImage(urlImage2, mHolder1.item_image_2, options);
            // Sets the date up front; the branches below either set it again or overwrite it with
            // the comment count.
            mHolder1.tv_item_time_three_imgs.setText(publishDate);
            if("".equals(titleTag)) {
                mHolder1.tv_item_label_three_imgs.setVisibility(View.GONE);
                mHolder1.rl_item_time_three.setVisibility(View.VISIBLE);
                if("0评".equals(comment)) {
                    mHolder1.tv_item_comment_three_imgs.setVisibility(View.GONE);
                    mHolder1.iv_item_comment_three_imgs.setVisibility(View.GONE);
                    mHolder1.iv_item_time_three_imgs.setImageResource(R.drawable.iv_time);
                    mHolder1.tv_item_time_three_imgs.setText(publishDate);
                } else {
                    mHolder1.tv_item_comment_three_imgs.setVisibility(View.VISIBLE);
                    mHolder1.iv_item_comment_three_imgs.setVisibility(View.VISIBLE);
                    mHolder1.iv_item_time_three_imgs.setImageResource(R.drawable.iv_time);
                    mHolder1.tv_item_time_three_imgs.setText(publishDate);
                    mHolder1.tv_item_comment_three_imgs.setText(comment);
                }
            } else {
                mHolder1.tv_item_label_three_imgs.setVisibility(View.VISIBLE);
                mHolder1.tv_item_label_three_imgs.setText(titleTag);
                if("0评".equals(comment)) {
                    mHolder1.rl_item_time_three.setVisibility(View.GONE);
                } else {
                    // Mirrors the other styles: with a tag and a nonzero count, the time slot
                    // shows the comment icon and count instead of the date.
                    mHolder1.rl_item_time_three.setVisibility(View.VISIBLE);
                    mHolder1.tv_item_comment_three_imgs.setVisibility(View.GONE);
                    mHolder1.iv_item_comment_three_imgs.setVisibility(View.GONE);
                    mHolder1.iv_item_time_three_imgs.setImageResource(R.drawable.iv_comment);
                    mHolder1.tv_item_time_three_imgs.setText(comment);
                }
            }
            
            break;
        // getItemViewType returns only 0, 1 or 2, so this branch leaves the view as it was without
        // changing it.
        default:
            break;
        }
        // The same view object comes back for reuse, with its holder still attached as the tag.
        return convertView;
	}
}
