/*
 * Shows the posts of one forum category, chosen by an int "fid" extra, with a header row that
 * describes the category; users who are not logged in are sent to LoginActivity instead.
 * getIntentInfo maps the fid to a title and then either starts MyAsynck (page 1) and getHeaderInfo
 * over HTTP, or, with no network, fills list and data from GuiMiLeiDao. Scrolling to the bottom
 * runs MyAsynck2 for the next page, which appends to list and signals handler, while
 * pull-to-refresh only waits and redraws. The list, data, fid and index fields are shared by these
 * tasks and by the click handlers, and a broadcast can reload the screen for another fid.
 */
package com.lordedor.clockphonelady.ultimate.view.second;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lordedor.clockphonelady.R;
import com.lordedor.clockphonelady.common.ParseXML;
import com.lordedor.clockphonelady.custom.MyProgressBar;
import com.lordedor.clockphonelady.ultimate.dao.GuiMiLeiDao;
import com.lordedor.clockphonelady.ultimate.domain.GuiMiLeiInfo;
import com.lordedor.clockphonelady.ultimate.domain.RingInfoBean;
import com.lordedor.clockphonelady.ultimate.view.BaseActivity;
import com.lordedor.clockphonelady.ultimate.view.adapter.RingInfoAdapter;
import com.lordedor.clockphonelady.utils.HttpUtil;
import com.lordedor.clockphonelady.utils.NetUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 帖子分类列表
 */
@SuppressWarnings("deprecation")
public class RingFenLeiActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener{
  private static final String TAG = "RingFenLeiActivity";
  /**
   * Category names read from four string-array resources in initIds; getIntentInfo and
   * setHeaderInfo index them by fid, so string4 must have at least 5 entries and string1 to
   * string3 at least 3.
   */
  private String[] string1,string2,string3,string4;
  private Intent intent;
  private PullToRefreshListView new_speak_list;
  private TextView tv_title;
  private ImageButton ib_back,crea_quan;
  private View header;
  private ImageView lei_icon;
  private TextView lei_msg,lei_num,lei_title;
  /**
   * Shown while MyAsynck loads page 1 and dismissed on every path of its onPostExecute.
   */
  MyProgressBar progress;
  /**
   * Footer row under the posts; handler case 2 removes it when a next-page load yields no result.
   */
  View foot;
  ListView actualListView;
  /**
   * The inner ListView of new_speak_list; it carries the category header and the footer, and gets
   * a new adapter each time page 1 or cached rows are loaded.
   */
  private ListView mList;
  /**
   * 帖子列表的数据
   */
  private ArrayList<RingInfoBean> list = new ArrayList<RingInfoBean>();
  /**
   * 类别头信息数据
   */
  private ArrayList<GuiMiLeiInfo> data = new ArrayList<GuiMiLeiInfo>();
  private SharedPreferences share;
  /**
   * Page-list URL; the fid is appended, and from page 2 on also "&page=n".
   */
  private String url = "http://forum.example/33_quan_list.php?fid=";
  /**
   * Header-info URL for a category; the fid is appended.
   */
  private String url2 = "http://forum.example/52_faxian_info.php?fid=";
  /**
   * Page number last requested; MyAsynck resets it to 1, and each bottom reach increments it
   * first, so it goes 1, 2, 3.
   */
  private int index = 1;
  /**
   * String form of the current category, empty until getIntentInfo matches a known number; it is
   * used as the DAO key and as the FaBuActivity extra.
   */
  private String fid="";
  private String uid = "";
  /**
   * Holds the "islogin" preference; it decides whether the screen is built and whether onDestroy
   * unregisters the receiver.
   */
  private boolean isLoading = false;
  private RingInfoAdapter adapter;
  /**
   * The fid handed to getHeaderInfo as its second parameter; set in doInBackground and read in
   * onPostExecute.
   */
  private String parme;
  private GuiMiLeiDao dao;

  /**
   * Builds the screen only for a logged-in user; the progress bar is created first because
   * MyAsynck shows it.
   */
  @Override
  public void initView() {
    progress = new MyProgressBar(this);
    getUserInfo();
    if (isLoading) {
      setContentView(R.layout.ring_felei);
      dao = new GuiMiLeiDao(this);
      initIds();
      // The list is filled from the "fid" the screen is started with, and again when this
      // broadcast arrives. Its "fid" extra picks the category through getIntentInfo.
      IntentFilter filter = new IntentFilter("com.cniis.follow_plan_success");
      registerReceiver(receiver, filter);
      // initIds has to run before this, since getIntentInfo uses tv_title, mList, new_speak_list
      // and the string arrays that it sets up.
      getIntentInfo(getIntent());
    } else {
      // Not logged in: the login screen opens and this one finishes, with no receiver registered.
      Intent in = new Intent(this, LoginActivity.class);
      startActivity(in);
      finish();
    }
  } 
  
  /**
   * Reads the login flag and uid from the private "userinfo" preferences, defaulting to false and
   * an empty string.
   */
  private void getUserInfo() {
    share = getSharedPreferences("userinfo", MODE_PRIVATE);
    isLoading = share.getBoolean("islogin", false);
    uid = share.getString("uid", "");
  }
  
  /**
   * Each known number (45, 46, 48 to 50, 55 to 57, 59 to 64) sets fid, sets the title from the
   * string arrays, and then loads either from the network or from the DAO cache under that fid.
   */
  private void getIntentInfo(Intent in) {
    // A missing extra gives -1, which falls to default, so fid, the title and the list keep their
    // previous values.
    int number = in.getIntExtra("fid", -1);
    switch (number) {
    case 45:
      fid = "45";
      // The title index must match the one used in setHeaderInfo for the same number; for example
      // 45 reads string4[1] in both places.
      tv_title.setText(string4[1]);
      // Online: page 1 and the header info are fetched by separate tasks, and each writes to the
      // DAO cache only when it holds no rows for this fid.
      if (NetUtil.checkNet(this)) {
        new MyAsynck().execute(url+fid);
        new getHeaderInfo().execute(url2+fid,fid);
      } else {
        // Offline: list becomes the cached rows, the adapter is rebuilt around them, and any
        // pull-refresh indicator is ended; the header text comes from the cached head rows.
        list = dao.queryList(fid);
        adapter = new RingInfoAdapter(this, list);
        mList.setAdapter(adapter);
        new_speak_list.onRefreshComplete();
        data = dao.queryHead(fid);
        setHeaderInfo(Integer.parseInt(fid));
      }
      break;
    case 46:
      fid = "46";
      tv_title.setText(string1[1]);
      if (NetUtil.checkNet(this)) {
        new MyAsynck().execute(url+fid);
        new getHeaderInfo().execute(url2+fid,fid);
      } else {
        list = dao.queryList(fid);
        adapter = new RingInfoAdapter(this, list);
        mList.setAdapter(adapter);
        new_speak_list.onRefreshComplete();
        data = dao.queryHead(fid);
        setHeaderInfo(Integer.parseInt(fid));
      }
      break;
    case 48:
      fid = "48";
      tv_title.setText(string1[2]);
      if (NetUtil.checkNet(this)) {
        new MyAsynck().execute(url+fid);
        new getHeaderInfo().execute(url2+fid,fid);
      } else {
        list = dao.queryList(fid);
        adapter = new RingInfoAdapter(this, list);
        mList.setAdapter(adapter);
        new_speak_list.onRefreshComplete();
        data = dao.queryHead(fid);
        setHeaderInfo(Integer.parseInt(fid));
      }
      break;
    case 49:
      fid = "49";
      tv_title.setText(string1[0]);
      if (NetUtil.checkNet(this)) {
        new MyAsynck().execute(url+fid);
        new getHeaderInfo().execute(url2+fid,fid);
      } else {
        list = dao.queryList(fid);
        adapter = new RingInfoAdapter(this, list);
        mList.setAdapter(adapter);
        new_speak_list.onRefreshComplete();
        data = dao.queryHead(fid);
        setHeaderInfo(Integer.parseInt(fid));
      }
      break;
    case 50:
      fid = "50";
      tv_title.setText(string2[0]);
      if (NetUtil.checkNet(this)) {
        new MyAsynck().execute(url+fid);
        new getHeaderInfo().execute(url2+fid,fid);
      } else {
        list = dao.queryList(fid);
        adapter = new RingInfoAdapter(this, list);
        mList.setAdapter(adapter);
        new_speak_list.onRefreshComplete();
        data = dao.queryHead(fid);
        setHeaderInfo(Integer.parseInt(fid));
      }
      break;
    case 55:
      fid = "55";
      tv_title.setText(string3[0]);
      if (NetUtil.checkNet(this)) {
        new MyAsynck().execute(url+fid);
        new getHeaderInfo().execute(url2+fid,fid);
      } else {
        list = dao.queryList(fid);
        adapter = new RingInfoAdapter(this, list);
        mList.setAdapter(adapter);
        new_speak_list.onRefreshComplete();
        data = dao.queryHead(fid);
        setHeaderInfo(Integer.parseInt(fid));
      }
      break;
    case 56:
      fid = "56";
      tv_title.setText(string3[1]);
      if (NetUtil.checkNet(this)) {
        new MyAsynck().execute(url+fid);
        new getHeaderInfo().execute(url2+fid,fid);
      } else {
        list = dao.queryList(fid);
        adapter = new RingInfoAdapter(this, list);
        mList.setAdapter(adapter);
        new_speak_list.onRefreshComplete();
        data = dao.queryHead(fid);
        setHeaderInfo(Integer.parseInt(fid));
      }
      break;
    case 57:
      fid = "57";
      tv_title.setText(string3[2]);
      if (NetUtil.checkNet(this)) {
        new MyAsynck().execute(url+fid);
        new getHeaderInfo().execute(url2+fid,fid);
      } else {
        list = dao.queryList(fid);
        adapter = new RingInfoAdapter(this, list);
        mList.setAdapter(adapter);
        new_speak_list.onRefreshComplete();
        data = dao.queryHead(fid);
        setHeaderInfo(Integer.parseInt(fid));
      }
      break;
    case 59:
      fid = "59";
      tv_title.setText(string2[1]);
      if (NetUtil.checkNet(this)) {
        new MyAsynck().execute(url+fid);
        new getHeaderInfo().execute(url2+fid,fid);
      } else {
        list = dao.queryList(fid);
        adapter = new RingInfoAdapter(this, list);
        mList.setAdapter(adapter);
        new_speak_list.onRefreshComplete();
        data = dao.queryHead(fid);
        setHeaderInfo(Integer.parseInt(fid));
      }
      break;
    case 60:
      fid = "60";
      tv_title.setText(string2[2]);
      if (NetUtil.checkNet(this)) {
        new MyAsynck().execute(url+fid);
        new getHeaderInfo().execute(url2+fid,fid);
      } else {
        list = dao.queryList(fid);
        adapter = new RingInfoAdapter(this, list);
        mList.setAdapter(adapter);
        new_speak_list.onRefreshComplete();
        data = dao.queryHead(fid);
        setHeaderInfo(Integer.parseInt(fid));
      }
      break;
    case 61:
      fid = "61";
      tv_title.setText(string4[0]);
      if (NetUtil.checkNet(this)) {
        new MyAsynck().execute(url+fid);
        new getHeaderInfo().execute(url2+fid,fid);
      } else {
        list = dao.queryList(fid);
        adapter = new RingInfoAdapter(this, list);
        mList.setAdapter(adapter);
        new_speak_list.onRefreshComplete();
        data = dao.queryHead(fid);
        setHeaderInfo(Integer.parseInt(fid));
      }
      break;
    case 62:
      fid = "62";
      tv_title.setText(string4[2]);
      if (NetUtil.checkNet(this)) {
        new MyAsynck().execute(url+fid);
        new getHeaderInfo().execute(url2+fid,fid);
      } else {
        list = dao.queryList(fid);
        adapter = new RingInfoAdapter(this, list);
        mList.setAdapter(adapter);
        new_speak_list.onRefreshComplete();
        data = dao.queryHead(fid);
        setHeaderInfo(Integer.parseInt(fid));
      }
      break;
    case 63:
      fid = "63";
      tv_title.setText(string4[3]);
      if (NetUtil.checkNet(this)) {
        new MyAsynck().execute(url+fid);
        new getHeaderInfo().execute(url2+fid,fid);
      } else {
        list = dao.queryList(fid);
        adapter = new RingInfoAdapter(this, list);
        mList.setAdapter(adapter);
        new_speak_list.onRefreshComplete();
        data = dao.queryHead(fid);
        setHeaderInfo(Integer.parseInt(fid));
      }
      break;
    case 64:
      fid = "64";
      tv_title.setText(string4[4]);
      if (NetUtil.checkNet(this)) {
        new MyAsynck().execute(url+fid);
        new getHeaderInfo().execute(url2+fid,fid);
      } else {
        list = dao.queryList(fid);
        adapter = new RingInfoAdapter(this, list);
        mList.setAdapter(adapter);
        new_speak_list.onRefreshComplete();
        data = dao.queryHead(fid);
        setHeaderInfo(Integer.parseInt(fid));
      }
      break;
    default:
      break;
    }
  }

  private void initIds() {
    // 添加HeaderView
    header = LayoutInflater.from(this).inflate(R.layout.guimi_header, null);
    lei_msg = (TextView) header.findViewById(R.id.lei_msg);
    lei_icon = (ImageView) header.findViewById(R.id.lei_icon);
    lei_num = (TextView) header.findViewById(R.id.lei_num);
    lei_title = (TextView) header.findViewById(R.id.lei_title);

    tv_title = (TextView) findViewById(R.id.tv_title);
    tv_title.setTextColor(Color.WHITE);
    new_speak_list = (PullToRefreshListView) findViewById(R.id.new_speak_list);
    mList = new_speak_list.getRefreshableView();
    // The header and footer are added before any setAdapter call made by getIntentInfo or the
    // tasks; on older Android versions a header cannot be added once an adapter is set.
    mList.addHeaderView(header);
    mList.setOnItemClickListener(this);
    foot = LayoutInflater.from(this).inflate(R.layout.foot_item, null);
    mList.addFooterView(foot);
    // 滑到底部时加载下一页的数据
    new_speak_list.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
      @Override
      public void onLastItemVisible() {
        // Incremented before the request, so the first bottom reach after page 1 asks for page=2.
        index++;
        // Uses the current fid. Before getIntentInfo has set it, fid is empty and the URL has no
        // category.
        new MyAsynck2().execute(url + fid + "&page=" + index);
      }
    });
    // 下拉刷新
    new_speak_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
      @Override
      public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // No new fetch happens here; ResfAsyncTack only waits and then redraws the current list.
        new ResfAsyncTack().execute();
      }
    });
    ib_back = (ImageButton) findViewById(R.id.ib_back);
    ib_back.setOnClickListener(this);
    crea_quan = (ImageButton) findViewById(R.id.crea_quan);
    crea_quan.setOnClickListener(this);
    // These arrays are read by getIntentInfo, which initView calls right after this method.
    string1 = getResources().getStringArray(R.array.texts_shishang);
    string2 = getResources().getStringArray(R.array.texts_qinggan);
    string3 = getResources().getStringArray(R.array.texts_gouwu);
    string4 = getResources().getStringArray(R.array.texts_shenghuo);
  }

  /**
   * The row passed at position 1 is taken as the category header and posts start at position 2, so
   * one row is counted before the header added in initIds.
   */
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    Intent in;
    Bundle bundle;
    if (position == 1) {
      in = new Intent(this, RingHeaderActivity.class);
      bundle = new Bundle();
      // The whole header list goes to RingHeaderActivity along with the current fid string.
      bundle.putSerializable("data", data);
      bundle.putString("fid", fid);
      in.putExtras(bundle);
      startActivity(in);
    } else if (position - 2 < list.size()) {
      in = new Intent(this, NewSpeakingInfo.class);
      bundle = new Bundle();
      bundle.putSerializable("data", list.get(position-2));
      in.putExtras(bundle);
      startActivity(in);
    }
  }
  
  /**
   * 设置列表头信息
   */
  private void setHeaderInfo(int number) {
    // The number selects the icon and title, with the same array index as getIntentInfo; the
    // message and count come from data element 0 only when data is non-empty, so a count of 12
    // shows "(12)", and with empty data the old text stays.
    switch (number) {
    case 45:
      lei_icon.setImageResource(R.drawable.shike);
      lei_title.setText(string4[1]);
      if (data.size() != 0) {
        lei_msg.setText(data.get(0).getMsg());
        lei_num.setText("(" + data.get(0).getCount() + ")");
      }
      break;
    case 46:
      lei_icon.setImageResource(R.drawable.jianfei);
      lei_title.setText(string1[1]);
      if (data.size() != 0) {
        lei_msg.setText(data.get(0).getMsg());
        lei_num.setText("(" + data.get(0).getCount() + ")");
      }
      break;
    case 48:
      lei_icon.setImageResource(R.drawable.shishang);
      lei_title.setText(string1[2]);
      if (data.size() != 0) {
        lei_msg.setText(data.get(0).getMsg());
        lei_num.setText("(" + data.get(0).getCount() + ")");
      }
      break;
    case 49:
      lei_icon.setImageResource(R.drawable.meirong);
      lei_title.setText(string1[0]);
      if (data.size() != 0) {
        lei_msg.setText(data.get(0).getMsg());
        lei_num.setText("(" + data.get(0).getCount() + ")");
      }
      break;
    case 50:
      lei_icon.setImageResource(R.drawable.qinggan);
      lei_title.setText(string2[0]);
      if (data.size() != 0) {
        lei_msg.setText(data.get(0).getMsg());
        lei_num.setText("(" + data.get(0).getCount() + ")");
      }
      break;
    case 55:
      lei_icon.setImageResource(R.drawable.gouwu);
      lei_title.setText(string3[0]);
      if (data.size() != 0) {
        lei_msg.setText(data.get(0).getMsg());
        lei_num.setText("(" + data.get(0).getCount() + ")");
      }
      break;
    case 56:
      lei_icon.setImageResource(R.drawable.zhekou);
      lei_title.setText(string3[1]);
      if (data.size() != 0) {
        lei_msg.setText(data.get(0).getMsg());
        lei_num.setText("(" + data.get(0).getCount() + ")");
      }
      break;
    case 57:
      lei_icon.setImageResource(R.drawable.gerenxianzhi);
      lei_title.setText(string3[2]);
      if (data.size() != 0) {
        lei_msg.setText(data.get(0).getMsg());
        lei_num.setText("(" + data.get(0).getCount() + ")");
      }
      break;
    case 59:
      lei_icon.setImageResource(R.drawable.zhenqing);
      lei_title.setText(string2[1]);
      if (data.size() != 0) {
        lei_msg.setText(data.get(0).getMsg());
        lei_num.setText("(" + data.get(0).getCount() + ")");
      }
      break;
    case 60:
      lei_icon.setImageResource(R.drawable.poxi);
      lei_title.setText(string2[2]);
      if (data.size() != 0) {
        lei_msg.setText(data.get(0).getMsg());
        lei_num.setText("(" + data.get(0).getCount() + ")");
      }
      break;
    case 61:
      lei_icon.setImageResource(R.drawable.jiankang);
      
      lei_title.setText(string4[0]);
      if (data.size() != 0) {
        lei_msg.setText(data.get(0).getMsg());
        lei_num.setText("(" + data.get(0).getCount() + ")");
      }
      break;
    case 62:
      lei_icon.setImageResource(R.drawable.yule);
      lei_title.setText(string4[2]);
      if (data.size() != 0) {
        lei_msg.setText(data.get(0).getMsg());
        lei_num.setText("(" + data.get(0).getCount() + ")");
      }
      break;
    case 63:
      lei_icon.setImageResource(R.drawable.jiayou);
      lei_title.setText(string4[3]);
      if (data.size() != 0) {
        lei_msg.setText(data.get(0).getMsg());
        lei_num.setText("(" + data.get(0).getCount() + ")");
      }
      break;
    case 64:
      lei_icon.setImageResource(R.drawable.youzou);
      lei_title.setText(string4[4]);
      if (data.size() != 0) {
        lei_msg.setText(data.get(0).getMsg());
        lei_num.setText("(" + data.get(0).getCount() + ")");
      }
      break;
    default:
      break;
    }
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
    // 返回
    case R.id.ib_back:
      finish();
      break;
    // Opens FaBuActivity with the current fid string, which is empty if no category has been
    // matched yet.
    case R.id.crea_quan:
      Intent in = new Intent(this, FaBuActivity.class);
      in.putExtra("fid", fid);
      startActivity(in);
    default:
      break;
    }
  }
  
  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Registration happens only in the logged-in branch of initView, and unregistering a receiver
    // that was never registered throws IllegalArgumentException, so the same flag guards this
    // call.
    if (isLoading) {
      unregisterReceiver(receiver);
    }
  }
  
  /**
   * 广播实现信息刷新
   */
  private BroadcastReceiver receiver = new BroadcastReceiver() {

    @Override
    public void onReceive(Context context, Intent intent) {
      // getIntentInfo reads the broadcast's own int "fid" extra, so a broadcast without one
      // changes nothing.
      if (intent.getAction().equals("com.cniis.follow_plan_success")) {
        getIntentInfo(intent);
      }
    }
  };
  
  /**
   * 延迟后刷新列表
   */
  private class ResfAsyncTack extends AsyncTask<Void, Void, ArrayList<RingInfoBean>> {
    
    @Override
    protected void onPostExecute(ArrayList<RingInfoBean> result) {
      super.onPostExecute(result);
      // The result is the list field itself, so this only redraws the adapter with the rows it
      // already has and ends the pull indicator.
      if (result != null) {
        // 更新列表
        adapter.notifyDataSetChanged();
        new_speak_list.onRefreshComplete();
      }
    }

    @Override
    protected ArrayList<RingInfoBean> doInBackground(Void... params) {
      // Waits 2 seconds so the pull-to-refresh animation stays visible before it is closed.
      try {
        // 保留下拉刷新的效果延迟2秒
        Thread.sleep(2 * 1000);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
      return list;
    }
  }

  /**
   * 初始化下拉加载(第1页)
   */
  private class MyAsynck extends AsyncTask<String, Void, String> {

    @Override
    protected void onPreExecute() {
      progress.show();
      super.onPreExecute();
    }
    
    @Override
    protected String doInBackground(String... params) {
      String result = null;
      try {
        // Any exception from the request becomes a null result, which onPostExecute treats as
        // failure.
        result = HttpUtil.requestByGet(params[0]);
      } catch (Exception e) {
        result = null;
        e.printStackTrace();
      }
      return result;
    }

    @Override
    protected void onPostExecute(String result) {
      super.onPostExecute(result);
      try {
        if (result != null) {
          // 保存列表信息
          ArrayList<RingInfoBean> listData = (ArrayList<RingInfoBean>) ParseXML
              .getRingInfoList(result);
          // The cache receives page 1 only when it has no rows for this fid, so the first
          // successful load stays cached and later loads do not overwrite it.
          if (dao.queryList(fid).size()==0) {
            for (int i = 0; i < listData.size(); i++) {
              dao.insertList(fid, listData.get(i).getTitle(), listData.get(i).getContent(),
                  listData.get(i).getData(), listData.get(i).getLook(), listData.get(i).getAutor());
            }
          }
          // Replaces what the list holds, so a broadcast that reloads page 1 shows it once, and
          // the next page is page 2 again.
          list.clear();
          list.addAll(listData);
          index = 1;
          adapter = new RingInfoAdapter(RingFenLeiActivity.this, list);
          mList.setAdapter(adapter);
          new_speak_list.onRefreshComplete();
          progress.dismiss();
        } else {
          // On a failed request the current list is left as it was.
          progress.dismiss();
        }
      } catch (Exception e) {
        progress.dismiss();
        e.printStackTrace();
      }
    }
  }

  /**
   * 加载下一页
   */
  private class MyAsynck2 extends AsyncTask<String, Void, String> {

    @Override
    protected String doInBackground(String... params) {
      String result = null;
      try {
        result = HttpUtil.requestByGet(params[0]);
      } catch (Exception e) {
        result = null;
        e.printStackTrace();
      }
      return result;
    }

    @Override
    protected void onPostExecute(String result) {
      super.onPostExecute(result);
      try {
        if (result != null) {
          // 保存列表信息
          ArrayList<RingInfoBean> listData = (ArrayList<RingInfoBean>) ParseXML
              .getRingInfoList(result);
          // An empty page sends no message, so the footer stays and no toast appears; non-empty
          // pages are appended and every row is inserted into the cache without checking for
          // existing rows.
          if (listData.size() > 0) {
            list.addAll(listData);
            for (int i = 0; i < listData.size(); i++) {
              dao.insertList(fid, listData.get(i).getTitle(), listData.get(i).getContent(),
                  listData.get(i).getData(), listData.get(i).getLook(), listData.get(i).getAutor());
            }
            // The handler was created with the activity, so it does the redraw on the main thread
            // after this method returns.
            Message message = handler.obtainMessage();
            message.what = 1;
            handler.sendMessage(message);
          }
        } else {
          // A null result or a parse failure is treated as the end of the list; index keeps its
          // incremented value.
          Message message = handler.obtainMessage();
          message.what = 2;
          handler.sendMessage(message);
        }
      } catch (Exception e) {
        Message message = handler.obtainMessage();
        message.what = 2;
        handler.sendMessage(message);
        e.printStackTrace();
      }
    }
  }
  
  /**
   * what 1 redraws the list after a page has been appended; what 2 removes the footer and shows a
   * toast saying this is already the last page.
   */
  Handler handler = new Handler(){
    public void handleMessage(android.os.Message msg) {
      switch (msg.what) {
      case 1:
        //更新列表
        adapter.notifyDataSetChanged();
        new_speak_list.onRefreshComplete();
        break;
      case 2:
        mList.removeFooterView(foot);
        Toast.makeText(RingFenLeiActivity.this, "这已经是最后一页了", Toast.LENGTH_LONG).show();
        break;

      default:
        break;
      }
    };
  };
  
  /**
   * 解析帖子列表头信息
   */
  private class getHeaderInfo extends AsyncTask<String, Void, String>{

    @Override
    protected String doInBackground(String... params) {
      String result = null;
      try {
        result = HttpUtil.requestByGet(params[0]);
        // Set only when the request returns without throwing; a failed request leaves a null
        // result, so onPostExecute does not read it.
        parme = params[1];
      } catch (Exception e) {
        result = null;
        e.printStackTrace();
      }
      return result;
    }
    
    @Override
    protected void onPostExecute(String result) {
      super.onPostExecute(result);
      if (result != null) {
        try {
          // Replaces the header data that onItemClick passes to RingHeaderActivity.
          data = (ArrayList<GuiMiLeiInfo>) ParseXML
              .getGuiMiLeiInfo(result);
          // The cache is checked under fid but written under parme, and these are the same value
          // when the task starts from getIntentInfo; an empty parse makes get(0) throw, and the
          // catch then skips setHeaderInfo.
          if (dao.queryHead(fid).size() == 0) {
            dao.insertHead(parme, data.get(0).getCover(), data.get(0).getUser(), data.get(0).getCount(),
                data.get(0).getPubdate(), data.get(0).getMsg());
          }
          setHeaderInfo(Integer.parseInt(parme));
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
  }
  
  @Override
  protected void onResume() {
    super.onResume();
    // Page start and end use the same name here and in onPause, so the analytics library can pair
    // them.
    MobclickAgent.onPageStart("帖子分类");
    MobclickAgent.onResume(this);
  }
  
  @Override
  protected void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd("帖子分类");
    MobclickAgent.onPause(this);
  }
}
