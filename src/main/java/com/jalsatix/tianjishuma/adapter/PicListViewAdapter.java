/*
 * Binds a list of picture albums to list rows that rotate through three styles by position. The
 * first style shows one large image, the second shows three images in the left container, and the
 * third shows three images in the right container. Each inflated row holds all three containers,
 * and getView shows one and hides the other two, so a recycled row of any style can be rebound to
 * any position. Comment counts come from a separate list filled by setArticleIds and are matched
 * to rows by index, not by album. Each image URL has a host prefix replaced before it is handed to
 * the shared ImageLoader with one of three display options.
 */
package com.jalsatix.tianjishuma.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalsatix.tianjishuma.R;
import com.jalsatix.tianjishuma.bean.PictureItem;
import com.jalsatix.tianjishuma.tool.DateTools;
import com.jalsatix.tianjishuma.tool.Options;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片适配器
 */
public class PicListViewAdapter extends BaseAdapter {

    private static final int PADDINGWIDTH = 22;
    /**
     * Shared loader instance; each displayImage call below queues an asynchronous load into the
     * given ImageView, so the image may appear after getView returns.
     */
    protected ImageLoader imageLoader;
    /**
     * Display options by slot: options_big for the single large image, options_middle for the
     * first image of a three-image row, options_little for its second and third images.
     */
    protected DisplayImageOptions options_big;
    protected DisplayImageOptions options_little;
    protected DisplayImageOptions options_middle;
    /**
     * The count text for the row currently being bound; it lives on the adapter rather than per
     * row, so its value means something only during one getView call.
     */
    String commentCount = "0评";
    /**
     * Comment counts are read from commentCount, which each getView call resets to "0评", which hides
     * the comment icon and text. It is replaced only when commentCounts holds an entry for the
     * position being bound.
     */
    private List<PictureItem.AlbumsEntity> list;
    private Context mContext;
    /**
     * Count strings indexed by list position, parallel to list; this list may be shorter than list
     * or empty, and no row ever requires an entry.
     */
    private List<String> commentCounts;
    private static final String TIME_LATEST = "最新";

    /**
     * Keeps the caller's list itself rather than a copy, so items the caller adds or removes
     * appear on the next getView; commentCounts starts empty, so every row hides its comment views
     * until setArticleIds has supplied counts.
     */
    public PicListViewAdapter(Context context, List<PictureItem.AlbumsEntity> datas) {
        super();
        list = datas;
        mContext = context;
        imageLoader = ImageLoader.getInstance();
        options_big = Options.getPicListOptions_big();
        options_little = Options.getPicListOptions_little();
        options_middle = Options.getPicListOptions_middle();
        commentCounts = new ArrayList<>();
    }

    /**
     * 设置评论数
     *
     * @param counts
     */
    public void setArticleIds(List<String> counts) {
        // Clearing first replaces the whole set, so entries from an earlier call never linger past
        // the new list's size. The list view is not notified here, so rows already on screen keep
        // their old count text until they are bound again.
        commentCounts.clear();
        commentCounts.addAll(counts);
    }

    /**
     * Row count follows the album list only; a shorter commentCounts list does not change it.
     */
    public int getCount() {
        return list.size();
    }

    /**
     * The position doubles as the id, so an item's id changes when items before it are inserted or
     * removed.
     */
    public long getItemId(int position) {
        return position;
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    /**
     * 获取view
     */
    @SuppressWarnings("static-access")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The style depends on the position alone. For example, position 7 gives 7 % 3 = 1, the
        // left three-image style, and position 9 gives 0, the large single image.
        int rowStyle = position % 3;
        ViewHolder holder = null;
        if (convertView == null) {
            // Every created row contains all three style containers, whichever one it will show
            // first, which is what lets it be recycled into any style later.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_picture, null);
            holder = new ViewHolder();
            /**
             * 大图片布局内加载图片
             */
            holder.rl_content_big = (RelativeLayout) convertView.findViewById(R.id.rl_content_big);
            holder.mImageView_Pic = (ImageView) convertView.findViewById(R.id.iv_img_pic);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title_pic);
            holder.tv_start_time = (TextView) convertView.findViewById(R.id.tv_start_time_pic);
            holder.mImageView_comment = (ImageView) convertView
                    .findViewById(R.id.iv_comment_big_pic);
            holder.tv_comment = (TextView) convertView.findViewById(R.id.tv_comment_big_pic);
            holder.tv_number_count_pic = (TextView) convertView
                    .findViewById(R.id.tv_number_count_pic);
            holder.iv_img_time_pic = (ImageView) convertView
                    .findViewById(R.id.iv_img_time_pic);
            /**
             * 左边布局内加载图片
             */
            holder.rl_content_big_left = (RelativeLayout) convertView
                    .findViewById(R.id.rl_content_big_left);
            holder.mImageView_Pic_bl_1 = (ImageView) convertView.findViewById(R.id.iv_img_pic_bl_1);
            holder.mImageView_Pic_bl_2 = (ImageView) convertView.findViewById(R.id.iv_img_pic_bl_2);
            holder.mImageView_Pic_bl_3 = (ImageView) convertView.findViewById(R.id.iv_img_pic_bl_3);
            holder.tv_title_bl = (TextView) convertView
                    .findViewById(R.id.tv_title_pic_bl);
            holder.tv_start_time_bl = (TextView) convertView
                    .findViewById(R.id.tv_start_time_pic_bl);
            holder.mImageView_comment_bl = (ImageView) convertView.findViewById(R.id.iv_comment_big_pic_bl);
            holder.tv_comment_bl = (TextView) convertView.findViewById(R.id.tv_comment_big_pic_bl);
            holder.tv_number_count_pic_bl = (TextView) convertView.findViewById(R.id.tv_number_count_pic_bl);
            holder.iv_img_time_pic_bl = (ImageView) convertView
                    .findViewById(R.id.iv_img_time_pic_bl);

            /**
             * 右边布局内加载图片
             */
            holder.rl_content_big_right = (RelativeLayout) convertView.findViewById(R.id.rl_content_big_right);
            holder.mImageView_Pic_br_1 = (ImageView) convertView.findViewById(R.id.iv_img_pic_br_1);
            holder.mImageView_Pic_br_2 = (ImageView) convertView.findViewById(R.id.iv_img_pic_br_2);
            holder.mImageView_Pic_br_3 = (ImageView) convertView.findViewById(R.id.iv_img_pic_br_3);
            holder.tv_title_br = (TextView) convertView.findViewById(R.id.tv_title_pic_br);
            holder.tv_start_time_br = (TextView) convertView
                    .findViewById(R.id.tv_start_time_pic_br);
            holder.mImageView_comment_br = (ImageView) convertView.findViewById(R.id.iv_comment_big_pic_br);
            holder.tv_comment_br = (TextView) convertView.findViewById(R.id.tv_comment_big_pic_br);
            holder.tv_number_count_pic_br = (TextView) convertView.findViewById(R.id.tv_number_count_pic_br);
            holder.iv_img_time_pic_br = (ImageView) convertView
                    .findViewById(R.id.iv_img_time_pic_br);
            // Storing the holder as the tag lets a recycled row skip all the findViewById lookups
            // above; the else branch relies on every row having been created and tagged here.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only reads an entry that exists. With 5 counts, positions 0–4 update commentCount, and
        // position 5 onwards keeps "0评".
        commentCount = "0评";
        if (commentCounts.size() > 0 && commentCounts.size() - 1 >= position) {
            // The suffix is appended to the stored string, so a stored "12" becomes "12评" and a
            // stored "0" becomes "0评", which the branches below treat the same as having no entry.
            commentCount = commentCounts.get(position) + "评";
        }

        switch (rowStyle) {
            case 0:
                /**
                 * 样式布局一大图
                 */
                holder.rl_content_big.setVisibility(View.VISIBLE);
                // Each style sets the visibility of all three containers, because convertView may
                // be a recycled row last bound in a different style.
                holder.rl_content_big_left.setVisibility(View.GONE);
                holder.rl_content_big_right.setVisibility(View.GONE);
                // Needs at least one album image, or get(0) throws.
                String url = list.get(position).getAlbumImages().get(0);
                // String.replace swaps every occurrence of the first prefix for the second; a URL
                // that lacks the first prefix is loaded unchanged.
                url = url.replace("http://image.tianjimedia.com/", "http://dynamic-image.jalsatix.com/500x-/");
                imageLoader.displayImage(url, holder.mImageView_Pic, options_big);
                String displayTime = DateTools.friendly_time(list.get(position).getPublishDate());
                holder.tv_title.setText(list.get(position).getTitle1());
                holder.tv_number_count_pic.setText(list.get(position).getAlbumsnum());
                // The first row shows TIME_LATEST in red instead of its relative publish time, and
                // hides the time icon.
                if (position == 0) {
                    holder.tv_start_time.setText(TIME_LATEST);
                    holder.tv_start_time.setTextColor(Color.RED);
                    holder.iv_img_time_pic.setVisibility(View.GONE);
                } else {
                    // The else branch must restore the grey colour and the time icon, because a
                    // recycled row last bound at position 0 still has red text and a hidden icon.
                    holder.tv_start_time.setText(displayTime);
                    holder.tv_start_time.setTextColor(Color.parseColor("#8A8A8A"));
                    holder.iv_img_time_pic.setVisibility(View.VISIBLE);
                }
                // The match is on the whole text, so only a missing entry or a stored "0" hides
                // the icon and count; an empty stored string gives "评" and is shown.
                if ("0评".equals(commentCount)) {
                    holder.mImageView_comment.setVisibility(View.GONE);
                    holder.tv_comment.setVisibility(View.GONE);
                } else {
                    holder.mImageView_comment.setVisibility(View.VISIBLE);
                    holder.tv_comment.setVisibility(View.VISIBLE);
                    holder.mImageView_comment.setImageResource(R.drawable.iv_comment);
                    holder.tv_comment.setText(commentCount);
                }

                break;
            case 1:
                /**
                 * 样式布局二图
                 */
                holder.rl_content_big.setVisibility(View.GONE);
                // Same visibility swap as the large style, but only the left container is shown.
                holder.rl_content_big_left.setVisibility(View.VISIBLE);
                holder.rl_content_big_right.setVisibility(View.GONE);

                // This style reads images 0, 1 and 2, so an album with fewer than three images
                // throws IndexOutOfBoundsException before the row is fully bound.
                String url_bl_1 = list.get(position).getAlbumImages().get(0);
                url_bl_1 = url_bl_1.replace("http://image.tianjimedia.com/", "http://dynamic-image.jalsatix.com/500x-/");
                imageLoader.displayImage(url_bl_1, holder.mImageView_Pic_bl_1, options_middle);
                String url_bl_2 = list.get(position).getAlbumImages().get(1);
                url_bl_2 = url_bl_2.replace("http://image.tianjimedia.com/", "http://dynamic-image.jalsatix.com/500x-/");
                imageLoader.displayImage(url_bl_2, holder.mImageView_Pic_bl_2, options_little);
                holder.tv_title_bl.setText(list.get(position).getTitle1());
                String url_bl_3 = list.get(position).getAlbumImages().get(2);
                url_bl_3 = url_bl_3.replace("http://image.tianjimedia.com/", "http://dynamic-image.jalsatix.com/500x-/");
                imageLoader.displayImage(url_bl_3, holder.mImageView_Pic_bl_3, options_little);
                String displayTime_bl = DateTools.friendly_time(list.get(position).getPublishDate());
                holder.tv_number_count_pic_bl.setText(list.get(position).getAlbumsnum());
                // Same position-0 rule as the large style, applied to this style's own time views,
                // with the same need to reset colour and icon for other positions.
                if (position == 0) {
                    holder.tv_start_time_bl.setText(TIME_LATEST);
                    holder.tv_start_time_bl.setTextColor(Color.RED);
                    holder.iv_img_time_pic_bl.setVisibility(View.GONE);
                } else {
                    holder.tv_start_time_bl.setText(displayTime_bl);
                    holder.tv_start_time_bl.setTextColor(Color.parseColor("#8A8A8A"));
                    holder.iv_img_time_pic_bl.setVisibility(View.VISIBLE);
                }

                // Uses the count text computed before the switch, so every style shows the same
                // value for a given position.
                if ("0评".equals(commentCount)) {
                    holder.mImageView_comment_bl.setVisibility(View.GONE);
                    holder.tv_comment_bl.setVisibility(View.GONE);
                } else {
                    holder.mImageView_comment_bl.setVisibility(View.VISIBLE);
                    holder.tv_comment_bl.setVisibility(View.VISIBLE);
                    holder.mImageView_comment_bl.setImageResource(R.drawable.iv_comment);
                    holder.tv_comment_bl.setText(commentCount);
                }
                break;

            case 2:
                /**
                 * 样式布局三图
                 */

                holder.rl_content_big.setVisibility(View.GONE);
                // The right style is bound exactly like the left one, into the right container's
                // views, with the same three-image requirement and position-0 rule.
                holder.rl_content_big_left.setVisibility(View.GONE);
                holder.rl_content_big_right.setVisibility(View.VISIBLE);

                String url_br_1 = list.get(position).getAlbumImages().get(0);
                url_br_1 = url_br_1.replace("http://image.tianjimedia.com/", "http://dynamic-image.jalsatix.com/500x-/");
                imageLoader.displayImage(url_br_1, holder.mImageView_Pic_br_1, options_middle);
                String url_br_2 = list.get(position).getAlbumImages().get(1);
                url_br_2 = url_br_2.replace("http://image.tianjimedia.com/", "http://dynamic-image.jalsatix.com/500x-/");
                imageLoader.displayImage(url_br_2, holder.mImageView_Pic_br_2, options_little);
                holder.tv_title_br.setText(list.get(position).getTitle1());
                String url_br_3 = list.get(position).getAlbumImages().get(2);
                url_br_3 = url_br_3.replace("http://image.tianjimedia.com/", "http://dynamic-image.jalsatix.com/500x-/");
                imageLoader.displayImage(url_br_3, holder.mImageView_Pic_br_3, options_little);
                String displayTime_br = DateTools.friendly_time(list.get(position).getPublishDate());
                holder.tv_number_count_pic_br.setText(list.get(position).getAlbumsnum());
                if (position == 0) {
                    holder.tv_start_time_br.setText(TIME_LATEST);
                    holder.tv_start_time_br.setTextColor(Color.RED);
                    holder.iv_img_time_pic_br.setVisibility(View.GONE);
                } else {
                    holder.tv_start_time_br.setText(displayTime_br);
                    holder.tv_start_time_br.setTextColor(Color.parseColor("#8A8A8A"));
                    holder.iv_img_time_pic_br.setVisibility(View.VISIBLE);
                }

                if ("0评".equals(commentCount)) {
                    holder.mImageView_comment_br.setVisibility(View.GONE);
                    holder.tv_comment_br.setVisibility(View.GONE);
                } else {
                    holder.mImageView_comment_br.setVisibility(View.VISIBLE);
                    holder.tv_comment_br.setVisibility(View.VISIBLE);
                    holder.mImageView_comment_br.setImageResource(R.drawable.iv_comment);
                    holder.tv_comment_br.setText(commentCount);
                }
                break;
            default:
                /**
                 * 默认布局一图
                 */
                holder.rl_content_big.setVisibility(View.VISIBLE);
                holder.rl_content_big_left.setVisibility(View.GONE);
                holder.rl_content_big_right.setVisibility(View.GONE);

                String url_1 = list.get(position).getAlbumImages().get(0);
                imageLoader.displayImage(url_1, holder.mImageView_Pic, options_big);
                String displayTime_1 = DateTools.friendly_time(list.get(position).getPublishDate());
                holder.tv_start_time.setText(displayTime_1);
                holder.tv_title.setText(list.get(position).getTitle1());
                holder.tv_number_count_pic.setText(list.get(position).getAlbumsnum());
                if ("0评".equals(commentCount)) {
                    holder.mImageView_comment.setVisibility(View.GONE);
                    holder.tv_comment.setVisibility(View.GONE);
                } else {
                    holder.mImageView_comment.setVisibility(View.VISIBLE);
                    holder.tv_comment.setVisibility(View.VISIBLE);
                    holder.mImageView_comment.setImageResource(R.drawable.iv_comment);
                    holder.tv_comment.setText(commentCount);
                }
                break;
        }

        // The same row view is returned whether it was inflated or recycled; only its contents and
        // which container is visible have changed.
        return convertView;
    }

    /**
     * Holds the views of all three styles, because one inflated layout contains all of them;
     * getView writes only to the group for the current style and toggles the three containers.
     */
    static class ViewHolder {
        /**
         * 大图加载
         */
        RelativeLayout rl_content_big = null;
        ImageView mImageView_Pic = null;
        TextView tv_title = null;
        TextView tv_start_time = null;
        ImageView mImageView_comment = null;
        TextView tv_comment = null;
        TextView tv_number_count_pic = null;
        ImageView iv_img_time_pic = null;
        /**
         * 左边图加载
         */
        RelativeLayout rl_content_big_left = null;
        ImageView mImageView_Pic_bl_1 = null;
        ImageView mImageView_Pic_bl_2 = null;
        ImageView mImageView_Pic_bl_3 = null;
        TextView tv_title_bl = null;
        TextView tv_start_time_bl = null;
        ImageView mImageView_comment_bl = null;
        TextView tv_comment_bl = null;
        TextView tv_number_count_pic_bl = null;
        ImageView iv_img_time_pic_bl = null;
        /**
         * 右边图加载
         */
        RelativeLayout rl_content_big_right = null;
        ImageView mImageView_Pic_br_1 = null;
        ImageView mImageView_Pic_br_2 = null;
        ImageView mImageView_Pic_br_3 = null;
        TextView tv_title_br = null;
        TextView tv_start_time_br = null;
        ImageView mImageView_comment_br = null;
        TextView tv_comment_br = null;
        TextView tv_number_count_pic_br = null;
        ImageView iv_img_time_pic_br = null;


    }
}
