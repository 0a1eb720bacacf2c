/*
 * A serializable snapshot of the player: identity and signature values, game code, account name
 * and a gold balance. The gold balance is the only field with a setter, so the client can update
 * it in place.
 */
package librarys.entity.member;

import java.io.Serializable;

/**
 * The player the platform answered for at start; travels in the page activity's map.
 */
public class Member implements Serializable {

	private static final long serialVersionUID = 1L;

	private String uid;
	private String sign;
	private String timestamp;
	private String gameCode;
	private String accountName;
	private int goldValue;

	public String getUid() {
		return uid;
	}

	public String getSign() {
		return sign;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public String getGameCode() {
		return gameCode;
	}

	public String getAccountName() {
		return accountName;
	}

	public int getGoldValue() {
		return goldValue;
	}

	public void setGoldValue(int goldValue) {
		this.goldValue = goldValue;
	}
}
