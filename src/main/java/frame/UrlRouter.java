package frame;

import android.content.Intent;
import android.net.Uri;

import com.ralderio.buyer.activity.AddShopCarAndBuyActivity;
import com.ralderio.buyer.activity.BaseMVPActivity;
import com.ralderio.buyer.activity.StoreDetailsActivity;

import app.util.LogUtils;

import app.base.TagContract;

public abstract class UrlRouter {

    /**
     * Home page addresses, matched whole and ignoring case by routeHomeUrl and isRoutableUrl.
     */
    private static final String[] SITE_URLS = new String[]{"http://cs.mall.example", "http://cs.mall.example/", "http://cs.mallnet.example", "http://cs.mallnet.example/"};
    private static final String SCHEME = "mallapp://";
    /**
     * Product page prefixes; routeProductUrl strips the prefix and reads the id from the
     * dash-separated rest.
     */
    String[] productUrls = new String[] {
            "http://m.mall.example/zhongyao-",
            "http://m.mallnet.example/zhongyao-",
            "http://www.mall.example/zhongyao-",
            "http://www.mallnet.example/zhongyao-",
            "http://chaoshi.mall.example/product/detail/",
            "http://chaoshi.mallnet.example/product/detail/",
            "http://dahuo.mall.example/zhongyao-",
            "http://dahuo.mallnet.example/zhongyao-",
            "http://h5.mallnet.example/product/detail/",
            "http://h5.mall.example/product/detail/",
            "http://cs.mallnet.example/product/detail/",
            "http://cs.mall.example/product/detail/",
            "http://cs.mallnet.example/zhongyao-",
            "http://cs.mall.example/zhongyao-"};
    String[] shopUrls = new String[] {"http://shop181139.mall.example", "http://m.mall.example/dp/176017.html"};
    /**
     * Matched whole and ignoring case, so the variants with and without a trailing slash are both
     * listed.
     */
    String[] largeCargoUrls = new String[] {"http://dahuo.mall.example/",
            "http://dahuo.mall.example",
            "http://dahuo.mallnet.example/",
            "http://dahuo.mallnet.example",
            "http://m.mall.example/largecargo/",
            "http://m.mall.example/largecargo",
            "http://m.mallnet.example/largecargo/",
            "http://m.mallnet.example/largecargo"};
    /**
     * Matched whole and ignoring case by routeChaoshiUrl and isRoutableUrl; each spelling and
     * slash variant must be listed.
     */
    String[] chaoshiUrls = new String[] {"http://chaoshi.mall.example/",
            "http://chaoshi.mall.example",
            "http://chaoshi.mallnet.example/",
            "http://chaoshi.mallnet.example",
            "http://m.mall.example/dp/773255.html",
            "http://m.mallnet.example/dp/773255.html",
            "http://shop773255.mall.example/",
            "http://shop773255.mall.example",
            "http://shop773255.mallnet.example/",
            "http://shop773255.mallnet.example",
            "http://m.mall.example/Chaoshi/",
            "http://m.mall.example/Chaoshi",
            "http://m.mallnet.example/Chaoshi/",
            "http://m.mallnet.example/Chaoshi",
            "http://m.mallnet.example//chaoshi",
            "http://m.mall.example//chaoshi",
            "http://m.mallnet.example/chaoshi",
            "http://m.mall.example/chaoshi",
            "http://m.mallnet.example//chaoshi/",
            "http://m.mall.example//chaoshi/",
            "http://m.mallnet.example/chaoshi/",
            "http://m.mall.example/chaoshi/"};
    /**
     * These prefixes end in "?", so only links that carry a query count as routable.
     */
    String[] itemToBuyUrls = new String[] {
            "http://m.mall.example/Product/ItemToBuy.aspx?",
            "http://m.mallnet.example/Product/ItemToBuy.aspx?"
    };
    String[] couponUrls = new String[] {
            "http://m.mallnet.example/Coupon/couponDetail?ShopID=",
            "http://m.mall.example/Coupon/couponDetail?ShopID="
    };
    String initialUrl;
    String fallbackUrl;
    TagContract statistics;
    BaseMVPActivity activity;

    public UrlRouter(BaseMVPActivity activity, TagContract statistics, String initialUrl, String fallbackUrl) {
        this.activity = activity;
        this.statistics = statistics;
        this.fallbackUrl = fallbackUrl;
        this.initialUrl = initialUrl;

        // Routing runs during construction, so openUrl can be called before a subclass's field
        // initializers have run.
        route(initialUrl);
    }

    /**
     * Receives links with no in-app route; for https input the https scheme is restored before the
     * call.
     */
    protected abstract void openUrl(String url, String fallbackUrl);

    public void route(String url) {
        if(url.startsWith(SCHEME)) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(intent);
        } else if(url.startsWith("http://")) {
            if(url.startsWith("http://pubsvr.mall.example/statistics/pop.aspx?") || url.startsWith("http://pubsvr.mallnet.example/statistics/pop.aspx?")) {
                String[] s = url.split("FromID=")[1].split("&url=");
                int FromID = Integer.parseInt(s[0]);

                url = s[1];
                statistics.showTagText(FromID, url);
            }
            // Every matcher is called in turn, not only the first that fits, so a link matching
            // two patterns triggers both.
            if(isRoutableUrl(url)) {
                routeProductUrl(url);
                routeShopUrl(url);
                routeChaoshiUrl(url);
                routeLargeCargoUrl(url);
                routeItemToBuyUrl(url);
                routeCouponUrl(url);
                routeHomeUrl(url);
            } else {
                openUrl(url, fallbackUrl);
            }

        } else if(url.startsWith("https://")) {
            if(url.startsWith("https://pubsvr.mall.example/statistics/pop.aspx?") || url.startsWith("https://pubsvr.mallnet.example/statistics/pop.aspx?")) {
                String[] s = url.split("FromID=")[1].split("&url=");
                int FromID = Integer.parseInt(s[0]);

                url = s[1];
                statistics.showTagText(FromID, url);
            }
            String httpUrl = url.replace("https://", "http://");

            if(isRoutableUrl(httpUrl)) {
                routeProductUrl(httpUrl);
                routeShopUrl(httpUrl);
                routeChaoshiUrl(httpUrl);
                routeLargeCargoUrl(httpUrl);
                routeItemToBuyUrl(httpUrl);
                routeCouponUrl(httpUrl);
                routeHomeUrl(httpUrl);
            } else {
                openUrl(httpUrl.replace("http://", "https://"), fallbackUrl);
            }
        }
    }

    public void routeProductUrl(String url) {
        for(int i = 0; i < productUrls.length; i++) {
            if(url.startsWith(productUrls[i])) {
                String[] strs = url.replaceAll(productUrls[i], "").replaceAll(".html", "").split("-");
                if(strs.length == 3) {
                    route(SCHEME + "mall.example/ProductQueryService/GetProductDetail/" + strs[2]);
                } else if(strs.length == 4) {
                    route(SCHEME + "mall.example/ProductQueryService/GetProductDetail/" + strs[2] + "-" + strs[3]);
                } else {
                    openUrl(url, fallbackUrl);
                }
            }
        }
    }

    public void routeShopUrl(String url) {
        String[] strings;
        if ((url.startsWith("http://shop") || url.startsWith("http://m.mall.example/dp/")) && (url.split("mall.example").length > 0 || url.split("mallnet.example").length > 0)) {
            String shopId;
            if(url.startsWith("http://shop")){
                strings = url.split("http://shop");
                shopId = strings[1].split("\\.")[0];
                try {
                    activity.getExtras().putInt("ShopID", Integer.parseInt(shopId));
                    activity.startActivityWithBundle(StoreDetailsActivity.class, activity.getExtras());
                } catch (NumberFormatException e) {
                    openUrl(url, fallbackUrl);
                }
            }else if(url.startsWith("http://m.mall.example/dp/")){
                strings = url.split("http://m.mall.example/dp/");
                shopId = strings[1].split("\\.")[0];
                if(!shopId.equals("773255")) {
                    route(SCHEME + "mall.example/ShopQueryService/GetShopInfo/" + Integer.parseInt(shopId));
                }else{
                    route(SCHEME + "chaoshi.mall.example");
                }

            }else{
                openUrl(url, fallbackUrl);
            }
        }
    }

    public void routeLargeCargoUrl(String url)
    {
        for(int i = 0; i < largeCargoUrls.length; i++ )
        {
            if(url.equalsIgnoreCase(largeCargoUrls[i]))
            {
                route(SCHEME + "dahuo.mall.example");
            }
        }
    }

    public void routeChaoshiUrl(String url)
    {
        for(int i = 0; i < chaoshiUrls.length; i++ )
        {
            if(url.equalsIgnoreCase(chaoshiUrls[i]))
            {
                route(SCHEME + "chaoshi.mall.example");
            }
        }
    }
    public void routeItemToBuyUrl(String url){
        if (url.startsWith("http://m.mallnet.example/Product/ItemToBuy.aspx?") || url.startsWith("http://m.mall.example/Product/ItemToBuy.aspx?")) {
            String [] strings;
            if(url.startsWith("http://m.mallnet.example")){
                // Parameters are read by position, not name. For "...ItemToBuy.aspx?a=1&b=42&c=7"
                // the first value gives formFlag 1 (any other value gives 0), the second gives
                // ProductId 42, and the third, if present, gives skuId 7. Any other parameter
                // count starts nothing.
                strings = url.split("http://m.mallnet.example/Product/ItemToBuy.aspx\\?")[1].split("&");
                int formFlag = 0;
                if(Integer.valueOf(strings[0].split("=")[1]) == 1){
                    formFlag = 1;
                }
                if(strings.length == 2){

                    int productId = Integer.valueOf(strings[1].split("=")[1]);
                    activity.getExtras().putInt("formFlag", formFlag);
                    activity.getExtras().putInt("ProductId", productId);
                    activity.startActivityWithBundle(AddShopCarAndBuyActivity.class, activity.getExtras());

                }else if(strings.length == 3) {
                    int productId = Integer.valueOf(strings[1].split("=")[1]);
                    int skuId = Integer.valueOf(strings[2].split("=")[1]);
                    activity.getExtras().putInt("formFlag", formFlag);
                    activity.getExtras().putInt("ProductId", productId);
                    activity.getExtras().putInt("skuId", skuId);
                    activity.startActivityWithBundle(AddShopCarAndBuyActivity.class, activity.getExtras());
                }
            }else if(url.startsWith("http://m.mall.example")){
                // The same positional reading applies to links on the mall.example host.
                strings = url.split("http://m.mall.example/Product/ItemToBuy.aspx?")[1].split("&");
                int formFlag = 0;
                if(Integer.valueOf(strings[0].split("=")[1]) == 1){
                    formFlag = 1;
                }
                if(strings.length == 2){
                    int productId = Integer.valueOf(strings[1].split("=")[1]);
                    activity.getExtras().putInt("formFlag", formFlag);
                    activity.getExtras().putInt("ProductId", productId);
                    activity.startActivityWithBundle(AddShopCarAndBuyActivity.class, activity.getExtras());
                }else if(strings.length == 3) {
                    int productId = Integer.valueOf(strings[1].split("=")[1]);
                    int skuId = Integer.valueOf(strings[2].split("=")[1]);
                    activity.getExtras().putInt("formFlag", formFlag);
                    activity.getExtras().putInt("ProductId", productId);
                    activity.getExtras().putInt("skuId", skuId);
                    activity.startActivityWithBundle(AddShopCarAndBuyActivity.class, activity.getExtras());
                }
            }
        }
    }
    public void routeCouponUrl(String url){
        if(url.startsWith("http://m.mallnet.example/Coupon/couponDetail?ShopID=")){
            String [] shopId = url.split("http://m.mallnet.example/Coupon/couponDetail\\?ShopID=");
            LogUtils.logDebug(getClass().getName(), "shopId ======" + shopId[1]);
            route(SCHEME + "mall.example/Coupon/couponDetail-" + shopId[1]);
        }else if(url.startsWith("http://m.mall.example/Coupon/couponDetail?ShopID=")){
            String [] shopId = url.split("http://m.mall.example/Coupon/couponDetail\\?ShopID=");
            LogUtils.logDebug(getClass().getName(), "shopId ======" + shopId[1]);
            route(SCHEME + "mall.example/Coupon/couponDetail-" + shopId[1]);
        }
    }

    public void routeHomeUrl(String url)
    {
        for(String s: SITE_URLS)
        {
            if(url.equalsIgnoreCase(s))
            {
                route(String.format("%small.example/home", SCHEME));
            }
        }
    }
    /**
     * 是否是有路由的Url
     */
    public boolean isRoutableUrl(String url){

        // Each check here repeats the entry condition of one route matcher; a false result sends
        // the link to openUrl instead of the matchers.
        for (int i = 0; i < productUrls.length; i++) {
            if(url.startsWith(productUrls[i])) {
                return true;

            }
        }
        if(url.startsWith("http://shop") || url.startsWith("http://m.mall.example/dp/")) {
            if(url.split("mall.example").length > 0 || url.split("mallnet.example").length > 0) {
                return true;
            }
        }
        for(int i = 0; i < largeCargoUrls.length; i++) {
            if(url.equalsIgnoreCase(largeCargoUrls[i])) {
                return true;
            }
        }
        for(int i = 0; i < chaoshiUrls.length; i++) {
            if(url.equalsIgnoreCase(chaoshiUrls[i])) {
                return true;
            }
        }
        for(int i = 0; i < itemToBuyUrls.length; i++){
            if (url.startsWith(itemToBuyUrls[i])){
                return true;
            }
        }
        for(int i = 0; i < couponUrls.length; i++){
            if (url.startsWith(couponUrls[i])){
                return true;
            }
        }
        for (String s : SITE_URLS) {
            if (url.equalsIgnoreCase(s)) {
                return true;
            }
        }
        return false;
    }

}
