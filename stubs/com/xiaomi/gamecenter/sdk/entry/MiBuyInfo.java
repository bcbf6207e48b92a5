// Stand-in for Xiaomi's game-center SDK: what a payment buys.
package com.xiaomi.gamecenter.sdk.entry;

import android.os.Bundle;

public class MiBuyInfo {
    private String productCode, cpOrderId, cpUserInfo;
    private int count;
    private Bundle extraInfo;

    public void setProductCode(String productCode) { this.productCode = productCode; }
    public void setCount(int count) { this.count = count; }
    public void setCpOrderId(String cpOrderId) { this.cpOrderId = cpOrderId; }
    public void setCpUserInfo(String cpUserInfo) { this.cpUserInfo = cpUserInfo; }
    public void setExtraInfo(Bundle extraInfo) { this.extraInfo = extraInfo; }

    @Override
    public String toString() {
        return "productCode=" + productCode + " count=" + count + " cpOrderId=" + cpOrderId
                + " cpUserInfo=" + cpUserInfo + " extraInfo=" + extraInfo;
    }
}
