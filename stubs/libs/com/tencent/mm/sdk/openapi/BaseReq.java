// Stand-in for the old WeChat SDK's BaseReq (com.tencent.mm.sdk.openapi), which no registry serves.
package com.tencent.mm.sdk.openapi;

/**
 * A request to the WeChat app; transaction tells requests apart.
 */
public abstract class BaseReq {
    public String transaction;
}
