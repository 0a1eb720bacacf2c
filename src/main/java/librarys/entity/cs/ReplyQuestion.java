/*
 * A serializable question record. Only hasNew and the delete mark have setters, so a screen can
 * clear the unread flag or tick rows for deletion without reloading.
 */
package librarys.entity.cs;

import java.io.Serializable;

/**
 * One of the player's own questions to customer service.
 */
public class ReplyQuestion implements Serializable {

	private static final long serialVersionUID = 1L;

	private String tgppid;
	private String questionTitle;
	private String theQuestions;
	/** "yyyy-MM-dd HH:mm:ss" */
	private String lastModifiedTime;
	/** "1" unread reply, "0" read. */
	private String hasNew;
	/** The service's answer, "" while there is none. */
	private String replyContent;
	/**
	 * Transient, so a copy restored by Java serialization always comes back unmarked (false).
	 */
	private transient boolean checkToDelete;

	public String getTgppid() {
		return tgppid;
	}

	public String getQuestionTitle() {
		return questionTitle;
	}

	public String getTheQuestions() {
		return theQuestions;
	}

	public String getLastModifiedTime() {
		return lastModifiedTime;
	}

	public String getHasNew() {
		return hasNew;
	}

	public void setHasNew(String hasNew) {
		this.hasNew = hasNew;
	}

	public String getReplyContent() {
		return replyContent;
	}

	public boolean isCheckToDelete() {
		return checkToDelete;
	}

	public void setCheckToDelete(boolean checkToDelete) {
		this.checkToDelete = checkToDelete;
	}
}
