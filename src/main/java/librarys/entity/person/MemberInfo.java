/*
 * Profile values kept as strings and read through getters. The two booleans getAward and finished
 * are the only fields with setters, so the client can change them without reloading the profile.
 * Reading birthday needs Long.parseLong. favoriteGames must be split on commas before its parts
 * can be matched against lookup keys.
 */
package librarys.entity.person;

/**
 * The player's profile. Text fields may hold the literal "null" from the server.
 */
public class MemberInfo {

	private String id;
	private String email;
	/** Epoch ms digits. */
	private String birthday;
	private String wechat;
	private String line;
	private String phone;
	/** "1" boy, "0" girl. */
	private String sex;
	/** Comma separated game-type keys. */
	private String favoriteGames;
	private String address;
	private String area;
	private String profession;
	private boolean getAward;
	private boolean finished;

	public String getId() {
		return id;
	}

	public String getEmail() {
		return email;
	}

	public String getBirthday() {
		return birthday;
	}

	public String getWechat() {
		return wechat;
	}

	public String getLine() {
		return line;
	}

	public String getPhone() {
		return phone;
	}

	public String getSex() {
		return sex;
	}

	public String getFavoriteGames() {
		return favoriteGames;
	}

	public String getAddress() {
		return address;
	}

	public String getArea() {
		return area;
	}

	public String getProfession() {
		return profession;
	}

	public boolean isGetAward() {
		return getAward;
	}

	public void setGetAward(boolean getAward) {
		this.getAward = getAward;
	}

	public boolean isFinished() {
		return finished;
	}

	public void setFinished(boolean finished) {
		this.finished = finished;
	}
}
