// Stand-in for YSDK's pay answer.
package com.tencent.ysdk.module.pay;

public class PayRet {
    public int ret;
    public int flag;
    public int payState;
    public int realSaveNum;
    public String ysdkExtInfo;
}
