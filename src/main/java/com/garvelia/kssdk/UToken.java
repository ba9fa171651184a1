/*
 * Plain mutable holder for user ids, usernames and a token, with flags that default to true.
 * isSuc() returns the public isSuc field.
 */
package com.garvelia.kssdk;

public class UToken {
	public String userID = "";
	public String sdkUserID="";
	public String username = "";
	public String sdkUsername="";
	public boolean isSuc = true;
	public boolean isSwitchAccount = true;
	public String token = "";
	private boolean suc = true;

	public boolean isSuc() {
		return isSuc;
	}

	
	
}
