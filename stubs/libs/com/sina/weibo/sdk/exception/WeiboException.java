// Stand-in for the old Sina Weibo SDK's WeiboException (com.sina.weibo.sdk.exception), which no
// registry serves.
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
}
