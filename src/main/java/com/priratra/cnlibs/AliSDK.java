/*
 * Runs an Alipay payment on a worker thread and reports the result through a Handler. pay stores
 * the listener in a static field, starts a thread that calls PayTask.payV2, and posts the result
 * map as a message. PayHandler then reads resultStatus and calls failed or success. Because the
 * listener is static, a second pay call before the first one ends replaces it, and both results go
 * to the newer listener.
 */
package com.priratra.cnlibs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

public class AliSDK {
    private static final int SDK_PAY_FLAG = 1001;
    /**
     * Only this status counts as success. Every other status goes to failed with that code.
     */
    private static final int SDK_SUCCESS_STATUS = 9000;
    private static IPayListener payListener;
    // 创建处理支付结果的Handler
    @SuppressLint("HandlerLeak")
    private static PayHandler myHandler = new PayHandler();

    public static void pay(Activity context, String rawOrder, IPayListener listener) {
        payListener = listener;
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(context);
            // 使用SDK支付，返回支付结果
            Map<String, String> result = alipay.payV2(rawOrder, true);

            // 将支付结果封装成消息，传回UI线程
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            myHandler.sendMessage(msg);
        };

        // 在新的线程中启动支付
        new Thread(payRunnable).start();
    }

    private static class PayHandler extends Handler {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    // 获取支付结果
                    @SuppressWarnings("unchecked")
                    Map<String, String> resultMap = (Map<String, String>) msg.obj;
                    // parseInt throws NumberFormatException if resultStatus is missing or not
                    // numeric.
                    int resultCode = Integer.parseInt(resultMap.get("resultStatus"));

                    // 根据支付结果进行处理
                    if (resultCode != SDK_SUCCESS_STATUS) {
                        // 支付失败
                        payListener.failed(resultCode);
                    } else {
                        // 支付成功
                       payListener.success("");
                    }
                    break;

                default:
                    break;
            }
        }
    }
}
