package com.quabelio.qckj.pay.model;

import com.google.gson.annotations.SerializedName;

/**
 * A pay order from the page; data.param holds the fields of a WeChat pay request.
 */
public class PayInfoModel {
    public Data data;

    public static class Data {
        public Param param;
    }

    public static class Param {
        public String appid;
        public String partnerid;
        public String prepayid;
        @SerializedName("package")
        public String packageValue;
        public String noncestr;
        public String timestamp;
        public String sign;
    }
}
