/*
 * FAQ screen in which titles[i] is a question and texts[i] is its answer. getData zips the two
 * arrays into one map per row and stores them in mData. The inner MyAdapter reads mData both for
 * the row count and for each row's text. The adapter therefore works only after mData is set. Rows
 * reuse recycled views, and each row caches its child views in a ViewHolder stored as the view's
 * tag.
 */
package com.lordedor.settingact;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lordedor.clockphonelady.R;
import com.cnzz.mobile.android.sdk.MobileProbe;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SettingHelp extends FragmentActivity{
	private Button back;
	private ListView lv;
	private List<Map<String, Object>> mData;
	/**
	 * titles and texts must have the same length. getData loops over titles.length and indexes
	 * texts with the same i, so a shorter texts array throws ArrayIndexOutOfBoundsException, and
	 * extra texts entries are never shown.
	 */
	public static final String[] titles = new String[]{
		"为什么一定要填写个人生理数据？",
		"钟表最外圈的圆点是什么？",
		"主菜单从哪儿进？",
		"生理知识库的订阅功能是什么？",
		"如何使用订阅功能？",
		"养生钟的资讯很好，能分享吗？",
		"有些提醒功能我不想使用，如何关闭？",
		"为什么推算的月经周期总不准？",
		"当您的实际周期与推算不一致时，如何修改？"
	};
	public static final String[] texts = new String[]{
		"填写生理资料，能保证养生钟对您的生理周期进行科学计算，主页表盘方可直观呈现您的“生理时间环”。",
		"这是根据你填写的生理数据生成的属于您个人的“生理时间环”，并依据常规生理规律将其分为：月经期、安全期、易孕期，并以不同颜色表示，来让您更方便的识别自身所处阶段以及未来变化趋势。",
		"点击主页（表盘）界面左上角图标，即可弹出主菜单。",
		"生理知识库的订阅功能是帮助用户自主选择生理资讯分类的新功能。",
		"点击生理知识库界面中分类导航末端的“+”，进入“文章订阅”页；在 “更多订阅”中找到您感兴趣的分类，并在点击选中；在“更多订阅”上方的分类展示区中就会出现您选择的分类；回到生理知识库页面左右拖动分类导航，就可以查看到您订阅的内容",
		"可以，点击文章阅读页右上角的分享按钮，即可分享到新浪微博、腾讯微博、腾讯微信，微信朋友圈等。",
		"在主菜单栏中选择“设置”，点击“提醒设置”，找到对应的项目，并将状态调整到关闭状态（提醒设置中，绿色状态表示开启，灰色状态表示关闭）。关闭后可进行同样步骤，进行“开启”操作。",
		"本应用是根据用户填写的生理数据来进行月经预警等操作的，出现预测与实际周期不一致的原因可能为：用户近期身体受到干扰造成暂时性的生理期紊乱；用户生理期长期处于不规律或为特殊、罕见生理规律；用户所填写数据不准确等等",
		"在“个人中心”中重新修改的生理数据。"
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settinghelp);	
		initViews();
	}
	private void initViews(){
		back=(Button)findViewById(R.id.sethelpbackbtn);
		back.setOnClickListener(new Button.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				SettingHelp.this.finish();
			}		
		});
		lv=(ListView)findViewById(R.id.sethelplist);
		// This must come before setAdapter, since getCount reads mData.size() as soon as the
		// ListView asks for rows.
		mData = getData();
		MyAdapter adapter = new MyAdapter(this);
        lv.setAdapter(adapter);
	}
	
	/**
	 * Builds one map per question with keys "title" and "info", in array order; MyAdapter.getView
	 * reads these same two keys back.
	 */
	private List<Map<String, Object>> getData(){
    	List<Map<String, Object>> list=new ArrayList<Map<String,Object>>();
    	for(int i=0;i<titles.length;i++)
    	{
    		Map<String, Object> map = new HashMap<String, Object>();
        	map.put("title",titles[i]);
        	map.put("info",texts[i]);
    		list.add(map);
    	}
    	return list;
    }
	
	/**
	 * This is an inner, not static, class so it can read the activity's mData and call
	 * getResources directly.
	 */
	public class MyAdapter extends BaseAdapter{
        private LayoutInflater mInflater;
        
        public MyAdapter(Context context){
            this.mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A null convertView means no row view is available for reuse. In that case a row is
            // inflated and its four child views are looked up once and saved in the tag; a
            // recycled row takes its holder from the tag and skips findViewById.
            if(convertView == null){
                holder=new ViewHolder();
                convertView = mInflater.inflate(R.layout.sethelplist, null);
                holder.imgq = (ImageView)convertView.findViewById(R.id.sethelplistquestionimg);
                holder.imga=(ImageView)convertView.findViewById(R.id.sethelplistanswerimg);
                holder.title = (TextView)convertView.findViewById(R.id.sethelplistquestion);
                holder.info = (TextView)convertView.findViewById(R.id.sethelplistanswer);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder)convertView.getTag();
            }
            // Both icons are the same for every row but are set on each bind, new or recycled.
            holder.imgq.setImageDrawable(getResources().getDrawable(R.drawable.sethelpq));
            holder.imga.setImageDrawable(getResources().getDrawable(R.drawable.sethelpa));
            // The text is set on every call, so a recycled view always shows the row at position
            // rather than its previous content.
            holder.title.setText((String)mData.get(position).get("title"));
            holder.info.setText((String)mData.get(position).get("info"));
            return convertView;
        }
    }
   
    /**
     * Holds the four child views of one row layout so getView can update them without searching
     * the view tree again.
     */
    public final class ViewHolder{
        public ImageView imgq;
        public ImageView imga;
        public TextView title;
        public TextView info;
    }
    @Override
	protected void onResume() {
	    super.onResume();
	    // Matches the pause calls below under the same label.
	    TCAgent.onResume(this);
	    MobileProbe.onResume(this, "帮助页面");
	}
	@Override
	protected void onPause() {
	    super.onPause();
	    TCAgent.onPause(this); 
	    MobileProbe.onPause(this,"帮助页面");
	}
}
