/*
 * Builds and sends the app's HTTP calls to its server, and also builds a few fixed lists locally
 * for menus and grids. Each network method fills a RequestParams with form fields and passes it to
 * the private get helper. Many of them add the device id or a stored token. get swaps the URL's
 * leading address for the "server" preference when one is saved, then posts through the single
 * AsyncHttpClient this object holds. Network results reach the caller only through its
 * AsyncHttpResponseHandler, since those methods return nothing. getInstance lazily creates a
 * shared instance, and the static cancel stops that instance's requests for a given Context.
 */
package com.minovo.yixintong.http;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.Log;

import com.minovo.yixintong.R;
import com.minovo.yixintong.YixinApplication;
import com.minovo.yixintong.base.http.RequestParams;
import com.minovo.yixintong.base.http.XiaoxinException;
import com.minovo.yixintong.bean.ChildBabyInfo;
import com.minovo.yixintong.bean.ChildrenGvLvItem;
import com.minovo.yixintong.bean.ChildrenNewsInfo;
import com.minovo.yixintong.bean.ChildrenScheduleInfo;
import com.minovo.yixintong.bean.Department2;
import com.minovo.yixintong.bean.PatientInfo;
import com.minovo.yixintong.bean.Tool;
import com.minovo.yixintong.bean.Type;
import com.minovo.yixintong.common.Constants;
import com.minovo.yixintong.db.PatientDB;
import com.minovo.yixintong.utils.DeviceUuidFactory;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 所有Http请求
 */
public class Request {

    /**
     * Shared instance, created on the first getInstance call. cancel reads it and does nothing
     * while it is still null.
     */
    private static Request request;

    /**
     * One client serves every request this object sends, so its retry and timeout settings apply
     * to all of them.
     */
    private AsyncHttpClient asyncHttpClient;

    public Request() {
        asyncHttpClient = new AsyncHttpClient();
        // Per AsyncHttpClient's setMaxRetriesAndTimeout, a failed request is retried up to 3
        // times, with a timeout of 10000 ms, that is 10 seconds.
        asyncHttpClient.setMaxRetriesAndTimeout(3, 10000);
    }

    /**
     * synchronized on the class, so two threads calling at once cannot both see null and build two
     * clients. Every later call returns the same object.
     */
    public synchronized static Request getInstance() {
        if (request == null)
            request = new Request();
        return request;
    }

    /**
     * Reaches only requests sent through the shared instance created by getInstance. An object
     * made with new Request() keeps its own client, which this method never touches.
     */
    public static void cancel(Context context) {
        // Both checks let cancel run safely before any request has been made. The true argument
        // asks the client to interrupt requests that are already running, not only queued ones.
        if (request != null && request.getClient() != null)
            request.getClient().cancelRequests(context, true);
    }

    public AsyncHttpClient getClient() {
        return asyncHttpClient;
    }

    /**
     * 所有请求均以POST方式发送
     */
    private void get(Context mContext, String urlString,
                     RequestParams params, AsyncHttpResponseHandler responseHandler) {
        // the "server" setting takes the place of the address written in the URLs
        String server = PreferenceManager.getDefaultSharedPreferences(YixinApplication.getInstance()).getString("server", null);
        if (server != null && urlString.startsWith(Constants.IP))
            urlString = server + urlString.substring(Constants.IP.length());
        // Every call in this class ends here as a POST tied to mContext, which is what lets
        // cancel(Context) find it later. The methods without fields pass null params.
        asyncHttpClient.post(mContext, urlString, params, responseHandler);
    }

    /**
     * Built locally with no network call. Entry 1 points at a page bundled in the app's assets.
     * Entry 2 has a null link, so callers must handle a missing URL.
     */
    public List<Tool> requestSchool() {
        List<Tool> lists = new ArrayList<Tool>();
        lists.add(new Tool(1, "学校介绍", "file:///android_asset/html/index.html"));
        lists.add(new Tool(2, "课程安排", null));
        return lists;
    }

    /**
     * Status filter for booking records, built locally. Ids 0 to 5 are added in order, so each
     * item's id equals its position in the list, and each item carries its own drawable.
     */
    public List<Department2> requestMenu() {
        List<Department2> lists = new ArrayList<Department2>();
        lists.add(new Department2(0, "全部", R.drawable.status_01));
        lists.add(new Department2(1, "已取", R.drawable.status_02));
        lists.add(new Department2(2, "待取", R.drawable.status_03));
        lists.add(new Department2(3, "爽约", R.drawable.status_04));
        lists.add(new Department2(4, "取消", R.drawable.status_05));
        lists.add(new Department2(5, "停诊", R.drawable.status_06));
        return lists;
    }

    /**
     * Grid entries use ids 0 to 2. requestChildrenLv1 and requestChildrenLv2 go on with ids 3 and
     * 5, so an id picks one entry across all three lists.
     */
    public List<ChildrenGvLvItem> requestChildrenGv() {
        List<ChildrenGvLvItem> lists = new ArrayList<ChildrenGvLvItem>();
        lists.add(new ChildrenGvLvItem(0, "中心介绍", R.drawable.children_center_introduce));
        lists.add(new ChildrenGvLvItem(1, "课程介绍", R.drawable.children_lesson_introduce));
        lists.add(new ChildrenGvLvItem(2, "特聘专家", R.drawable.children_distinguished_experts));
        return lists;
    }


    public List<ChildrenGvLvItem> requestChildrenLv1() {
        List<ChildrenGvLvItem> lists = new ArrayList<ChildrenGvLvItem>();
        lists.add(new ChildrenGvLvItem(3, "儿保课表", R.drawable.children_timetable_erbao));
        return lists;
    }


    public List<ChildrenGvLvItem> requestChildrenLv2() {
        List<ChildrenGvLvItem> lists = new ArrayList<ChildrenGvLvItem>();
        lists.add(new ChildrenGvLvItem(5, "服务预约", R.drawable.children_servive_appointment));
        return lists;
    }

    /**
     * Always returns a new empty list. Nothing is added here or fetched.
     */
    public List<ChildrenScheduleInfo> requestSwimmingTable() {
        List<ChildrenScheduleInfo> list = new ArrayList<ChildrenScheduleInfo>();
        return list;
    }

    /**
     * Local placeholder news: one item for Type.NEWS_ONE, three for Type.NEWS_MORE. Any other
     * newsType returns null, so callers must check for null before using the list.
     */
    public List<ChildrenNewsInfo> requestChildrenNews(int newsType) {
        List<ChildrenNewsInfo> list = null;
        if (newsType == Type.NEWS_ONE) {
            list = new ArrayList<ChildrenNewsInfo>();
            list.add(new ChildrenNewsInfo(0, R.drawable.btn_personal, "标题1", "内容1"));
        } else if (newsType == Type.NEWS_MORE) {
            list = new ArrayList<ChildrenNewsInfo>();
            list.add(new ChildrenNewsInfo(0, R.drawable.btn_personal, "标题1", "内容1"));
            list.add(new ChildrenNewsInfo(1, R.drawable.btn_personal, "标题2", "内容2"));
            list.add(new ChildrenNewsInfo(2, R.drawable.btn_personal, "标题3", "内容3"));
        }
        return list;
    }

    /**
     * Always returns a new empty list.
     */
    public List<ChildBabyInfo> requestChildrenAdd() {
        List<ChildBabyInfo> list = new ArrayList<ChildBabyInfo>();
        return list;
    }


    /**
     * 获取科室
     *
     * @param context
     * @param suit_person_type
     * @param responseHandler
     */
    public void reqeustDepartment(Context context, int suit_person_type,
                                  AsyncHttpResponseHandler responseHandler) {
        RequestParams params = new RequestParams();
        // An exception thrown while filling params or sending is only printed and not passed on,
        // so in that case the handler may never be called.
        try {
            params.put("suit_person_type", suit_person_type);
            get(context,
                    Constants.REQUEST_DEPARTMENT, params,
                    responseHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取门诊信息
     *
     * @param context
     * @param type
     * @param department_id
     * @param responseHandler
     */
    public void reqeustScore(Context context, int type, boolean isFirst,
                             int department_id, String date,
                             AsyncHttpResponseHandler responseHandler) {
        RequestParams params = new RequestParams();
        // type 1, 2 or 3 sets professional_title_name to one of three fixed labels. Any other type
        // sends no professional_title_name field at all.
        switch (type) {
            case 1:
                // 专家门诊
                params.put("professional_title_name", "专家");
                break;
            case 2:
                // 专科门诊
                params.put("professional_title_name", "专科");
                break;
            case 3:
                // 普通门诊
                params.put("professional_title_name", "普通");
                break;
        }
        // On the first load no day field is sent, and date is ignored. On later loads date is sent
        // as day.
        if (!isFirst){
            params.put("day", date);
        }
        params.put("department_id", department_id);
        get(context,
                Constants.REQUEST_SCORE, params,
                responseHandler);
    }

    /**
     * 预约挂号
     *
     * @param context
     * @param p
     * @param id
     * @param time
     * @param responseHandler
     */
    public void reqeust(Context context, PatientInfo p, int id, String time,
                        AsyncHttpResponseHandler responseHandler) {
        // The booking form is built from PatientInfo fields plus the slot id, the visit time, the
        // device id and YixinApplication.suit_person_type.
        RequestParams params = new RequestParams();
        params.put("patient_type_", p.getPatient_type());
        params.put("patient_name", p.getPatient_name());
        params.put("paper_type_", p.getPater_type());
        params.put("paper_num", p.getPaper_num());
        params.put("suit_person_type",
                YixinApplication.suit_person_type);
        // medicare_num and reimbursement_type_ go out together, and only when a medicare number is
        // set. A null number leaves out both.
        if (p.getMedicare_num() != null) {
            params.put("medicare_num", p.getMedicare_num());
            params.put("reimbursement_type_", p.getRembursement_type());
        }
        params.put("mobile_phone", p.getMobile_phone());
        // patient_type_ decides the date fields. Type 1 sends lastmc_date and expected_date, type
        // 2 sends procreate_date, and type 3 sends the key spelled Born_date. Any other type sends
        // no date.
        switch (p.getPatient_type()) {
            case 1:
                params.put("lastmc_date", p.getLastmc_date());
                params.put("expected_date", p.getExpected_date());
                break;
            case 2:
                params.put("procreate_date", p.getProcreate_date());
                break;
            case 3:
                params.put("Born_date", p.getBorn_date());
                break;
            default:
                break;
        }
        // The id argument is sent as source_id, and status is always 2 for this call.
        params.put("source_id", id);
        params.put("status", 2);
        // A new DeviceUuidFactory is built on each call to read the id. Other device-tagged calls
        // in this class read it the same way.
        params.put("device_id", new DeviceUuidFactory(context).getDeviceid());
        params.put("visit_day", time);
        params.put("suit_person_type",
                YixinApplication.suit_person_type);
        get(context,
                Constants.REQUEST, params,
                responseHandler);
    }

    /**
     * 获取挂号记录
     *
     * @param context
     * @param mobile_phone
     * @param name
     * @param responseHandler
     */
    public void requestRecorde(Context context, String mobile_phone,
                               String name, AsyncHttpResponseHandler responseHandler) {
        // Records are looked up by the phone number and patient name exactly as given. Nothing is
        // trimmed or checked here.
        RequestParams param = new RequestParams();
        param.put("mobile_phone", mobile_phone);
        param.put("patient_name", name);
        get(context,
                Constants.REQUEST_RECORED, param,
                responseHandler);
    }

    /**
     * 取消挂号记录
     *
     * @param context
     * @param id
     * @param responseHandler
     */
    public void canelRequest(Context context, long id,
                             AsyncHttpResponseHandler responseHandler) {
        RequestParams param = new RequestParams();
        // The record id is a long here, while the message calls below take an int id.
        param.put("id", id);
        get(context, Constants.CANEL_REQUEST, param, responseHandler);
    }

    /**
     * 登录
     *
     * @param context
     * @param code
     * @param name
     * @param responseHandler
     */
    public void login(Context context, String code, String name,
                      AsyncHttpResponseHandler responseHandler) {
        // Sends medical_code and patient_name. login2 posts to the same Constants.LOGIN address
        // with a different set of fields.
        RequestParams param = new RequestParams();
        param.put("medical_code", code);
        param.put("patient_name", name);
        get(context,
                Constants.LOGIN, param,
                responseHandler);
    }

    /**
     * 获取绑定的患者信息
     *
     * @param patient_name
     * @param phone
     * @param responseHandler
     */
    public void login2(Context context, String patient_name, String phone,
                       AsyncHttpResponseHandler responseHandler) {
        // Same endpoint as login, but it sends name, phone and device id in place of medical_code.
        // What comes back is decided by the server from whichever fields are present.
        RequestParams param = new RequestParams();
        param.put("patient_name", patient_name);
        param.put("mobile_phone", phone);
        param.put("device_id", new DeviceUuidFactory(context).getDeviceid());
        get(context,
                Constants.LOGIN, param,
                responseHandler);
    }

    /**
     * 更新个人中心数据
     *
     * @param context
     * @param p
     * @param responseHandler
     */
    public void personalCenter(Context context, PatientInfo p,
                               AsyncHttpResponseHandler responseHandler) {
        // Sends the paper and phone fields on their own and also the whole PatientInfo as Gson
        // JSON under patientInfo. Every field Gson writes for PatientInfo goes out. The key here
        // is paper_type, while reqeust and updatePatient use paper_type_.
        RequestParams param = new RequestParams();
        param.put("paper_type", p.getPater_type());
        param.put("paper_num", p.getPaper_num());
        param.put("mobile_phone", p.getMobile_phone());
        param.put("patientInfo",
                new Gson().toJson(p));
        get(context, Constants.PERSONALCENTER,
                param, responseHandler);
    }

    /**
     * 绑定与注册
     *
     * @param context
     * @param p
     * @param responseHandler
     */
    public void updatePatient(Context context, PatientInfo p,
                              AsyncHttpResponseHandler responseHandler) {
        // Unlike reqeust, this sends medicare_num and reimbursement_type_ without a null check,
        // along with the same type-based date fields.
        RequestParams param = new RequestParams();
        param.put("id", p.getId());
        param.put("patient_name", p.getPatient_name());
        param.put("paper_type_", p.getPater_type());
        param.put("paper_num", p.getPaper_num());
        param.put("mobile_phone", p.getMobile_phone());
        param.put("reimbursement_type_", p.getRembursement_type());
        param.put("medicare_num", p.getMedicare_num());
        param.put("patient_type_", p.getPatient_type());
        // Same patient_type_ to date-field mapping as in reqeust, so a change to one switch
        // probably needs the same change in the other.
        switch (p.getPatient_type()) {
            case 1:
                param.put("lastmc_date", p.getLastmc_date());
                param.put("expected_date", p.getExpected_date());
                break;
            case 2:
                param.put("procreate_date", p.getProcreate_date());
                break;
            case 3:
                param.put("Born_date", p.getBorn_date());
                break;
            default:
                break;
        }
        // The token is read from the main patient in PatientDB. If reading it throws
        // XiaoxinException, the error is printed and the request still goes out with no token
        // field.
        try {
            param.put("token",
                    new PatientDB().getMainToken());
        } catch (XiaoxinException e) {
            e.printStackTrace();
        }
        // The device id is added after the token, so a missing token does not stop the device id
        // from being sent.
        param.put("device_id", new DeviceUuidFactory(context).getDeviceid());
        get(context,
                Constants.UPDATE_PATIENT, param,
                responseHandler);
    }

    /**
     * 问题反馈
     *
     * @param context
     * @param title
     * @param score
     * @param reponseHandler
     */
    public void feedback(Context context, String title, String score,
                         String content, String type,
                         AsyncHttpResponseHandler reponseHandler) {
        // score and feedback_type are passed as strings, exactly as the caller formats them.
        RequestParams param = new RequestParams();
        param.put("title", title);
        param.put("content", content);
        param.put("score", score);
        param.put("feedback_type", type);
        // Same pattern as updatePatient: if the PatientDB token lookup fails, the feedback is
        // still posted, without a token.
        try {
            param.put("token",
                    new PatientDB().getMainToken());
        } catch (XiaoxinException e) {
            e.printStackTrace();
        }
        get(context, Constants.FEEDBACK, param, reponseHandler);
    }

    /**
     * 获取结果报告列表
     *
     * @param context
     * @param patient_id
     * @param responseHandler
     */
    public void getReportList(Context context, long patient_id,
                              AsyncHttpResponseHandler responseHandler) {
        RequestParams param = new RequestParams();
        // The key is patientid, with no underscore, unlike the patient_* keys used elsewhere.
        param.put("patientid", patient_id);
        get(context, Constants.GET_REPORTLIST, param,
                responseHandler);
    }

    /**
     * 获取消息记录
     *
     * @param context
     * @param responseHandler
     */
    public void getMessage(Context context,
                           AsyncHttpResponseHandler responseHandler) {
        RequestParams param = new RequestParams();
        // Messages are looked up by device id only, with no patient or token, so every patient on
        // the device shares one message list.
        param.put("device_id", new DeviceUuidFactory(context).getDeviceid());
        get(context, Constants.GET_MESSAGE, param, responseHandler);
    }

    /**
     * 删除消息
     *
     * @param context
     * @param id
     * @param responseHandler
     */
    public void DeleteMessage(Context context, int id,
                              AsyncHttpResponseHandler responseHandler) {
        // The message is named by id, and device_id is sent with it.
        RequestParams param = new RequestParams();
        param.put("id", id);
        param.put("device_id", new DeviceUuidFactory(context).getDeviceid());
        get(context, Constants.DELETE_MESSAGE, param,
                responseHandler);
    }

    /**
     * 阅读消息
     *
     * @param context
     * @param id
     * @param responseHandler
     */
    public void ReadMessage(Context context, int id,
                            AsyncHttpResponseHandler responseHandler) {
        // Same fields as DeleteMessage, posted to the read-message address.
        RequestParams param = new RequestParams();
        param.put("id", id);
        param.put("device_id", new DeviceUuidFactory(context).getDeviceid());
        get(context, Constants.READ_MESSAGE, param, responseHandler);
    }

    /**
     * 获取证件类型
     *
     * @param context
     * @param responseHandler
     */
    public void getPaperRType(Context context,
                              AsyncHttpResponseHandler responseHandler) {
        get(context, Constants.GET_PAPERTYPE, null, responseHandler);
    }

    /**
     * 获取医保类型
     *
     * @param context
     * @param responseHandler
     */
    public void getReimbursementType(Context context,
                                     AsyncHttpResponseHandler responseHandler) {
        get(context, Constants.GET_REMTYPE, null, responseHandler);
    }

    /**
     * 获取反馈类型
     *
     * @param context
     * @param responseHandler
     */
    public void getFeedbackType(Context context,
                                AsyncHttpResponseHandler responseHandler) {
        get(context, Constants.GET_FEEDBACKTYPE, null,
                responseHandler);
    }

    /**
     * 获取医院介绍
     *
     * @param context
     * @param responseHandler
     */
    public void getHospitalIntroduce(Context context,
                                     AsyncHttpResponseHandler responseHandler) {
        get(context, Constants.GET_HOSPITALINTRODUCE, null,
                responseHandler);
    }

    /**
     * 获取保健信息类型
     *
     * @param context
     * @param responseHandler
     */
    public void getHealtyinfoType(Context context,
                                  AsyncHttpResponseHandler responseHandler) {
        get(context, Constants.GET_HEALTYINFOTYPE, null,
                responseHandler);
    }

    /**
     * 获取保健信息
     *
     * @param context
     * @param type
     * @param page
     * @param responseHandler
     */
    public void getHealtyinfoList(Context context, long type, int page,
                                  AsyncHttpResponseHandler responseHandler) {
        // type is sent as dic_info_id, and page selects the slice of results.
        RequestParams param = new RequestParams();
        param.put("dic_info_id", type);
        param.put("page", page);
        get(context, Constants.GET_HEALTYINFOLIST, param,
                responseHandler);
    }

    /**
     * 获取医院动态
     *
     * @param context
     * @param responseHandler
     */
    public void getNews(Context context, int index,
                        AsyncHttpResponseHandler responseHandler) {
        // index is sent as the page number.
        RequestParams param = new RequestParams();
        param.put("page", index);
        get(context, Constants.GET_NEWS, param, responseHandler);
    }

    /**
     * 获取广告
     *
     * @param context
     * @param responseHandler
     */
    public void getAdvert(Context context, int id,
                          AsyncHttpResponseHandler responseHandler) {
        // The advert slot id is sent as dic_info_id, the same key getHealtyinfoList uses for its
        // type.
        RequestParams param = new RequestParams();
        param.put("dic_info_id", id);
        get(context, Constants.GET_ADBERT, param, responseHandler);
    }

    /**
     * 获取热线电话
     *
     * @param context
     * @param responseHandler
     */
    public void getPhone(Context context, AsyncHttpResponseHandler responseHandler) {
        get(context, Constants.GET_PHONE, null, responseHandler);
    }

    /**
     * 获取小助手
     *
     * @param context
     * @param responseHandler
     */
    public void getTools(Context context, AsyncHttpResponseHandler responseHandler) {
        get(context, Constants.GET_TOOLS, null, responseHandler);
    }

    /**
     * 获取分享的内容
     *
     * @param context
     * @param responseHandler
     */
    public void getShare(Context context,
                         AsyncHttpResponseHandler responseHandler) {
        get(context, Constants.GET_SHARE, null, responseHandler);
    }

    /**
     * 获取妈妈学校信息
     *
     * @param context
     * @param responseHandler
     */
    public void getSchoolInfo(Context context,
                              AsyncHttpResponseHandler responseHandler) {
        get(context, Constants.GET_SHOOLINFO, null,
                responseHandler);
    }

    /**
     * 获取妈妈学校班级信息
     *
     * @param context
     * @param index
     * @param responseHandler
     */
    public void getClass(Context context, int index,
                         AsyncHttpResponseHandler responseHandler) {
        // Takes (Context, int, handler), so it overloads Object.getClass() and does not replace
        // it. index is sent as page.
        RequestParams params = new RequestParams();
        params.put("page", index);
        get(context, Constants.GET_CLASS, params, responseHandler);
    }

    /**
     * 推送绑定信息
     *
     * @param context
     * @param patient_ids
     * @param responseHandler
     */
    public void setPush(Context context, String patient_ids,
                        AsyncHttpResponseHandler responseHandler) {
        // patient_ids is sent as one string, in whatever joined form the caller built, together
        // with the device id.
        RequestParams param = new RequestParams();
        param.put("patient_ids", patient_ids);
        param.put("device_id", new DeviceUuidFactory(context).getDeviceid());
        get(context, Constants.SET_PUSH, param, responseHandler);
    }

    /**
     * 请求验证码
     *
     * @param context
     * @param phone
     * @param responseHandler
     */
    public void getCheck(Context context, String phone,
                         AsyncHttpResponseHandler responseHandler) {
        // The verification-code request carries only the phone number. requestChGetCode also sends
        // a type.
        RequestParams param = new RequestParams();
        param.put("phone", phone);

        get(context, Constants.GET_CHECK, param, responseHandler);
    }

    /**
     * 是否有新消息
     *
     * @param context
     * @param responseHandler
     */
    public void isNew(Context context, AsyncHttpResponseHandler responseHandler) {
        // Only the device id is sent, so the result depends on the device and not on any logged-in
        // patient.
        RequestParams param = new RequestParams();
        param.put("device_id", new DeviceUuidFactory(context).getDeviceid());
        get(context, Constants.IS_NEW, param, responseHandler);
    }

    /**
     * 获取更新信息
     *
     * @param responseHandler
     */
    public void updateApp(Context context, AsyncHttpResponseHandler responseHandler) {
        get(context, Constants.UPDATE_VERSION, null, responseHandler);
    }

    /**
     * 更新头像
     *
     * @param context
     * @param data
     * @param responseHandler
     */
    public void updateImage(Context context, InputStream data,
                            AsyncHttpResponseHandler responseHandler) {
        // The main patient's id and token come from PatientDB before anything is sent. This call
        // fails fast instead of sending a request without a token.
        RequestParams params = new RequestParams();
        PatientDB db = new PatientDB();
        PatientInfo info = null;
        try {
            info = db.getMain();
        } catch (XiaoxinException e) {
            e.printStackTrace();
            // On a database failure the handler gets a failure callback with status 0, no headers,
            // no body and the exception, and no request is posted.
            responseHandler.sendFailureMessage(0, null, null, e);
            return;
        }
        params.put("id", info.getId());
        params.put("token", info.getToken());
        // The stream is attached under key image with the file name image.png, whatever the real
        // image format is.
        params.put("image", data, "image.png");
        get(context, Constants.UPDATE_IMAGE, params, responseHandler);
    }

    /**
     * 下载文件
     *
     * @param context
     * @param url
     * @param responseHandler
     */
    public void requestFileDown(Context context, String url,
                                AsyncHttpResponseHandler responseHandler) {
        get(context, url, null, responseHandler);
    }

    /**
     * @param context
     * @param responseHandler
     */
    public void requestVersion(Context context, AsyncHttpResponseHandler responseHandler) {
        get(context,
                Constants.UPDATE_VERSION,
                null, responseHandler);
    }


    /**
     * 儿保接口
     */

    /**
     * 小码管家中心介绍
     *
     * @param context
     * @param responseHandler
     */
    public void requestChIntroduce(Context context,
                                   AsyncHttpResponseHandler responseHandler) {
        get(context, Constants.CHILD_INTRODUCE, null, responseHandler);
    }


    /**
     * 小码新闻活动
     *
     * @param context
     * @param page
     * @param responseHandler
     */
    public void requestChActivity(Context context, int page,
                                  AsyncHttpResponseHandler responseHandler) {
        // page selects which slice of news and activities is returned.
        RequestParams params = new RequestParams();
        params.put("page", page);
        get(context, Constants.CHILD_ACTIVITY, params,
                responseHandler);
    }


    /**
     * 小码课表
     *
     * @param context
     * @param belong
     * @param responseHandler
     */
    public void requestChCourseType(Context context, int belong,
                                    AsyncHttpResponseHandler responseHandler) {
        // belong is sent as is to pick the timetable group.
        RequestParams params = new RequestParams();
        params.put("belong", belong);
        get(context, Constants.CHILD_COURSETYPE, params,
                responseHandler);
    }


    /**
     * 获取所选课表包含的课表内容
     *
     * @param context
     * @param type_id
     * @param responseHandler
     */
    public void requestChCourseTable(Context context, int type_id,
                                     AsyncHttpResponseHandler responseHandler) {
        // type_id is a timetable id, presumably taken from a requestChCourseType result.
        RequestParams params = new RequestParams();
        params.put("type_id", type_id);
        get(context, Constants.CHILD_COURSETABLE, params,
                responseHandler);
    }

    /**
     * 小码添加孩子
     *
     * @param context
     * @param name
     * @param sex
     * @param birthday
     * @param member_id
     * @param responseHandler
     */
    public void requestChAddKid(Context context, String name, char sex,
                                String birthday, int member_id,
                                AsyncHttpResponseHandler responseHandler) {
        // The calls in this group take their token from YixinApplication.getInstance().getToken(),
        // not from PatientDB as the hospital calls do.
        RequestParams params = new RequestParams();
        params.put("name", name);
        // The char is turned into a one-character string, for example 'M' becomes "M".
        params.put("sex", String.valueOf(sex));
        params.put("birthday", birthday);
        params.put("member_id", member_id);
        params.put("token", YixinApplication.getInstance().getToken());
        get(context, Constants.CHILD_ADDKID, params, responseHandler);
    }

    /**
     * 获取宝宝信息
     *
     * @param context
     * @param responseHandler
     */
    public void requestChGetInfoById(Context context, int member_id,
                                     AsyncHttpResponseHandler responseHandler) {
        RequestParams params = new RequestParams();
        // The member id plus the app-held token identify whose child info is returned.
        params.put("member_id", member_id);
        params.put("token", YixinApplication.getInstance().getToken());
        get(context, Constants.CHILD_GETINFOBYID, params,
                responseHandler);
    }

    /**
     * 用户个人中心
     *
     * @param context
     * @param responseHandler
     */
    public void requestChPersonalInfo(Context context, int member_id,
                                      AsyncHttpResponseHandler responseHandler) {
        RequestParams params = new RequestParams();
        // Same member_id and token pair as requestChGetInfoById, posted to the personal-info
        // address.
        params.put("member_id", member_id);
        params.put("token", YixinApplication.getInstance().getToken());
        get(context, Constants.CHILD_PERSONALINFO, params,
                responseHandler);
    }

    /**
     * 获取订单记录
     *
     * @param context
     * @param member_id
     * @param responseHandler
     */
    public void requestChAccountDetail(Context context, int member_id,
                                       AsyncHttpResponseHandler responseHandler) {
        RequestParams params = new RequestParams();
        // Order records are requested by member_id, with the app-held token.
        params.put("member_id", member_id);
        params.put("token", YixinApplication.getInstance().getToken());
        get(context, Constants.CHILD_ACCOUNTDETAIL, params,
                responseHandler);
    }

    /**
     * 根据会员Id获取可订的课程内容
     *
     * @param context
     * @param member_id
     * @param responseHandler
     */
    public void requestChGetCourseTypeInfo(Context context, int member_id,
                                           AsyncHttpResponseHandler responseHandler) {
        RequestParams params = new RequestParams();
        // Sends member_id only, with no token, unlike the other member_id calls in this group.
        params.put("member_id", member_id);
        get(context, Constants.CHILD_GETCOURSEINFOTYPE, params,
                responseHandler);
    }

    /**
     * 根据课程内容获取课表
     *
     * @param context
     * @param course_type_id
     * @param child_id
     * @param responseHandler
     */
    public void requestChGetCourseByCourseType(Context context,
                                               int course_type_id, int child_id,
                                               AsyncHttpResponseHandler responseHandler) {
        // Sends child_id and course_type_id, with no token.
        RequestParams params = new RequestParams();
        params.put("child_id", child_id);
        params.put("course_type_id", course_type_id);
        get(context, Constants.CHILD_GETCOURSEBYCOURESTYPE, params,
                responseHandler);
    }

    /**
     * 课程预约
     *
     * @param context
     * @param course_id
     * @param child_id
     * @param responseHandler
     */
    public void requestChCourseAppointment(Context context, int course_id, int child_id,
                                           AsyncHttpResponseHandler responseHandler) {
        RequestParams params = new RequestParams();
        // Booking needs the course, the child and the app-held token.
        params.put("course_id", course_id);
        params.put("child_id", child_id);
        params.put("token", YixinApplication.getInstance().getToken());
        get(context, Constants.CHILD_COURSEAPPOINTMENT, params, responseHandler);
    }

    /**
     * 获取预约记录
     *
     * @param context
     * @param member_id
     * @param responseHandler
     */
    public void requestChGetAppointmentRecord(Context context, int member_id,
                                              AsyncHttpResponseHandler responseHandler) {
        RequestParams params = new RequestParams();
        // member_id plus token, the same pattern as the other member lookups.
        params.put("member_id", member_id);
        params.put("token", YixinApplication.getInstance().getToken());
        get(context, Constants.CHILD_GETAPPOINTMENTRECORD, params,
                responseHandler);
    }

    /**
     * 取消预约
     *
     * @param context
     * @param id
     * @param responseHandler
     */
    public void requestChCancelAppointment(Context context, int id,
                                           AsyncHttpResponseHandler responseHandler) {
        RequestParams params = new RequestParams();
        // id is the appointment record id from requestChGetAppointmentRecord's results, sent with
        // the token.
        params.put("id", id);
        params.put("token", YixinApplication.getInstance().getToken());
        get(context, Constants.CHILD_CANCELAPPOINTMENT, params,
                responseHandler);
    }

    /**
     * 通过二维码扫码获取商品初始化金额
     *
     * @param context
     * @param course_type_id
     * @param responseHandler
     */
    public void requestChQrCodeToSearchCourseInfo(Context context, int course_type_id,
                                                  AsyncHttpResponseHandler responseHandler) {
        RequestParams params = new RequestParams();
        // Sends only the course type id read from the scanned code, with no token.
        params.put("course_type_id", course_type_id);
        get(context, Constants.CHILD_QRCODE, params,
                responseHandler);
    }

    /**
     * 扫码支付
     *
     * @param context
     * @param course_type_id
     * @param chil_id
     * @param responseHandler
     */
    public void requestChQrCodeToPay(Context context, int course_type_id, int chil_id,
                                     AsyncHttpResponseHandler responseHandler) {
        RequestParams params = new RequestParams();
        // The payment call adds the token to the same child and course-type pair that
        // requestChGetCourseByCourseType sends.
        params.put("child_id", chil_id);
        params.put("course_type_id", course_type_id);
        params.put("token", YixinApplication.getInstance().getToken());
        get(context, Constants.CHILD_QRCODETOPAY, params,
                responseHandler);
    }

    /**
     * 发送验证码
     *
     * @param context
     * @param phone
     * @param type
     * @param responseHandler
     */
    public void requestChGetCode(Context context, String phone, int type,
                                 AsyncHttpResponseHandler responseHandler) {
        RequestParams params = new RequestParams();
        // type is sent as is next to the phone number.
        params.put("phone", phone);
        params.put("type", type);
        get(context, Constants.CHILD_GETCODE, params, responseHandler);
    }

    /**
     * 会新注册
     *
     * @param context
     * @param sms_checkcode
     * @param name
     * @param phone
     * @param responseHandler
     */
    public void requestChRegister(Context context, String sms_checkcode, String name, String phone,
                                  AsyncHttpResponseHandler responseHandler) {
        RequestParams params = new RequestParams();
        // Registration sends the SMS code, name and phone the caller gives.
        params.put("sms_checkcode", sms_checkcode);
        params.put("name", name);
        params.put("phone", phone);
        // department_id is always 14 for this registration call, whatever the caller passes.
        params.put("department_id", 14);
        // Logs the device id at info level, then builds a second DeviceUuidFactory to read it
        // again for the request.
        Log.i("device_id-----",new DeviceUuidFactory(context).getDeviceid());
        params.put("device_id", new DeviceUuidFactory(context).getDeviceid());
        get(context, Constants.CHILD_REGISTER, params, responseHandler);
    }

    /**
     * 用户登陆
     *
     * @param context
     * @param sms_checkcode
     * @param phone
     * @param responseHandler
     */
    public void requestChLogin(Context context, String sms_checkcode, String phone,
                               AsyncHttpResponseHandler responseHandler) {
        RequestParams params = new RequestParams();
        // Login sends only the SMS code and the phone number, with no device id or token.
        params.put("sms_checkcode", sms_checkcode);
        params.put("phone", phone);
        get(context, Constants.CHILD_LOGIN, params, responseHandler);
    }

}
