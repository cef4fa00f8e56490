// Stand-in for vivo pay in vivo's union SDK, a billing service that is not rebuilt here. It prints
// the order it is given, keeps it in lastPayInfo, and always answers unpaid: the user cancelled.
package com.vivo.unionsdk.open;

import android.app.Activity;

/**
 * payV2 calls back at once, on the caller's thread, before it returns.
 */
public class VivoUnionSDK {
    public static VivoPayInfo lastPayInfo;

    public static void payV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        lastPayInfo = payInfo;
        System.out.println("vivo pay: order " + payInfo.getCpOrderNo() + ", " + payInfo.getProductName()
                + ", " + payInfo.getOrderAmount() + " fen; answering cancel");
        callback.onVivoPayResult(VivoPayCallback.CODE_CANCEL);
    }
}
