/*
 * A concrete WUP request that adds nothing to its base. It only passes the domain name, function
 * name and optional callback up to the base; WupRequestUtils sends instances through WupClient.
 */
package com.tencent.x5gamesdk.tbs.common.wup;

import com.tencent.x5gamesdk.common.wup.WUPRequestBase;
import com.tencent.x5gamesdk.common.wup.WupCallback;

public class WUPRequest extends WUPRequestBase {

    public WUPRequest() {
    }

    public WUPRequest(String domainName, String funcName) {
        super(domainName, funcName);
    }

    public WUPRequest(String domainName, String funcName, WupCallback callBack) {
        super(domainName, funcName, callBack);
    }

}
