/*
 * Shows one list of TModel entries chosen by the intent extra shichen. onCreate fills the header
 * from string arrays, wires the list and calls reload. reload clears the adapter and runs an
 * AsyncTask that fetches XML over HTTP for that number. The handler on the main thread parses the
 * response with Snippet.getTimeList, fills the adapter and posts REFRESH_LIST so the loading view
 * ends. Tapping a row opens TimeItemActivity; tapping the header block opens ContentAct.
 */
package com.lordedor.synclv;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lordedor.clockphonelady.ContentAct;
import com.lordedor.clockphonelady.R;
import com.lordedor.pulldown.PullDownView;
import com.lordedor.util.HttpUtil;
import com.lordedor.util.MyToast;

import java.util.ArrayList;
import java.util.List;

/***
 * 
 * 二级菜单
 *
 */
public class TimeListViewActivity extends AbstructCommonActivity implements AdapterView.OnItemClickListener, PullDownView.OnPullDownListener{
	private String[] strs;
	private String[] strss;
	private ListView mListView;
	private PullDownView mPullDownView;
	private TextView tvv;
	private TextView tvvv;
	private TimeItemAdapter mAdapter;
	private Button back;
	private RelativeLayout pdrl;
	/**
	 * One-based index from the shichen extra, default 1. It picks the header strings at num-1, is
	 * passed on as num-1 under shichenn, and becomes the ID query value; for num 3 the headers
	 * come from index 2. A value of 0, or one above the array length, makes onCreate throw
	 * ArrayIndexOutOfBoundsException.
	 */
	private  int num;
	private List<TModel> tModels=null;
	/**
	 * Raw response, written by the background task and read by handler.
	 */
	private String result;
	MyToast mt;
	
	

    /**
     * Used only between onPostExecute and handler; the constants below are the flags
     * handleOtherMessage switches on.
     */
    private static final int HANDLERR = 286265361;
    private static final int REFRESH_LIST = 0x00010001;
    private static final int SHOW_LOAD_STATE_VIEW = 0x00010003;
    private static final int HIDE_LOAD_STATE_VIEW = 0x00010004;
    private static final int WHAT_DID_LOAD_DATA = 0x00011115;
    private static final int WHAT_DID_REFRESH = 0x00011116;
    private static final int WHAT_DID_MORE = 0x00011117;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pulldowntime);
		num=this.getIntent().getIntExtra("shichen", 1);
		mt = new MyToast(this);
		mPullDownView = (PullDownView) findViewById(R.id.pull_down_vieww);
		tvv=(TextView) findViewById(R.id.tvv);
		tvvv=(TextView) findViewById(R.id.tvvv);
		strs = getResources().getStringArray(R.array.timeset2);
		strss = getResources().getStringArray(R.array.tvvv);
		back=(Button) findViewById(R.id.ttimebackbtn);
		pdrl=(RelativeLayout) findViewById(R.id.pdrl);
		
		tvv.setText(strs[num-1]);
		tvvv.setText(strss[num-1]);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		pdrl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent =new Intent(TimeListViewActivity.this, ContentAct.class);
				intent.putExtra("shichenn", num-1);
				startActivity(intent);
			}
		});
		
		
		
		
		mPullDownView.setOnPullDownListener(this);

		mListView = mPullDownView.getListView();
		mListView.setOnItemClickListener(this);

        mAdapter = new TimeItemAdapter(this,mListView);

        loadStateView = (LoadStateView) findViewById(R.id.downloadStatusBox);
        loadStateView.setOnReloadClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reload();
            }
        });
        mListView.setAdapter(mAdapter);
        mPullDownView.enableAutoFetchMore(true, 1);
        mPullDownView.setHideFooter() ;
        mPullDownView.setShowFooter() ;
        mPullDownView.setHideHeader() ;
        mPullDownView.setShowHeader() ;
        // Kept hidden until the REFRESH_LIST case makes it visible, so the loading view is seen
        // first.
        mPullDownView.setVisibility(View.INVISIBLE);
        reload();

	}

	
	private LoadStateView loadStateView;

    /**
     * Clearing the adapter first keeps a retry from appending rows to old ones; a new task is
     * built on every call because an AsyncTask instance may be executed only once.
     */
    private void reload() {
    	
    	Log.e("resultt", num+"-----1-1-1-");
        mAdapter.clean();
        loadStateView.startLoad();
        AsynContentOne acone =new AsynContentOne();
        acone.execute(0);
    }

	@Override
	protected void handleOtherMessage(int flag) {
		switch (flag) {
			case REFRESH_LIST:
			    loadStateView.stopLoad();
				// The adapter ends up empty after a null response, a parse error or a reply with
				// no item elements; each of these switches to the empty view.
				if(mAdapter.getCount() == 0)
					loadStateView.showEmpty();
				 mPullDownView.setVisibility(View.VISIBLE);
				mPullDownView.notifyDidMore();
				break;
			case SHOW_LOAD_STATE_VIEW:
                loadStateView.startLoad();
				break;
			case HIDE_LOAD_STATE_VIEW:
                loadStateView.stopLoad();
				mPullDownView.notifyDidMore();//还原状态
				break;
		case WHAT_DID_LOAD_DATA:
			Toast.makeText(this,mListView.getAdapter().getCount()+"",Toast.LENGTH_LONG).show();
			break;
			
			default:
				break;
		}
	}
	

	  /**
	   * Waits two seconds on a new thread, then ends the refresh animation and sends
	   * WHAT_DID_REFRESH, which handleOtherMessage leaves to its default case; nothing is fetched
	   * again.
	   */
	  @Override
	    public void onRefresh() {
	        new Thread(new Runnable() {
	            @Override
	            public void run() {
	                try {
	                    Thread.sleep(2000);
	                } catch (InterruptedException e)
	                { e.printStackTrace(); }

	                mPullDownView.RefreshComplete();
	                sendMessage(WHAT_DID_REFRESH);
	            }
	        }).start();
	    }

	    /**
	     * Follows the same pattern with WHAT_DID_MORE; no further page is requested.
	     */
	    @Override
	    public void onMore() {
	        new Thread(new Runnable() {
	            @Override
	            public void run() {
	                try {
	                    Thread.sleep(2000);
	                } catch (InterruptedException e)
	                { e.printStackTrace(); }

	                mPullDownView.notifyDidMore();
	                sendMessage(WHAT_DID_MORE);
	            }
	        }).start();
	    }

	
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,  long id) {
			Intent item=new Intent(this,TimeItemActivity.class);
			// Row positions are one ahead of tModels, so position 1 opens tModels.get(0).
			item.putExtra("timeid", tModels.get(position-1).getId());
			item.putExtra("timeurl", tModels.get(position-1).getUrl());
			startActivity(item);
			 
		}

		
		
		  Handler handler=new Handler(){
		    	@Override
		    	public void handleMessage(android.os.Message msg) {
					switch (msg.what) {
					case HANDLERR:
						// Starting from an empty list means a parse exception leaves tModels empty
						// rather than null, so the loop adds nothing and REFRESH_LIST shows the
						// empty view.
						tModels =new ArrayList<TModel>();
						try {
							// Reads the field result, not msg.obj; both hold the same string when
							// sent from onPostExecute.
							tModels =Snippet.getTimeList(result); //得到的标题、图、id写进tModels
							
						} catch (Exception e) {
							e.printStackTrace();
						}
						for(int i=0;i<tModels.size();i++){
							mAdapter.addTime(tModels.get(i));
						}
						mAdapter.notifyDataSetChanged();
						TimeListViewActivity.this.sendMessage(REFRESH_LIST);
						break;

					default:
						break;
					}
		    	};
		    };
		    
		    
		  /**
		   * doInBackground runs on a worker thread and onPostExecute on the main thread; the
		   * argument given to execute is not read.
		   */
		  class AsynContentOne extends AsyncTask<Object, Void, String>{

				@Override
				protected String doInBackground(Object... params) {
					Log.e("resultt", num+"-----000");
					// The field is set here as well as returned, so handler can read it later; for
					// num 5 the query ends in ID=5.
					result=HttpUtil.requestByGet("http://www.appserver.example/html/api/zyyslist.php?ID="+num);
					return result;
				}

				@Override
				protected void onPostExecute( String result) {
					// A null response shows the toast and ends the load with the adapter empty, so
					// the empty state is shown.
					if (result!=null) {
						Message msg = new Message();
						msg.what = HANDLERR;
						msg.obj = result;
						Log.e("resultt", result+"-----111");
						handler.sendMessage(msg);
					} else {
						
						mt.show("网络不给力哟",500);
						TimeListViewActivity.this.sendMessage(REFRESH_LIST);
					}
				}

			}
}
