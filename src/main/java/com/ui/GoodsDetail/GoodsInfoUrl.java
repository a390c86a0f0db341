/*
 * Holds a page URL that is built from the app base URL when the interface is first initialized.
 */
package com.ui.GoodsDetail;

import com.app.App;

public interface GoodsInfoUrl {
    public static  String goodsInfoUrl =App.getInstance().getBaseUrl() + "html/page/goodsinfo_1_0.html?";
}
