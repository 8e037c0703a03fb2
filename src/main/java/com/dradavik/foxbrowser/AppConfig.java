/*
 * Process-wide mutable static state shared between pages, plus fixed strings: the user agent and
 * the search base URLs. Each URL ends in its query parameter so a search term can be appended
 * directly.
 */
package com.dradavik.foxbrowser;

public class AppConfig {
    public static DownloadBaseActivity session = new DownloadBaseActivity();
    public static int progress = 0;
    /**
     * ScanPage writes a scanned link here just before opening BrowserPage; starts empty.
     */
    public static String pendingUrl = "";
    public static int searchEngine = 0;
    public static String aiUrl = "https://api.pearktrue.cn/api/xfai/";

    public static String userAgent =
            "Mozilla/5.0 (Android 13; Mobile; rv:121.0) Gecko/121.0 Firefox/121.0";

    public static String bingSearchUrl = "https://cn.bing.com/search?q=";

    public static String baiduSearchUrl = "https://m.baidu.com/s?from=1022282z&word=";

    public static String bingSearchUrlBackup = "https://cn.bing.com/search?q=";

    public static String googleSearchUrl = "https://www.google.com/search?q=";

    public static String metasoSearchUrl =
            "https://metaso.cn/search/b5eababe-0ebd-468a-ac78-ad5227163cc8?s=nyzav&referrer_s=nyzav&question=";
}
