/*
 * Serializable bean for one news item: id, category order number and name, subject, digest,
 * thumbnail URL, creation time and link URL. The category fields sit on each item, so a list of
 * items repeats its category data. categoryorderno is only stored here, and nothing in this class
 * sorts by it. The setters store values unchecked, so the strings and the Timestamp stay null
 * until set.
 */
package com.brirevan.s4aservicetest.response;

import java.io.Serializable;
import java.sql.Timestamp;

public class YysNewsResponse implements Serializable{
	private static final long serialVersionUID = -533243483545039376L;
	private int newsid;
	private int categoryorderno;
	private String categoryname;
	private String subject;
	private String digest;
	private String thumbnailurl;
	private Timestamp createtime;
	private String newsurl;
	public int getNewsid() {
		return newsid;
	}
	public void setNewsid(int newsid) {
		this.newsid = newsid;
	}
	public int getCategoryorderno() {
		return categoryorderno;
	}
	public void setCategoryorderno(int categoryorderno) {
		this.categoryorderno = categoryorderno;
	}
	public String getCategoryname() {
		return categoryname;
	}
	public void setCategoryname(String categoryname) {
		this.categoryname = categoryname;
	}
	public String getSubject() {
		return subject;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	public String getDigest() {
		return digest;
	}
	public void setDigest(String digest) {
		this.digest = digest;
	}
	public Timestamp getCreatetime() {
		return createtime;
	}
	public void setCreatetime(Timestamp createtime) {
		this.createtime = createtime;
	}
	public String getNewsurl() {
		return newsurl;
	}
	public void setNewsurl(String newsurl) {
		this.newsurl = newsurl;
	}
	public String getThumbnailurl() {
		return thumbnailurl;
	}
	public void setThumbnailurl(String thumbnailurl) {
		this.thumbnailurl = thumbnailurl;
	}
}
