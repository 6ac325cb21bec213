/*
 * Parses a raw JSON array into a list of Report objects for response handlers built on
 * BaseResponHandler.
 */
package com.minovo.yixintong.http;

import com.minovo.yixintong.R;
import com.minovo.yixintong.YixinApplication;
import com.minovo.yixintong.base.http.BaseResponHandler;
import com.minovo.yixintong.base.http.XiaoxinException;
import com.minovo.yixintong.bean.Report;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public abstract class ReportRespons  extends BaseResponHandler<List<Report>> {

    @Override
    public List<Report> parseResponse(String rawJsonData) throws XiaoxinException {
        try {
            Gson gson = new Gson();
            // The anonymous TypeToken keeps the generic element type, so Gson builds Report
            // objects rather than generic maps.
            List<Report> entity = gson.fromJson(rawJsonData, new TypeToken<List<Report>>() {
            }.getType());
            return entity;
        }catch (Exception e){
            e.printStackTrace();
            // Any parse failure is rethrown as XiaoxinException carrying the app's localized
            // JSON-error message.
            throw new XiaoxinException(YixinApplication.getInstance().getString(R.string.jsonerror));
        }
    }
}
