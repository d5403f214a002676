/*
 * Holds the parameters returned for starting a payment. For one channel it carries app id,
 * partner, prepay id, nonce, timestamp, sign and package values; for another it carries a token
 * id. It also has two order id fields and int pay type and resource id values. Most string getters
 * map null to empty, but getAgent_id, getOrder_id and getToken_id return the raw value and may
 * give null.
 */
package com.app.commom_ky.entity.pay;

import com.app.commom_ky.entity.BaseApiResponse;
import com.google.gson.annotations.SerializedName;

public class PayInfo extends BaseApiResponse<PayInfo>{
    //微信
    private String appid;//应用ID
    private String agent_id;//代理id
    private String f_id;//媒体id
    private String noncestr;//生成签名的随机串
    /**
     * orderId and order_id are separate fields with their own accessors; getOrderId maps null to
     * empty, but getOrder_id does not.
     */
    private String orderId ;//订单号
    /**
     * package is a Java keyword, so the field is named _package, and Gson's SerializedName maps it
     * to and from the JSON key package.
     */
    @SerializedName("package")
    private String _package;
    private String partnerid;//商户id
    private String prepayid;//预支付交易会话ID
    private String sign;//签名
    private String timestamp;//生成签名的时间戳
    private String ginger;
    private String order_id;    //订单号

    //支付宝
    private String token_id;

    /**
     * The doc comment below belongs only to resource_id; both ints default to 0 when never set.
     */
    private int pay_type,

    /** 渠道 */
            resource_id;


    public String getAgent_id() {
        return agent_id;
    }

    public String getAppid() {
        return appid == null?"":appid;
    }

    public String getF_id() {
        return f_id == null?"":f_id;
    }

    public String getGinger() {
        return ginger == null?"":ginger;
    }

    public String getNoncestr() {
        return noncestr == null?"":noncestr;
    }

    public String getOrderId() {
        return orderId == null?"":orderId;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getPartnerid() {
        return partnerid == null?"":partnerid;
    }

    public int getPay_type() {
        return pay_type;
    }

    public String getPrepayid() {
        return prepayid == null?"":prepayid;
    }

    public int getResource_id() {
        return resource_id;
    }

    public String getSign() {
        return sign == null?"":sign;
    }

    public String getTimestamp() {
        return timestamp == null?"":timestamp;
    }

    public String getToken_id() {
        return token_id;
    }

    /**
     * Accessors keep the underscore name, while the JSON key stays package because of the
     * annotation.
     */
    public String get_package() {
        return _package == null?"":_package;
    }

    public void setAgent_id(String agent_id) {
        this.agent_id = agent_id;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setF_id(String f_id) {
        this.f_id = f_id;
    }

    public void setGinger(String ginger) {
        this.ginger = ginger;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public void setResource_id(int resource_id) {
        this.resource_id = resource_id;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setToken_id(String token_id) {
        this.token_id = token_id;
    }

    public void set_package(String _package) {
        this._package = _package;
    }
}
