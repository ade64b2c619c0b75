package work.zs.mid.sdk.conf;

/**
 * SDK 配置
 */
public class ZSConf {
    //是否显示log
    public static boolean showLog = false;
}
