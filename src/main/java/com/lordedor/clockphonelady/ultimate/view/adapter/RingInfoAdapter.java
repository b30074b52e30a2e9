package com.lordedor.clockphonelady.ultimate.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordedor.clockphonelady.R;
import com.lordedor.clockphonelady.ultimate.domain.RingInfoBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**首页铃声具体内容的Adapter
 */
@SuppressLint("UseSparseArrays")
public class RingInfoAdapter extends BaseAdapter{
	private String url_1 = "http://api.service.example/35_quan_zan.php?uid=";
	private Context context;
	private ArrayList<RingInfoBean> listData;
	private DisplayImageOptions options;

	private SharedPreferences share;

	public RingInfoAdapter(Context context, ArrayList<RingInfoBean> listData) {
		this.context = context;
		this.listData = listData;
		
		share = this.context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
	}

	@Override
	public int getCount() {
		return listData.size();
	}

	@Override
	public Object getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		ViewHolder holder = null;
		// A null convertView means no recycled row is available, so a new one is inflated and its
		// child views are looked up once.
		if(convertView == null){
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.new_ring_item, null);

			holder.text1 = (TextView) view.findViewById(R.id.ring_info_au);
			holder.text2 = (TextView) view.findViewById(R.id.ring_info_da);
			holder.text3 = (TextView) view.findViewById(R.id.ring_info_title);
			holder.text4 = (TextView) view.findViewById(R.id.ring_info_nu);

			holder.image1 = (ImageView) view.findViewById(R.id.ring_info_head);
			holder.image2 = (ImageView) view.findViewById(R.id.ring_info_index);
			holder.image3 = (ImageView) view.findViewById(R.id.ring_look_in);
			holder.image4 = (ImageView) view.findViewById(R.id.ring_image_index);
			
			view.setTag(holder);

		}else{
			view = convertView;

			holder = (ViewHolder) view.getTag();
		}

		// Every bound field is set on every call, because a recycled row still holds the previous
		// item's values.
		holder.text1.setText(listData.get(position).getAutor());
		holder.text2.setText(listData.get(position).getData());
		holder.text3.setText(listData.get(position).getTitle());
		holder.text4.setText(listData.get(position).getLook());
		
		// Visibility is set in both branches for the same reason: otherwise a reused row would
		// keep the last item's marker state.
		if(getImage(listData.get(position).getContent()).equals("") ){
			holder.image4.setVisibility(View.GONE);
		}else 
			holder.image4.setVisibility(View.VISIBLE);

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
		// A null content yields "", so the marker is hidden instead of failing. Otherwise all
		// matches are concatenated, and the result is empty only when none were found.
		if(content != null) {
			m_image = p_image.matcher(content);  

			StringBuffer buffer = new StringBuffer();
			while (m_image.find()) {  
				buffer.append(m_image.group());
			}  

			img=buffer.toString();  
		}else 
			return "";
		return img;  
	}
	//ListView优化代码
	class ViewHolder{
		//作者，时间，标题，楼数，头像，赞，是否显示图片
		TextView text1, text2, text3, text4;
		ImageView image1, image2, image3, image4;
	}
}
