package com.gallezo.framework;

/**
 * FileName: AppConfig
 * Description: 游戏数据配置
 */

public class AppConfig {

    //TODO 游戏相关配置
    /**游戏是否初始化*/
    public static boolean GameInit = false;
    /**是否为googleplay渠道*/
    public static boolean isGooglePlay = false;
    /**是否开启广告*/
    public static boolean isOpenAD = true;
    /**是否显示闪屏*/
    public static Boolean isShowSplash = true;

    //TODO 广告相关配置
    /**广告平台AppID*/
    public static String App_Id = "YOUR_AD_APP_ID";
    /**
     * Key that goes with App_Id for the ad platform; both are placeholders that must be replaced
     * before release.
     */
    public static String App_Key = "YOUR_AD_APP_KEY";
    /**插屏*/
    public static String INTERSTITIAL_ID = "YOUR_INTERSTITIAL_ID";
    /**激励*/
    public static String REWARDED_VIDEO_ID = "YOUR_REWARDED_VIDEO_ID";
    /**Banner*/
    public static String Banner_ID = "YOUR_BANNER_ID";
    /**信息流*/
    public static String NATIVE_ID = "YOUR_NATIVE_ID";
    /**开屏*/
    public static String SPLASH_ID = "YOUR_SPLASH_ID";
    /**全屏视频*/
    public static String Fullvideo_ID = "YOUR_FULLVIDEO_ID";
    /**是否开启归因数据上报*/
    public static boolean isOpenDataAttribution = true;
    /**
     * Ad unit for the interstitial-full format, separate from INTERSTITIAL_ID and Fullvideo_ID.
     */
    public static String INTER_FULL = "YOUR_INTER_FULL_ID";

    /**是否开启Open(TalkingData)-数据分析*/
    public static boolean isOpenDataAnalytics = true;

    /**TalkingData秘钥*/
    public static String TalkingDataKey = "YOUR_TALKINGDATA_KEY";

    /**TenJinApi秘钥*/
    public static String TenJinApiKey = "YOUR_TENJIN_API_KEY";

    /**友盟AppKey*/
    public static String UmengAppKey = "YOUR_UMENG_APP_KEY";

    //TODO 登录相关配置
    /**微信APPID*/
    public static String WX_APP_ID="YOUR_WX_APP_ID";

    /**微信APPsecret*/
    public static String WX_APP_SECRET="YOUR_WX_APP_SECRET";

    /**游戏服务器地址*/
    public static String SERVER_URL = "https://game.example";

    /**微信登录token*/
    public static String LoginToken="";

    /**fl_user_id*/
    public static String fl_user_id="";


    /**ALI_APP_KEY*/
    public static String ALI_APP_KEY ="YOUR_ALI_APP_KEY";

    /**ORG_KEY*/
    public static String SM_ORG_KEY ="YOUR_SM_ORG_KEY";

    /**APP_KEY*/
    public static String SM_APP_KEY ="YOUR_SM_APP_KEY";

    /**PUB_KEY*/
    public static String SM_PUB_KEY="YOUR_SM_PUB_KEY";

    /**AINKEY*/
    public static String SM_AIN_KEY ="YOUR_SM_AIN_KEY";

    /**友盟App Matser秘钥*/
    public static String Umeng_App_Maste="YOUR_UMENG_APP_MASTER_SECRET";

    //TODO 视频相关配置
    public static String videoId="";

    /**
     * Kept alongside videoId for the current video; both start empty until set at runtime.
     */
    public static String videoWid="";

    /**视频心跳时间(秒)*/
    public static int HEARTBEAT_TIME=8;


    //TODO 标签
    public static String ALI_TAGS="";

    //TODO 分组标签
    /**分组标签*/
    public static String TRAFFIC_GROUP="";

    //TODO 微信身份标签
    /**微信身份标签*/
    public static String wxuuid="";

    /**
     * Starts empty and is filled at runtime; code reading it must handle the empty string.
     */
    public static String datas="";


    //TODO 应用名称
    /**应用名称*/
    public static String appName="闪亮消星星";


    //TODO 游戏广告相关
    /**广告ID*/
    public static String adId="YOUR_AD_ID";

    /**广告应用ID*/
    public static String ad_appid="YOUR_AD_APPID";

    //TODO 闪屏广告相关
    /**闪屏广告*/
    public static Boolean Splash_Show = false;

    /**
     * When true, the splash screen is expected to load its ad before showing; paired with
     * Splash_Show above.
     */
    public static Boolean Splash_Show_Load = true;

    /**闪屏广告时间*/
    public  static long splash_time=180;

}
