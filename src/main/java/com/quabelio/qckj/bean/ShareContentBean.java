package com.quabelio.qckj.bean;

/**
 * What the page sends for the share dialog: the picture to show and the link for its QR code.
 */
public class ShareContentBean {
    public String img;
    public String url;
}
