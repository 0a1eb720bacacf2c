/*
 * Holds a full profile update, made of the identity fields plus the profile values (sex, birthday,
 * contact details and so on). It ties them through the BaseRequest constructor to the
 * "member/update" path and to MemberUpdateResponse, which reads the answer back as a member
 * profile. The constructor only copies the values; nothing here checks or formats them.
 */
package librarys.http.request;

import android.content.Context;

import librarys.http.response.MemberUpdateResponse;

public class MemberUpdateRequest extends BaseRequest {

	private static final long serialVersionUID = 1L;

	private String uid;
	private String platform;
	private String sign;
	private String timestamp;
	private String gameCode;
	private String fromType;
	private String version;
	private String id;
	private String sex;
	private String birthday;
	private String nickName;
	private String phone;
	private String email;
	private String address;
	private String area;
	private String line;
	private String wechat;
	private String profession;
	private String language;
	private String system;
	private String favoriteGames;

	/**
	 * Twenty-one String parameters: a swapped pair, such as phone and email, compiles and sends
	 * the wrong value under each name, so keep exactly this order.
	 */
	public MemberUpdateRequest(Context context, String uid, String platform, String sign,
			String timestamp, String gameCode, String fromType, String version, String id, String sex,
			String birthday, String nickName, String phone, String email, String address, String area,
			String line, String wechat, String profession, String language, String system,
			String favoriteGames) {
		super("member/update", MemberUpdateResponse.class);
		this.uid = uid;
		this.platform = platform;
		this.sign = sign;
		this.timestamp = timestamp;
		this.gameCode = gameCode;
		this.fromType = fromType;
		this.version = version;
		this.id = id;
		this.sex = sex;
		this.birthday = birthday;
		this.nickName = nickName;
		this.phone = phone;
		this.email = email;
		this.address = address;
		this.area = area;
		this.line = line;
		this.wechat = wechat;
		this.profession = profession;
		this.language = language;
		this.system = system;
		this.favoriteGames = favoriteGames;
	}
}
