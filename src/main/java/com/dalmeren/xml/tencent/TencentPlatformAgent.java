/*
 * Connects the game to Tencent's MSDK login and social services, the AndroidPay top-up screen and
 * the TSS SDK. preActivityInit sets up MSDK and payment and registers MsdkCallback. The game sends
 * requests through login, pay, querySocialInfo and callFuncImpl. SDK results come back later
 * through the inner callback classes, which report to the game with
 * PlatformAgent.getInstance().sendMessage. The platform type, login tokens, player UID and
 * social-query step are shared fields: the callbacks write them and later requests read them, so
 * pay and the TSS user info rely on a successful login having filled m_openId and the tokens
 * first.
 */
package com.dalmeren.xml.tencent;

import android.app.Activity;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;

import com.dalmeren.platform.PlatformAgent;
import com.pay.AndroidPay;
import com.pay.api.APPayGameService;
import com.pay.api.APPayResponseInfo;
import com.pay.api.IAPPayGameServiceCallBack;
import com.tencent.msdk.api.CallbackRet;
import com.tencent.msdk.api.LoginRet;
import com.tencent.msdk.api.MsdkBaseInfo;
import com.tencent.msdk.api.ShareRet;
import com.tencent.msdk.api.TokenRet;
import com.tencent.msdk.api.WGPlatform;
import com.tencent.msdk.api.WGPlatformObserver;
import com.tencent.msdk.api.WakeupRet;
import com.tencent.msdk.api.eQQScene;
import com.tencent.msdk.api.eWechatScene;
import com.tencent.msdk.consts.EPlatform;
import com.tencent.msdk.remote.api.PersonInfo;
import com.tencent.msdk.remote.api.RelationRet;
import com.tencent.msdk.tools.Logger;
import com.tencent.tmgp.xml.R;
import com.tencent.tp.TssSdk;
import com.tencent.tp.TssSdkGameStatusInfo;
import com.tencent.tp.TssSdkInitInfo;
import com.tencent.tp.TssSdkUserInfo;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class TencentPlatformAgent extends PlatformAgent
{
	/**
	 * Platform codes that getPlatformType returns; a value of 0 in m_currentPlatformType is the
	 * "Auto" mode set through callFuncImpl, which logs in with locally stored info.
	 */
	final int Platform_QQ = 17;
	final int Platform_WeiXin = 18;
  int m_currentPlatformType = Platform_QQ; // 当前登录的平台
  
	final String QQAPPID = "YOUR_QQ_APP_ID";
	final String QQAPPKEY = "YOUR_QQ_APP_KEY";
	final String WXAPPID = "YOUR_WX_APP_ID";
	final String WXAPPKEY = "YOUR_WX_APP_KEY";
	final String OFFERID = "YOUR_OFFER_ID";  //米大师充值

	/**
	 * Only a successful OnLoginNotify fills these; pay and onGameLoginOk read them.
	 */
	public String m_openId;
	public String m_payToken;// 我们用qq的payToken
	public String m_token;
	public String m_payUserKey;
	public String m_pf;
	public String m_pf_key;
	
	/**
	 * The result the social query is building: step 1 stores "self" and step 2 stores "friends".
	 * querySocialInfo replaces it with an empty bundle each time a query starts or restarts.
	 */
	public Bundle m_bdlSocialInfo = new Bundle();
	/**
	 * 0 means no query is running. It is set to 0 after the query sends its result.
	 */
	public int m_querySocialInfoStep; // 查询朋友信息的步骤：1自己，2朋友
	/**
	 * Failed steps restarted in the running query. After SOCIAL_INFO_RETRIES of them the query
	 * stops and social_info sends result 1.
	 */
	int m_querySocialInfoRetries;
	/**
	 * With 2, a query fails for good on its third failed step: the first and second failures each
	 * restart it, and the third sends result 1.
	 */
	static final int SOCIAL_INFO_RETRIES = 2;
	
	/**
	 * The game UID; pay derives the zone id as m_playerUID/1000000 with integer division, so
	 * 3001234 gives zone "3".
	 */
	int m_playerUID;
	
	
	/**
	 * Guards onGameLoginOk so TssSdk.init and the send callback are set up once per agent.
	 */
	boolean m_tssInit=false;

	@Override
	public void preActivityInit(Activity activity)
	{
		super.preActivityInit(activity);

		// MSDK is initialized before the observer is set and the launch intent is handed over, so
		// any callback raised by that intent has MsdkCallback to receive it.
		MsdkBaseInfo baseInfo = new MsdkBaseInfo();
		baseInfo.qqAppId = QQAPPID;
		baseInfo.qqAppKey = QQAPPKEY;
		baseInfo.wxAppId = WXAPPID;
		baseInfo.wxAppKey = WXAPPKEY;
		baseInfo.offerId = OFFERID;
		WGPlatform.Initialized(activity, baseInfo);
		WGPlatform.WGSetPermission(0xFFFFFF);// 设置QQ空间相关权限
		WGPlatform.WGSetObserver(new MsdkCallback());
		WGPlatform.handleCallback(activity.getIntent());

		// Payment setup reads getPayEnv and getDebugEnable, which subclasses override, so the
		// release agent starts in its own environment.
		AndroidPay.Initialize(getGameActivity());//初始化
    
    AndroidPay.setOfferId(OFFERID);//设置支付Offer_id
    AndroidPay.setEnv(getPayEnv());//设置支付环境
    AndroidPay.setLogEnable(getDebugEnable());//设置Log是否打开
    
    AndroidPay.setScreenType(0); // 设置屏幕方向
    
    AndroidPay.setPropUnit("个"); // 设置游戏的虚拟币单位
    
    AndroidPay.setElseNumberVisible(false); // 设置游戏要不要输入其他金额
	}

	@Override
	public void postActivityInit()
	{
		super.postActivityInit();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		TssSdkGameStatusInfo tssSdkGameStatusInfo =  new TssSdkGameStatusInfo();
		tssSdkGameStatusInfo.game_status = 2; // 非活动状态
		TssSdk.setgamestatus(tssSdkGameStatusInfo);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		TssSdkGameStatusInfo tssSdkGameStatusInfo =  new TssSdkGameStatusInfo();
		tssSdkGameStatusInfo.game_status = 1; // 游戏活动状态
		TssSdk.setgamestatus(tssSdkGameStatusInfo);
	}

  /**
   * Returns the test environment here; preActivityInit and every pay call read it, and
   * TencentPlatformAgentRelease overrides it.
   */
  public String getPayEnv(){
			return "test";
	}
  
  @Override
  public boolean getDebugEnable(){
		return false;
}
	
	@Override
	public void preActivityQuit()
	{
		AndroidPay.Destory();
		super.preActivityQuit();
	}

	@Override
	public void postActivityQuit()
	{
		super.postActivityQuit();
	}

	/**
	 * Returns 17, 18 or 0, whichever callFuncImpl or the last login result set.
	 */
	@Override
	public int getPlatformType()
	{
		return m_currentPlatformType;
	}

	@Override
	public void onGameLoginOk()
	{
		if(!m_tssInit){ // 只初始化一次
			TssSdkInitInfo initRequest = new TssSdkInitInfo();
			initRequest.game_id = 2553;
			TssSdk.init(initRequest);
			TssSdk.setsenddatatosvrcb(new SendDataToSvrImpl());
			m_tssInit = true;
		}
		// 把登录用户的openid、账号类型和appid传给tss
		if(m_currentPlatformType == Platform_QQ){
			// Neither branch runs while the type is 0, so in Auto mode TSS gets the user info only
			// from OnLoginNotify.
			TssSdkUserInfo userInfo = new TssSdkUserInfo();
			userInfo.app_id_type = 2; //自定义账号
			userInfo.app_id_str = QQAPPID; // qq的appid
			userInfo.entry_id = 1; // QQ：1，微信：2
			userInfo.uin_type = 2; // 自定义账号
			userInfo.uin_str = m_openId; // qq的openid
			TssSdk.setuserinfo(userInfo);

		}else if(m_currentPlatformType == Platform_WeiXin){
			TssSdkUserInfo userInfo = new TssSdkUserInfo();
			userInfo.app_id_type = 2; //自定义账号
			userInfo.app_id_str = WXAPPID; // 微信的appid
			userInfo.entry_id = 2; // QQ：1，微信：2
			userInfo.uin_type = 2; // 自定义账号
			userInfo.uin_str = m_openId; // 微信的openid
			TssSdk.setuserinfo(userInfo);
		}
	}
	
  @Override
  public void login(){
  	// Type 0 (Auto) logs in with the locally stored account; OnLoginNotify then sets the real type
  	// from the result.
  	if(m_currentPlatformType == Platform_QQ){
	  	WGPlatform.WGLogin(EPlatform.ePlatform_QQ);
  	}else if(m_currentPlatformType == Platform_WeiXin){
  		WGPlatform.WGLogin(EPlatform.ePlatform_Weixin);
  	}else if(m_currentPlatformType == 0){
  		WGPlatform.WGLoginWithLocalInfo();
  	}
  }
  
  @Override
  public void logout(){ 
  	WGPlatform.WGLogout();
  }
    

  @Override
  public void pay(final String goodsID){
  	AndroidPay.setEnv(getPayEnv());//设置支付环境

  	// 商品id与对应的金额
  	ArrayList<String> idxes = new ArrayList<String>();
  	// Parallel lists: the goods id at index i maps to the price at index i, so "4" gives "980". An
  	// id not in the list leaves priceSelected empty, and the screen is still launched with it.
  	idxes.add("1"); 
  	idxes.add("2");
  	idxes.add("3");
  	idxes.add("4");
  	idxes.add("5");
  	idxes.add("6");
  	ArrayList<String> prices = new ArrayList<String>();		
  	prices.add("6480");
  	prices.add("3280");
  	prices.add("1980");
  	prices.add("980");
  	prices.add("300");
  	prices.add("60");
  	String priceSelected = "";
  	for(int i =0; i<idxes.size();i++ ){
  		if(idxes.get(i).equals(goodsID)){
  			priceSelected = prices.get(i);
  			break;
  		}
  	}
  	final String price = priceSelected;
  	final Activity activity = getGameActivity();
  	// The pay screen is launched on the UI thread, so the price and activity are copied into
  	// finals the Runnable can capture.
  	activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				// 根据平台类型选择用哪些参数
				String openKey;
				String sessionId;
				String pay_token;
				// Any type other than QQ, including 0, uses the WeChat access token and keys; QQ
				// uses its pay token.
				if(m_currentPlatformType == Platform_QQ){
					openKey = m_payToken;
					sessionId = "openid";
					pay_token = "kp_actoken";
				}else{
					openKey = m_token;
					sessionId = "hy_gameid";
					pay_token = "wc_actoken";
				}
				Log.d("xml",
						String.format("openid: %s, pf: %s, zoneid: %d",
								m_openId, m_pf, m_playerUID/1000000));
					
				
    		// A new PayCallback is set before each launch, and its result reaches the game as a
    		// pay_result message.
    		APPayGameService.SetDelegate(new PayCallback());
				APPayGameService.LaunchSaveCurrencyView(m_openId,//用户标识 Openid
				 		openKey,  //支付token
				 		sessionId,// qq为openid，微信为hy_gameid
				 		pay_token,// qq为kp_actoken，微信为wc_actoken
				 		String.valueOf(m_playerUID/1000000),//分区id
				 		m_pf,
				 		m_pf_key,
				 		"common",
				 		price,
						false,
				 		R.drawable.sample_yuanbao);
					
			}
		});
  }
  
  @Override
  public void setPlayerUID(int game_uid){
  	m_playerUID = game_uid;
  }

  @Override
  public void updateApp(){   
  	WGPlatform.WGStartSaveUpdate();
  }

  @Override
  public void querySocialInfo(){
  	// A fresh bundle drops the previous result. The query then runs as two SDK calls, step 1 for
  	// the player and step 2 for friends, and OnRelationNotify chains them.
  	m_bdlSocialInfo = new Bundle();
  	querySelfInfo();
  }
  /**
   * The step is set before the call because OnRelationNotify uses it to tell which query a result
   * belongs to.
   */
  void querySelfInfo(){ // 查询‘自己’信息的操作，内部使用
  	m_querySocialInfoStep = 1; // 查询好友信息的步骤，1
  	if(m_currentPlatformType == Platform_QQ){
	  	WGPlatform.WGQueryQQMyInfo();
  	}else{
  		WGPlatform.WGQueryWXMyInfo(); //查询微信用户的信息
  	}
  }
  /**
   * Called only from OnRelationNotify, after step 1 succeeds.
   */
  void queryFriendsInfo(){ // 查询‘朋友’信息的操作，内部使用
  	m_querySocialInfoStep = 2; // 查询好友信息的步骤，2
  	if(m_currentPlatformType == Platform_QQ){
  	  WGPlatform.WGQueryQQGameFriendsInfo();
    }else{
    	WGPlatform.WGQueryWXGameFriendsInfo();
    }
  }

	/**
	 * Returns a Bundle only for the two channel queries; the other handled names return null, and
	 * unknown names go to the base class. Each handled action catches every exception and only
	 * prints it, so a missing JSON key makes the action do nothing.
	 */
	@Override
	protected Object callFuncImpl(String funcName, JSONObject jo){
		if("SetPlatformType".equals(funcName)){
			try
			{
				String platform = jo.getString("platform");
				if(platform.equals("Weixin")){
					m_currentPlatformType = Platform_WeiXin;
				}else if(platform.equals("QQ")){
					m_currentPlatformType = Platform_QQ;
				}else if(platform.equals("Auto")){
					// 0 selects Auto, which login maps to WGLoginWithLocalInfo; an unknown name
					// leaves the type unchanged.
					m_currentPlatformType = 0;
				}else{
					Log.e("xml", "invalid platform: "+platform);
				}
				Log.d("xml", "SetPlatformType: "+m_currentPlatformType);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		} else if("SendTssDataToSdk".equals(funcName)){
			try
			{
				String data = jo.getString("data");
				// Reverse of SendDataToSvrImpl: the game passes TSS data as unwrapped Base64,
				// decoded here to raw bytes for the SDK.
				byte[] baData = Base64.decode(data, Base64.NO_WRAP);
				TssSdk.senddatatosdk(baData, baData.length);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		} else if("SendTo".equals(funcName)){
			try	{
				String openid = jo.getString("target");
				String title = jo.getString("title");
				String content = jo.getString("content");
				String urlTarget = jo.getString("targetUrl");
				String urlImage = jo.getString("imageUrl"); 
				if (m_currentPlatformType == Platform_QQ){
					WGPlatform.WGSendToQQGameFriend(1, openid, title, content, urlTarget, urlImage, title, "MSG_HEART_SEND");
				}else{
					WGPlatform.WGSendToWXGameFriend(openid, title, content, "", "MSG_heart_send", "", "");
				}
			}	catch (Exception e) {
				e.printStackTrace();
			}
		} else if("SharePicture".equals(funcName)){
			try	{
				String picturePath = jo.getString("picturePath");
				// Scene "1" selects QZone for QQ or the timeline for WeChat; any other value
				// shares to a chat session.
				if (m_currentPlatformType == Platform_QQ){
					String usage = jo.getString("scene");
					eQQScene sc = eQQScene.QQScene_Session;
					if(usage.equals("1")){
						sc =  eQQScene.QQScene_QZone;
					}
					WGPlatform.WGSendToQQWithPhoto(sc, picturePath);
				}	else {
					String usage = jo.getString("scene");
					eWechatScene sc = eWechatScene.WechatScene_Session;
					if (usage.equals("1"))
					{
						sc = eWechatScene.WechatScene_Timeline;
					}
					// 微信需要自己读取图片数据
					FileInputStream inputStream = new FileInputStream(new File(picturePath));
					// The buffer is sized by available() and filled with one read before the bytes
					// go to the SDK.
					byte[] baData = new byte[inputStream.available()];
					inputStream.read(baData);
					inputStream.close();
					WGPlatform.WGSendToWeixinWithPhoto(sc, "MSG_friend_exceed",baData,baData.length,"", "");
				} 
			}	catch (Exception e) {
				e.printStackTrace();
			}
			
		} else if("Invite".equals(funcName)){
			try	{
				String title = jo.getString("title");
				String content = jo.getString("content");
				String urlTarget = jo.getString("url");
				String thumb = jo.getString("imageUrl"); 
				if (m_currentPlatformType == Platform_QQ){
					String usage = jo.getString("scene");
					eQQScene sc = eQQScene.QQScene_Session;
					if(usage.equals("1")){
						sc =  eQQScene.QQScene_QZone;
					}
					// For QQ, imageUrl is passed as a URL with its length; for WeChat the same
					// field is opened as a local file path.
					WGPlatform.WGSendToQQ(sc, title, content, urlTarget, thumb, thumb.length());
				}	else {
					FileInputStream inputStream = new FileInputStream(new File(thumb));
					byte[] baData = new byte[inputStream.available()];
					inputStream.read(baData);
					inputStream.close();
					WGPlatform.WGSendToWeixin(title, content, "MSG_INVITE", baData, baData.length, "");
				}
			}	catch (Exception e) {
				e.printStackTrace();
			}
		} else if("GetRegisterChannel".equals(funcName)){
			Bundle bdl = new Bundle();
			bdl.putString("channel", WGPlatform.WGGetRegisterChannelId());
			return bdl;
		} else if("GetChannelId".equals(funcName)){
			Bundle bdl = new Bundle();
			bdl.putString("channel", WGPlatform.WGGetChannelId());
			return bdl;
		} else{
			return super.callFuncImpl(funcName, jo);
		}
		return null;
	}
  
  

	/**
	 * Receives MSDK results asynchronously and writes the outer agent's login and social-query
	 * fields.
	 */
	class MsdkCallback implements WGPlatformObserver
	{
		@Override
		public void OnLoginNotify(LoginRet ret){
			Log.d("xml","OnLoginNotify called");
			Log.d("xml","ret.flag " + ret.flag);
			// Flag 0 is success; the listed install flags, -2 and every other value report result
			// 1 to the game.
			switch (ret.flag)
			{
			case 0:{
				// 登录成功
				String open_id = ret.open_id;
				String pf = ret.pf;
				String pf_key = ret.pf_key;
				
				long expire_time = 0;
				String token_qq = "";
				String token_qq_pt = "";
				String token_wx = "";
				
				// Each token entry is sorted by type; type 2 is kept as the QQ pay token whatever
				// platform logged in.
				for (TokenRet tr : ret.token)
				{
					switch (tr.type)
					{
					case 1:
						token_qq = tr.value;
						expire_time = tr.expiration;
						break;
					case 3:
						token_wx = tr.value;
						expire_time = tr.expiration;
						break;
					case 2:// qq的payToken
						token_qq_pt = tr.value;
						break;
					case 5:
						String token_wx_pp = tr.value;
						expire_time = tr.expiration;
						break;
					}
				}
				String token = ""; // 当前平台的access token
				
				// The platform the SDK reports overrides the type the game chose, so an Auto login
				// ends up as QQ or WeChat here.
				if(ret.platform == EPlatform.ePlatform_QQ.val()){
					token = token_qq;
					m_currentPlatformType = Platform_QQ;
					TssSdkUserInfo userInfo = new TssSdkUserInfo();
					userInfo.app_id_type = 2; //自定义账号
					userInfo.app_id_str = QQAPPID; // qq的appid
					userInfo.entry_id = 1; // QQ：1，微信：2
					userInfo.uin_type = 2; // 自定义账号
					userInfo.uin_str = open_id; // qq的openid
					TssSdk.setuserinfo(userInfo);
				}else if(ret.platform == EPlatform.ePlatform_Weixin.val()){
					token = token_wx;
					m_currentPlatformType = Platform_WeiXin;
					TssSdkUserInfo userInfo = new TssSdkUserInfo();
					userInfo.app_id_type = 2; //自定义账号
					userInfo.app_id_str = WXAPPID; // 微信的appid
					userInfo.entry_id = 2; // QQ：1，微信：2
					userInfo.uin_type = 2; // 自定义账号
					userInfo.uin_str = open_id; // 微信的openid
					TssSdk.setuserinfo(userInfo);
				}

				m_openId = open_id;
				m_token = token;
				m_payToken = token_qq_pt;
				m_pf = pf;
				m_pf_key = pf_key;
				// For a WeChat login, qqPayToken is the value of any type 2 entry that came back,
				// otherwise empty.
				PlatformAgent.getInstance().sendMessage("login_result", "result", 0,
						"uid", open_id, "token", token, "qqPayToken", token_qq_pt,
						"pf", pf, "pf_key", pf_key);
			}
				break;
			case 1004:
			case 2000:
			case 2001:
			case 2002:
			case 2004:{
				// 登录失败，QQ或微信未安装时附带说明
				String desc = null;
				// Only 1004 and 2000 get a description, so 2001, 2002 and 2004 report a bare
				// failure.
				switch(ret.flag){ 
				case 1004: desc = "QQ未安装"; break;
				case 2000: desc = "微信未安装"; break;
				}
				if(desc!=null)
					PlatformAgent.getInstance().sendMessage("login_result", "result", 1, "desc", desc);
				else
					PlatformAgent.getInstance().sendMessage("login_result", "result", 1);
				Log.d("xml",ret.desc);
			}
				break;
			case -2:
				PlatformAgent.getInstance().sendMessage("login_result", "result", 1);
				Log.d("xml","eFlag_Local_Invalid");
				break;
				
			default:
				PlatformAgent.getInstance().sendMessage("login_result", "result", 1);
				// 其他情况均为登录失败
				Log.d("xml","ret: " + ret.flag +" desc: " + ret.desc);
				break;
			}

		}

		@Override
		public void OnShareNotify(ShareRet ret)
		{
			Log.d("xml","OnShareNotify called");
			// Share results are only logged and never reported to the game.
			switch (ret.flag)
			{
			case 1001:
			case 1003:
				Logger.d(ret.desc);
				break;
			case 2000:
			case 2001:
			case 2002:
				Logger.d(ret.desc);
				break;
			default:
				break;
			}

		}

		@Override
		public void OnWakeupNotify(WakeupRet ret)
		{
			Log.d("xml","OnWakeupNotify called");
			// Flags 0, 3002 and 3004 tell the game its account changed; every other flag is only
			// logged.
			if (ret.flag == 0 || 3002 == ret.flag
					|| 3004 == ret.flag)
			{
				Log.d("xml","login success flag:" + ret.flag);
				PlatformAgent.getInstance().sendMessage("account_changed");
			} else if (ret.flag == 3003)
			{
				Log.d("xml","diff account");
			} else if (ret.flag == 3001)
			{
				Log.d("xml","login with url");
			} else
			{
				Log.d("xml","login with url");
			}
		}

		private void logCallbackRet(CallbackRet cr)
		{

			Log.d("xml",cr.toString() + "flag:" + cr.flag);
			Log.d("xml",cr.toString() + "desc:" + cr.desc);
			Log.d("xml",cr.toString() + "platform:" + cr.platform);
		}

		@Override
		public void OnRelationNotify(RelationRet relationRet)
		{
			Log.d("xml","OnRelationNotify" + relationRet);
			if (relationRet.flag == 0)
			{
				// Step 1 stores the player's info with the logged-in openid as "id", then starts
				// step 2; it relies on persons holding at least one entry.
				if(m_querySocialInfoStep == 1){
					TencentPlatformAgent agent = (TencentPlatformAgent) PlatformAgent.getInstance();
					Bundle bdlSelfInfo = ConvertPersonInfo(relationRet.persons.get(0));
					bdlSelfInfo.putString("id", agent.m_openId);
					m_bdlSocialInfo.putBundle("self", bdlSelfInfo); // 先保存下来，第二步回调时一起发送
					agent.queryFriendsInfo();
				}else if(m_querySocialInfoStep == 2){
					Bundle bdlFriendsInfo = new Bundle(); 
					// Friends are keyed by list position as "0", "1" and so on, so an empty list
					// sends an empty "friends" bundle.
					for (int i=0; i<relationRet.persons.size() ; i++ )
					{
						Bundle bdlFriendInfo = ConvertPersonInfo(relationRet.persons.get(i));
						bdlFriendsInfo.putBundle(String.valueOf(i), bdlFriendInfo); 
					}
					m_bdlSocialInfo.putBundle("friends", bdlFriendsInfo); 
					PlatformAgent.getInstance().sendMessage("social_info", "result", 0, "info", m_bdlSocialInfo); 
					// Resetting both fields marks the query finished and gives the next query its
					// full retries.
					m_querySocialInfoStep = 0; // 不请求了
					m_querySocialInfoRetries = 0;
				}
				 
			} else if (m_querySocialInfoRetries < SOCIAL_INFO_RETRIES)
			{
				// A failed step restarts the whole query from step 1 with a new bundle.
				m_querySocialInfoRetries++;
				PlatformAgent.getInstance().querySocialInfo();
			} else
			{
				m_querySocialInfoStep = 0;
				m_querySocialInfoRetries = 0;
				PlatformAgent.getInstance().sendMessage("social_info", "result", 1);
			}
		}
		// 单个信息的转换
		Bundle ConvertPersonInfo(PersonInfo pi){  
			// Copies the SDK fields under the names the game reads; a null field is stored as
			// null.
			Bundle bdl = new Bundle();
			bdl.putString("name", pi.nickName);
			bdl.putString("id", pi.openId);
			
			bdl.putString("gender", pi.gender);
			bdl.putString("picSmall", pi.pictureSmall);
			bdl.putString("picMiddle", pi.pictureMiddle);
			bdl.putString("picLarge", pi.pictureLarge);
			return bdl;
		}
		@Override
		public void OnLocationNotify(RelationRet relationRet)
		{
			Log.d("xml",relationRet.toString());
		}

		@Override
		public void OnFeedbackNotify(int flag, String desc)
		{
			Log.d("xml",String.format(Locale.CHINA, "flag: %d; desc: %s;", flag,desc));
		}

		@Override
		public String OnCrashExtMessageNotify()
		{
			Log.d("xml",String.format(Locale.CHINA,"OnCrashExtMessageNotify called"));
			Date nowTime = new Date();
			// Returns a line stamped with the current local time, which is attached to crash
			// reports.
			SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			return "new Upload extra crashing message for rqd1.7.8 on "+ time.format(nowTime);
		}
	}
	
	// 把tss的数据以消息的形式交给游戏
	class SendDataToSvrImpl implements TssSdk.ISendDataToSvr{

		@Override
		public int sendDataToSvr(byte[] data, int length) {
			// Encodes only the first length bytes, unwrapped, so the game gets one Base64 string
			// per packet under Message_TssSdkData; returns 1 in every case.
			String strData = Base64.encodeToString(data, 0, length, Base64.NO_WRAP);
			// 准备消息
			PlatformAgent.getInstance().sendMessage(Message_TssSdkData, "data", strData);
			return 1;
		}
		
	}
	public final static String Message_TssSdkData = "tss_sdk_data";

	
	
	
	class PayCallback implements IAPPayGameServiceCallBack{
		@Override
		public void PayGameNeedLogin() {
			Log.d("xml", "PayGameNeedLogin");
			// A login demand from the pay service is reported as an ordinary failure.
			PlatformAgent.getInstance().sendMessage("pay_result", "result", 1);
		}

		@Override
		public void PayGameServiceCallBack(APPayResponseInfo info) {
			Log.d("xml", "PayGameServiceCallBack, resultCode: "+info.resultCode
				+", extendInfo: "+info.extendInfo);
			// Only result code 0 carries the saved amount as "num"; every other code reports
			// result 1.
			switch (info.resultCode) {
				case 0:
					//充值成功
					PlatformAgent.getInstance().sendMessage("pay_result", "result", 0, "num", info.realSaveNum);
					break;
				default:// 各种错误都直接返回1
					PlatformAgent.getInstance().sendMessage("pay_result", "result", 1);
					break;
			}
		}
	}
}
