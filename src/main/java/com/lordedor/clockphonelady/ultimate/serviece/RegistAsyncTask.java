/*
 * Runs a registration request off the UI thread while a progress dialog shows, then reads a result
 * code from the XML reply and reports it with a toast. The caller passes four strings: request
 * URL, key, value and a flag. The key and value are kept in fields so the result step can reuse
 * them. On code 1 it broadcasts a registration-success intent and chains a LoginAsyncTask with a
 * login URL built from the same key and value.
 */
package com.lordedor.clockphonelady.ultimate.serviece;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import com.lordedor.clockphonelady.common.ParseXML;
import com.lordedor.clockphonelady.ultimate.domain.ConEntity;
import com.lordedor.clockphonelady.utils.DialogUtil;
import com.lordedor.clockphonelady.utils.HttpUtil;
import com.lordedor.clockphonelady.utils.MyLog;

/**
 * 异步任务,来处理注册,注册成功后再登录
 *
 */
public  class RegistAsyncTask extends AsyncTask<String, Void, String>{

	private static final String TAG = "RegistAsyncTask";
    private String key;
    private String value;
    private String flag;
	private Context context;
	private AlertDialog dialog;
	private String result;
	public RegistAsyncTask(Context context) {
		this.context = context;
	}
	
	@Override
	protected void onPreExecute() {
		dialog = DialogUtil.creatProgressDialog(context);
		dialog.show();

        dialog.getWindow().setLayout(300, 300);
        super.onPreExecute();
	}
	
	@Override
	protected String doInBackground(String... params) {

        try {
        	// Any request failure returns null, and onPostExecute then only dismisses the dialog.
        	result = HttpUtil.requestByGet(params[0]);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        MyLog.i(TAG, "注册返回的数据是:"+result);
        // These fields are set only after a successful request, and onPostExecute reads key and
        // value to build the login URL.
        key = params[1];
        value = params[2];
        flag = params[3];
        return result;
	}

	@Override
	protected void onPostExecute(String result) {
		if(result!=null){
			try {
				//解析返回的数据
				ConEntity conEntity = (ConEntity) ParseXML.getUuidList(result).get(0);
				// A parse error or an empty list throws into the catch below, which shows a
				// parse-error toast and dismisses the dialog.
				int rmid = conEntity.getRmid();
				if(rmid==1){
					//注册成功,就进行登录
					Toast.makeText(context, "注册成功!", 0).show();
					
					// Uri.encode escapes the key and value so that characters such as & or spaces
					// cannot split the query string.
					String str = "https://ultimate.clockapp.example/1_login.php?un="+ Uri.encode(key) + "&pw=" + Uri.encode(value) ;
					dialog.dismiss();

					//注册成功之后,发送广播
					Intent intent = new Intent("com.cniis.regist_success");
					context.sendBroadcast(intent);
					new LoginAsyncTask(context).execute(str,key,value,"CLOCK");
                }
				if(rmid==-1){
					Toast.makeText(context, "用户名已存在!", 0).show();
					dialog.dismiss();
				}
				if(rmid==-2){
					Toast.makeText(context, "用户名已被注册!", 0).show();
					dialog.dismiss();
				}
				
			} catch (Exception e) {
				Toast.makeText(context, "解析错误!", 0).show();
				dialog.dismiss();
				e.printStackTrace();
			}
			
			super.onPostExecute(result);
		}else{
			dialog.dismiss();
		}
		
		
	}
}
