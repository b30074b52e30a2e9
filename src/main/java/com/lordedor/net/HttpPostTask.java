/*
 * Sends an HTTP POST on a background thread and turns the XML reply into a flat map of element
 * name to text, which is handed to a listener on the UI thread. The caller passes the URL and a
 * Hashtable of form fields as the first two execute arguments. If raw bytes were given to the
 * constructor, those bytes are sent instead of the fields. An optional progress dialog is shown
 * before the request and dismissed after it. doInBackground stores the map in the result field
 * rather than returning it, and onPostExecute reads that field.
 */
package com.lordedor.net;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class HttpPostTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

	final static String TAG = "CLOCK";
	/**
	 * Written on the worker thread and read in onPostExecute; it stays unset if the request or the
	 * parsing throws.
	 */
	Hashtable<String, String> result;
	ProgressDialog pd;
	OnHttpPostListener listener;
	/**
	 * When non-null, these bytes are the whole request body and the Hashtable fields are ignored.
	 */
	byte[] post_data;

	public HttpPostTask() {
	}

	public HttpPostTask(byte[] data) {
		post_data = data;
	}

	public void setProgressDialog(ProgressDialog pd) {

		this.pd = pd;
	}

	public void setOnHttpPostListener(OnHttpPostListener listener) {

		this.listener = listener;
	}

	@Override
	protected void onPreExecute() {
		if (pd != null) {
			pd.show();
		}
	}

	@Override
	protected Result doInBackground(Params... paras) {

		// Needs at least two params, a String then a Hashtable; wrong types or too few fail here,
		// outside the try block.
		String url = (String) paras[0];
		@SuppressWarnings("unchecked")
		Hashtable<String, String> post = (Hashtable<String, String>) paras[1];
		Log.e(TAG, "************" + post);
		try {
			result = doPost(url, post);
		} catch (Exception e) {
			Log.e(TAG, "AsyncTask error: url=" + url);
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Result _result) {
		if (pd != null) {
			pd.dismiss();
		}

		if (listener != null) {
			try {
				// Any exception thrown by the listener is swallowed.
				listener.onHttpPostFinish(result);
			} catch (Exception e) {
			}
		}
	}

	private Hashtable<String, String> doPost(String url,
			Hashtable<String, String> post) throws Exception {

		DefaultHttpClient httpclient = new DefaultHttpClient();
		HttpPost request = new HttpPost(url);

		HttpEntity entity = null;

		if (post_data == null) {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

			if (post != null) {
				Iterator<String> i = post.keySet().iterator();
				while (i.hasNext()) {
					String key = i.next();
					NameValuePair pair = new BasicNameValuePair(key, post
							.get(key));
					nameValuePairs.add(pair);
				}

			}
			// A null post map still produces a body, an empty form.
			entity = new UrlEncodedFormEntity(nameValuePairs, "utf-8");
		} else {
			entity = new ByteArrayEntity(post_data);
		}
		request.setEntity(entity);
		InputStream is = request.getEntity().getContent();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int count = is.read(buffer);
		while (count != -1) {
			out.write(buffer, 0, count);
			count = is.read(buffer);
		}

		@SuppressWarnings("unused")
		String string = new String(out.toByteArray());

		HttpResponse response = httpclient.execute(request);// 执行POST方法
		String result = EntityUtils.toString(response.getEntity(), "UTF-8");

		// Collect the text of each element, keyed by its tag name
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XmlPullParser xpp = factory.newPullParser();
		xpp.setInput(new StringReader(result));

		int event = xpp.getEventType();
		Hashtable<String, String> map = new Hashtable<String, String>();
		String temp_name = null;
		// Text is stored under the most recent start tag; text starting with a newline is skipped,
		// and text after a child's end tag is ignored because END_TAG clears the name. Repeated
		// tags overwrite, so <a>1</a><a>2</a> yields a=2.
		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_TAG:
				temp_name = xpp.getName();
				break;
			case XmlPullParser.TEXT:
				String value = xpp.getText();
				if (temp_name != null && !value.startsWith("\n")) {
					map.put(temp_name, value);
				}
				break;
			case XmlPullParser.END_TAG:
				temp_name = null;
				break;
			default:
				break;
			}
			event = xpp.next();
		}

		return map;
	}

}
