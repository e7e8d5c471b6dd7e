/*
 * Feeds a ListView in which each row shows six articles from one shared list, after skipping the
 * first HEADSIZE articles. getCount derives the row count from the list size. getView maps a row
 * position to six consecutive list indices, fills images through the shared ImageLoader and titles
 * through a ButterKnife-bound ViewHolder, and sets a click listener on each of the six slots. A
 * click goes through jumpToDetial, which adds HEADSIZE back, so ITBangDetailActivity receives the
 * same list index the slot displays, together with the whole list.
 */
package com.jalsatix.tianjishuma.adapter;

import android.app.Activity;
import android.util.Log;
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
import com.jalsatix.tianjishuma.ITBangDetailActivity;
import com.jalsatix.tianjishuma.R;
import com.jalsatix.tianjishuma.bean.Article;
import com.jalsatix.tianjishuma.tool.Options;

import java.util.List;

public class ITBangAdapter  extends BaseAdapter {
    /**
     * The activity this adapter's rows launch detail pages from.
     */
    private Activity mContext;
    /**
     * This is the process-wide ImageLoader instance, and it must be initialised before getView
     * first runs.
     */
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private static int SIZE = 6;//一个listview条目6个字条目
    private static int HEADSIZE = 3;//headview3个条目

    /**
     * Holder of the row currently being bound. It is reassigned on every getView call, and the
     * click listeners never read it, so sharing one field across rows does not mix their data.
     */
    ViewHolder viewHolder = null;
    /**
     * The list is held by reference, not copied, so the adapter sees later changes the caller
     * makes to it. getView reads indices up to HEADSIZE + SIZE * getCount() - 1.
     */
    List<Article> articles;
    DisplayImageOptions options ;

    public ITBangAdapter(Activity context , List<Article> articles) {
        this.mContext = context;
        this.articles = articles;
       // One DisplayImageOptions object, built once here, is used for all six images in every row.
       options =  Options.getITBangListOptions();

    }


    @Override
    public int getCount() {
        // Integer division drops a trailing partial row: 14
        // articles give 11 / 6 = 1 row, and the last five are not shown. Java truncates toward
        // zero, so fewer than 9 articles give 0 rows, never a negative count.
        return (articles.size()-HEADSIZE) / SIZE;
    }

    /**
     * Returns null for every position. Each row covers six articles, which getView reads straight
     * from articles.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    /**
     * The row position doubles as its id.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
    private int clickPosition = 0;

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // A holder is inflated and bound only when the list offers no recycled row. A recycled row
        // carries its holder in its tag, so the ButterKnife lookups run once per inflated row.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_listview_itbang_item, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Row position p uses articles SIZE*p+HEADSIZE through SIZE*p+HEADSIZE+5; for p = 1 that
        // is indices 9 to 14. getCount keeps the highest index, 6*count+2, below the list size.
        // For example, 15 articles give 2 rows, and row 1 ends at index 14.
        final Article firstItemOne = articles.get(SIZE * position + 0 +HEADSIZE);
        Article firstItemTwo = articles.get(SIZE * position + 1+HEADSIZE);
        Article firstItemThree = articles.get(SIZE * position + 2+HEADSIZE);
        Article secondItemOne = articles.get(SIZE * position + 3+HEADSIZE);
        Article secondItemTwo = articles.get(SIZE * position + 4+HEADSIZE);
        Article thirdItem = articles.get(SIZE * position + 5+HEADSIZE);


        //第一条目第一
        String firstImageOneUrl = firstItemOne.getArticleimage();
        // The three first-group slots load getArticleimage, while the second-group and third-slot
        // views below load getArticleimage_2.
        imageLoader.displayImage(firstImageOneUrl, viewHolder.ivIncludeFirstOneHeadview, options);
                     viewHolder.tvIncludeFirstOneTitle.setText(firstItemOne.getTitleName());

                     //第一条目第二
        String firstImageTwoUrl = firstItemTwo.getArticleimage();
        imageLoader.displayImage(firstImageTwoUrl, viewHolder.ivIncludeFirstTwoHeadview, options);
                     viewHolder.tvIncludeFirstTwoTitle.setText(firstItemTwo.getTitleName());
                      viewHolder.tvIncludeFirstOneTitle.setText(firstItemOne.getTitleName());

                     //第一条目第三
        String firstImageThreeUrl = firstItemThree.getArticleimage();
        imageLoader.displayImage(firstImageThreeUrl, viewHolder.ivIncludeFirstThreeHeadview, options);
                     viewHolder.tvIncludeFirstThreeTitle.setText(firstItemThree.getTitleName());
                      viewHolder.tvIncludeFirstOneTitle.setText(firstItemOne.getTitleName());

                     //第二条目第一
        String secondItemOneUrl = secondItemOne.getArticleimage_2();
        imageLoader.displayImage(secondItemOneUrl, viewHolder.ivIncludeSecondOneHeadview, options);
                    viewHolder.tvIncludeSecondOneTitle.setText(secondItemOne.getTitleName());
                     viewHolder.tvIncludeFirstOneTitle.setText(firstItemOne.getTitleName());

                    //第二条目第二
        String secondItemTwoUrl = secondItemTwo.getArticleimage_2();
        imageLoader.displayImage(secondItemTwoUrl, viewHolder.ivIncludeSecondTwoHeadview, options);
                   viewHolder.tvIncludeSecondTwoTitle.setText(secondItemTwo.getTitleName());
                     viewHolder.tvIncludeFirstOneTitle.setText(firstItemOne.getTitleName());

                    //第三条目
        String thirdItemImgUrl = thirdItem.getArticleimage_2();
        imageLoader.displayImage(thirdItemImgUrl, viewHolder.ivThirdHeadview, options);
                     viewHolder.tvThirdTitle.setText(thirdItem.getTitleName());
                     // Only the third slot shows a digest, from getArtiledigest, in addition to
                     // its title.
                     viewHolder.tvThirdDescrition.setText(thirdItem.getArtiledigest());
                      viewHolder.tvIncludeFirstOneTitle.setText(firstItemOne.getTitleName());



        // Listeners are set on every call, not only on inflation. Without this, a recycled row
        // would keep listeners capturing the position it was previously bound to.
        viewHolder.layoutFirstItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Offsets 0 to 5 match the article slots above but leave out HEADSIZE, which
                // jumpToDetial adds. For position 1 and this first slot, 6 + 0 becomes index 9,
                // the article whose image and title the slot shows.
                jumpToDetial(SIZE * position + 0);
            }
        });
        viewHolder.layoutSecondItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jumpToDetial(SIZE * position + 1);
            }
        });
        viewHolder.layoutThirdItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jumpToDetial(SIZE * position + 2);
            }
        });
        viewHolder.layoutFourItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jumpToDetial(SIZE * position + 3);
            }
        });
        viewHolder.layoutFiveItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jumpToDetial(SIZE * position + 4);
            }
        });


        viewHolder. rlItemThird.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jumpToDetial(SIZE * position + 5);
            }
        });

        return view;
    }


    /**
     * Takes a slot offset counted from the first article after the head entries and launches the
     * detail screen at HEADSIZE + position in the full list. For example, offset 8 launches index
     * 11.
     */
    public void jumpToDetial(int position){
        Log.d("TAG","--->>>>"+position);
        ITBangDetailActivity.launch(mContext,(HEADSIZE+position),articles);
    }

    class ViewHolder {

        @Bind(R.id.iv_include_first_one_headview)
        ImageView ivIncludeFirstOneHeadview;
        @Bind(R.id.tv_include_first_one_title)
        TextView tvIncludeFirstOneTitle;
        @Bind(R.id.tv_include_first_one_comment)
        TextView tvIncludeFirstOneComment;
        @Bind(R.id.layout_first_item)
        LinearLayout layoutFirstItem;
        @Bind(R.id.iv_include_first_two_headview)
        ImageView ivIncludeFirstTwoHeadview;
        @Bind(R.id.tv_include_first_two_title)
        TextView tvIncludeFirstTwoTitle;
        @Bind(R.id.tv_include_first_two_comment)
        TextView tvIncludeFirstTwoComment;
        @Bind(R.id.layout_second_item)
        LinearLayout layoutSecondItem;
        @Bind(R.id.iv_include_first_three_headview)
        ImageView ivIncludeFirstThreeHeadview;
        @Bind(R.id.tv_include_first_three_title)
        TextView tvIncludeFirstThreeTitle;
        @Bind(R.id.tv_include_first_three_comment)
        TextView tvIncludeFirstThreeComment;
        @Bind(R.id.layout_third_item)
        LinearLayout layoutThirdItem;
        @Bind(R.id.ll_item_first)
        LinearLayout llItemFirst;
        @Bind(R.id.iv_include_second_one_headview)
        ImageView ivIncludeSecondOneHeadview;
        @Bind(R.id.tv_include_second_one_title)
        TextView tvIncludeSecondOneTitle;
        @Bind(R.id.tv_include_seond_one_comment)
        TextView tvIncludeSeondOneComment;
        @Bind(R.id.layout_four_item)
        LinearLayout layoutFourItem;
        @Bind(R.id.iv_include_second_two_headview)
        ImageView ivIncludeSecondTwoHeadview;
        @Bind(R.id.tv_include_second_two_title)
        TextView tvIncludeSecondTwoTitle;
        @Bind(R.id.tv_include_seond_two_comment)
        TextView tvIncludeSeondTwoComment;
        @Bind(R.id.layout_five_item)
        LinearLayout layoutFiveItem;
        @Bind(R.id.ll_item_second)
        LinearLayout llItemSecond;
        @Bind(R.id.iv_third_headview)
        ImageView ivThirdHeadview;
        @Bind(R.id.tv_third_title)
        TextView tvThirdTitle;
        @Bind(R.id.tv_third_descrition)
        TextView tvThirdDescrition;
        @Bind(R.id.tv_third_comment)
        TextView tvThirdComment;
        @Bind(R.id.rl_item_third)
        RelativeLayout rlItemThird;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
