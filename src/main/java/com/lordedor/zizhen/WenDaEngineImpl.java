/*
 * Fetches a WenDa list with one HTTP GET, reads the jibingzice member of the top-level JSON object
 * as an array, and maps it with fastjson. If the reply is not a JSON object or lacks that key,
 * org.json throws JSONException, the trace is printed and null is returned.
 */
package com.lordedor.zizhen;

import com.alibaba.fastjson.JSON;
import com.lordedor.util.HttpUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WenDaEngineImpl implements WenDaEngine {

	@Override
	public List<WenDa> getServiceHelpList() {
		String url="http://m.service.example/app/v21/wenda.php?id=56";
		String sendPost = HttpUtil.requestByGet(url);
		List list;
		try {
			JSONObject jsonObject = new JSONObject(sendPost);		
				String jsonResult=jsonObject.getString("jibingzice");
				list=JSON.parseArray(jsonResult,WenDa.class);
		
				
			return list;
		} catch (JSONException e) {
			
			e.printStackTrace();
		}
		return null;
	}

}
