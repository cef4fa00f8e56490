/*
 * Starts a vivo payment for one entry of the fixed Iron_Items price table and reports the outcome
 * to native code. Purchase builds an OrderBean from the chosen row with a fresh order number and
 * empty role data. It then signs the order through VivoSign and calls VivoUnionSDK.payV2. The
 * SDK's result code is mapped onto the constants below and queued onto the GL thread for
 * nativePayResult.
 */
package com.lanmerix.iron.vivo;

import com.lanmerix.iron.vivo.bean.OrderBean;
import com.lanmerix.iron.vivo.bean.RoleInfoBean;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.UUID;

class ecPurchase {
    /**
     * Result codes passed to nativePayResult: 0 success, -1 cancel, 1 failed, -2 for any other SDK
     * code.
     */
    static final int PAY_RESULT_CANCEL = -1;
    static final int PAY_RESULT_FAILED = 1;

    /**
     * Holds only the most recent order number. Each Purchase call overwrites it.
     */
    private static String ORDER_NO = "";
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    private static final int PAY_RESULT_SUCCESS = 0;
    private static final int PAY_RESULT_UNKNOWN = -2;

    /**
     * Each row is {product name, amount in fen}, and the game refers to a row by its index. For
     * example, row 3 charges "1200", which is 12.00 yuan.
     */
    static String Iron_Items[][] = {

            {"钢铁命令 - 曼施坦元帅礼包","4500"},
            {"钢铁命令 - 豪威尔上将礼包","4500"},
            {"钢铁命令 - 朱克元帅包","4500"},
            {"钢铁命令 - 胜利奖章","1200"},
            {"钢铁命令 - 英雄奖章","3000"},
            {"钢铁命令 - 荣誉奖章","2500"},
            {"钢铁命令 - 国家奖章","2500"},
            {"钢铁命令 - 杰出作战奖章","3000"},

            {"钢铁命令 - 勋章包1","1200"},
            {"钢铁命令 - 勋章包2","6000"},
            {"","6000"},
            {"","6000"},
            {"钢铁命令 - 战地补给包","4500"},
            {"钢铁命令 - 特惠勋章包","32800"},
            {"钢铁命令 - 军备补给包","2500"},
            {"钢铁命令 - 勋章包3","12800"},
            {"钢铁命令 - 步兵元帅礼包","3000"},
            {"钢铁命令 - 装甲元帅礼包","4500"},
            {"钢铁命令 - 火炮元帅礼包","4000"},
            {"钢铁命令 - 海军元帅礼包","3000"},
            {"钢铁命令 - 步兵将军礼包","1200"},
            {"钢铁命令 - 装甲将军礼包","1200"},
            {"钢铁命令 - 火炮将军礼包","1200"},
            {"钢铁命令 - 海军将军礼包","1200"},
            {"钢铁命令 - 步兵晋级包1","2500"},
            {"钢铁命令 - 步兵晋级包2","5000"},
            {"钢铁命令 - 步兵晋级包3","10800"},
            {"钢铁命令 - 火炮晋级包1","1800"},
            {"钢铁命令 - 火炮晋级包2","4000"},
            {"钢铁命令 - 火炮晋级包3","7800"},
            {"钢铁命令 - 装甲晋级包1","2500"},
            {"钢铁命令 - 装甲晋级包2","5000"},
            {"钢铁命令 - 装甲晋级包3","10800"},
            {"钢铁命令 - 将领晋升包1","2500"},
            {"钢铁命令 - 将领晋升包2","5000"},
            {"钢铁命令 - 将领晋升包3","10800"},
            {"钢铁命令 - 将领特惠包1","4000"},
            {"钢铁命令 - 将领特惠包2","4000"},
            {"钢铁命令 - 将领特惠包3","4000"},
            {"钢铁命令 - 将领特惠包4","4000"},
            {"钢铁命令 - 将领特惠包5","4000"},
    };

    /**
     * Buys row index of Iron_Items through vivo pay; runs on the UI thread. The row's amount is in
     * fen, as vivo counts, and the row index rides along as extInfo. The game keeps no role data.
     */
    static void Purchase(final IronActivity activity, int index){
        // A random UUID without its four hyphens gives a 32-character hex order number for each
        // call.
        ORDER_NO = UUID.randomUUID().toString().replace("-", "");
        RoleInfoBean roleInfoBean = new RoleInfoBean("", "", "", "", "", "", "");
        // The row's name is used for both product name and description. An index outside the table
        // throws ArrayIndexOutOfBoundsException before the SDK is reached.
        OrderBean orderBean = new OrderBean(ORDER_NO, String.valueOf(index), "", Iron_Items[index][1],
                Iron_Items[index][0], Iron_Items[index][0], roleInfoBean);

        // extUid is sent empty, and the signature covers the same OrderBean that the builder
        // reads.
        VivoUnionSDK.payV2(activity, VivoSign.createPayInfo("", orderBean), new VivoPayCallback(){
            @Override
            public void onVivoPayResult(int code){
                final int result;
                switch (code) {
                    case VivoPayCallback.CODE_SUCCESS:
                        result = PAY_RESULT_SUCCESS;
                        break;
                    case VivoPayCallback.CODE_CANCEL:
                        result = PAY_RESULT_CANCEL;
                        break;
                    case VivoPayCallback.CODE_FAILED:
                        result = PAY_RESULT_FAILED;
                        break;
                    default:
                        result = PAY_RESULT_UNKNOWN;
                        break;
                }
                // The result reaches the engine on the render thread, as touches do.
                activity.mGLView.queueEvent(new Runnable(){
                    @Override
                    public void run(){
                        activity.nativePayResult(result);
                    }
                });
            }
        });
    }

}
