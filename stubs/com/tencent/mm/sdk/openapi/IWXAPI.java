// Stand-in for the WeChat SDK's IWXAPI (not available here): the tree only declares a field of it.
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
}
