/*
 * Holds the channel id, user name and access token sent to the game after login, and turns them
 * into a JSON object string.
 */
package com.garvelia.kssdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录成功后回调给游戏的用户数据
 */
public class UserExtraData {
	public int platform;
	public String username;
	public String accessToken;

	public String tojsonstr() {
		JSONObject json = new JSONObject();
		try {
			json.put("platform", platform);
			json.put("username", username);
			json.put("accessToken", accessToken);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
}
