package com.lordedor.clockphonelady.ultimate.view.main;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.lordedor.clockphonelady.R;
import com.lordedor.clockphonelady.ultimate.view.second.calender.CalenderBean;
import com.lordedor.clockphonelady.ultimate.view.second.calender.CalenderDao;

public class CalendarActivity extends Activity implements View.OnClickListener {

	private RelativeLayout rl_bb_color;
	private RelativeLayout rl_bb_qiwei;
	private RelativeLayout rl_bb_shape;
	private RelativeLayout rl_yuejing_start;
	private RelativeLayout rl_yuejing_end;
	private RelativeLayout rl_yuejing_color;
	private RelativeLayout rl_yuejing_number;
	private RelativeLayout rl_yuejing_clot;
	private RelativeLayout rl_yuejing_tongjing;
	private RelativeLayout rl_life_tongfang;
	private RelativeLayout rl_life_by;
	private RelativeLayout rl_life_aoye;
	private RelativeLayout rl_life_weight;
	private RelativeLayout rl_life_mianmo;
	private RelativeLayout rl_life_sport;
	
	private RelativeLayout rl_bd_color;
	private RelativeLayout rl_bd_number;
	private RelativeLayout rl_bd_qiwei;
	private RelativeLayout rl_bd_nongdu;
	private RelativeLayout rl_bd_shape;

	private RelativeLayout rl_tiwen;
	// 月经
	private ImageView iv_yuejing_color;
	private ImageView iv_yuejing_number;
	// 血块
	private ImageView iv_yuejing_clot;
	// 痛经
	private ImageView iv_yuejing_tongjing;

	// 白带
	private ImageView iv_bd_color;
	private ImageView iv_bd_number;
	private ImageView iv_bd_qiwei;
	private ImageView iv_bd_nongdu;
	private ImageView iv_bd_shape;

	// 体温
	private TextView tv_tiwen;

	// 避孕 by
	private ImageView iv_measure;
	// 大便
	private ImageView iv_bcolor;
	private ImageView iv_bform;
	private ImageView iv_bsmell;
	// 体重
	private TextView tv_weight;
	private ImageView iv_mianmo;
	private ImageView iv_sport;

	private TextView tv_measure;
	private TextView tv_bcolor;
	private TextView tv_bform;
	private TextView tv_bsmell;

	private TextView tv_mianmo;
	private TextView tv_sport;

	// 月经
	private TextView tv_yuejing_color;
	private TextView tv_yuejing_number;
	private TextView tv_yuejing_clot;
	private TextView tv_yuejing_tongjing;
	// 白带
	private TextView tv_bd_color;
	private TextView tv_bd_number;
	private TextView tv_bd_qiwei;
	private TextView tv_bd_nongdu;
	private TextView tv_bd_shape;

	private CalenderBean bean;
	private CalenderDao dao;

	private String uid;
	
	private String pubdate;

	/**
	 * Refreshes the record rows for the current uid and pubdate. Every row is hidden first, then
	 * only the rows whose stored value is non-null are shown again. A null field means nothing was
	 * recorded for that item, so its row stays hidden.
	 */
	private void updateResult() {
		// This must run before the rows are re-shown. Otherwise a row made visible for an earlier
		// date would stay visible when the new record has no value for it.
		dismiss_result();
		// The bean is replaced on every refresh, and every field below is read from this query
		// result. Each getter is dereferenced without a null check on the bean itself.
		this.bean = this.dao.queryAll(this.uid, this.pubdate);
		String yuejing_startdate = this.bean.getStartdate();
		String yuejing_enddate = this.bean.getEnddate();
		String yuejing_color = this.bean.getColor();
		String yuejing_number = this.bean.getNumber();
		String yuejing_clot = this.bean.getClot();
		String yuejing_tongjing = this.bean.getTongjing();

		String baidai_color = this.bean.getBaidaicolor();
		String baidai_number = this.bean.getBaidainumber();
		String baidai_qiwei = this.bean.getBaidaiqiwei();
		String baidai_nongdu = this.bean.getBaidainongdu();
		String baidai_xingzhuang = this.bean.getBaidaixingzhuang();

		String tiwen = this.bean.getTemperature();

		// The start and end dates only toggle their rows. No text is set here, so whatever those
		// rows display comes from elsewhere.
		if (yuejing_startdate != null) {
			this.rl_yuejing_start.setVisibility(View.VISIBLE);
		}
		if (yuejing_enddate != null) {
			this.rl_yuejing_end.setVisibility(View.VISIBLE);
		}
		if (yuejing_color != null) {
			this.rl_yuejing_color.setVisibility(View.VISIBLE);
			// Each coded field is stored as a numeric string; for example "3" selects the third
			// icon and label. A non-numeric or empty string makes Integer.parseInt throw
			// NumberFormatException, which ends the refresh partway, with earlier rows already
			// updated. An unlisted code, such as 0 or 5 here, hits default: the row is still
			// shown, but its icon and text keep whatever they last held.
			switch (Integer.parseInt(yuejing_color)) {
			case 1:
				this.iv_yuejing_color.setBackgroundResource(R.drawable.jx_color_1_nomal);
				this.tv_yuejing_color.setText("浅淡");
				break;
			case 2:
				this.iv_yuejing_color.setBackgroundResource(R.drawable.jx_color_2_nomal);
				this.tv_yuejing_color.setText("正常");
				break;
			case 3:
				this.iv_yuejing_color.setBackgroundResource(R.drawable.jx_color_3_nomal);
				this.tv_yuejing_color.setText("鲜红");
				break;
			case 4:
				this.iv_yuejing_color.setBackgroundResource(R.drawable.jx_color_4_nomal);
				this.tv_yuejing_color.setText("暗红");
				break;
			default:
				break;
			}
		}
		if (yuejing_number != null) {
			this.rl_yuejing_number.setVisibility(View.VISIBLE);
			// This field accepts codes 1 to 5, one more than the color scale above.
			switch (Integer.parseInt(yuejing_number)) {
			case 1:
				this.iv_yuejing_number.setBackgroundResource(R.drawable.jx_number_1_nomal);
				this.tv_yuejing_number.setText("很少");
				break;
			case 2:
				this.iv_yuejing_number.setBackgroundResource(R.drawable.jx_number_2_nomal);
				this.tv_yuejing_number.setText("较少");
				break;
			case 3:
				this.iv_yuejing_number.setBackgroundResource(R.drawable.jx_number_3_nomal);
				this.tv_yuejing_number.setText("正常");
				break;
			case 4:
				this.iv_yuejing_number.setBackgroundResource(R.drawable.jx_number_4_nomal);
				this.tv_yuejing_number.setText("较多");
				break;
			case 5:
				this.iv_yuejing_number.setBackgroundResource(R.drawable.jx_number_5_nomal);
				this.tv_yuejing_number.setText("很多");
				break;
			default:
				break;
			}
		}
		if (yuejing_clot != null) {
			this.rl_yuejing_clot.setVisibility(View.VISIBLE);
			// Blood clots and period pain each use codes 1 to 3.
			switch (Integer.parseInt(yuejing_clot)) {
			case 1:
				this.iv_yuejing_clot.setBackgroundResource(R.drawable.jx_xk_1_nomal);
				this.tv_yuejing_clot.setText("较少");
				break;
			case 2:
				this.iv_yuejing_clot.setBackgroundResource(R.drawable.jx_xk_2_nomal);
				this.tv_yuejing_clot.setText("有些");
				break;
			case 3:
				this.iv_yuejing_clot.setBackgroundResource(R.drawable.jx_xk_3_nomal);
				this.tv_yuejing_clot.setText("很多");
				break;
			default:
				break;
			}
		}
		if (yuejing_tongjing != null) {
			this.rl_yuejing_tongjing.setVisibility(View.VISIBLE);
			switch (Integer.parseInt(yuejing_tongjing)) {
			case 1:
				this.iv_yuejing_tongjing.setBackgroundResource(R.drawable.jx_tongjing_1_nomal);
				this.tv_yuejing_tongjing.setText("无");
				break;
			case 2:
				this.iv_yuejing_tongjing.setBackgroundResource(R.drawable.jx_tongjing_2_nomal);
				this.tv_yuejing_tongjing.setText("微疼");
				break;
			case 3:
				this.iv_yuejing_tongjing.setBackgroundResource(R.drawable.jx_tongjing_3_nomal);
				this.tv_yuejing_tongjing.setText("很疼");
				break;
			default:
				break;
			}
		}

		if (baidai_color != null) {
			this.rl_bd_color.setVisibility(View.VISIBLE);
			// The discharge fields keep separate code ranges: color 1 to 4, amount 1 to 3, smell
			// and consistency 1 to 2, and shape 1 to 4.
			switch (Integer.parseInt(baidai_color)) {
			case 1:
				this.iv_bd_color.setBackgroundResource(R.drawable.bd_color_1_nomal);
				this.tv_bd_color.setText("淡黄");
				break;
			case 2:
				this.iv_bd_color.setBackgroundResource(R.drawable.bd_color_2_nomal);
				this.tv_bd_color.setText("黄");
				break;
			case 3:
				this.iv_bd_color.setBackgroundResource(R.drawable.bd_color_3_nomal);
				this.tv_bd_color.setText("带血");
				break;
			case 4:
				this.iv_bd_color.setBackgroundResource(R.drawable.bd_color_4_nomal);
				this.tv_bd_color.setText("黑绿");
				break;
			default:
				break;
			}
		}
		if (baidai_number != null) {
			this.rl_bd_number.setVisibility(View.VISIBLE);
			switch (Integer.parseInt(baidai_number)) {
			case 1:
				this.iv_bd_number.setBackgroundResource(R.drawable.bd_number_1_nomal);
				this.tv_bd_number.setText("少");
				break;
			case 2:
				this.iv_bd_number.setBackgroundResource(R.drawable.bd_number_2_nomal);
				this.tv_bd_number.setText("正常");
				break;
			case 3:
				this.iv_bd_number.setBackgroundResource(R.drawable.bd_number_3_nomal);
				this.tv_bd_number.setText("多");
				break;
			default:
				break;
			}
		}

		if (baidai_qiwei != null) {
			this.rl_bd_qiwei.setVisibility(View.VISIBLE);
			switch (Integer.parseInt(baidai_qiwei)) {
			case 1:
				this.iv_bd_qiwei.setBackgroundResource(R.drawable.bd_qiwei_1_nomal);
				this.tv_bd_qiwei.setText("无味");
				break;
			case 2:
				this.iv_bd_qiwei.setBackgroundResource(R.drawable.bd_qiwei_2_nomal);
				this.tv_bd_qiwei.setText("异味");
				break;
			default:
				break;
			}
		}

		if (baidai_nongdu != null) {
			this.rl_bd_nongdu.setVisibility(View.VISIBLE);
			switch (Integer.parseInt(baidai_nongdu)) {
			case 1:
				this.iv_bd_nongdu.setBackgroundResource(R.drawable.bd_nongdu_1_nomal);
				this.tv_bd_nongdu.setText("清晰");
				break;
			case 2:
				this.iv_bd_nongdu.setBackgroundResource(R.drawable.bd_nongdu_2_nomal);
				this.tv_bd_nongdu.setText("粘稠");
				break;
			default:
				break;
			}
		}

		if (baidai_xingzhuang != null) {
			this.rl_bd_shape.setVisibility(View.VISIBLE);
			switch (Integer.parseInt(baidai_xingzhuang)) {
			case 1:
				this.iv_bd_shape.setBackgroundResource(R.drawable.bd_shape_1_nomal);
				this.tv_bd_shape.setText("蛋清状");
				break;
			case 2:
				this.iv_bd_shape.setBackgroundResource(R.drawable.bd_shape_2_nomal);
				this.tv_bd_shape.setText("丝绸状");
				break;
			case 3:
				this.iv_bd_shape.setBackgroundResource(R.drawable.bd_shape_3_nomal);
				this.tv_bd_shape.setText("渣状");
				break;
			case 4:
				this.iv_bd_shape.setBackgroundResource(R.drawable.bd_shape_4_nomal);
				this.tv_bd_shape.setText("泡沫状");
				break;
			default:
				break;
			}
		}

		// Temperature is shown as stored, with only a unit suffix appended. No parsing happens
		// here, so any non-null string, including an empty one, makes the row visible.
		if (tiwen != null) {
			this.rl_tiwen.setVisibility(View.VISIBLE);
			this.tv_tiwen.setText(tiwen + " ℃");
		}

		// The lifestyle and stool values are read only after the period, discharge and temperature
		// rows are done. This still happens inside the same refresh, so the earlier hide step
		// covers these rows too.
		String tongfang = this.bean.getTofang();

		String measure = this.bean.getMeasure();

		String bcolor = this.bean.getBcolor();
		String bform = this.bean.getBform();
		String bsmell = this.bean.getBsmell();

		String aoye = this.bean.getAoye();

		String weight = this.bean.getWeight();

		String mianmo = this.bean.getMianmo();

		String sports = this.bean.getSports();
		String sportsdate = this.bean.getSportsdate();

		// Intercourse and the aoye value only toggle their rows, the same way the start and end
		// dates do.
		if (tongfang != null) {
			this.rl_life_tongfang.setVisibility(View.VISIBLE);
		}
		if (measure != null) {
			this.rl_life_by.setVisibility(View.VISIBLE);
			// Contraception codes run from 1 to 6. Code 1 records intercourse with no
			// contraception, so this row can carry that information too.
			switch (Integer.parseInt(measure)) {
			case 1:
				this.iv_measure.setBackgroundResource(R.drawable.by_1_nomal);
				this.tv_measure.setText("同房无避孕");
				break;
			case 2:
				this.iv_measure.setBackgroundResource(R.drawable.by_2_nomal);
				this.tv_measure.setText("安全套");
				break;
			case 3:
				this.iv_measure.setBackgroundResource(R.drawable.by_3_nomal);
				this.tv_measure.setText("避孕药");
				break;
			case 4:
				this.iv_measure.setBackgroundResource(R.drawable.by_4_nomal);
				this.tv_measure.setText("体外射精");
				break;
			case 5:
				this.iv_measure.setBackgroundResource(R.drawable.by_5_nomal);
				this.tv_measure.setText("紧急避孕药");
				break;
			case 6:
				this.iv_measure.setBackgroundResource(R.drawable.by_6_nomal);
				this.tv_measure.setText("其他措施");
				break;
			default:
				break;
			}
		}
		if (bcolor != null) {
			this.rl_bb_color.setVisibility(View.VISIBLE);
			// The stool rows use the rl_bb_* layouts, while their icons and labels live in iv_b*
			// and tv_b* fields. Renaming one group requires updating the other.
			switch (Integer.parseInt(bcolor)) {
			case 1:
				this.iv_bcolor.setBackgroundResource(R.drawable.bb_1_nomal);
				this.tv_bcolor.setText("黄色");
				break;
			case 2:
				this.iv_bcolor.setBackgroundResource(R.drawable.bb_2_nomal);
				// The doubled slash is part of the displayed label itself.
				this.tv_bcolor.setText("黑//褐色");
				break;
			case 3:
				this.iv_bcolor.setBackgroundResource(R.drawable.bb_3_nomal);
				this.tv_bcolor.setText("黏血便");
				break;
			case 4:
				this.iv_bcolor.setBackgroundResource(R.drawable.bb_4_nomal);
				this.tv_bcolor.setText("油浓便");
				break;
			default:
				break;
			}
		}
		if (bform != null) {
			this.rl_bb_shape.setVisibility(View.VISIBLE);
			switch (Integer.parseInt(bform)) {
			case 1:
				this.iv_bform.setBackgroundResource(R.drawable.bb_shape_1_nomal);
				this.tv_bform.setText("香蕉状");
				break;
			case 2:
				this.iv_bform.setBackgroundResource(R.drawable.bb_shape_2_nomal);
				this.tv_bform.setText("球状");
				break;
			case 3:
				this.iv_bform.setBackgroundResource(R.drawable.bb_shape_3_nomal);
				this.tv_bform.setText("泥状");
				break;
			case 4:
				this.iv_bform.setBackgroundResource(R.drawable.bb_shape_4_nomal);
				this.tv_bform.setText("水状");
				break;
			case 5:
				this.iv_bform.setBackgroundResource(R.drawable.bb_shape_5_nomal);
				this.tv_bform.setText("硬邦邦状");
				break;
			default:
				break;
			}
		}
		if (bsmell != null) {
			this.rl_bb_qiwei.setVisibility(View.VISIBLE);
			// Stool smell reuses the discharge smell drawables, bd_qiwei_1 and bd_qiwei_2, rather
			// than a bb_* set.
			switch (Integer.parseInt(bsmell)) {
			case 1:
				this.iv_bsmell.setBackgroundResource(R.drawable.bd_qiwei_1_nomal);
				this.tv_bsmell.setText("一般");
				break;
			case 2:
				this.iv_bsmell.setBackgroundResource(R.drawable.bd_qiwei_2_nomal);
				this.tv_bsmell.setText("恶臭");
				break;
			default:
				break;
			}
		}
		if (aoye != null) {
			this.rl_life_aoye.setVisibility(View.VISIBLE);
		}
		if (weight != null) {
			this.rl_life_weight.setVisibility(View.VISIBLE);
			// Weight, like temperature, is shown verbatim with a unit suffix.
			this.tv_weight.setText(weight+" kg");
		}
		if (mianmo != null) {
			this.rl_life_mianmo.setVisibility(View.VISIBLE);
			switch (Integer.parseInt(mianmo)) {
			case 1:
				this.iv_mianmo.setBackgroundResource(R.drawable.mianmo_bushui_nomal);
				this.tv_mianmo.setText("补水");
				break;
			case 2:
				this.iv_mianmo.setBackgroundResource(R.drawable.mianmo_baoshi_nomal);
				this.tv_mianmo.setText("保湿");
				break;
			case 3:
				this.iv_mianmo.setBackgroundResource(R.drawable.mianmo_meibai_nomal);
				this.tv_mianmo.setText("美白");
				break;
			default:
				break;
			}
		}
		if (sports != null) {
			this.rl_life_sport.setVisibility(View.VISIBLE);
			// The sport code only picks the icon, from codes 1 to 6. Every case shows the same
			// sportsdate text, and a null sportsdate is passed straight to setText.
			switch (Integer.parseInt(sports)) {
			case 1:
				this.iv_sport.setBackgroundResource(R.drawable.yundong_paobu_nomal);
				this.tv_sport.setText(sportsdate);
				break;
			case 2:
				this.iv_sport.setBackgroundResource(R.drawable.yundong_yujia_nomal);
				this.tv_sport.setText(sportsdate);
				break;
			case 3:
				this.iv_sport.setBackgroundResource(R.drawable.yundong_yumaoqiu_nomal);
				this.tv_sport.setText(sportsdate);
				break;
			case 4:
				this.iv_sport.setBackgroundResource(R.drawable.yundong_swim_nomal);
				this.tv_sport.setText(sportsdate);
				break;
			case 5:
				this.iv_sport.setBackgroundResource(R.drawable.yundong_bycle_nomal);
				this.tv_sport.setText(sportsdate);
				break;
			case 6:
				this.iv_sport.setBackgroundResource(R.drawable.yundong_wangqiu_nomal);
				this.tv_sport.setText(sportsdate);
				break;
			default:
				break;
			}
		}
	}
	/**
	 * Hides every result row. The tongfang, by, aoye, weight, mianmo and sport rows are covered
	 * here too, so a row added to updateResult must also be added to this list or it will never be
	 * hidden again.
	 */
	private void dismiss_result() {
		this.rl_yuejing_start.setVisibility(View.GONE);
		this.rl_yuejing_end.setVisibility(View.GONE);
		this.rl_yuejing_color.setVisibility(View.GONE);
		this.rl_yuejing_number.setVisibility(View.GONE);
		this.rl_yuejing_clot.setVisibility(View.GONE);
		this.rl_yuejing_tongjing.setVisibility(View.GONE);

		this.rl_bd_color.setVisibility(View.GONE);
		this.rl_bd_number.setVisibility(View.GONE);
		this.rl_bd_qiwei.setVisibility(View.GONE);
		this.rl_bd_nongdu.setVisibility(View.GONE);
		this.rl_bd_shape.setVisibility(View.GONE);

		this.rl_tiwen.setVisibility(View.GONE);

		this.rl_life_tongfang.setVisibility(View.GONE);
		this.rl_life_by.setVisibility(View.GONE);

		this.rl_bb_color.setVisibility(View.GONE);
		this.rl_bb_shape.setVisibility(View.GONE);
		this.rl_bb_qiwei.setVisibility(View.GONE);

		this.rl_life_aoye.setVisibility(View.GONE);
		this.rl_life_weight.setVisibility(View.GONE);
		this.rl_life_mianmo.setVisibility(View.GONE);
		this.rl_life_sport.setVisibility(View.GONE);
	}

}
