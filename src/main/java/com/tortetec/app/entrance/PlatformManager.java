/*
 * Manages a game-side floating button and the online-time count kept for a platform session,
 * through one shared instance. startPlatform reads the game's parameter map and restarts only when
 * uid, server or role changes. On a restart it banks the previous online time and builds user, pay
 * and report maps for PlatformControlApi.start. Its callback stores the member and pay data,
 * filters the buttons and then builds the floating window. The lifecycle methods (pause, resume,
 * change account, destroy) stop or restart that window and add elapsed time to the stored total in
 * "platform.db".
 */
package com.tortetec.app.entrance;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.efun.core.db.EfunDatabase;
import com.efun.core.tools.EfunLogUtil;
import com.efun.core.tools.EfunResourceUtil;
import com.efun.core.tools.EfunScreenUtil;
import com.efun.core.tools.EfunStringUtil;
import com.tortetec.app.support.FragmentContainerManager;
import com.tortetec.app.support.utils.CommonUtil;
import com.epdfloat.game.window.FloatingWindowManager;
import com.epdfloat.game.window.bean.FloatItemBean;
import com.epdfloat.game.window.listener.PopItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;

import librarys.entity.ConfigInfoBean;
import librarys.entity.member.Member;
import librarys.http.web.StoreAddress;
import librarys.support.callback.OnCompleteListener1;
import librarys.utils.AppUtils;
import librarys.utils.CommonUtils;
import librarys.utils.KeyUtils;
import librarys.utils.SaveInstance;
import librarys.utils.TrackingUtils;

public class PlatformManager {
	/**
	 * Created on the first getInstance call and returned by every later call.
	 */
	private static PlatformManager instance = null;
	private Context mContext;
	/**
	 * Identity of the running session; startPlatform compares the incoming uid, serverCode and
	 * roleId against these three, and destory or changeAccount clears them to force a full
	 * restart.
	 */
	private String uidDec = null;
	private String serverCodeDec = null;
	private String roleIdDec = null;
	/**
	 * Vertical position of the button as a fraction of screen height; -1 means none was given.
	 */
	private float iconLocationScale;
	/**
	 * Horizontal start of the button: 0 for the left edge, or the screen width in pixels for the
	 * right edge.
	 */
	private int floatBtnPointX;
	private TelephonyManager tm;
	private EfunScreenUtil screen;
	private boolean obeyed;
	/**
	 * Set by the start callback; until it runs, mMember and mAddress keep their defaults.
	 */
	private Member mMember;
	private StoreAddress mAddress;
	private ArrayList<ConfigInfoBean> configInfos;
	/**
	 * Whole minutes of online time banked before the current start, read by timeStartStatictics.
	 */
	private long oldGameOnlineTime;
	/**
	 * Records that the game is paused, so a window built later by the callback is stopped at once.
	 */
	private boolean isStop = false;
	private String language,vipLevel,appKey,noticUid = null,noticTimeStamp = null,noticSign = null,loginType = null,platformType = null,platformArea = null;
	private PlatformManager() {
	}
	/**
	 * Not synchronized; the instance is built lazily on the first call.
	 */
	public static PlatformManager getInstance() {
		if (instance != null) {
			return instance;
		} else {
			instance = new PlatformManager();
			return instance;
		}
	}
	@SuppressWarnings("deprecation")
	public void startPlatform(Context context, HashMap<String, Object> paramsMap) {
		Log.d("platform", "=====startPlatform()=====");
		Log.e("platform", "version:2.6.8.1");
		String params = "params:[";
		// Logs each expected key with its value, closing the list with "]" after the last key and
		// using "," between the others.
		for (int i = 0; i < KeyUtils.getAllParamsKeys().length; i++) {
			if (i == KeyUtils.getAllParamsKeys().length - 1) {
				params += KeyUtils.getAllParamsKeys()[i] + "-->" + paramsMap.get(KeyUtils.getAllParamsKeys()[i]) + "]";
			} else {
				params += KeyUtils.getAllParamsKeys()[i] + "-->" + paramsMap.get(KeyUtils.getAllParamsKeys()[i]) + ",";
			}
		}
		Log.d("platform", params);
		mContext = context;
		tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);

		String area = (String) paramsMap.get("area");
		Log.e("platform", "--->area:"+area);
		// The area value only picks a toast message; any value not in this list is shown as given.
		if(!EfunStringUtil.isEmpty(area)){
			if(area.equals("sea")){
				EfunLogUtil.efunToast(mContext, "当前平台为：亚欧侵权平台");
			}else if(area.equals("de")){
				EfunLogUtil.efunToast(mContext, "当前平台为：德国侵权平台");
			}else if(area.equals("eu")){
				EfunLogUtil.efunToast(mContext, "当前平台为：欧洲侵权平台");
			}else if(area.equals("id")){
				EfunLogUtil.efunToast(mContext, "当前平台为：印尼侵权平台");
			}else if(area.equals("ru")){
				EfunLogUtil.efunToast(mContext, "当前平台为：俄罗斯侵权平台");
			}else if(area.equals("th")){
				EfunLogUtil.efunToast(mContext, "当前平台为：泰国侵权平台");
			}else if(area.equals("vn")){
				EfunLogUtil.efunToast(mContext, "当前平台为：越南侵权平台");
			}else{
				EfunLogUtil.efunToast(mContext, "当前平台为："+area);
			}
		}
		KeyUtils.checkAllParams(paramsMap);
		EfunLogUtil.logI("platform", "uidDec:" + uidDec);
		EfunLogUtil.logI("platform", "serverCodeDec:" + serverCodeDec);
		EfunLogUtil.logI("platform", "roleIdDec:" + roleIdDec);
		// Same uid, server and role as the running session: nothing to restart
		if (EfunStringUtil.isEmpty(uidDec)
				|| !uidDec.equals(paramsMap.get("uid"))
				|| !TextUtils.equals(serverCodeDec, (String) paramsMap
						.get("serverCode"))
				|| !TextUtils.equals(roleIdDec, (String) paramsMap
						.get("roleId"))) {
			Log.e("platform", "=================分割线========================");
			uidDec = (String) paramsMap.get("uid");
			serverCodeDec = (String) paramsMap.get("serverCode");
			roleIdDec = (String) paramsMap.get("roleId");
			if (EfunStringUtil.isEmpty(uidDec)) {
				EfunLogUtil.efunToast(mContext, "传入参数UID为空");
			}
			if (EfunStringUtil.isEmpty(serverCodeDec)) {
				EfunLogUtil.efunToast(mContext, "传入参数ServerCode为空");
			}
			if (EfunStringUtil.isEmpty(roleIdDec)) {
				EfunLogUtil.efunToast(mContext, "传入参数RoleID为空");
			}

			FloatingWindowManager.getInstance().windowManagerFinish();
			// The cast requires the context to be an Activity; any other context throws
			// ClassCastException here.
			screen = EfunScreenUtil.getInStance((Activity) mContext);
			// Must run before plateFormOnline is built, since it sets oldGameOnlineTime and resets
			// the stored total.
			timeStartStatictics(mContext);
			// The previous UID is read before the new one is saved over it; on a first run it
			// falls back to the incoming uid.
			String oldUid = EfunDatabase.getSimpleString(mContext, "platform.db", "UID");
			if (EfunStringUtil.isEmpty(oldUid)) {
				oldUid = (String) paramsMap.get("uid");
			}
			EfunLogUtil.logI("platform", "oldUid:" + oldUid);
			EfunDatabase.saveSimpleInfo(mContext, "platform.db", "UID", (String) paramsMap.get("uid"));
			// For example, old uid "a1", 12 banked minutes and new uid "b2" give "a1_12_0-b2".
			String plateFormOnline = oldUid + "_" + oldGameOnlineTime + "_"+ "0"+"-"+ paramsMap.get("uid");
			EfunLogUtil.logI("platform", "plateFormOnline:" + plateFormOnline);
			// The subscriber ID is replaced with a fixed value when Wi-Fi is active or when the ID
			// is empty.
			String netFlag = tm.getSubscriberId();
			if (CommonUtil.isWifiActive(mContext)) {
				netFlag = "111111111";
			} else if (EfunStringUtil.isEmpty(netFlag)) {
				netFlag = "111111111";
			}
			/**
			 * platform传递过来的维度跟数据
			 */
			language = (String) paramsMap.get("language");
			vipLevel = (String) paramsMap.get("vipLevel");
			appKey = (String) paramsMap.get("appKey");
			noticUid = (String) paramsMap.get("uid");
			noticTimeStamp = (String) paramsMap.get("timestamp");
			noticSign = (String) paramsMap.get("sign");
			loginType = (String) paramsMap.get("loginType");
			platformType = (String) paramsMap.get("platformType");
			platformArea = (String) paramsMap.get("area");
			// Empty values become "" so the float window's click handler always passes strings in
			// its map.
			if(EfunStringUtil.isEmpty(language)){language = "";}
			if(EfunStringUtil.isEmpty(vipLevel)){vipLevel = "";}
			if(EfunStringUtil.isEmpty(appKey)){appKey = "";}

			
			HashMap<String, String> areaMaps = new HashMap<String,String>();
			areaMaps.put("area", platformArea);
			areaMaps.put("KEY_STRING_LANGUAGE", language);
			SaveInstance.get().setPlatParamMaps(areaMaps);
			
			Log.i("platform", "paramsMap.get(ParamsMapKey.KEY_FLOAT_ICON_LOCATION_SCALE):" + paramsMap.get("iconLocationScal"));
			// parseFloat throws NumberFormatException on text that is not a number, which aborts
			// the rest of startPlatform.
			if (EfunStringUtil.isEmpty((String) paramsMap.get("iconLocationScal"))) {
				iconLocationScale = -1;
			} else {
				iconLocationScale = Float
						.parseFloat((String) paramsMap
								.get("iconLocationScal"));
			}

			// Any non-empty value, even "false", puts the button at the right edge.
			if (EfunStringUtil.isEmpty((String) paramsMap
					.get("isRight"))) {
				floatBtnPointX = 0;
			} else {
				floatBtnPointX = screen.getPxWidth();
			}
			/**
			 * 图标的横向或者竖向的缩放参数
			 */
			
			if (!EfunStringUtil.isEmpty((String) paramsMap
					.get("iconPScal"))){
				FloatingWindowManager.getInstance().setIconPScale(Float.parseFloat((String) paramsMap.get("iconPScal")));
			}
			if(!EfunStringUtil.isEmpty((String) paramsMap.get("iconLScal"))){
				FloatingWindowManager.getInstance().setIconLScale(Float.parseFloat((String) paramsMap.get("iconLScal")));
			}
			/* 用户账号信息 */
			HashMap<String, Object> userMap = new HashMap<String, Object>();
			userMap.put("platform", CommonUtil.addPrefixStringByName(mContext, "epd_platform", platformArea));
			userMap.put("fromType",
					"app");
			for (int i = 0; i < KeyUtils.getUserKeys().length; i++) {
				userMap.put(KeyUtils.getUserKeys()[i],
						paramsMap.get(KeyUtils.getUserKeys()[i]));
			}
			// Runs once PlatformControlApi reports back; the floating window is only built when
			// obeyed is true.
			OnCompleteListener1 onCompleteListener1 = new OnCompleteListener1() {
				@Override
				public void obeyed(boolean obeyed, Member member,
						StoreAddress payData, ArrayList<FloatItemBean> buttons) {
					Log.e("platform", "onCompleteListener1:" + obeyed);
					PlatformManager.this.obeyed = obeyed;
					PlatformManager.this.mMember = member;
					PlatformManager.this.mAddress = payData;
					if (PlatformManager.this.obeyed) {
						ArrayList<String> unknownTypes = new ArrayList<String>();
						// Drop every button whose type is not one of the known ones
						String allButtons = "summary,cs,platformStore,fgame,fhide,person";
						for (int i = 0; i < buttons.size(); i++) {
							// Wrapping both sides in commas matches whole tokens only: type "c"
							// becomes ",c," and is not found inside ",cs,".
							if (!("," + allButtons + ",").contains("," + buttons.get(i)
									.getItemType() + ",")) {
								unknownTypes.add(buttons.get(i).getItemType());
							}
						}
						if (unknownTypes.size() != 0) {
							for (int i = 0; i < unknownTypes.size(); i++) {
								for (int j = 0; j < buttons.size(); j++) {
									if (unknownTypes.get(i).equals(
											buttons.get(j).getItemType())) {
										buttons.remove(j);
									}
								}
							}
						}
						openFloatButton(buttons);
						CommonUtils.autoCheckPlatformConfigInfos(mContext, true);
					}
				}
			};
			// The listener travels inside the user map, so PlatformControlApi must call it to show
			// the button.
			userMap.put("listener", onCompleteListener1);
			/*订单的map*/
			HashMap<String, String> payMap = new HashMap<String, String>();
			payMap.put("userName", "");
			payMap.put("fromType", "app");
			payMap.put("payType","floatAndro");
			payMap.put("time",System.currentTimeMillis() + "");
			payMap.put("simOperator",tm.getNetworkOperator());
			payMap.put("phoneNumber",
					"");
			payMap.put("phoneModel",Build.MODEL);
			for (int i = 0; i < KeyUtils.getPayKeys().length ; i++) {
				payMap.put(KeyUtils.getPayKeys()[i], (String) paramsMap.get(KeyUtils.getPayKeys()[i]));
			}
			/*报备的map*/
			HashMap<String, String> floatMap = new HashMap<String, String>();
			floatMap.put("flag", "platformButton");
			floatMap.put("versionCode", AppUtils.getAppVersionName(mContext));
			floatMap.put("plateFormOnline", plateFormOnline);
			floatMap.put("netFlag", netFlag);
			floatMap.put("isNew", "1");
			floatMap.put("packageVersion", "2.6.8.1");
			for (int i = 0; i < KeyUtils.getFloatKeys().length; i++) {
				floatMap.put(KeyUtils.getFloatKeys()[i], (String) paramsMap.get(KeyUtils.getFloatKeys()[i]));
			}
			// Tracking is started after the control API call, in this order, on every restart.
			PlatformControlApi.start(mContext, floatMap, userMap,payMap);
			TrackingUtils.init(mContext);
		}
	}

	private void openFloatButton(ArrayList<FloatItemBean> buttons) {

		FloatingWindowManager.getInstance().setFloatItems(buttons);
		int pointY = 0;
		// Both -1 and values outside (0, 1) fall back to the middle; e.g. height 1920 with scale
		// 0.25 gives 480.
		if(iconLocationScale == -1){
			pointY = screen.getPxHeight()/2;
		}else if (iconLocationScale > 0 && iconLocationScale < 1){
			pointY = (int) (screen.getPxHeight() * iconLocationScale);
		}else{
			pointY = screen.getPxHeight()/2;
		}
		EfunLogUtil.logI("platform", "pointY:" + pointY);
		// The button's click handler reads the session fields when it runs, so it sees values set
		// by later restarts.
		FloatingWindowManager.getInstance().initFloatingView(
				(Activity) mContext, floatBtnPointX,pointY,
				new PopItemClickListener() {

					@Override
					public void itemClicked(FloatItemBean bean) {
						// mAddress comes from the start callback, which runs before this window
						// exists.
						TrackingUtils.track("悬浮按钮","悬浮按钮icon",mAddress.getGameCode());
						Log.i("platform", "itemName:" + bean.getItemName()
								+ "===itemType:" + bean.getItemType());
						Intent intent = new Intent(mContext,
								FragmentContainerManager.class);
						Bundle bundle = new Bundle();
						HashMap<String, Object> map = new HashMap<String, Object>();
						map.put("KEY_BEAN_MEMBER", mMember);
						map.put("KEY_BEAN_PAY", mAddress);
						map.put("KEY_STRING_LANGUAGE", language);
						map.put("vipLevel", vipLevel);
						map.put("appKey", appKey);
						/**
						 * 平台的4个上报维度跟sign
						 */
						map.put("uid",noticUid);
						map.put("timestamp",noticTimeStamp);
						map.put("sign",noticSign);
						map.put("loginType",loginType);
						/*平台类型*/
						map.put("platformType",platformType);
						/*渠道类型，上报用 */
						map.put("area",platformArea);
						// An item type with no matching branch keeps the default "summary" target.
						String to = "summary";
						if (bean.getItemType().equals(
								"summary")) {
							TrackingUtils.track("悬浮按钮","资讯icon",mAddress.getGameCode());
							to = "summary";
						} else if (bean.getItemType().equals(
								"cs")) {
							TrackingUtils.track("悬浮按钮","客服icon",mAddress.getGameCode());
							to = "cs";
						} else if (bean.getItemType().equals(
								"platformStore")) {
							TrackingUtils.track("悬浮按钮","储值icon",mAddress.getGameCode());
							to = "pay";
						} else if (bean.getItemType().equals(
								"fgame")) {
							TrackingUtils.track("悬浮按钮","游戏icon",mAddress.getGameCode());
							to = "game";
						} else if (bean.getItemType().equals(
								"fhide")) {
							// Hiding shows the confirm dialog and stops the window, then returns
							// without opening any screen.
							if (mContext != null) {
								dialog();
								FloatingWindowManager.getInstance()
										.windowManagerStop();
							}
							return;
						} else if (bean.getItemType().equals(
								"person")) {
							TrackingUtils.track("悬浮按钮","我icon",mAddress.getGameCode());
							to = "u_info";
						}
						map.put("KEY_TO_FRAGMENT", to);
						// The whole map goes in as one Serializable under "KEY_COLLECTION", so
						// every value in it must be serializable.
						bundle.putSerializable("KEY_COLLECTION", map);
						intent.putExtras(bundle);
						mContext.startActivity(intent);
					}
				});
		// Covers a pause that happened before the callback built the window.
		if (isStop) {
			FloatingWindowManager.getInstance().windowManagerStop();
		}
	}

	public void setMember(Member member) {
		this.mMember = member;
	}

	public Member getMember() {
		return this.mMember;
	}

	public ArrayList<ConfigInfoBean> getConfigInfos() {
		return configInfos;
	}

	public void setConfigInfos(ArrayList<ConfigInfoBean> configInfos) {
		this.configInfos = configInfos;
	}

	/**
	 * platform结束时候调用
	 */
	public void destory(Context context) {
		Log.d("platform", "===Platform==destory()=====");
		// Time is banked before the window is finished; clearing the three IDs makes the next
		// startPlatform run fully.
		TrackingUtils.destory();
		timeStopStatistics(context);
		EfunDatabase.saveSimpleInfo(context, "platform.db",
				"LOGIN_TIMESTAMP", "");
		uidDec = null;
		serverCodeDec = null;
		roleIdDec = null;
		FloatingWindowManager.getInstance().windowManagerFinish();
	}

	/**
	 * 游戏暂停,但是没有完全退出----onPause的时候调用
	 */
	public void pauseAndStop(Context context) {
		// Set before stopping, so a window built later by the start callback is also stopped.
		isStop = true;
		Log.d("platform", "===Platform==pauseAndStop()=====");
		timeStopStatistics(context);
		FloatingWindowManager.getInstance().windowManagerStop();
	}

	/**
	 * 游戏暂停之后,重新打开游戏----onResume的时候调用
	 */
	public void resume(Context context) {
		isStop = false;
		Log.d("platform", "===Platform==resume()=====");
		timeContinueStatistics(context);
		// Restarts with the stored mContext, not the context passed in.
		FloatingWindowManager.getInstance().windowManagerRestart(mContext);
	}

	/**
	 * 游戏中,玩家手动切换账号----切换账号时候调用
	 */
	public void changeAccount(Context context) {
		Log.d("platform", "===Platform==changeAccount()=====");
		// Clearing the uid makes the next startPlatform restart fully, even for the same player.
		// Elapsed time is banked.
		timeStopStatistics(context);
		uidDec = null;
		FloatingWindowManager.getInstance().windowManagerFinish();
	}

	/**
	 * Converts the stored total to whole minutes by integer division (125000 ms gives 2), then
	 * marks now as the start and zeroes the total.
	 */
	private void timeStartStatictics(Context context) {
		EfunLogUtil.logI("platform", "=============platformStartStatictics(Context context)======");
		long totalTime = EfunDatabase.getSimpleLong(context, "platform.db", "TOTAL_TIME");
		oldGameOnlineTime = totalTime / 60000;
		EfunLogUtil.logI("platform", "上次登录统计的时间：totalTime===>" + totalTime / 60000 + "分");
		EfunDatabase.saveSimpleInfo(context, "platform.db", "FIRST_TIME",
				System.currentTimeMillis());
		EfunDatabase.saveSimpleInfo(context, "platform.db", "TOTAL_TIME", 0L);
	}

	/**
	 * Only moves the start mark to now; the time spent paused is never added to the total.
	 */
	private void timeContinueStatistics(Context context) {
		EfunLogUtil.logI("platform", "=======platformRestartStatistics(Context context)============");
		long totalTime = EfunDatabase.getSimpleLong(context, "platform.db", "TOTAL_TIME");
		EfunLogUtil.logI("platform", "=platformRestartStatistics(Context context)=====重新开始记录时的当前已有的统计时间：totalTime===>" + totalTime);
		EfunDatabase.saveSimpleInfo(context, "platform.db", "FIRST_TIME",
				System.currentTimeMillis());
		EfunLogUtil.logI("platform", "=platformRestartStatistics(Context context)=====重新开始记录的时间：firstTime===>"+ System.currentTimeMillis());
	}

	/**
	 * Adds the time since FIRST_TIME to TOTAL_TIME; e.g. total 60000, start 1000 and now 31000
	 * store 90000.
	 */
	private void timeStopStatistics(Context context) {
		EfunLogUtil.logI("platform", "=============platformStopStatistics(Context context)======");
		long totalTime = EfunDatabase.getSimpleLong(context, "platform.db", "TOTAL_TIME");
		EfunLogUtil.logI("platform", "=platformStopStatistics()=====暂停时，停止记录时间之前的：totalTime===>" + totalTime);
		long firstTime = EfunDatabase.getSimpleLong(context, "platform.db", "FIRST_TIME");
		// A zero start mark counts as starting now, so no time is added.
		if (firstTime == 0) {
			firstTime = System.currentTimeMillis();
		}
		EfunLogUtil.logI("platform", "=platformStopStatistics()=====暂停时，获得此前保存的开始统计时间：firstTime===>"+ firstTime);
		EfunDatabase.saveSimpleInfo(context, "platform.db", "TOTAL_TIME",totalTime + (System.currentTimeMillis() - firstTime));
		// Moving the start mark to now keeps a second stop call from counting the same interval
		// twice.
		EfunDatabase.saveSimpleInfo(context, "platform.db", "FIRST_TIME",System.currentTimeMillis());
		long totalTimel = EfunDatabase.getSimpleLong(context, "platform.db", "TOTAL_TIME");
		EfunLogUtil.logI("platform", "=platformStopStatistics()=====暂停时，停止记录的时间：totalTimel===>" + totalTimel);
	}
	
	/**
	 * 悬浮球点击隐藏之后弹出的对话框
	 */
	private void dialog(){
		// Back or cancel restarts the hidden window; confirm finishes it for good and records the
		// hide.
		new AlertDialog.Builder(mContext)
				.setCancelable(true)
				.setMessage(
						EfunResourceUtil.findStringIdByName(mContext,
								"epd_float_hint_hide"))
				.setNegativeButton(
						EfunResourceUtil.findStringIdByName(mContext,
								"epd_float_hint_cancel"),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								FloatingWindowManager.getInstance()
										.windowManagerRestart(mContext);
							}
						})
				.setPositiveButton(
						EfunResourceUtil.findStringIdByName(mContext,
								"epd_float_hint_confirm"),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								TrackingUtils.track("悬浮按钮","隐藏icon",mAddress.getGameCode());
								FloatingWindowManager.getInstance()
										.windowManagerFinish();
							}
						})
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						dialog.dismiss();
						FloatingWindowManager.getInstance()
								.windowManagerRestart(mContext);
					}
				}).show();
	}
}
