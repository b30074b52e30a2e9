/*
 * Performs a login GET request on a background thread, then handles the reply on the UI thread.
 * The reply is parsed into a ConEntity, and a non-zero rmid counts as success. On success, profile
 * fields and the islogin flag go to the "userinfo" preferences, the uid is bound in UmsAgent, the
 * user is inserted into the local database if absent, and two broadcasts announce the change. A
 * null result is reported as a timeout, and any parse or handling exception as a parse error.
 */
package com.lordedor.clockphonelady.ultimate.serviece;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import com.lordedor.clockphonelady.R;
import com.lordedor.clockphonelady.common.ParseXML;
import com.lordedor.clockphonelady.constant.GloableParams;
import com.lordedor.clockphonelady.ultimate.dao.UserInfoDao;
import com.lordedor.clockphonelady.ultimate.domain.ConEntity;
import com.lordedor.clockphonelady.utils.HttpUtil;
import com.lordedor.clockphonelady.utils.MyLog;
import com.wbtech.ums.UmsAgent;

public  class LoginAsyncTask extends AsyncTask<String, Void, String>{

    private static final String TAG = "LoginAsyncTask";
    /**
     * key, value and flag are copied from the params in doInBackground and read in onPostExecute.
     */
    private String key;
    private String value;
    private String flag;
    private Context context;
    private AlertDialog dialog;
    public LoginAsyncTask(Context context) {
        this.context = context;
    }

    @Override
    protected String doInBackground(String... params) {
        String result;
        try {
            // params[0] is the URL. Any exception from the request returns null, which
            // onPostExecute reports with the timeout message.
            result = HttpUtil.requestByGet(params[0]);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        MyLog.i(TAG, "登录返回的数据是:"+result);
        // Callers must pass four strings (URL, key, value, flag), as RegistAsyncTask does. These
        // reads sit outside the try.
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
                MyLog.i(TAG, "getRmid:"+conEntity.getRmid());
                // Any non-zero rmid counts as a successful login; 0 means a wrong name or
                // password.
                if(conEntity.getRmid() != 0){

                    conEntity.setKey(key);
                    conEntity.setPassword(value);
                    // The same value argument is stored both as the password and as the value.
                    conEntity.setValue(value);
                    conEntity.setFlag(flag);

                    SharedPreferences sp = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = sp.edit();
                    edit.putString("uid", conEntity.getUid());
                    edit.putString("username", conEntity.getUsername());
                    // Concatenating with "" turns a null face URL into the literal string "null".
                    edit.putString("faceurl", conEntity.getFaceUrl()+"");
                    edit.putString("startdate", conEntity.getStartDate());
                    edit.putString("daynum", conEntity.getDaynum());
                    edit.putString("roundnum", conEntity.getRoundnum());
                    edit.putString("age", conEntity.getAge());
                    edit.putString("uname", conEntity.getUname());

                    System.out.println("uid = "+conEntity.getUid());
                    edit.putBoolean("islogin", true);
                    // commit writes synchronously, so receivers of the broadcasts below see the
                    // new uid and islogin.
                    edit.commit();

                    /**
                     * 在登陆成功之后,进行绑定账号
                     */
                    UmsAgent.bindUserIdentifier(context, conEntity.getUid());

                    /**
                     * 添加用户入库
                     */
                    UserInfoDao dao = new UserInfoDao(context);
                    boolean queryOne = dao.queryOne(conEntity.getUid());
                    // An existing uid is not inserted again. The duplicate-account toast appears
                    // only when ADD_ACCOUNT_CLICKED is 1, and that flag is then reset to 0.
                    if(!queryOne){
                        dao.insertUser(conEntity);
                    }else{
                        if(GloableParams.ADD_ACCOUNT_CLICKED == 1){
                            Toast.makeText(context, "已添加过该账号,请不要重复添加相同账号!", 0).show();
                            GloableParams.ADD_ACCOUNT_CLICKED = 0;
                        }
                    }

                    Toast.makeText(context, "登录成功,跳转中!", 0).show();

                    // 发送登陆成功的广播
                    Intent intent = new Intent("com.cniis.login_success");
                    // 发送账号改变的广播
                    Intent intent_userinfo_changed = new Intent("com.userinfo.changed");
                    // The user-info change broadcast is sent before the login-success one.
                    context.sendBroadcast(intent_userinfo_changed);
                    context.sendBroadcast(intent);
                }else{
                    Toast.makeText(context, "用户名不存在或密码错误!", 0).show();

                }
            } catch (Exception e) {
                Toast.makeText(context, "解析错误!", 0).show();
                e.printStackTrace();
            }
        }else {
            // 请求失败,提示超时
            Toast.makeText(context, R.string.time_out, 0).show();
        }

        super.onPostExecute(result);
    }
}
