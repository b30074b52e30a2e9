package com.lordedor.clockphonelady.ultimate.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordedor.clockphonelady.R;
import com.lordedor.clockphonelady.ultimate.domain.RingInfoBean;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 我的铃声界面ListView适配器
 *
 */
public class MyRingInfoAdapter extends BaseAdapter{
	private Context context;
	private ArrayList<RingInfoBean> list;
	private String[] string1, string2, string3, string4;
	
	public MyRingInfoAdapter(Context context, ArrayList<RingInfoBean> list) {
		this.context = context;
		this.list = list;
		
		// Loaded once, so setBanKuan can map fid codes to names by index without reading resources
		// for every row.
		string1 = this.context.getResources().getStringArray(R.array.texts_shishang);
		string2 = this.context.getResources().getStringArray(R.array.texts_qinggan);
		string3 = this.context.getResources().getStringArray(R.array.texts_gouwu);
		string4 = this.context.getResources().getStringArray(R.array.texts_shenghuo);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		ViewHolder holder = null;
		
		if(convertView == null){
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.my_speak_item, null);
			//设置操作View的标题
			holder.text1 = (TextView) view.findViewById(R.id.my_sp_title);
			holder.text2 = (TextView) view.findViewById(R.id.my_sp_add);
			holder.text3 = (TextView) view.findViewById(R.id.my_sp_date);
			holder.image = (ImageView) view.findViewById(R.id.my_image);

			view.setTag(holder);
		}else{
			view = convertView;

			holder = (ViewHolder) view.getTag();
		}
		
		holder.text1.setText(list.get(position).getTitle());
		holder.text3.setText(list.get(position).getData());
		// getFid must return a decimal integer string, or parseInt throws NumberFormatException.
		holder.text2.setText(setBanKuan(Integer.parseInt(list.get(position).getFid())));
		// Only whether any link was found matters here. The content must not be null, because
		// Pattern.matcher throws on null input.
		if(getImage((list.get(position).getContent())).equals("")){
			holder.image.setVisibility(View.GONE);
		}else 
			holder.image.setVisibility(View.VISIBLE);
		
		return view;
	}
	/**此方法用于截取文章的图片
	 * url
	 * @param content
	 * @return
	 */
	private String getImage(String content) {  
		String img = "";  
		Pattern p_image;  
		Matcher m_image;  
		String regEx_img = "http://[\\w\\.\\-/:]+";  //图片链接地址  
		p_image = Pattern.compile (regEx_img);  
		m_image = p_image.matcher(content);  
		
		StringBuffer buffer = new StringBuffer();
		while (m_image.find()) {  
			buffer.append(m_image.group());
		}  
		
		img=buffer.toString();  
		
		return img;  
	}
	/**此方法用于设置铃声版块名称
	 * @param  number
	 * @return
	 */
	private String setBanKuan(int number){
		String string = "";
		// Maps each fid code to an entry in one of the four arrays; for example, 59 gives
		// string2[1], and unknown codes return "". For these indices the arrays need at least 3,
		// 3, 3 and 5 entries.
		switch (number) {
		case 49:
			string = string1[0];
			break;
		case 46:
			string = string1[1];
			break;
		case 48:
			string = string1[2];
			break;
		case 50:
			string = string2[0];
			break;
		case 59:
			string = string2[1];
			break;
		case 60:
			string = string2[2];
			break;
		case 55:
			string = string3[0];
			break;
		case 56:
			string = string3[1];
			break;
		case 57:
			string = string3[2];
			break;
		case 61:
			string = string4[0];
			break;
		case 45:
			string = string4[1];
			break;
		case 62:
			string = string4[2];
			break;
		case 63:
			string = string4[3];
			break;
		case 64:
			string = string4[4];
			break;

		default:
			break;
		}
		
		return string;
	}
	//优化ListView
	class ViewHolder{
		//标题；版块名称；时间
		TextView text1, text2, text3;
		ImageView image;
	}
}
