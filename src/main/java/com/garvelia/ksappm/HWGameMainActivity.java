/*
 * Unity activity that bridges the game's KSSDK calls to the HMS game, account and payment
 * services. onCreate connects the HMS agent and reports init success. The connection is retried on
 * result codes 13 and 8, and any other code leads to an update check. loginCustom must run before
 * login or pay, because it parses the app id, the merchant id and four RSA keys into instance
 * fields that the login signature check and payment signing read. Login, logout and switch results
 * go to the KSSDK listener, mostly posted to the main thread. Payment outcomes are shown only as
 * toasts, and the lifecycle callbacks show or hide the HMS float window.
 */
package com.garvelia.ksappm;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.game.GameLoginSignUtil;
import com.huawei.android.hms.agent.game.handler.ICheckLoginSignHandler;
import com.huawei.android.hms.agent.game.handler.LoginHandler;
import com.huawei.android.hms.agent.game.handler.SaveInfoHandler;
import com.huawei.android.hms.agent.hwid.handler.SignInHandler;
import com.huawei.android.hms.agent.hwid.handler.SignOutHandler;
import com.huawei.android.hms.agent.pay.PaySignUtil;
import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.hms.support.api.entity.game.GamePlayerInfo;
import com.huawei.hms.support.api.entity.game.GameUserData;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.hwid.SignInHuaweiId;
import com.huawei.hms.support.api.hwid.SignOutResult;
import com.huawei.hms.support.api.pay.PayResultInfo;
import com.garvelia.kssdk.KSSDK;
import com.garvelia.kssdk.KSUnityContext;
import com.garvelia.kssdk.UserExtraData;
import com.garvelia.kssdk.util.MD5;
import com.unity3d.player.UnityPlayer;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;

public class HWGameMainActivity extends KSUnityContext  {

	public interface HwPayParams {
		// 华为支付接口中使用的参数值
		String USER_NAME = "userName",
				USER_ID = "userID",
				APPLICATION_ID = "applicationID",
				AMOUNT = "amount",
				PRODUCT_NAME = "productName",
				PRODUCT_DESC = "productDesc",
				REQUEST_ID = "requestId",
				SDK_CHANNEL = "sdkChannel",
				URL_VER = "urlver",
				NOTIFY_URL = "notifyUrl",
				SIGN = "sign",
				SIGN_TYPE = "signType",
				EXT_RESERVED = "extReserved",
				SHOW_LOG = "showLog",
				SCREENT_ORIENT = "screentOrient",
				SERVICE_CATALOG = "serviceCatalog";
	}
	
    public static  String title="";
    public static  String callAPI="";
    public static  String desripton="";
    public static GridView mModuleListView;
    public static LinearLayout mResultView;
    public static LinearLayout mModuleView;
    public static ProgressDialog mAutoLoginWaitingDlg;
    public static final String LOG_TAG = "HWGAME-KSSDK";
    protected static int platform;
    
    
    public static final int PAY_ORI = 1;
    public static final int PAY_ORI_LAND = 2;
    public static final String SIGN_TYPE = "RSA256";

    /**
     * These are set by loginCustom and stay empty strings until then. The login sign check and
     * createPayReq read them.
     */
    private String APP_ID = "";
    private String PAY_ID = "";
    private String GAME_RSA_PRIVATE = "";
    private String GAME_RSA_PUBLIC = "";
    private String PAY_RSA_PRIVATE = "";
    private String PAY_RSA_PUBLIC = "";
	public LocalBroadcastManager lbm;
	public BroadcastReceiver mReceiver;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hmsAgentConnect();
        // Init success is reported right after the connect starts, without waiting for the connect
        // callback.
        KSSDK.getInstance().getSDKListener().onResult(KSSDK.CODE_INIT_SUCCESS, KSSDK.getInstance().getChannelId()+"","");
    }
    
	/**
	 * A result of 13 or 8 starts another connect from inside the callback, and this repeats for as
	 * long as one of those codes comes back. Any other result moves on to the update check.
	 */
	public void hmsAgentConnect() {
		HMSAgent.connect(this, new ConnectHandler() {
			@Override
			public void onConnect(int rst) {
				KSSDK.log("HMS connect end:" + rst);
				if (rst==13 || rst==8) {
					hmsAgentConnect();
				} else {
					checkUpdate();
				}
			}
		});
	}

	public void checkUpdate() {
		KSSDK.log("***checkUpdate!");
		HMSAgent.checkUpdate(this);
	}

    
    @Override
    public void loginCustom(String account) {
		// account is split on "|", and its second field is a comma list in this order: app id,
		// merchant id, game RSA private key, game RSA public key, pay RSA private key, pay RSA
		// public key. Fewer than two fields or fewer than six entries throws
		// ArrayIndexOutOfBoundsException.
		String []args=account.split("\\|");
		String []idargs=args[1].split("\\,");
		APP_ID=idargs[0];
		PAY_ID=idargs[1];
		GAME_RSA_PRIVATE=idargs[2];
		GAME_RSA_PUBLIC=idargs[3];
        PAY_RSA_PRIVATE=idargs[4];
        PAY_RSA_PUBLIC=idargs[5];
        // A game login starts immediately with the values just stored.
        init();
    }

    @Override
    public void logout() {
		KSSDK.log("game logout: begin");
		
		HMSAgent.Hwid.signOut( new SignOutHandler()
        {
            @Override
            public void onResult(final int rtnCode, SignOutResult retSignOutResult)
            {
                // Success needs both a zero code and a non-null result. In that case logout
                // success is reported on the main thread and the activity then finishes.
                if(0 != rtnCode  || null == retSignOutResult)
                {
            		KSSDK.log("game logout fail:" + rtnCode);
                }
                else
                {
                	KSSDK.log("SignOut successful");
	            	KSSDK.getInstance().runOnMainThread(new Runnable(){
	    				@Override
	    				public void run() {
	    					KSSDK.getInstance().getSDKListener().onResult(KSSDK.CODE_LOGOUT_SUCCESS,"","");
	    					
	    					finish();
	    				}
	    			});
                }
            }
        });
    }
    
    
    @Override
    public void pay(String json) {

        // json is split on "|". Field 1 is the server id, and field 2 is divided by 10 with
        // integer division to get the price, so "600" gives 60 and "605" also gives 60. A
        // non-numeric field 2 throws NumberFormatException here.
        final String []args=json.split("\\|");
         String productName="诸侯三国"+args[3]+"元宝";
         final String serverId = args[1];
        final int amount=Integer.parseInt(args[2])/10;
    	
        KSSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
            	// The server id is parsed on the main thread, so a non-numeric id fails there and
            	// not in the caller.
            	pay(Integer.parseInt(serverId), amount);
            }
        });
    }
    
    public void sendResult(String result) {
		UnityPlayer.UnitySendMessage("Main Camera", "message", result);
	}
    
	 @Override
	    public void onActivityResult(int requestCode, int resultCode, Intent data) {
	        KSSDK.log("onActivityResult");
	        super.onActivityResult(requestCode, resultCode, data);
	    }

	    @Override
	    public void onRestart() {
	        super.onRestart();
	        // The float window is shown when the activity comes back to the foreground and hidden
	        // on pause and stop, so it appears only while the game is visible.
	        HMSAgent.Game.showFloatWindow(this);
	    }

	    @Override
	    public void onResume() {
	        super.onResume();
	        HMSAgent.Game.showFloatWindow(this);
	    }

	    @Override
	    public void onPause() {
	        super.onPause();
	        HMSAgent.Game.hideFloatWindow(this);
	    }

	    @Override
	    public void onStop() {
	        super.onStop();
	        HMSAgent.Game.hideFloatWindow(this);
	    }

	    @Override
	    public void onDestroy() {
	        super.onDestroy();
	    }
	    @Override
	    public void onNewIntent(Intent intent) {
	    	 Log.e(LOG_TAG, "onNewIntent");
	        super.onNewIntent(intent);
	    }
    
    public void showToastTips(String tips){
    	Toast.makeText(this, tips, Toast.LENGTH_LONG).show();
    }
    
    private void init() {
        login(1);
    }
    
    private void tryToLogin() {
		// Starts a login only when KSSDK reports no logged-in user and APP_ID is non-null.
		if (!KSSDK.getInstance().isLogin()
        		&& APP_ID!=null) {
        	login(1);
        }
    }
    
    @Override
    public void switchAccount(String jsonStr) {
		KSSDK.log("game switchAccount: begin");
		// jsonStr is ignored and only CODE_SWITCH_LOGIN_SUCCESS is reported. The actual re-login
		// is started by the login handler's onChange.
		KSSDK.getInstance().runOnMainThread(new Runnable(){
			@Override
			public void run() {
				KSSDK.getInstance().getSDKListener().onResult(KSSDK.CODE_SWITCH_LOGIN_SUCCESS,"","");
			}
		});
    }
    
    private void login(int loginType)
    {
        HMSAgent.Game.login(new LoginHandler()
        {
            @Override
            public void onResult(int retCode, GameUserData retGameUserData)
            {
				// On success with isAuth equal to 1, the player id becomes both the username and
				// the access token. When isAuth is anything else, this callback reports nothing.
				if(retCode==0 && retGameUserData!=null) {
                    KSSDK.log("login playerId:" + retGameUserData.getPlayerId() + " IsAuth:" + retGameUserData.getIsAuth());
                    if(1 == retGameUserData.getIsAuth())
                    {
                    	final UserExtraData user = new UserExtraData();
			            user.platform = KSSDK.getInstance().getChannelId();
			            user.username = retGameUserData.getPlayerId();
			            user.accessToken = retGameUserData.getPlayerId();
                        
                        // The check uses the app id, the merchant id and the game key pair stored
                        // by loginCustom. A failed check is only logged, so no login result
                        // reaches the listener.
                        GameLoginSignUtil.checkLoginSign(APP_ID,PAY_ID,GAME_RSA_PRIVATE,GAME_RSA_PUBLIC,retGameUserData, new ICheckLoginSignHandler()
                        {
                            @Override
                            public void onCheckResult(String retResultCode, String retResultDesc, boolean retIsCheckSuccess)
                            {
                                KSSDK.log("game login check sign: onResult: retCode=" + retResultCode + "  resultDesc=" + retResultDesc + "  isCheckSuccess=" + retIsCheckSuccess);
                                if (retIsCheckSuccess) {
                                	KSSDK.getInstance().runOnMainThread(new Runnable() {
                                		@Override
                                		public void run() {
                                			KSSDK.getInstance().getSDKListener().onResult(KSSDK.CODE_LOGIN_SUCCESS, user.tojsonstr(), "");
                                			// The username is saved in KSSDK after the listener
                                			// runs, and createPayReq later reads it back into
                                			// extReserved.
                                			KSSDK.getInstance().setUsername(user.username);
                                		}
                                	});
                                }
                            }
                        });
                        
                    }
                }else{
                	KSSDK.log("game login: onResult: retCode=" + retCode);
                    // Codes -1, 8 and 13 reconnect the agent instead of retrying the login
                    // directly. Codes 7014 and 7004 show a cancellation toast, and any other code
                    // is only logged.
                    if(((retCode==-1) || (retCode==8) || (retCode==13))) {
                        hmsAgentConnect();
                    }else if(retCode==7014) {
                    	KSSDK.getInstance().getSDKListener().onToast("您已取消游戏服务条款！");
                    }else if(retCode==7004) {
                    	KSSDK.getInstance().getSDKListener().onToast("您已取消了本次登录操作！");
                    }
                }
            }
            
            @Override
            public void onChange()
            {
                // When HMS reports an account change, switch success is reported and a fresh login
                // is started.
                KSSDK.log("game login: login changed!");
                switchAccount("");
                login(1);
            }
        }, 1);
    }

    /**
     * Sign-in based on the account: the username is the MD5 of the open id and the access token
     * comes from the sign-in result. The result is reported directly from the callback with no
     * signature check.
     */
    private void signIn(int loginType)
    {
        HMSAgent.Hwid.signIn(true, new SignInHandler()
        {
            @Override
            public void onResult(int retCode, SignInHuaweiId retSignInHuaweiId)
            {
				if(retCode==0 && retSignInHuaweiId!=null) {
					UserExtraData user = new UserExtraData();
                	user.platform = KSSDK.getInstance().getChannelId();
                	user.username = MD5.toMD5(retSignInHuaweiId.getOpenId());
                	user.accessToken = retSignInHuaweiId.getAccessToken();
                	KSSDK.getInstance().getSDKListener().onResult(KSSDK.CODE_LOGIN_SUCCESS, user.tojsonstr(), "");
				}else{
                	KSSDK.log("signIn login: onResult: retCode=" + retCode);
                	if(((retCode==-1) || (retCode==8) || (retCode==13))) {
	                    hmsAgentConnect();
	                }
				}
            }
        });
    }
    
 
    // 上报用户信息
    @Override
	public void SubmitPlayerData(String roleDatas) {
		// roleDatas is split on "|" and needs at least six fields: index 5 is the area, 3 the rank
		// and 2 the role. sociaty is always sent empty.
		String []datas=roleDatas.split("\\|");
		GamePlayerInfo gamePlayerInfo = new GamePlayerInfo();
        gamePlayerInfo.area = datas[5];
        gamePlayerInfo.rank = datas[3];
        gamePlayerInfo.role =datas[2];
        gamePlayerInfo.sociaty = "";
        HMSAgent.Game.savePlayerInfo(gamePlayerInfo, new SaveInfoHandler()
         {
               @Override
                  public void onResult(int retCode)
                  {
                      KSSDK.log("game savePlayerInfo: onResult=" + retCode);
                  }
              });
    }

    
    /**
     * Builds and signs the request, then turns the HMS result into a toast. Success needs code 0,
     * a non-null result and a signature that checks against the pay RSA public key. Codes 30002,
     * 30005 and -1005 give the timeout message, 30000 gives the cancel message, and anything else
     * gives a generic failure.
     */
    private void pay(int serverId, int price)
    {
        PayReq req= createPayReq(serverId,price);
        
        HMSAgent.Pay.pay(req, new PayHandler()
        {
            @Override
            public void onResult(int retCode, PayResultInfo retPayResultInfo)
            {
                String payMsg;
                if((retCode==0) && (null != retPayResultInfo))
                {
                    final boolean rsaCheckRet = PaySignUtil.checkSign(retPayResultInfo,PAY_RSA_PUBLIC);

                    KSSDK.log("pay: onResult: pay success and checksign=" + rsaCheckRet);
                    
                    if(rsaCheckRet) {
                    	payMsg="支付成功";
                    }else {
                    	payMsg="支付签名失败";
                    }
                }
                else if((retCode==30002)||(retCode==30005)||(retCode==-1005)){
                	payMsg="支付失败,网络超时";
                }else if(retCode==30000) {
                	payMsg="您已取消本次支付操作！";
                }else{
                    KSSDK.log("pay: onResult: pay fail=" + retCode);
                    payMsg="支付失败";
                }
                
        		KSSDK.getInstance().getSDKListener().onToast(payMsg);
            }
        });
    }
    
    /**
     * 创建支付请求
     */
    private PayReq createPayReq(int serverId, float totalAmount) {
        // totalAmount is the price from pay. gameMoney multiplies it by 10 for the product name
        // and description, so a price of 60 gives 600, while money formats the price with two
        // decimals as "60.00".
        PayReq payReq = new PayReq();
        
        // 下面的参数一部分来自游戏提供的参数值，一部分为组合生成的参数值
        // 一些参数的名称需要严格按照华为支付接口中要求的进行提供
        
        int gameMoney = (int) (10.0F * totalAmount);
        String sdkChannel, productName, productDesc;
        	sdkChannel = "1";
            
            productName = "诸侯三国"+gameMoney+"元宝";
            productDesc = "购买了诸侯三国"+gameMoney+"元宝";
        
        String currency="CNY";
        String country="CN";
        
        // 商品金额，参数值以元为单位，8元为8.00，1元为1.00，2.15元为2.15 ，1003.40元为1003.40
        String money=String.format("%.2f", totalAmount);

        // 生成请求流水号
        // 流水号必须唯一，不能重复，因此此处日期加上随机数作为订单号
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        SecureRandom secureRandom = new SecureRandom();
        // 产生10w以内的随机数
        int k = secureRandom.nextInt() % 100000;
        // nextInt() can be negative, so the remainder lies between -99999 and 99999 and is folded
        // here into the range 0 to 99999. Even Integer.MIN_VALUE gives a remainder inside that
        // range, so negating it never overflows.
        if (k < 0) {
            k = -k;
        }
        String requestId = simpleDateFormat.format(new Date());
        // The 17-digit timestamp is followed by k padded to five digits, for example 42 becomes
        // "00042", which makes a 22-character request id.
        requestId = String.format("%s%05d", requestId, k);
        payReq.productName = productName;
        payReq.productDesc = productDesc;
        payReq.merchantId =PAY_ID;
        payReq.applicationID = APP_ID;
        payReq.amount = money;
        payReq.requestId = requestId;
        payReq.country = country;
        payReq.currency = currency;
        payReq.sdkChannel = Integer.parseInt(sdkChannel);
        payReq.urlVer = "2";
        payReq.merchantName = "广州开森网络科技有限公司";
        payReq.serviceCatalog = "X6";
        
        // The server id and the username saved at login are joined with "|", for example
        // "3|player1".
        payReq.extReserved =serverId+"|"+KSSDK.getInstance().getUsername();
        // The signature is computed last because getStringForSign reads the filled-in request.
        // Fields set after this line would not be covered by the signature, which uses the pay RSA
        // private key from loginCustom.
        payReq.sign =PaySignUtil.rsaSign(PaySignUtil.getStringForSign(payReq), PAY_RSA_PRIVATE);
        
        return payReq;
    }


}
