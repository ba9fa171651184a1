// Stand-in for the HMS pay result entity: the paid order's values and their sign.
package com.huawei.hms.support.api.pay;

public class PayResultInfo {
    public String orderID;
    public String amount;
    public String requestId;
    public String sign;
}
