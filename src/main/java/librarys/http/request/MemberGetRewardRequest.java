/*
 * Holds the parameters of a member reward claim and ties them, via the BaseRequest constructor, to
 * the "member/reward" path and to MemberGetRewardResponse, which reads "points" from the answer's
 * data.
 */
package librarys.http.request;

import android.content.Context;

import librarys.http.response.MemberGetRewardResponse;

public class MemberGetRewardRequest extends BaseRequest {

	private static final long serialVersionUID = 1L;

	private String uid;
	private String platform;
	private String sign;
	private String timestamp;
	private String gameCode;
	private String version;
	private String activityCode;
	private String language;
	private String system;

	/**
	 * Nine String arguments are stored as given; unlike the gift claim there is no fromType or
	 * goodsType, and activityCode comes right after version.
	 */
	public MemberGetRewardRequest(Context context, String uid, String platform, String sign,
			String timestamp, String gameCode, String version, String activityCode, String language,
			String system) {
		super("member/reward", MemberGetRewardResponse.class);
		this.uid = uid;
		this.platform = platform;
		this.sign = sign;
		this.timestamp = timestamp;
		this.gameCode = gameCode;
		this.version = version;
		this.activityCode = activityCode;
		this.language = language;
		this.system = system;
	}
}
