/*
 * Opens this app's page in an app store. The build channel name picks a vendor store through
 * AppUtil. When that store call returns false, or the channel is not listed, it falls back to a
 * generic market: intent. The fallback shows a toast if nothing can handle market links, and
 * otherwise pins the Huawei or Honor store on those device brands.
 */
package com.solronex.library_base.base_util;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;

import com.solronex.library_base.BaseApplication;

import java.util.List;

public class MarketUtil {


    /**
     * MarketUtil 跳转商店
     */
    public static void gotoMarket() {

        // AppUtil.getChannelName must not return null, because a switch on a null String throws
        // NullPointerException.
        switch (AppUtil.getChannelName()) {
            case "xiaomi":
                // Each vendor helper is expected to return false when its store cannot be opened,
                // which sends the flow to the generic fallback.
                if (!AppUtil.goToXiaoMiMarket(BaseApplication.getInstance())) { // 如果没有安装小米应用市场
                    hasAppMarketInstalled();
                }
                break;
            case "360":
                if (!AppUtil.goTo360Market(BaseApplication.getInstance())) {
                    hasAppMarketInstalled();
                }
                break;
            case "oppo":
                if (!AppUtil.goToOppoMarket(BaseApplication.getInstance())) {
                    hasAppMarketInstalled();
                }
                break;
            case "tencent":
                if (!AppUtil.goToTencentMarket(BaseApplication.getInstance())) {
                    hasAppMarketInstalled();
                }
                break;
            case "huawei":
                if (!AppUtil.goToHuaweiMarket(BaseApplication.getInstance())) {
                    hasAppMarketInstalled();
                }
                break;
            case "vivo":
                if (!AppUtil.goToVivoMarket(BaseApplication.getInstance())) {
                    hasAppMarketInstalled();
                }
                break;
            case "honor":
                if (!AppUtil.goToHonorMarket(BaseApplication.getInstance())) {
                    hasAppMarketInstalled();
                }
                break;
            default:
                hasAppMarketInstalled();

                break;
        }

    }

    /**
     * 判断是否安装的应用市场
     */
    private static void hasAppMarketInstalled() {
        Uri uri = Uri.parse("market://details?id=" +BaseApplication.getInstance().getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // The probe only checks the generic market scheme. The Huawei and Honor schemes set below
        // are not checked separately.
        List<ResolveInfo> resolveInfo = BaseApplication.getInstance().getPackageManager().queryIntentActivities(intent,0);
        if (resolveInfo.size() == 0) {////判断是否安装了应用市场
            ToastUtils.show("没有安装应用市场");
        } else {
            String brands = Build.BRAND;
            String url = "market://details?id=";
            Intent marketIntent = new Intent(Intent.ACTION_VIEW);
            LogUtil.show("hasAppMarketInstalled: " + brands);
            switch (brands) {
                case "HUAWEI":
                    url = "appmarket://details?id=";
                    marketIntent.setPackage("com.huawei.appmarket");
                    break;
                case "HONOR":
                    url = "honormarket://details?id=";
                    marketIntent.setPackage("com.hihonor.appmarket");
                    break;
                default:
                    break;
            }
            // NEW_TASK is required because the activity is started from the Application context,
            // not from an Activity.
            marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            marketIntent.setData(Uri.parse(url + BaseApplication.getInstance().getPackageName()));
            BaseApplication.getInstance().startActivity(marketIntent);
        }
    }

}
