/*
 * Carries one contact entry for a chat list as a mutable bean: nickname, user id, icon URL, online
 * value, user and VIP level strings, ext, shieldmsg, sex, group, remark and a times count. Objects
 * are built either with the full constructor, whose parameters follow the field declaration order,
 * or empty and then filled through setters. Nothing here validates input; every getter returns the
 * stored value as is. Its fields match UserInfo in the tool package plus times, but sex is a
 * primitive byte here, so it can never be null.
 */
package com.fenberix.im.sdk.lib.model.friend;

public class NearChatInfo {

    private String nickname;

    private long userid;

    private String iconurl;

    private int online;

    private String userlevel;

    private String viplevel;

    private String ext;

    private int shieldmsg;

    /**
     * As a primitive byte, sex defaults to 0 when the empty constructor is used and no setter
     * runs.
     */
    private byte sex;

    private String group;

    private String remark;

    private int times;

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

    public byte getSex() {
        return sex;
    }

    public void setSex(byte sex) {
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

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    /**
     * Arguments are copied straight into the fields in declaration order, ending with times.
     */
    public NearChatInfo(String nickname, long userid, String iconurl, int online, String userlevel, String viplevel, String ext, int shieldmsg, byte sex, String group, String remark, int times) {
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
        this.times = times;
    }

    /**
     * Strings stay null and the online, shieldmsg, sex and times values stay zero until set.
     */
    public NearChatInfo() {
    }

    @Override
    public String toString() {
        // Sex is printed as its numeric byte value, for example 1, and unset strings appear as
        // null.
        return "NearChatInfo [nickname=" + nickname + ", userid=" + userid + ", iconurl=" + iconurl + ", online=" + online + ", userlevel=" + userlevel
                + ", viplevel=" + viplevel + ", ext=" + ext + ", shieldmsg=" + shieldmsg + ", sex=" + sex + ", group=" + group + ", remark=" + remark + ", times="
                + times + "]";
    }

}
