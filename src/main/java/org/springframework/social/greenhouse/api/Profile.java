/*
 * Holds the signed-in member's profile with a setter for every field, so a mapper can fill it by
 * property name without a mixin, unlike GreenhouseProfile.
 */
package org.springframework.social.greenhouse.api;

/**
 * A member's own profile.
 */
public class Profile{
	/**
	 * An int, while GreenhouseProfile keeps its id as a long.
	 */
	private int id;
	private String username;
	private String nickname;
	/**
	 * An int code; what each value means is not fixed in this class.
	 */
	private int gender;
	private String phone;
	private String email;
	private String avatarurl;
	/**
	 * channel and version are free text, passed through as received.
	 */
	private String channel;
	private String version;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public int getGender() {
		return gender;
	}
	public void setGender(int gender) {
		this.gender = gender;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getAvatarurl() {
		return avatarurl;
	}
	public void setAvatarurl(String avatarurl) {
		this.avatarurl = avatarurl;
	}
	public String getChannel() {
		return channel;
	}
	public void setChannel(String channel) {
		this.channel = channel;
	}
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
}
