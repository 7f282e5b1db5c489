// Stand-in for the Tencent QQ SDK's UiError (com.tencent.tauth), which no registry serves.
package com.tencent.tauth;

/**
 * Why a QQ request failed.
 */
public class UiError {
    public String errorMessage;
}
