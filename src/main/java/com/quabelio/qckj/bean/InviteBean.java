package com.quabelio.qckj.bean;

/**
 * What the page sends for the invite dialog.
 */
public class InviteBean {
    public String url;
    public String avatar;
    public String nickname;
    public String user_code;
}
