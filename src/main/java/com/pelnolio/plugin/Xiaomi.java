/*
 * Adapts the MiCommplatform game SDK to the IModule plugin interface. Login, pay, exit and role
 * reports become MiCommplatform calls, and their result codes are fed back through the inherited
 * loginSuccess, loginFailed, paySuccess, payFailed and sdkLogout. XFTracking receives matching
 * analytics events along the way. The isLogin flag is set on a successful login and cleared by
 * logout and onDestroy; it decides whether exit goes through the MiCommplatform exit flow. Pay
 * first fetches a product list over HTTP, matches the game's goods id to a channel product code,
 * and only then starts payment on the UI thread.
 */
package com.pelnolio.plugin;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.xf.login.utlis.ToastUtlis;
import com.xf.track.XFTracking;
import com.pelnolio.define.UserData;
import com.pelnolio.define.bean.PaymentBean;
import com.pelnolio.define.bean.UserInfoBean;
import com.pelnolio.interfaces.XFExitListener;
import com.pelnolio.module.IModule;
import com.pelnolio.utils.http.HttpReq;
import com.pelnolio.utils.http.RespCallBack;
import com.pelnolio.utils.platform.ActivityTool;
import com.pelnolio.utils.platform.PlatformParam;
import com.pelnolio.utils.tools.Print;
import com.pelnolio.utils.tools.StringUtils;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.RoleData;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class Xiaomi extends IModule {

	/**
	 * Records whether a MiCommplatform login succeeded in this module; exit branches on it.
	 */
	private Boolean isLogin;

	public Xiaomi(String moduleName) {
		super(moduleName);
		isLogin = false;
	}

	@Override
	protected String getSdkLoginCallbackData() {
		// Builds the payload by concatenation. For example, uid 12345 and token "abc" give
		// {"uid":12345,"session":"abc"}. The uid is inserted without quotes, so the output is
		// valid JSON only for a numeric uid.
		return "{\"uid\":" + onlineUser.getUserId() + ",\"session\":\""
				+ onlineUser.getToken() + "\"}";
	}

	@Override
	protected void accountSwitch() {
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onCreate(Activity activity, int logLevel,
			final String[] permissions) {
		Print.log("Mi onCreate");
		// Immersive flags go on ActivityTool's current activity, while the SDK and tracking are
		// initialized with the activity argument.
		setNavigationBar(ActivityTool.getActivity());
		// 调用小米初始化方法
		MiCommplatform.getInstance().onMainActivityCreate(activity);

		// 初始化
		XFTracking.init(activity, false);
	}

	// 底部返回键状态栏设置
	public static void setNavigationBar(Activity activity) {
		// Flags are applied only from API 21; older devices keep their default bars.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			View decorView = activity.getWindow().getDecorView();
			// Hides the navigation and status bars and lays content out behind them.
			// IMMERSIVE_STICKY lets a swipe reveal the bars briefly before they hide again.
			int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION// hide navigation
															// bar
					| View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
			decorView.setSystemUiVisibility(option);
		}
	}

	@Override
	public void onStop() {
	}

	@Override
	public void onDestroy() {
		// With the flag cleared, a later exit goes straight to onSdkExit(true).
		isLogin = false;
		// 登录界面回收资源方法
		MiCommplatform.getInstance().onMainActivityDestory();
		XFTracking.onDestroy();
	}

	@Override
	public void onResume(Activity activity) {
		// Reapplies immersive mode on every resume, not only at creation.
		setNavigationBar(ActivityTool.getActivity());
	}

	@Override
	public void onPause(Activity activity) {
	}

	@Override
	public void onRestart() {
	}

	@Override
	public void onNewIntent(Intent intent) {
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
	}

	@Override
	public void onBackPressed() {
	}

	@Override
	public void login() {
		// 登录方法
		XFTracking.onLogin();
		MiCommplatform.getInstance().miLogin(ActivityTool.getActivity(),
				new OnLoginProcessListener() {
					@Override
					public void finishLoginProcess(int code,
							MiAccountInfo accountInfo) {
						// Only code 0 counts as success: it stores the uid and session id in
						// onlineUser and sets isLogin. Every other code, listed or not, calls
						// loginFailed, so each callback produces exactly one result.
						switch (code) {
						case 0:
							// 登陆成功
							isLogin = true;
							// 保存登录用户信息
							onlineUser.setUserId(accountInfo.getUid());
							onlineUser.setToken(accountInfo.getSessionId());
							onlineUser.setAge("20");
							// 将登陆回调状态传给SDK接口
							loginSuccess(onlineUser);
							break;
						case -12:
							// 取消登录	
							loginFailed("取消登录");
							break;
						case -18006:
							// 正在登录
							loginFailed("正在登录");
							break;
						case -102:
							// 登陆失败
							loginFailed("登录失败");
							break;
						default:
							loginFailed("登录失败");
							break;
						}
					}
				});
	}

	@Override
	public void logout() {
		// Clearing isLogin sends a later exit down the direct onSdkExit(true) path.
		isLogin = false;
		this.sdkLogout();
	}

	@Override
	public void reportUserInfo(UserInfoBean userInfoBean) {
		Print.log("ServerId: " + userInfoBean.getServerId() + ", ServerName: "
				+ userInfoBean.getServerName());
		// The same RoleData is built for every report type; the switch only decides which tracking
		// event goes with submitRoleData.
		RoleData roleData = new RoleData();
		roleData.setLevel(userInfoBean.getRoleLevel());
		roleData.setRoleId(userInfoBean.getRoleId());
		roleData.setRoleName(userInfoBean.getRoleName());
		roleData.setServerId(userInfoBean.getServerId());
		roleData.setServerName(userInfoBean.getServerName());

		switch (userInfoBean.getType()) {
		case ENTER_GAME: // 进入游戏
			XFTracking.onEnterGame(userInfoBean.getServerId(),
					userInfoBean.getServerName(), userInfoBean.getRoleId(),
					userInfoBean.getRoleName(), userInfoBean.getRoleLevel());
			// 提交游戏信息给服务器(非游戏开发商服务器)
			MiCommplatform.getInstance().submitRoleData(
					ActivityTool.getActivity(), roleData);
			break;
		case CREATE_ROLE: // 创建角色
			XFTracking.onCreateRole(userInfoBean.getServerId(),
					userInfoBean.getServerName(), userInfoBean.getRoleId(),
					userInfoBean.getRoleName(), userInfoBean.getRoleLevel());
			MiCommplatform.getInstance().submitRoleData(
					ActivityTool.getActivity(), roleData);
			break;
		// Level-ups are submitted without a tracking event; any type other than these three
		// submits nothing.
		case LEVEL_UP: // 角色升级
			// 提交游戏信息给服务器(非游戏开发商服务器)
			MiCommplatform.getInstance().submitRoleData(
					ActivityTool.getActivity(), roleData);
			break;
		}
	}

	@Override
	public void exit(final XFExitListener exitListener) {
		// 退出的时候
		if (isLogin) {
			MiCommplatform.getInstance().miAppExit(ActivityTool.getActivity(),
					new OnExitListner() {
						@Override
						public void onExit(int code) {
							// 10001: 用户确认退出
							if (code == 10001) {
								// 游戏开发商完成自己的业务要求 并处理现存的相关逻辑
								XFTracking.onDestroy();
								exitListener.onSdkExit(true);
							}
						}
					});
		} else {
			XFTracking.onDestroy();
			exitListener.onSdkExit(true);
		}
	}

	@Override
	public void pay(final PaymentBean paymentBean) {
		// 小米支付的类
		final MiBuyInfo miBuyInfo = new MiBuyInfo();

		// 全局保存支付角色等级信息
		onlineUser.setRoleLv(paymentBean.getRoleLevel());

		Print.log("paymentBean：" + paymentBean.toString());

		// The product list is requested with the app and package ids as form parameters; payment
		// can start only after this response arrives.
		Map<String, String> orderMap = new HashMap<String, String>();
		orderMap.put("appId", "" + PlatformParam.getAppId());
		orderMap.put("packageId", "" + PlatformParam.getPackageId());
		HttpReq.sendPost("https://proxy.example/fire-service/data/getProductList",
				StringUtils.map2StringParam(orderMap), new RespCallBack() {

					@Override
					public void execute(final String s) {
						Print.log("商品支付档位JSON：" + s);
						// Parsing and the miUniPay call are moved onto the UI thread of
						// ActivityTool's current activity.
						ActivityTool.getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (!TextUtils.isEmpty(s)) {
									try {
										//解析JSON数据，将于游戏服务器配置的充值档位与渠道进行关联，
										// 然后根据支付的ShopId去判断要做什么动作
										PayGearBean mPayGearBean = JSON
												.parseObject(s,
														PayGearBean.class);
										List<PayGearInfo> mPayGearInfo = mPayGearBean
												.getResult();

										boolean havePay = false;

										// Compares the goods id with each gear's payData. The loop
										// does not stop at a match, so with duplicates the last
										// matching gear wins. For example, goodsId "g6" matching a
										// gear with productId 1001 gives product code "1001".
										for (int i = 0; i < mPayGearInfo.size(); i++) {
											if (paymentBean
													.getGoodsId()
													.equals(mPayGearInfo.get(i)
															.getPayData())) {
												miBuyInfo.setProductCode(""
														+ mPayGearInfo
																.get(i)
																.getProductId());
												havePay = true;
											}

										}
										// With no matching gear, only a toast is shown and
										// payFailed is not sent, unlike the exception path below.
										if (havePay) {
											miBuyInfo.setCount(1);
											// The order id is read from UserData.orderId at this
											// moment, not from paymentBean.
											miBuyInfo
													.setCpOrderId(UserData.orderId);
											miBuyInfo
													.setCpUserInfo(paymentBean
															.getExtn());

											// 余额、vip等级、角色等级、帮派名称、角色名称、角色ID、服务器名称
											Bundle mBundle = new Bundle();
											mBundle.putString("balance",
													"" + paymentBean.getRoleBalance());
											mBundle.putString("vip",
													paymentBean.getRoleVip());
											mBundle.putString("lv",
													paymentBean.getRoleLevel());
											mBundle.putString("partyName",
													paymentBean.getUserParty());
											mBundle.putString("roleName",
													paymentBean.getRoleName());
											mBundle.putString("roleId",
													paymentBean.getRoleId());
											mBundle.putString("serverName",
													paymentBean
															.getServerName());

											miBuyInfo.setExtraInfo(mBundle);
											MiCommplatform
													.getInstance()
													.miUniPay(
															ActivityTool
																	.getActivity(),
															miBuyInfo,
															new OnPayProcessListener() {
																@Override
																public void finishPayProcess(
																		int code) {
																	// Code -18006 sends no result at all, 0 reports
																	// paySuccess with onlineUser, and every other code
																	// reports payFailed.
																	switch (code) {
																	case 0:
																		// 购买成功
																		paySuccess(onlineUser);
																		break;
																	case -18006:
																		// 操作正在进行中
																		break;
																	case -18004:
																		payFailed("取消支付");
																		break;
																	case -18003:
																		// 购买失败
																		payFailed("支付失败");
																		break;
																	default:
																		payFailed("支付失败");
																		break;
																	}
																}
															});

										} else {
											ToastUtlis.showShort(
													ActivityTool.getActivity(),
													"支付档位错误，请联系客服。");
										}

									} catch (Exception e) {
										// Any exception, such as a missing goods id or an
										// unparsable response, shows the same toast as a missing
										// gear, and payFailed is sent.
										ToastUtlis.showShort(
												ActivityTool.getActivity(),
												"支付档位错误，请联系客服。");
										payFailed("支付失败");
									}
								} else {
									// An empty response shows a toast only, without payFailed.
									ToastUtlis.showShort(
											ActivityTool.getActivity(),
											"获取支付参数失败。");
								}
							}
						});

					}
				});

	}

	@Override
	public void setData(String key, JSONObject data) {
	}

	@Override
	public void onLoginSuccess() {
		// Every login success sends these three tracking events in this order, all keyed by
		// UserData.uin.
		XFTracking.onLoginSuccess(UserData.uin);
		XFTracking.onSelectServer();
		XFTracking.onRegister(UserData.uin);
	}

	@Override
	public void onPaySuccess() {
		// The money value goes through Double.valueOf and intValue, so any fraction is dropped,
		// for example 6.99 becomes 6. An empty role level is sent as "0".
		if (TextUtils.isEmpty(onlineUser.getRoleLv())) {
			XFTracking.onPay(onlineUser.getOrderId(),
					(Double.valueOf(UserData.money)).intValue(), "0");
		} else {
			XFTracking.onPay(onlineUser.getOrderId(),
					(Double.valueOf(UserData.money)).intValue(),
					onlineUser.getRoleLv());
		}
	}

}
