/*
 * Describes one user's profile as a mutable bean: nickname, user id, icon URL, online flag, user
 * and VIP level, ext, the receive-message switch, sex, group and remark name. It is filled through
 * the full constructor, whose parameters follow the field order, or field by field after the empty
 * constructor. Values are stored without checks. Sex is held as a boxed Byte, so unlike the
 * primitive byte in NearChatInfo it can be absent, and callers that unbox it must handle null.
 */
package com.fenberix.im.sdk.lib.model.tool;

public class UserInfo {

    /**
     * 用户昵称
     */
    private String nickname;

    /**
     * 用户ID
     */
    private long userid;

    /**
     * 用户头像地址
     */
    private String iconurl;

    /**
     * 在线标志
     */
    private int online;

    /**
     * 用户等级
     */
    private String userlevel;

    /**
     * VIP等级
     */
    private String viplevel;

    /**
     * 扩展字段
     */
    private String ext;

    /**
     * 接收消息开关
     */
    private int shieldmsg;

    /**
     * 性别
     */
    private Byte sex;

    /**
     * 分组
     */
    private String group;

    /**
     * 备注名称
     */
    private String remark;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public long getUserid() {
        return userid;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }

    public String getIconurl() {
        return iconurl;
    }

    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public String getUserlevel() {
        return userlevel;
    }

    public void setUserlevel(String userlevel) {
        this.userlevel = userlevel;
    }

    public String getViplevel() {
        return viplevel;
    }

    public void setViplevel(String viplevel) {
        this.viplevel = viplevel;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public int getShieldmsg() {
        return shieldmsg;
    }

    public void setShieldmsg(int shieldmsg) {
        this.shieldmsg = shieldmsg;
    }

    /**
     * Returns null when sex was never set; assigning the result to a primitive byte then throws
     * NullPointerException on unboxing.
     */
    public Byte getSex() {
        return sex;
    }

    /**
     * Accepts null, which clears the stored sex.
     */
    public void setSex(Byte sex) {
        this.sex = sex;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Arguments are stored in declaration order; passing null for sex is allowed because the
     * parameter is a Byte.
     */
    public UserInfo(String nickname, long userid, String iconurl, int online, String userlevel, String viplevel, String ext, int shieldmsg, Byte sex, String group,
            String remark) {
        this.nickname = nickname;
        this.userid = userid;
        this.iconurl = iconurl;
        this.online = online;
        this.userlevel = userlevel;
        this.viplevel = viplevel;
        this.ext = ext;
        this.shieldmsg = shieldmsg;
        this.sex = sex;
        this.group = group;
        this.remark = remark;
    }

    /**
     * Every string and sex stay null, and the online and shieldmsg values stay zero, until the
     * setters run.
     */
    public UserInfo() {
    }

    @Override
    public String toString() {
        // An unset sex is printed as null, while a set one prints its numeric value.
        return "UserInfo [nickname=" + nickname + ", userid=" + userid + ", iconurl=" + iconurl + ", online=" + online + ", userlevel=" + userlevel + ", viplevel="
                + viplevel + ", ext=" + ext + ", shieldmsg=" + shieldmsg + ", sex=" + sex + ", group=" + group + ", remark=" + remark + "]";
    }

}
