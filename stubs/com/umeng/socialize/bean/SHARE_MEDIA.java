/* Stand-in for Umeng's share SDK, a sign-in service that no registry serves. */
package com.umeng.socialize.bean;

/**
 * Umeng's real enum lists many more platforms.
 */
public enum SHARE_MEDIA {
    WEIXIN_CIRCLE
}
