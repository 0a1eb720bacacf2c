/*
 * Shows and edits a member's profile (sex, area, occupation, birthday, favourite game types,
 * email) and lets the member claim a gift or a reward for filling it in. On create it requests the
 * option lists (request type 7), and only when that succeeds does it request the member details
 * (61); those details fill the form fields and set an MD5 of all field values as a baseline. Save
 * sends an update (62) only when the MD5 of the current fields differs from that baseline, and a
 * successful update may trigger a one-off reward request (64). The receive button sends a gift
 * request (63). changeButtonStatus uses the member's award and finished flags to decide which
 * button shows and whether the form is locked.
 */
package com.tortetec.app.support.module.person.info;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.efun.core.tools.EfunLogUtil;
import com.efun.core.tools.EfunResourceUtil;
import com.efun.core.tools.EfunStringUtil;
import com.tortetec.app.entrance.PlatformManager;
import com.tortetec.app.support.fragment.OptionalDoorFragment;
import com.tortetec.app.support.utils.CommonUtil;
import com.tortetec.app.support.utils.DialogUtil;
import com.tortetec.app.support.utils.Transfer;
import com.tortetec.app.support.widget.gadget.button.ArrowButton;
import com.tortetec.app.support.widget.material.MaterialEditText;
import com.tortetec.app.support.widget.material.MaterialRadioButton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.regex.Pattern;

import librarys.entity.member.Member;
import librarys.entity.person.GetRewardResult;
import librarys.entity.person.ItemInfo;
import librarys.entity.person.MemberInfo;
import librarys.entity.person.UtilsResult;
import librarys.http.request.MemberDetailRequest;
import librarys.http.request.MemberGetGiftRequest;
import librarys.http.request.MemberGetRewardRequest;
import librarys.http.request.MemberUpdateRequest;
import librarys.http.request.UtilsRequest;
import librarys.http.response.BaseResponse;
import librarys.http.response.MemberDetailResponse;
import librarys.http.response.MemberGetGiftResponse;
import librarys.http.response.MemberGetRewardResponse;
import librarys.http.response.MemberUpdateResponse;
import librarys.http.response.UtilsResponse;
import librarys.utils.Screen;
import librarys.utils.TimeFormat;
import librarys.utils.ToastUtils;
import librarys.utils.TrackingUtils;

public class CollectionFragment extends OptionalDoorFragment {

	//---变量-----------------------------------------------------------------
    private static final String SEX_BOY = "1";
    private static final String SEX_GIRL = "0";
    
	private RadioGroup sexRadio;  
    private MaterialRadioButton boyRadio;
    private MaterialRadioButton girlRadio;

    private ArrowButton areaArrow;
    private ArrowButton occupationArrow;
    private ArrowButton birthArrow;
    private ArrowButton favouriteGameArrow;
    
    private LinearLayout areaLayout;
	private LinearLayout occupationLayout;
	private LinearLayout birthdayLayout;
	private LinearLayout favouriteGameLayout;
	
	private TextView receive;
	private TextView modifyCollection;
	private TextView areaText;
	private TextView occupationText;
	private TextView birthTV;
	private TextView favouriteGameText;
	private MaterialEditText emailEidt;

	private  FrameLayout container;

	/**
	 * Working copies of the profile values, sent by createUpdateRequest and hashed for change
	 * detection. Area, occupation and favourite games hold option keys, not display labels, and an
	 * empty string means not set.
	 */
	private  String weChatStr = "";
	private  String lineStr = "";
	private  String phoneStr = "";
	private  String sexStr = "";
	private  String areaStr = "";
	private  String addressStr = "";
	private  String occupationStr = "";
	private  String emailStr = "";
	private  String birthStr = "";
	private  String favouriteGameStr = "";
	
	private MemberInfo memberInfo;
	/**
	 * MD5 of the ten field strings as last loaded or saved; Save compares a fresh hash against it
	 * to detect "nothing changed".
	 */
	private String collectionMD5;
	
	/**
	 * Option lists from the utils response (type 7); they stay null until that succeeds, and the
	 * picker clicks do nothing while they are null.
	 */
	private ArrayList<ItemInfo> areaArray;
	private ArrayList<ItemInfo> occupationArray;
	private ArrayList<ItemInfo> favouriteGameArray;

	/**
	 * True while the form is in view mode (locked, button reads "modify"); false while it is
	 * editable and the button reads "save".
	 */
	private boolean collectionStatus;
	private boolean verifyStatus;
	/**
	 * Set once the member has a stored email; from then on setCollectionButtonEnable never
	 * re-enables the email field.
	 */
	private boolean emailETChangeStatus = false;
	/**
	 * Whether a successful update should also request the completion reward, computed from the
	 * loaded birthday and favourite games.
	 */
	private boolean canGetReward = false;
	
	private Dialog areaDialog;
	private Dialog occupationDialog;
	private Dialog favoutiteGameDialog;
	
	private String[] areaParams;
	private String[] occupationParams;
	private String[] favoutiteGameParams;
	
	private Calendar calendar = Calendar.getInstance();
	
	// ---重载方法-------------------------------------------------------------
	@Override
	public ViewGroup[] needDoorViews() {
		return new ViewGroup[]{container};
	}

	@Override
	public int[] needDoorTaskId() {
		return new int[]{61};
	}
	
	@Override
	protected int LayoutId() {
		return EfunResourceUtil.findLayoutIdByName(getActivity(),"epd_fragment_person_info");
	}

	@Override
	protected void create(View view, Bundle savedInstanceState) {
		
		
		// Assigned before super.create, so any call to needDoorViews made from there already gets
		// this view rather than null.
		container = (FrameLayout)view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(),"container"));
		super.create(view, savedInstanceState);
		
		
		/**
		 * back按钮
		 */
		(view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(),"back"))).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				Transfer.finishFragment(getActivity());
			}
		});
		
		receive = (TextView) view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(),"receive"));
		sexRadio = (RadioGroup) view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(),"redio_sex"));
		boyRadio = (MaterialRadioButton) view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(),"radio_button_1"));
		girlRadio = (MaterialRadioButton) view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(),"radio_button_2"));
		areaLayout = (LinearLayout) view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(),"area_layout"));
		occupationLayout = (LinearLayout) view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(),"occupation_layout"));
		areaText = (TextView)view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(),"area"));
		occupationText = (TextView)view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(),"occupation"));
		
		birthdayLayout = (LinearLayout) view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(),"birthday_layout"));
		favouriteGameLayout = (LinearLayout) view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(),"like_game_layout"));
		birthTV = (TextView)birthdayLayout.findViewById(EfunResourceUtil.findViewIdByName(getActivity(),"birthday"));
		favouriteGameText = (TextView)view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(),"like_game"));
			
		areaArrow = (ArrowButton)view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(),"arrow_area"));
		occupationArrow = (ArrowButton)view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(),"arrow_occupation"));
		birthArrow = (ArrowButton)view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(),"arrow_birthday"));
		favouriteGameArrow= (ArrowButton)view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(),"arrow_like_game"));
		
		areaArrow.setTextSize(Screen.countTextSize(getActivity(), 3));
		areaArrow.setArrowStyle(getResources().getColor(EfunResourceUtil.findColorIdByName(getActivity(),"epd_blue_darker_light")), ArrowButton.ORIENTATION_RIGHT);
		occupationArrow.setTextSize(Screen.countTextSize(getActivity(), 3));
		occupationArrow.setArrowStyle(getResources().getColor(EfunResourceUtil.findColorIdByName(getActivity(),"epd_blue_darker_light")), ArrowButton.ORIENTATION_RIGHT);
		 birthArrow.setTextSize(Screen.countTextSize(getActivity(), 3));
		birthArrow.setArrowStyle(getResources().getColor(EfunResourceUtil.findColorIdByName(getActivity(),"epd_blue_darker_light")), ArrowButton.ORIENTATION_RIGHT);
		favouriteGameArrow.setTextSize(Screen.countTextSize(getActivity(), 3));
		favouriteGameArrow.setArrowStyle(getResources().getColor(EfunResourceUtil.findColorIdByName(getActivity(),"epd_blue_darker_light")), ArrowButton.ORIENTATION_RIGHT);
		
		
		modifyCollection = (TextView) view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(),"save"));
		emailEidt= (MaterialEditText)view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(),"email"));
		modifyCollection.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// In view mode a click only unlocks the form. In edit mode the click validates the
				// fields, checks for changes and then saves.
				if (collectionStatus) {
					
					TrackingUtils.track("个人中心", "编辑", getMember().getGameCode());
					collectionStatus = false;
					modifyCollection.setText(EfunResourceUtil.findStringIdByName(getActivity(),"epd_save"));
					setCollectionButtonEnable(true);
				}else {
					
					// Area, occupation, birthday and at least one favourite game are required; the
					// first missing one shows its toast and stops the save.
					if (TextUtils.isEmpty(areaStr)) {
						ToastUtils.toast(getActivity(), EfunResourceUtil.findStringByName(getActivity(), "epd_collect_empty_area"));
						return;
					}
					
					if (TextUtils.isEmpty(occupationStr)) {
						ToastUtils.toast(getActivity(), EfunResourceUtil.findStringByName(getActivity(), "epd_collect_empty_occupation"));
						return;

					}

					if (TextUtils.isEmpty(birthStr)) {
						ToastUtils.toast(getActivity(), EfunResourceUtil.findStringByName(getActivity(), "epd_collect_toast_empty_birth"));
						return;
					}
					
					if (TextUtils.isEmpty(favouriteGameStr)) {
						ToastUtils.toast(getActivity(), EfunResourceUtil.findStringByName(getActivity(), "epd_collect_error_like_game"));
						return;
					}
					
					emailStr = emailEidt.getText().toString().trim();
					// Email is checked for format only when it is non-empty and differs from the
					// stored email, so an unchanged stored address is not checked again.
					if (!EfunStringUtil.isEmpty(emailStr)&&!emailStr.equals(memberInfo.getEmail())&&!EfunStringUtil.email(emailStr)) {
						ToastUtils.toast(getActivity(), EfunResourceUtil.findStringByName(getActivity(), "epd_cs_error_email"));
						return;
					}
					
					// Same concatenation order as the two baseline hashes in onSuccess; changing
					// the order or the field set in only one place would make every save look like
					// a change.
					String md5 = EfunStringUtil.toMd5(weChatStr+lineStr+phoneStr+sexStr+areaStr+addressStr+occupationStr+birthStr+favouriteGameStr+emailStr,false);
					// Nothing changed: lock the form again without sending a request.
					if (md5.equals(collectionMD5)) {
						modifyCollection.setText(EfunResourceUtil.findStringIdByName(getActivity(),"epd_modify"));
						collectionStatus = true;
						setCollectionButtonEnable(false);
						ToastUtils.toast(getActivity(), EfunResourceUtil.findStringByName(getActivity(), "epd_notification_modify_nothing"));
						return;
					}
					
					TrackingUtils.track("个人中心", "保存", getMember().getGameCode());
					requestDataWithDoor(createUpdateRequest());
				}
			}
		});
		
		// radiobutton选中监听
		sexStr = SEX_BOY;
        sexRadio.setOnCheckedChangeListener(new OnCheckedChangeListener() {   
            public void onCheckedChanged(RadioGroup group, int checkedId) {   
                if (checkedId == EfunResourceUtil.findViewIdByName(getActivity(),"radio_button_2")) {   
                    sexStr = SEX_GIRL;
                }else {   
                	sexStr = SEX_BOY;
                }   
            }   
        }); 
        
        areaLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				

				if (areaArray != null) {
					
					// The dialog shows the option values (labels), while the selection stores the
					// key at the same index, so both arrays must stay in the same order.
					areaParams = new String[areaArray.size()];
					for (int i = 0; i < areaArray.size(); i++) {
						areaParams[i] = areaArray.get(i).getValue();
					}
					
					areaDialog = DialogUtil.paramListDialog(areaParams, getActivity(),  EfunResourceUtil.findColorIdByName(getActivity(), "epd_blue_darker_1"),
							EfunResourceUtil.findColorIdByName(getActivity(), "epd_blue_darker_low"), -1, new DialogUtil.OnDialogSelect() {
								@Override
								public void onSelect(int position) {
									areaDialog.dismiss();
									areaStr = areaArray.get(position).getKey();
									areaText.setText(areaParams[position]);
								}
							});
				}
			}
		});
            
        occupationLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (occupationArray != null) {
					
					occupationParams = new String[occupationArray.size()];
					for (int i = 0; i < occupationArray.size(); i++) {
						occupationParams[i] = occupationArray.get(i).getValue();
					}
					occupationDialog = DialogUtil.paramListDialog(occupationParams, getActivity(), EfunResourceUtil.findColorIdByName(getActivity(), "epd_blue_darker_1"),
							EfunResourceUtil.findColorIdByName(getActivity(), "epd_blue_darker_low"), -1, new DialogUtil.OnDialogSelect() {
								@Override
								public void onSelect(int position) {
									occupationDialog.dismiss();
									occupationStr = occupationArray.get(position).getKey();
									occupationText.setText(occupationParams[position]);
								}
							});
				}
			}
		});
        
        favouriteGameLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (favouriteGameArray!=null) {
					
					// A 1-to-1 copy of the option labels; the multi-check dialog itself takes the
					// ItemInfo list and the currently chosen keys.
					favoutiteGameParams = new String[favouriteGameArray.size()];
					for (int i = 0;i<favouriteGameArray.size();i++) {
						favoutiteGameParams[i] = favouriteGameArray.get(i).getValue();
					}
					
					// Pre-checks the current keys; transString returns null when nothing is chosen
					// yet.
					favoutiteGameDialog = DialogUtil.paramListMultiCheckDialog(getActivity(), favouriteGameArray,transString(favouriteGameStr),
					new DialogUtil.OnMultiDialogSelect() {
						@Override
						public void onSelect(ArrayList<String> keysList) {

							// Zero or more than three selections show an error toast and leave the
							// dialog open. For example, keys ["2","5"] give favouriteGameStr "2,5"
							// and the labels of those two options joined with a comma, in
							// selection order.
							if (keysList.size()==0) {
								ToastUtils.toast(getActivity(), EfunResourceUtil.findStringByName(getActivity(), "epd_collect_error_like_game"));
							}else if (keysList.size()<=3) {
								favoutiteGameDialog.dismiss();
								String keys = "";
								String gameTypes = "";
								for (int i=0;i<keysList.size();i++) {
									if (keys.equals("")) {
										keys = keysList.get(i);
									}else {
										keys = keys+","+keysList.get(i);
									}
									// A key with no matching option adds no label, but it still
									// stays in keys.
									for (int j=0;j<favouriteGameArray.size();j++) {
										if (keysList.get(i).equals(favouriteGameArray.get(j).getKey())) {
											if (gameTypes.equals("")) {
												gameTypes = favouriteGameArray.get(j).getValue();
											}else {
												gameTypes = gameTypes + ","+favouriteGameArray.get(j).getValue();
											}
										}
									}
								}
								
								favouriteGameStr = keys;
								favouriteGameText.setText(gameTypes);

							}else {
								ToastUtils.toast(getActivity(), EfunResourceUtil.findStringByName(getActivity(), "epd_collect_error_like_game"));
							}
						}
					});
				}
			}
		});
        
		birthdayLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The picker's start date is chosen in order: the stored birthday (server epoch
				// millis) if no date has been set locally, then the local birthStr, and otherwise
				// 1 January 1970 (Calendar months are 0-based).
				String birthStrs = memberInfo == null ? null : memberInfo.getBirthday();
				if (birthStrs != null && !"".equals(birthStrs) && !"null".equals(birthStrs)&&birthStr.equals("")) {
					
					birthStr = TimeFormat.long2Date(Long.parseLong(birthStrs), "yyyy-MM-dd");
					calendar = TimeFormat.getCalendarByInintData(birthStr);
				}else if (!birthStr.equals("")){
					calendar = TimeFormat.getCalendarByInintData(birthStr);
				}else {
					calendar.set(1970, 0,1);
				}

				DatePickerDialog  datePicker =new DatePickerDialog(getActivity(), 
						EfunResourceUtil.findStyleIdByName(getActivity(), "dateDialog"), new DatePickerDialog.OnDateSetListener() {
					
					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
						// DatePicker months are 0-based, hence +1. This string is not zero-padded
						// (March 7 1990 gives "1990-3-7"), whereas the loaded value is
						// "1990-03-07", so picking the same date again still changes the MD5.
						birthStr = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
						birthTV.setText(birthStr);
						Log.i("efun","birthday:" + birthStr);
					}
				},calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
				datePicker.show();
			}
		});

		
		receive.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				TrackingUtils.track("个人中心", "领取", getMember().getGameCode());
				requestDataWithDoor(createGetGiftRequest());
			}
		});
		
		// Starts the load chain: the utils response (type 7) must arrive first because the detail
		// handler looks up labels in the option lists.
		requestData(createUtils());
	}

	
	/**
	 * Splits a comma-separated key list. Pattern.split drops trailing empty strings, so "3,7"
	 * gives ["3","7"] and "," gives an empty array. An empty input returns null instead.
	 */
	private String[] transString(String str){
		if (!str.equals("")) {
			return Pattern.compile(",").split(str);
		}else {
			return null;
		}
	
	} 

	@Override
	public int[] controllRequest() {
		return new int[] { 62 };
	}
	
	
	@Override
	public void onSuccess(int requestType, BaseResponse<?> baseResponse) {
		super.onSuccess(requestType, baseResponse);
		if (requestType== 61) {
			
			MemberDetailResponse response=(MemberDetailResponse)baseResponse;
			
			// "1000" is the success code for every response handled here; other codes are ignored
			// for this request type.
			if (response.getData().getCode().equals("1000")) {
				
				
				memberInfo = response.getData().getMemberInfo();
				
				if (memberInfo != null) {

					changeButtonStatus(false);
					
					// The server can send the literal text "null", so each field is copied only
					// when it is neither empty nor "null"; otherwise the default empty string
					// remains.
					if (!TextUtils.isEmpty(memberInfo.getWechat())&&!memberInfo.getWechat().equals("null")) {
						weChatStr = memberInfo.getWechat();
					}
					
					if (!TextUtils.isEmpty(memberInfo.getLine())&&!memberInfo.getLine().equals("null")) {
						lineStr = memberInfo.getLine();
					}
					
					if (!TextUtils.isEmpty(memberInfo.getPhone())&&!memberInfo.getPhone().equals("null") ) {
						phoneStr = memberInfo.getPhone();
					}
										
					if (!TextUtils.isEmpty(memberInfo.getSex())&&!memberInfo.getSex().equals("null")) {
						
						sexStr = memberInfo.getSex();
						if (sexStr.equals(SEX_BOY)) {
							sexRadio.check(EfunResourceUtil.findViewIdByName(getActivity(),"radio_button_1"));
						}else if (sexStr.equals(SEX_GIRL)){
							sexRadio.check(EfunResourceUtil.findViewIdByName(getActivity(),"radio_button_2"));
						}
					}else {
						sexStr = SEX_BOY;
						sexRadio.check(EfunResourceUtil.findViewIdByName(getActivity(),"radio_button_1"));
					}

					// The birthday arrives as epoch millis and is formatted as yyyy-MM-dd. A
					// missing birthday marks the profile as incomplete, which lets the next
					// successful update request the reward.
					if (!TextUtils.isEmpty(memberInfo.getBirthday())&&!memberInfo.getBirthday().equals("null")) {
						String birthStrs = memberInfo.getBirthday();
						birthStr = TimeFormat.long2Date(Long.parseLong(birthStrs), "yyyy-MM-dd");
						birthTV.setText(birthStr);
						canGetReward = false;
					}else {
						canGetReward = true;
					}
					
					if (!TextUtils.isEmpty(memberInfo.getFavoriteGames())&&!memberInfo.getFavoriteGames().equals("null")) {
						favouriteGameStr = memberInfo.getFavoriteGames();
						
						// Stored favourites with zero or more than three keys count as incomplete
						// (reward allowed); one to three keys count as complete and their labels
						// are displayed.
						String[] keys = transString(favouriteGameStr);
						if (keys != null) {
							if(keys.length==0){
								EfunLogUtil.logI("favouriteGame number is zero!");
								canGetReward = true;
							}else if(keys.length<=3){
								String gameTypes = "";
								for (int i=0;i<keys.length;i++) {
									// This loop reads favouriteGameArray without a null check,
									// relying on the utils response having supplied it before this
									// detail response.
									for (int j=0;j<favouriteGameArray.size();j++) {
										if (keys[i].equals(favouriteGameArray.get(j).getKey())) {
											if (gameTypes.equals("")) {
												gameTypes = favouriteGameArray.get(j).getValue();
											}else {
												gameTypes = gameTypes + ","+favouriteGameArray.get(j).getValue();
											}
										}
									}
								}
								favouriteGameText.setText(gameTypes);
								canGetReward = false;
							}else {
								EfunLogUtil.logI("favouriteGame number is over three!");
								canGetReward = true;
							}
						}

					}
					
					if (!TextUtils.isEmpty(memberInfo.getAddress())&&!memberInfo.getAddress().equals("null")) {
						addressStr = memberInfo.getAddress();
					}
					
					if (!TextUtils.isEmpty(memberInfo.getArea())&&!memberInfo.getArea().equals("null")) {
						areaStr = memberInfo.getArea();
						for (int i=0;i<areaArray.size();i++) {
							if (areaArray.get(i).getKey().equals(areaStr)) {
								areaText.setText(areaArray.get(i).getValue());
								break;
							}
						}
					}
					
					if (!TextUtils.isEmpty(memberInfo.getProfession())&&!memberInfo.getProfession().equals("null")) {
						occupationStr = memberInfo.getProfession();
						for (int i=0;i<occupationArray.size();i++) {
							if (occupationArray.get(i).getKey().equals(occupationStr)) {
								occupationText.setText(occupationArray.get(i).getValue());
								break;
							}
						}
					}
					
					if (!TextUtils.isEmpty(memberInfo.getEmail())&&!memberInfo.getEmail().equals("null")) {
						
						emailStr = memberInfo.getEmail();
						emailEidt.setText(emailStr);
						// A stored email is shown but locked; emailETChangeStatus keeps later
						// unlocks from enabling the field.
						emailEidt.setEnabled(false);
						emailETChangeStatus = true;
					}

					// Baseline taken after all fields are filled, so Save can compare against
					// exactly what was loaded.
					collectionMD5 = EfunStringUtil.toMd5(weChatStr+lineStr+phoneStr+sexStr+areaStr+addressStr+occupationStr+birthStr+favouriteGameStr+emailStr,false);
					
				}
				
			}
		}else if (requestType == 62) {
			
			MemberUpdateResponse response=(MemberUpdateResponse)baseResponse;
			if (response.getData().getCode().equals("1000")) {
				
				// memberInfo is replaced by the server's copy, but the baseline hash is built from
				// the local fields that were just sent.
				memberInfo = response.getData().getMemberInfo();
				
				changeButtonStatus(false);
				
				// md5 加密
				collectionMD5 = EfunStringUtil.toMd5(weChatStr+lineStr+phoneStr+sexStr+areaStr+addressStr+occupationStr+birthStr+favouriteGameStr+emailStr,false);

				// The reward is requested at most once per loaded incomplete profile, because the
				// flag is cleared right away.
				if (canGetReward) {
					requestData(createGetRewardRequest()); 
					canGetReward = false;
				}
				
				if (!TextUtils.isEmpty(memberInfo.getEmail())&&!memberInfo.getEmail().equals("null")) {
					emailEidt.setEnabled(false);
					emailETChangeStatus = true;
				}
			}
			// The server message is shown whether the update succeeded or not.
			ToastUtils.toast(getActivity(), response.getData().getMessage());
		}else if (requestType==63) {
			
			MemberGetGiftResponse response=(MemberGetGiftResponse)baseResponse;
			if (response.getData().getCode().equals("1000")) {
				// The flags are set locally and changeButtonStatus(true) skips the CommonUtil gift
				// check, so the receive button hides and the form shows "modify" in view mode.
				memberInfo.setGetAward(true);
				memberInfo.setFinished(true);
				changeButtonStatus(true);
				ToastUtils.toast(getActivity(), EfunResourceUtil.findStringByName(getActivity(), "epd_serial")+":"+response.getData().getSerial());
				ToastUtils.toast(getActivity(), EfunResourceUtil.findStringByName(getActivity(), "epd_notification_scan_gifts"));
			}else {
				ToastUtils.toast(getActivity(), response.getData().getMessage());
			}
		}else if (requestType == 7) {
			UtilsResponse response=(UtilsResponse)baseResponse;
			UtilsResult result = response.getData();
			
			if (result.getCode().equals("1000")) {
				
				// A list missing from the response keeps any earlier list instead of overwriting
				// it with null.
				if (result.getAreaArray()!=null) {
					areaArray = result.getAreaArray();
				}
				if (result.getOccupationArray()!=null) {
					occupationArray = result.getOccupationArray();
				}
				if (result.getFavouriteGameArray()!=null) {
					favouriteGameArray = result.getFavouriteGameArray();
				}
				
				// Details are requested only after the option lists succeed; on failure the form
				// stays empty.
				requestData(createDetailRequest());
			}else {
				ToastUtils.toast(getActivity(), result.getMessage());
			}
		}else if (requestType==64) {
			MemberGetRewardResponse response = (MemberGetRewardResponse) baseResponse;
			GetRewardResult result= response.getData();
			if (result.getCode().equals("1000")) {
				ToastUtils.toast(getActivity(), " + "+result.getResult().getPoints()+" "+EfunResourceUtil.findStringByName(getActivity(), "epd_toast_medal"));
				Member member = getMember();
				// Adds the awarded points to the cached member and stores it back, for example a
				// gold value of 100 plus 20 points becomes 120.
				member.setGoldValue(member.getGoldValue()+result.getResult().getPoints());
				PlatformManager.getInstance().setMember(member);
			}else {
				Log.e("efun", "GET_REWARD:"+result.getMessage());
			}
		}
	}
	
	

	/**
	 * flag is false after loading or updating: if CommonUtil reports the gift as not available,
	 * getAward is forced to true so the receive button stays hidden. Then getAward and finished
	 * pick the state: award with finished gives "modify" in view mode; award without finished
	 * gives editable "save"; finished without award shows only the receive button with the form
	 * locked; neither gives editable "save".
	 */
	private void changeButtonStatus(boolean flag) {
		
		if (!flag) {
			if (!CommonUtil.checkMemberGiftStatue(getActivity())) {
				memberInfo.setGetAward(true);
			}
		}
		
		if (memberInfo.isGetAward()) {
			if (memberInfo.isFinished()) {
				collectionStatus = true;
				modifyCollection.setText(EfunResourceUtil.findStringIdByName(getActivity(),"epd_modify"));
			}else {
				modifyCollection.setText(EfunResourceUtil.findStringIdByName(getActivity(),"epd_save"));
				collectionStatus = false;
			}
			receive.setVisibility(View.GONE);
			modifyCollection.setVisibility(View.VISIBLE);
			
		}else {
			if (memberInfo.isFinished()) {
				collectionStatus = true;
				modifyCollection.setText(EfunResourceUtil.findStringIdByName(getActivity(),"epd_receive"));
				receive.setVisibility(View.VISIBLE);
				modifyCollection.setVisibility(View.GONE);
			}else {
				modifyCollection.setText(EfunResourceUtil.findStringIdByName(getActivity(),"epd_save"));
				collectionStatus = false;
				receive.setVisibility(View.GONE);
				modifyCollection.setVisibility(View.VISIBLE);
			}
		}
		
		
		// The form controls are editable exactly when not in view mode.
		setCollectionButtonEnable(!collectionStatus);
	}
	
	/**
	 * Toggles every editable control; the email field is skipped once a stored email has locked
	 * it.
	 */
	private void setCollectionButtonEnable(boolean status) {
		if (!emailETChangeStatus) {
			emailEidt.setEnabled(status);
		}
		boyRadio.setEnabled(status);
		girlRadio.setEnabled(status);
		areaLayout.setEnabled(status);
		occupationLayout.setEnabled(status);
		birthdayLayout.setEnabled(status);
		favouriteGameLayout.setEnabled(status);
	}
	
	/**
	 * 请求会员信息
	 */
	private MemberDetailRequest createDetailRequest() {
		
		MemberDetailRequest request = new MemberDetailRequest(getActivity(), getMember().getUid(),CommonUtil.addPrefixStringByName(getActivity(), "epd_platform", getParam("area")), getMember().getSign(),
				getMember().getTimestamp(), getMember().getGameCode(),"app","2.6.8.1",getParam("KEY_STRING_LANGUAGE"),"android");
		
		// Each builder sets the request type that onSuccess dispatches on: 61 for details, 62 for
		// update, 7 for utils, 63 for gift and 64 for reward.
		request.setReqType(61);
		return request;
	}
	
	private MemberUpdateRequest createUpdateRequest() {
		
		String id = memberInfo.getId();
		
		// An empty or literal "null" profile id is sent as an empty string.
		if (EfunStringUtil.isEmpty(memberInfo.getId())||memberInfo.getId().equals("null")) {
			id = "";
		}
		
		
		MemberUpdateRequest request = new MemberUpdateRequest(getActivity(), getMember().getUid(),CommonUtil.addPrefixStringByName(getActivity(), "epd_platform", getParam("area")),
				getMember().getSign(), getMember().getTimestamp(), getMember().getGameCode(),"app","2.6.8.1", id,sexStr,
				birthStr,"",phoneStr,emailStr,addressStr,areaStr,lineStr,weChatStr,occupationStr,getParam("KEY_STRING_LANGUAGE"),"android",
				favouriteGameStr);
		
		request.setReqType(62);
		return request;
	}
	
	private UtilsRequest createUtils() {
		
		// Asks for the three option lists that fill areaArray, occupationArray and
		// favouriteGameArray.
		UtilsRequest request = new UtilsRequest(getActivity(), "app",CommonUtil.addPrefixStringByName(getActivity(), "epd_platform", getParam("area")),
				getParam("KEY_STRING_LANGUAGE"), "area,profession,gameType", "android","2.6.8.1", getMember().getGameCode());
		
		request.setReqType(7);
		return request;
	}
	
	private MemberGetGiftRequest createGetGiftRequest() {
		
		// The same member credentials as the other builders, plus the gift identifiers
		// "reward_gift" and "compInfo".
		MemberGetGiftRequest request=new MemberGetGiftRequest(getActivity(), getMember().getUid(),CommonUtil.addPrefixStringByName(getActivity(), "epd_platform", getParam("area")),
				getMember().getSign(), getMember().getTimestamp(), getMember().getGameCode(),"app","2.6.8.1", "reward_gift" , "compInfo",
				getParam("KEY_STRING_LANGUAGE"), "android");

		request.setReqType(63);
		return request;
	}
	
	private MemberGetRewardRequest createGetRewardRequest() {
		
		// Unlike the other member requests, this one passes no "app" argument before the version
		// string.
		MemberGetRewardRequest request=new MemberGetRewardRequest(getActivity(), getMember().getUid(),CommonUtil.addPrefixStringByName(getActivity(), "epd_platform", getParam("area")),
				getMember().getSign(), getMember().getTimestamp(), getMember().getGameCode(),"2.6.8.1", "compInfo" ,
				getParam("KEY_STRING_LANGUAGE"), "android");

		request.setReqType(64);

		return request;
	}
}
