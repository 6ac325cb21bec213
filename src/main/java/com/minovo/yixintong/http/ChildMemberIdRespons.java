/*
 * Deserializes the response body into one ChildrenMemberIdToken with Gson and returns it directly.
 */
package com.minovo.yixintong.http;

import com.minovo.yixintong.base.http.BaseResponHandler;
import com.minovo.yixintong.bean.ChildrenMemberIdToken;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public abstract class ChildMemberIdRespons extends BaseResponHandler<ChildrenMemberIdToken> {

    @Override
    protected ChildrenMemberIdToken parseResponse(String rawJsonData) throws Throwable {
        Gson gson = new Gson();
        Type listType = new TypeToken<ChildrenMemberIdToken>() {
        }.getType();//相同类型
        // No try block surrounds this call, so a Gson parse exception propagates unchanged to the
        // caller instead of becoming a XiaoxinException.
        ChildrenMemberIdToken token = gson.fromJson(rawJsonData, listType);
        return token;
    }
}
