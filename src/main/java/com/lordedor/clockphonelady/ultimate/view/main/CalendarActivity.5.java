package com.lordedor.clockphonelady.ultimate.view.main;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.alibaba.fastjson.JSON;
import com.lordedor.clockphonelady.R;
import com.lordedor.clockphonelady.common.ParseXML;
import com.lordedor.clockphonelady.ultimate.domain.ConEntity;
import com.lordedor.clockphonelady.ultimate.view.second.calender.CalenderBean;
import com.lordedor.clockphonelady.ultimate.view.second.calender.CalenderDao;
import com.lordedor.clockphonelady.utils.HttpUtil;
import java.util.List;
import java.util.Map;

public class CalendarActivity extends Activity implements View.OnClickListener {

    private CalenderDao dao;

    /**
     * One map is shared by all the toggles. Each toggle refills it through initMap and then hands
     * it to a new task.
     */
    private Map<String, String> map_content;
    /**
     * This intent is broadcast after every change so that other components can pick up the new
     * calendar state.
     */
    private Intent intent;
    // 代表用户的各个值
    private String uid;
    /**
     * pubdate, along with uid, picks the row that both forms of updateCalender write to.
     */
    private String pubdate;
    private String year;
    private String month;
    private String day;
    /**
     * bean must already be loaded before initZhengZhuang runs, because every getter call there
     * dereferences it.
     */
    private CalenderBean bean;

    /**
     * Each toggle runs a fresh task, because an AsyncTask instance can only be executed once. The
     * request runs off the UI thread and the result is applied on it.
     */
    private class NoteAsyncTask extends AsyncTask<Map<String, String>, Void, String> {

        @Override
        protected String doInBackground(Map<String, String>... params) {
            String path = "http://notes.example/13_calendarnotes.php";
            // The whole map is sent as one JSON object, so every key in it is posted, including
            // any that were set to null.
            String content = JSON.toJSON(params[0]).toString();
            // The reply is handed unchanged to onPostExecute. A null reply skips the page update
            // there.
            String back = HttpUtil.sendJson(path, content);
            return back;
        }

        // result是doinBackground的返回值
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // 进行页面改变
            if (result != null) {
                try {
                    // Parsing happens on the UI thread after the request. An empty list or an
                    // entry that is not a ConEntity throws here and is caught below.
                    List<?> list = ParseXML.getUuidList(result);
                    // Only the first parsed entry is checked, and an rmid of 1 is the one case
                    // that clears the input field. Any other value leaves the page unchanged.
                    if (((ConEntity) list.get(0)).getRmid() == 1) {
                        et_xingqing.setText("");
                    }

                } catch (Exception e) {

                    // A parse failure is only printed, so the page keeps its current state and the
                    // user gets no notice.
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * This sets each of the fifteen check boxes from the bean and then attaches a listener to each
     * one. The listeners are added after setChecked, so the initial state does not trigger writes,
     * uploads or broadcasts.
     */
    private void initZhengZhuang() {
        final CheckBox cb_xuanyun = (CheckBox) findViewById(R.id.cb_01);
        final CheckBox cb_toutong = (CheckBox) findViewById(R.id.cb_02);
        final CheckBox cb_rgzhongzhang = (CheckBox) findViewById(R.id.cb_03);
        final CheckBox cb_zhuizhang = (CheckBox) findViewById(R.id.cb_04);
        final CheckBox cb_futong = (CheckBox) findViewById(R.id.cb_05);
        final CheckBox cb_yaosuan = (CheckBox) findViewById(R.id.cb_06);
        final CheckBox cb_yaoteng = (CheckBox) findViewById(R.id.cb_07);
        final CheckBox cb_fuxie = (CheckBox) findViewById(R.id.cb_08);
        final CheckBox cb_bianmi = (CheckBox) findViewById(R.id.cb_09);
        final CheckBox cb_shishao = (CheckBox) findViewById(R.id.cb_10);
        final CheckBox cb_tanleng = (CheckBox) findViewById(R.id.cb_11);
        final CheckBox cb_exin = (CheckBox) findViewById(R.id.cb_12);
        final CheckBox cb_shimian = (CheckBox) findViewById(R.id.cb_13);
        final CheckBox cb_suantong = (CheckBox) findViewById(R.id.cb_14);
        final CheckBox cb_fenci = (CheckBox) findViewById(R.id.cb_15);

        // 根据bean中的数据 初始化复选框
        if (bean.getXuanyun() != null) {
            cb_xuanyun.setChecked(true);
        } else {
            cb_xuanyun.setChecked(false);
        }
        if (bean.getTouteng() != null) {
            cb_toutong.setChecked(true);
        } else {
            cb_toutong.setChecked(false);
        }
        if (bean.getRfzhangtong() != null) {
            // The box named rgzhongzhang is tied to the rfzhangtong field, both here and in its
            // listener.
            cb_rgzhongzhang.setChecked(true);
        } else {
            cb_rgzhongzhang.setChecked(false);
        }
        if (bean.getZhuizhang() != null) {
            cb_zhuizhang.setChecked(true);
        } else {
            cb_zhuizhang.setChecked(false);
        }
        if (bean.getFutong() != null) {
            cb_futong.setChecked(true);
        } else {
            cb_futong.setChecked(false);
        }
        if (bean.getYaobusuantong() != null) {
            cb_yaosuan.setChecked(true);
        } else {
            cb_yaosuan.setChecked(false);
        }
        if (bean.getYaoteng() != null) {
            cb_yaoteng.setChecked(true);
        } else {
            cb_yaoteng.setChecked(false);
        }
        if (bean.getFuxie() != null) {
            cb_fuxie.setChecked(true);
        } else {
            cb_fuxie.setChecked(false);
        }
        if (bean.getBianmi() != null) {
            cb_bianmi.setChecked(true);
        } else {
            cb_bianmi.setChecked(false);
        }
        if (bean.getShiyu() != null) {
            // The box named shishao is tied to the shiyu field, both here and in its listener.
            cb_shishao.setChecked(true);
        } else {
            cb_shishao.setChecked(false);
        }
        if (bean.getLengyin() != null) {
            cb_tanleng.setChecked(true);
        } else {
            // The box named tanleng is tied to the lengyin field, both here and in its listener.
            cb_tanleng.setChecked(false);
        }
        if (bean.getExin() != null) {
            cb_exin.setChecked(true);
        } else {
            cb_exin.setChecked(false);
        }
        if (bean.getShimian() != null) {
            cb_shimian.setChecked(true);
        } else {
            cb_shimian.setChecked(false);
        }
        if (bean.getSuantong() != null) {
            cb_suantong.setChecked(true);
        } else {
            cb_suantong.setChecked(false);
        }
        if (bean.getFenci() != null) {
            cb_fenci.setChecked(true);
        } else {
            cb_fenci.setChecked(false);
        }

        // 设置监听事件
        cb_xuanyun.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // The local row is written before the request starts. The local store
                    // therefore reflects the change even if the upload fails.
                    dao.updateCalender(uid, pubdate, year, month, day, "xuanyun", "1");
                    // initMap is called before each put, so this field is added on top of whatever
                    // initMap prepares for the request.
                    initMap();
                    map_content.put("xuanyun", "1");
                    new NoteAsyncTask().execute(map_content);
                } else {
                    // Unchecking uses the shorter update without year, month and day, keyed only
                    // by uid and pubdate. The field is set to null so that its check box reads as
                    // unchecked the next time the page opens.
                    dao.updateCalender(uid, pubdate, "xuanyun", null);
                    initMap();
                    // The null is put into the map as well, so the server receives the same
                    // cleared state that the local store now holds.
                    map_content.put("xuanyun", null);
                    new NoteAsyncTask().execute(map_content);
                }
                // The broadcast is sent after both the local write and the start of the upload, on
                // either branch. The upload may still be running when it goes out.
                sendBroadcast(intent);
            }
        });

        cb_toutong.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    dao.updateCalender(uid, pubdate, year, month, day, "touteng", "1");
                    initMap();
                    map_content.put("touteng", "1");
                    new NoteAsyncTask().execute(map_content);
                } else {
                    dao.updateCalender(uid, pubdate, "touteng", null);
                    initMap();
                    map_content.put("touteng", null);
                    new NoteAsyncTask().execute(map_content);
                }
                sendBroadcast(intent);
            }
        });

        cb_rgzhongzhang.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    dao.updateCalender(uid, pubdate,year, month, day, "rfzhangtong", "1");
                    initMap();
                    map_content.put("rfzhangtong", "1");
                    new NoteAsyncTask().execute(map_content);
                } else {
                    dao.updateCalender(uid, pubdate,"rfzhangtong", null);
                    initMap();
                    map_content.put("rfzhangtong", null);
                    new NoteAsyncTask().execute(map_content);
                }
                sendBroadcast(intent);
            }
        });

        cb_zhuizhang.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    dao.updateCalender(uid, pubdate,year, month, day, "zhuizhang", "1");
                    initMap();
                    map_content.put("zhuizhang", "1");
                    new NoteAsyncTask().execute(map_content);
                } else {
                    dao.updateCalender(uid, pubdate,"zhuizhang", null);
                    initMap();
                    map_content.put("zhuizhang", null);
                    new NoteAsyncTask().execute(map_content);
                }
                sendBroadcast(intent);
            }
        });

        cb_futong.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    dao.updateCalender(uid, pubdate,year, month, day, "futong", "1");
                    initMap();
                    map_content.put("futong", "1");
                    new NoteAsyncTask().execute(map_content);
                } else {
                    dao.updateCalender(uid, pubdate,"futong", null);
                    initMap();
                    map_content.put("futong", null);
                    new NoteAsyncTask().execute(map_content);
                }
                sendBroadcast(intent);
            }
        });

        cb_yaosuan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    dao.updateCalender(uid, pubdate,year, month, day, "yaobusuantong", "1");
                    initMap();
                    map_content.put("yaobusuantong", "1");
                    new NoteAsyncTask().execute(map_content);
                } else {
                    dao.updateCalender(uid, pubdate,"yaobusuantong", null);
                    initMap();
                    map_content.put("yaobusuantong", null);
                    new NoteAsyncTask().execute(map_content);
                }
                sendBroadcast(intent);
            }
        });

        cb_yaoteng.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    dao.updateCalender(uid, pubdate,year, month, day, "yaoteng", "1");
                    initMap();
                    map_content.put("yaoteng", "1");
                    new NoteAsyncTask().execute(map_content);
                } else {
                    dao.updateCalender(uid, pubdate,"yaoteng", null);
                    initMap();
                    map_content.put("yaoteng", null);
                    new NoteAsyncTask().execute(map_content);
                }
                sendBroadcast(intent);
            }
        });

        cb_fuxie.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    dao.updateCalender(uid, pubdate,year, month, day, "fuxie", "1");
                    initMap();
                    map_content.put("fuxie", "1");
                    new NoteAsyncTask().execute(map_content);
                } else {
                    dao.updateCalender(uid, pubdate,"fuxie", null);
                    initMap();
                    map_content.put("fuxie", null);
                    new NoteAsyncTask().execute(map_content);
                }
                sendBroadcast(intent);
            }
        });

        cb_bianmi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    dao.updateCalender(uid, pubdate,year, month, day, "bianmi", "1");
                    initMap();
                    map_content.put("bianmi", "1");
                    new NoteAsyncTask().execute(map_content);
                } else {
                    dao.updateCalender(uid, pubdate,"bianmi", null);
                    initMap();
                    map_content.put("bianmi", null);
                    new NoteAsyncTask().execute(map_content);
                }
                sendBroadcast(intent);
            }
        });

        cb_shishao.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    dao.updateCalender(uid, pubdate,year, month, day, "shiyu", "1");
                    initMap();
                    map_content.put("shiyu", "1");
                    new NoteAsyncTask().execute(map_content);
                } else {
                    dao.updateCalender(uid, pubdate,"shiyu", null);
                    initMap();
                    map_content.put("shiyu", null);
                    new NoteAsyncTask().execute(map_content);
                }
                sendBroadcast(intent);
            }
        });

        cb_tanleng.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    dao.updateCalender(uid, pubdate,year, month, day, "lengyin", "1");
                    initMap();
                    map_content.put("lengyin", "1");
                    new NoteAsyncTask().execute(map_content);
                } else {
                    dao.updateCalender(uid, pubdate,"lengyin", null);
                    initMap();
                    map_content.put("lengyin", null);
                    new NoteAsyncTask().execute(map_content);
                }
                sendBroadcast(intent);
            }
        });

        cb_exin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    dao.updateCalender(uid, pubdate,year, month, day, "exin", "1");
                    initMap();
                    map_content.put("exin", "1");
                    new NoteAsyncTask().execute(map_content);
                } else {
                    dao.updateCalender(uid, pubdate,"exin", null);
                    initMap();
                    map_content.put("exin", null);
                    new NoteAsyncTask().execute(map_content);
                }
                sendBroadcast(intent);
            }
        });

        cb_shimian.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    dao.updateCalender(uid, pubdate,year, month, day, "shimian", "1");
                    initMap();
                    map_content.put("shimian", "1");
                    new NoteAsyncTask().execute(map_content);
                } else {
                    dao.updateCalender(uid, pubdate,"shimian", null);
                    initMap();
                    map_content.put("shimian", null);
                    new NoteAsyncTask().execute(map_content);
                }
                sendBroadcast(intent);
            }
        });

        cb_suantong.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    dao.updateCalender(uid, pubdate,year, month, day, "suantong", "1");
                    initMap();
                    map_content.put("suantong", "1");
                    new NoteAsyncTask().execute(map_content);
                } else {
                    dao.updateCalender(uid, pubdate,"suantong", null);
                    initMap();
                    map_content.put("suantong", null);
                    new NoteAsyncTask().execute(map_content);
                }
                sendBroadcast(intent);
            }
        });

        cb_fenci.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    dao.updateCalender(uid, pubdate,year, month, day, "fenci", "1");
                    initMap();
                    map_content.put("fenci", "1");
                    new NoteAsyncTask().execute(map_content);
                } else {
                    dao.updateCalender(uid, pubdate,"fenci", null);
                    initMap();
                    map_content.put("fenci", null);
                    new NoteAsyncTask().execute(map_content);
                }
                sendBroadcast(intent);
            }
        });
    }

}
