/*
 * Gift fields read through getters. userHasGot is the only field with a setter, so the client can
 * mark a gift as owned locally without reloading the list.
 */
package librarys.entity.person;

/**
 * A claimable gift (request 4) or an owned one with its serial (request 41).
 */
public class Gift {

	private String goodsType;
	private String gameCode;
	private String goodsName;
	private String content;
	private String serial;
	/** 1 when the player already has it. */
	private int userHasGot;

	public String getGoodsType() {
		return goodsType;
	}

	public String getGameCode() {
		return gameCode;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public String getContent() {
		return content;
	}

	public String getSerial() {
		return serial;
	}

	public int getUserHasGot() {
		return userHasGot;
	}

	public void setUserHasGot(int userHasGot) {
		this.userHasGot = userHasGot;
	}
}
