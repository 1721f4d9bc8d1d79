/*
 * Holds one channel message notification as a plain mutable bean: who sent it (user id and
 * nickname), the body and its type, the channel id, three free string slots, attach, voice
 * duration and the shield value. Instances are filled either in one step through the full
 * constructor or field by field through setters after the empty constructor. No method checks or
 * derives anything, so nulls, negatives and any int values pass through unchanged, and toString
 * prints every field for logging.
 */
package com.fenberix.im.sdk.lib.model.channel;

/**
 * 频道消息实体
 * 
 */
public class ImChannelMsgNotify {

	/**
	 * 用户id
	 */
	private long user_id;

	/**
	 * 消息体
	 */
	private String message_body;

	/**
	 * 用户昵称
	 */
	private String nickname;

	/**
	 * 扩展信息1
	 */
	private String ext1;

	/**
	 * 扩展信息2
	 */
	private String ext2;

	/**
	 * 频道id
	 */
	private int channel;

	/**
	 * 扩展信息3
	 */
	private String wildcard;

	/**
	 * 消息类型
	 */
	private int message_type;
	/**
	 * 附加信息
	 */
	private String attach;
	/**
	 * 时长
	 */
	private int voiceDuration;

	/**
	 * 屏蔽字控制
	 */
	private int shield;

	public long getUser_id() {
		return user_id;
	}

	public void setUser_id(long user_id) {
		this.user_id = user_id;
	}

	public String getMessage_body() {
		return message_body;
	}

	public void setMessage_body(String message_body) {
		this.message_body = message_body;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getExt1() {
		return ext1;
	}

	public void setExt1(String ext1) {
		this.ext1 = ext1;
	}

	public String getExt2() {
		return ext2;
	}

	public void setExt2(String ext2) {
		this.ext2 = ext2;
	}

	public int getChannel() {
		return channel;
	}

	public void setChannel(int channel) {
		this.channel = channel;
	}

	public String getWildcard() {
		return wildcard;
	}

	public void setWildcard(String wildcard) {
		this.wildcard = wildcard;
	}

	public int getMessage_type() {
		return message_type;
	}

	public void setMessage_type(int message_type) {
		this.message_type = message_type;
	}

	public int getVoiceDuration() {
		return voiceDuration;
	}

	public void setVoiceDuration(int voiceDuration) {
		this.voiceDuration = voiceDuration;
	}

	public String getAttach() {
		return attach;
	}

	public void setAttach(String attach) {
		this.attach = attach;
	}

	public int getShield() {
		return shield;
	}

	public void setShield(int shield) {
		this.shield = shield;
	}

	/**
	 * Leaves every number at zero and every string null until the matching setter is called.
	 */
	public ImChannelMsgNotify() {
	}

	/**
	 * The parameter order is not the field order: voiceDuration comes before attach here, though
	 * attach is declared first, so positional callers must follow this list.
	 */
	public ImChannelMsgNotify(long user_id, String message_body,
			String nickname, String ext1, String ext2, int channel,
			String wildcard, int message_type, int voiceDuration,
			String attach, int shield) {
		super();
		this.user_id = user_id;
		this.message_body = message_body;
		this.nickname = nickname;
		this.ext1 = ext1;
		this.ext2 = ext2;
		this.channel = channel;
		this.wildcard = wildcard;
		this.message_type = message_type;
		this.voiceDuration = voiceDuration;
		this.attach = attach;
		this.shield = shield;
	}

	@Override
	public String toString() {
		// String concatenation renders unset string fields as the text null rather than failing.
		return "ImChannelMsgNotify [user_id=" + user_id + ", message_body="
				+ message_body + ", nickname=" + nickname + ", ext1=" + ext1
				+ ", ext2=" + ext2 + ", channel=" + channel + ", wildcard="
				+ wildcard + ", message_type=" + message_type
				+ ", voiceDuration=" + voiceDuration + ", attach=" + attach
				+ ", shield=" + shield + "]";
	}

}
