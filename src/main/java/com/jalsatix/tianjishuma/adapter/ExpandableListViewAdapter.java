/*
 * Feeds a two-level expandable list in which six fixed groups of product categories each open into
 * fixed child names, with a tick image on each child the user has chosen. The constructor reads
 * saved categories from DBHelper to pre-mark children in marksItem, and loads a CategoryLocalData
 * list from JSONUtil whose order must follow the child arrays flattened group by group. Tapping a
 * child flips its mark, deletes or inserts the matching database row, then redraws the list, so
 * the database and marksItem change together while the adapter lives.
 */
package com.jalsatix.tianjishuma.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsatix.tianjishuma.R;
import com.jalsatix.tianjishuma.bean.Category;
import com.jalsatix.tianjishuma.bean.CategoryLocalData;
import com.jalsatix.tianjishuma.db.DBHelper;
import com.jalsatix.tianjishuma.tool.JSONUtil;

import java.util.List;

public class ExpandableListViewAdapter extends BaseExpandableListAdapter {
	// group
	public String group[] = new String[] {"手机设备", "笔记本整机", "数码影音", "数字家电",
    	    "装机配件", "软件"} ;

	// group description    	    
	public String disc[] = new String[] {
		"手机、手机配件、GPS导航、产品美容清洁",
		"笔记本、上网本、台式机、平板电脑、工作站...",
		"数码相机、MP3播放器、MP4/MP5、苹果配件...",
 		"液晶显示器、CPU、内存、硬盘、主板、显卡...",
 		"路由器、交换机、防火墙、集线器、模块接口...",
 		"服务器、服务器配件、RAID控制卡、SCSI/SA..."
 };

	// group item
	public String listViewChild[][] = new String[][] {
			{"手机", "手机配件", "GPS导航", "产品美容清洁"},
			{"笔记本", "超级本", "上网本", "台式机","平板电脑", "一体机", "平板电脑配件","工作站", "准系统", "小型机", "廋客户机","笔记本配件","笔记本包","电脑遥控器","电脑终端机"},
			{"数码配件", "蓝牙产品", "数码摄像头", "数码录音笔", "麦克风", "便携DVD播放器","数码学习机","电子书","数码伴侣","读卡器","对讲机","掌上电脑","移动硬盘盒","手写输入","车载配件","移动电源","望远镜","专业音频设备","MP3播放器","收音机","MP4/MP5","电池","数字采编系统","户外仪表","可穿戴设备","数字卡"},
			{"液晶电视","等离子电视","空调","家庭影院","洗衣机","冰箱","酒柜/冰吧","音响","高清光碟播放机","机顶盒","吸尘器","浴霸","无线高清传输器","DVD视频刻录机","电脑电视","VCD"},
			{"音箱","光驱","鼠标键盘","机箱","电源","散热器","声卡","鼠标垫","转接数据线","多媒体视频","视频采集卡","等离子显示器","CRT显示器","硬盘保护卡","指纹/电脑锁","MO磁光盘机","网卡","调制解调器","单机多用户","其他装机配件","显示器支架","COMBO"},
			{"网络管理软件","安防杀毒","操作系统","办公软件","财务及管理软件","开发软件","数据库和中间件","OA办公自动化","图像软件","排版软件","双机容错与集群","SaaS软件","备份/还原软件","客户管理软件","其他软件","产品安装","设备租赁和回收","笔记本/台式机维修","办公/网络维修","虚拟化软件","网络服务产品","内网安全软件"}
	};

	/**
	 * Selection flags parallel to listViewChild: each row's length (4, 15, 26, 16, 22, 22) equals
	 * that group's child count, so the two must be edited together or getChildView indexes past
	 * the end of a row.
	 */
	private boolean[][] marksItem=new boolean[][]{
			new boolean[4],
			new boolean[15],
			new boolean[26],
			new boolean[16],
			new boolean[22],
			new boolean[22]
	};

	private Context mContext;
	private LayoutInflater inflater;
	List<Category> categoryList=null;
	private DBHelper dbHelper=null;
	/**
	 * Local category records, one per child in flattened order; getPosition computes the index
	 * used to pick the record for a child.
	 */
	List<CategoryLocalData> caLocalDatas;
	/**
	 * Holder for the group row bound most recently, reassigned on every getGroupView call.
	 */
	ViewChild mViewChild=null;
	
	/**
	 * Database marks are loaded here, before any row is drawn, so the first render already shows
	 * saved selections.
	 */
	public ExpandableListViewAdapter(Context context){
		dbHelper=DBHelper.getInstance(context);
		this.mContext=context;
		this.inflater= LayoutInflater.from(context);
		getCategoryData();	
		getLocalCategoryData();		
	}
	
	private void getCategoryData(){
		if(categoryList!=null){
			categoryList.clear();
		}
		categoryList=dbHelper.selectAllCategory();
		
		for(int i=0;i<categoryList.size();i++){
			Category category=categoryList.get(i);
			// Rows stored with -1 in either position have no place in the grid and are skipped;
			// other positions must lie inside marksItem.
			if(category.getFirstPosition()!=-1&&category.getSecondPosition()!=-1)
				marksItem[category.getFirstPosition()][category.getSecondPosition()]=true;
		}
	
	}
	
	private void getLocalCategoryData(){
		caLocalDatas=JSONUtil.getCategoryLocalDatasJSONObject(mContext);
	}

	@Override
    public int getGroupCount() {
        return group.length;
    }

    @Override
	public int getChildrenCount(int groupPosition) {
		return listViewChild[groupPosition].length;
	}

    @Override
	public Object getGroup(int groupPosition) {
		return group[groupPosition];
	}

    @Override
	public Object getChild(int groupPosition, int childPosition) {
		return listViewChild[groupPosition][childPosition];
	}

    /**
     * IDs are plain positions; a child ID is its index within its own group only.
     */
    @Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

    @Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

    @Override
	public boolean hasStableIds() {
		return true;
	}

    static class ViewChild{
    	TextView tv_group_name,tv_descripte;
    	ImageView iv_show_dir;
    }
    
    @Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
    	if(convertView==null){
    		mViewChild=new ViewChild();
			convertView=inflater.inflate(R.layout.expandablelistview_item,null);
			mViewChild.tv_group_name=(TextView) convertView.findViewById(R.id.tv_group_name);
			mViewChild.tv_descripte=(TextView) convertView.findViewById(R.id.tv_descripte);
			mViewChild.iv_show_dir=(ImageView) convertView.findViewById(R.id.iv_show_dir);
			convertView.setTag(mViewChild);
		}else{
			mViewChild=(ViewChild) convertView.getTag();
		}
        // Each of the six groups gets its own fixed header colour; an index outside 0 to 5 would
        // keep the recycled view's earlier background.
        if(groupPosition==0){
        	convertView.setBackgroundColor(Color.parseColor("#FF6648"));
        }
        else if(groupPosition==1){
            convertView.setBackgroundColor(Color.parseColor("#56B6E0"));
        }else if(groupPosition==2){
            convertView.setBackgroundColor(Color.parseColor("#FBCA54"));
        }else if(groupPosition==3){
            convertView.setBackgroundColor(Color.parseColor("#7FD049"));
        }else if(groupPosition==4){
            convertView.setBackgroundColor(Color.parseColor("#45D8BF"));
        }else if(groupPosition==5){
            convertView.setBackgroundColor(Color.parseColor("#716FEA"));
        }    	
    	// The arrow is set on every bind, not only on inflation, because a recycled view still
    	// shows the last state it was given.
    	if (isExpanded){
    		mViewChild.iv_show_dir.setImageResource(R.drawable.iv_dz_bottom);
    	}else{
    		mViewChild.iv_show_dir.setImageResource(R.drawable.iv_dz_top);
    	}
    	
    	mViewChild.tv_group_name.setText(getGroup(groupPosition).toString());
    	mViewChild.tv_descripte.setText(disc[groupPosition]);
		return convertView;
	}
    
    class ViewHolder{
    	TextView tv_name;
    	ImageView iv_mark;
    	ImageView iv_divider;
    }
    
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, final ViewGroup parent) {
    	ViewHolder viewHolder;
    	if(convertView==null){
            viewHolder=new ViewHolder();
            convertView=inflater.inflate(R.layout.child_listview_item, null);
            viewHolder.tv_name=(TextView) convertView.findViewById(R.id.tv_child_listview_name);
            viewHolder.iv_mark= (ImageView) convertView.findViewById(R.id.iv_mark);
            viewHolder.iv_divider=(ImageView) convertView.findViewById(R.id.iv_divider);
            convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder) convertView.getTag();
		}
    	
    	// Only the first child of a group hides its divider; visibility is set both ways because
    	// the view may be recycled from a later row.
    	if(childPosition==0){
			viewHolder.iv_divider.setVisibility(View.GONE);
		}else{
			viewHolder.iv_divider.setVisibility(View.VISIBLE);
		}
    	
        viewHolder.tv_name.setText(listViewChild[groupPosition][childPosition]);
        if(marksItem[groupPosition][childPosition]){
        	viewHolder.iv_mark.setImageResource(R.drawable.iv_dz_selected);
        }else{
        	viewHolder.iv_mark.setImageResource(R.drawable.iv_dz_unselected);
        }
        convertView.setBackgroundColor(Color.parseColor("#ffffff"));
        // A new listener is set on each bind so it captures this row's group and child positions,
        // replacing any listener left on a recycled view.
        convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			    // categories listed here cannot be toggled
			    String unchangedStr="'手机','笔记本','数码相机','平板电脑','液晶电视','可穿戴设备','耳机','移动电源'";
			    // Wrapping the name in quotes makes this a whole-name match: the child "电源" is not
			    // locked, although a bare contains would find it inside "移动电源".
			    if(!unchangedStr.contains("'"+listViewChild[groupPosition][childPosition]+"'")){
			        // Unmarking deletes by name. Marking inserts a row built from the local record
			        // at the flattened index, so caLocalDatas must hold at least 105 entries, the
			        // total child count.
			        if(marksItem[groupPosition][childPosition]){
	                    marksItem[groupPosition][childPosition]=false;
	                    dbHelper.deleteCategoryByName(listViewChild[groupPosition][childPosition]);
	                }else{
	                    marksItem[groupPosition][childPosition]=true;
	                    int position=getPosition(groupPosition, childPosition);
	                    CategoryLocalData categoryLocalData=caLocalDatas.get(position);	
	                    Category category=new Category(listViewChild[groupPosition][childPosition], categoryLocalData.getFatherid(),categoryLocalData.getId(),groupPosition,groupPosition,childPosition);
	                    dbHelper.insertCategory(category);
	                }
			    }
				// Runs for locked names too; redraws every visible row so the tick images match
				// marksItem.
				notifyDataSetChanged();
			}
		});		
		return convertView;
	}
    
    // flat index of a child across all groups
    private int getPosition(int groupPosition,int childPosition){
    	// Sums the lengths of all earlier groups, then adds childPosition. For example, group 2,
    	// child 3 gives 4 + 15 + 3 = 22, while group 0 returns childPosition unchanged.
    	int newPosition=0;
    	if(groupPosition!=0){
	    	for(int i=0;i<=groupPosition-1;i++){
	    		newPosition+=listViewChild[i].length;
	    	}
	    	newPosition+=childPosition;
    	}else{
    		newPosition=childPosition;
    	}
		return newPosition;  	
    }
    
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
