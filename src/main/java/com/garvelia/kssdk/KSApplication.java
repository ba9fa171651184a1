/*
 * Runs when the app process starts. It reads the CHANNEL_NAME meta-data from the manifest, stores
 * a positive value as the channel id in the KSSDK singleton and, for channel 10012, initializes
 * HMSAgent. The activities report the stored id to Unity later. onTerminate reads the id back to
 * shut the agent down. Two helpers look up the current process name and log an MD5 of the
 * package's first signing certificate.
 */
package com.garvelia.kssdk;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Log;

import com.huawei.android.hms.agent.HMSAgent;
import com.garvelia.kssdk.util.MD5;

import java.util.List;

public class KSApplication extends Application{
	
	private Integer allViewInteger;

	@Override
	public void onCreate(){
		super.onCreate();
		
		try {
            ApplicationInfo info = this.getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
            // getInt falls back to -1 when the key is missing. The application must declare
            // meta-data, or metaData is null and this line throws.
            int channelId = info.metaData.getInt("CHANNEL_NAME", -1);
            KSSDK.log("KSApplication channelId:"+channelId);
            // A value of zero or below leaves KSSDK at its default channel id of 0.
            if(channelId >0 ) {
				try {
					KSSDK.getInstance().setChannelId(channelId);
				} catch (Exception e) {
				}
			}
            // The switch uses the raw manifest value, so -1 matches no case.
            switch (channelId) {
				// 华为渠道
				case 10012:
					HMSAgent.init(this);
					break;
			}

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
	}
	
	@Override
	public void onTerminate(){
		super.onTerminate();
		// This reads the singleton, which holds the manifest value only if onCreate found it
		// positive.
		int channelId = KSSDK.getInstance().getChannelId();
		switch (channelId) {
		// 华为渠道
		case 10012:
			HMSAgent.destroy();
			break;
		}
	}
	
	
	   public Integer getAllViewInteger() {
	        return allViewInteger;
	    }

	    public void setAllViewInteger(Integer allViewInteger) {
	        this.allViewInteger = allViewInteger;
	    }
	    
	 public String getAppProcessName(Context context) {
	        //当前应用pid
	        int pid = android.os.Process.myPid();
	        //任务管理类
	        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
	        //遍历所有应用
	        List<ActivityManager.RunningAppProcessInfo> infos = manager.getRunningAppProcesses();
	        // The loop matches this process's pid against the running processes; if none matches,
	        // the method returns an empty string.
	        for (ActivityManager.RunningAppProcessInfo info : infos) {
	            if (info.pid == pid)//得到当前应用
	                return info.processName;//返回进程名
	        }
	        return "";
	    }



    public void getSingInfo(String pkgname) {
        try {
            PackageInfo pinfo = getPackageManager().getPackageInfo(pkgname, PackageManager.GET_SIGNATURES);
            Signature[] signs = pinfo.signatures;
            // Only the first signature is hashed. Any failure, including an empty array or an
            // unknown package, is printed and swallowed.
            String signature = MD5.toMD5(signs[0].toByteArray());

            Log.d("KSSDK","*****packagename:"+pkgname );
            Log.d("KSSDK","*****signature:"+signature);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
