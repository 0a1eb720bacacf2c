/*
 * Serializable row data with a header flag kept only on the client. equals compares every field,
 * the flag included. hashCode mixes only id, crtime, title and iphoneUrl, which keeps equal rows
 * on equal hashes because equals compares each of those fields too.
 */
package librarys.entity.summary;

import java.io.Serializable;

/**
 * One news/notice/guide/event row. The header flag (setTitle(boolean)/isTitle()) is apart from
 * the title text (getTitle()).
 */
public class Summary implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title;
	/** Creation time, epoch ms. */
	private long crtime;
	private int id;
	private String iphoneUrl;
	private String url;
	private String pic;
	/** true for a section header row, set on the client only. */
	private boolean header;

	/**
	 * Leaves every field at its default: null texts, 0 for time and id, and not a header.
	 */
	public Summary() {
	}

	public Summary(String title, long crtime, int id, String iphoneUrl, String url, String pic) {
		this.title = title;
		this.crtime = crtime;
		this.id = id;
		this.iphoneUrl = iphoneUrl;
		this.url = url;
		this.pic = pic;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(boolean header) {
		this.header = header;
	}

	public boolean isTitle() {
		return header;
	}

	public long getCrtime() {
		return crtime;
	}

	public String getIphoneUrl() {
		return iphoneUrl;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (!(o instanceof Summary))
			return false;
		Summary s = (Summary) o;
		return crtime == s.crtime && id == s.id && header == s.header && same(title, s.title)
				&& same(iphoneUrl, s.iphoneUrl) && same(url, s.url) && same(pic, s.pic);
	}

	@Override
	public int hashCode() {
		int h = id;
		// Folds the 64-bit time into 32 bits the way Long.hashCode does, by XOR-ing the high half
		// into the low half.
		h = 31 * h + (int) (crtime ^ (crtime >>> 32));
		h = 31 * h + (title == null ? 0 : title.hashCode());
		h = 31 * h + (iphoneUrl == null ? 0 : iphoneUrl.hashCode());
		return h;
	}

	private static boolean same(Object a, Object b) {
		// Null-safe equality: two nulls match, and null never matches a value.
		return a == null ? b == null : a.equals(b);
	}
}
