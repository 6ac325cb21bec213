/*
 * Holds app-wide constants: the external storage folder and its cache subfolder, a default text
 * size, the full URL of each server endpoint the app calls, and a few key names and int codes.
 * Each endpoint is written out as a complete literal rather than built from PROJECT or IP. To
 * point the app at another server, every URL string has to change, not just those two base
 * constants.
 */
package com.minovo.yixintong.common;

import android.os.Environment;

public class Constants {
	/**
	 * Computed once, when the class is first loaded, from the external storage root at that
	 * moment; a root of /sdcard gives /sdcard/yixin.
	 */
	public static final String APP_FOLDER = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ "/yixin";
	/**
	 * Derived from APP_FOLDER, so with the same root it is /sdcard/yixin/cache; nothing here
	 * creates the folder.
	 */
	public static final String APP_CACHE = APP_FOLDER + "/cache";
	/**
	 * Kept as a String, so a caller needing a number must parse it, e.g. Integer.parseInt gives
	 * 18.
	 */
	public static final String DEFAULT_TEXTSIZE = "18";
	/**
	 * url
	 */

	public static final String LOGIN = "http://203.0.113.1/mobilehospital/patient/isPatient.do";

	/**
	 * The registration endpoints that follow all sit under the same /mobilehospital path on the
	 * same host as LOGIN.
	 */
	public static final String REQUEST_DEPARTMENT = "http://203.0.113.1/mobilehospital/department/getAll.do";

	public static final String REQUEST_RECORED = "http://203.0.113.1/mobilehospital/registInfo/getRecord.do";

	public static final String REQUEST_SCORE = "http://203.0.113.1/mobilehospital/numSource/getSource.do";

	/**
	 * Registers an appointment, while CANEL_REQUEST below cancels one; both are full URLs like the
	 * rest.
	 */
	public static final String REQUEST = "http://203.0.113.1/mobilehospital/registInfo/regist.do";

	public static final String CANEL_REQUEST = "http://203.0.113.1/mobilehospital/registInfo/cancel.do";

	public static final String GET_REPORTLIST = "http://203.0.113.1/mobilehospital/mobilehospital/reportAction/getReportList.do";

	/**
	 * 添加儿童url
	 */
	public static final String CHILD_REGISTER = "http://203.0.113.1/mobilehospital/childMember/regist.do";
	/**
	 * The child-member endpoints from here to CHILD_GETINFOBYID share the same host and
	 * /mobilehospital prefix, so a server move affects every one of them.
	 */
	public static final String CHILD_GETCODE = "http://203.0.113.1/mobilehospital/childMember/sendSMS.do";
	public static final String CHILD_LOGIN = "http://203.0.113.1/mobilehospital/childMember/login4APP.do";
	public static final String CHILD_PERSONALINFO = "http://203.0.113.1/mobilehospital/childMember/getMyInfo.do";
	public static final String CHILD_COURSETYPE = "http://203.0.113.1/mobilehospital/childCourseType/getCourseType4App.do";
	public static final String CHILD_COURSETABLE = "http://203.0.113.1/mobilehospital/childCourseType/getCourse4App.do";
	public static final String CHILD_ADDKID = "http://203.0.113.1/mobilehospital/child/add4APP.do";
	public static final String CHILD_GETCOURSEBYCOURESTYPE = "http://203.0.113.1/mobilehospital/childCourse/getCourseByCourseType4APP.do";
	public static final String CHILD_COURSEAPPOINTMENT = "http://203.0.113.1/mobilehospital/childMember/appointment4APP.do";
	/**
	 * CHILD_QRCODE and CHILD_QRCODETOPAY target two different appointmentRecord actions.
	 */
	public static final String CHILD_QRCODE = "http://203.0.113.1/mobilehospital/appointmentRecord/beforeSettleAccount.do";
	public static final String CHILD_QRCODETOPAY = "http://203.0.113.1/mobilehospital/appointmentRecord/settleAccount.do";
	public static final String CHILD_GETAPPOINTMENTRECORD = "http://203.0.113.1/mobilehospital/appointmentRecord/getAppointmentRecord.do";
	public static final String CHILD_CANCELAPPOINTMENT = "http://203.0.113.1/mobilehospital/appointmentRecord/cancel4APP.do";
	public static final String CHILD_GETCOURSEINFOTYPE = "http://203.0.113.1/mobilehospital/childCourseType/getCourseTypeByMember4App.do";
	public static final String CHILD_ACCOUNTDETAIL = "http://203.0.113.1/mobilehospital/childMember/accountDetail.do";
	public static final String CHILD_INTRODUCE = "http://203.0.113.1/mobilehospital/hospitalInfo/getChildInfo4App.do";
	public static final String CHILD_ACTIVITY = "http://203.0.113.1/mobilehospital/childActivity/getActivity4App.do";
	public static final String CHILD_GETINFOBYID = "http://203.0.113.1/mobilehospital/child/getByChildMember4APP.do";

	/**
	 * Base address of the server application; no URL in this class is built from it, so editing it
	 * alone redirects none of them.
	 */
	public static final String PROJECT = "http://203.0.113.1/mobilehospital";

	/**
	 * Host only, with no path; like PROJECT, no other constant here refers to it.
	 */
	public static final String IP = "http://203.0.113.1";

	/**
	 * 版本更新
	 */
	public static final String UPDATE_VERSION = "http://203.0.113.1/mobilehospital/version/checkUpdate.do";

	/**
	 * 个人中心
	 */
	public static final String PERSONALCENTER = "http://203.0.113.1/mobilehospital/mobilehospital/initAction/personalCenter.do";

	/**
	 * 我的消息
	 */
	public static final String IS_NEW = "http://203.0.113.1/mobilehospital/pushRecord/existUnRead.do";

	/**
	 * The message endpoints from IS_NEW to READ_MESSAGE all live under pushRecord.
	 */
	public static final String GET_MESSAGE = "http://203.0.113.1/mobilehospital/pushRecord/getPushRecord.do";

	public static final String DELETE_MESSAGE = "http://203.0.113.1/mobilehospital/pushRecord/delete.do";

	public static final String READ_MESSAGE = "http://203.0.113.1/mobilehospital/pushRecord/read.do";

	/**
	 * Lives under pushControl, not pushRecord like the message endpoints above it.
	 */
	public static final String SET_PUSH = "http://203.0.113.1/mobilehospital/pushControl/updateEnable.do";

	/**
	 * An int code, not a URL; its value only has to differ from SHWO_SHORT_TOAST so the two can be
	 * told apart.
	 */
	public static final int SHWO_LONG_TOAST = 10086;
	public static final int SHWO_SHORT_TOAST = 10010;

	/**
	 * 用户头像
	 */
	public static final String UPDATE_IMAGE = "http://203.0.113.1/mobilehospital/patient/uploadHeadPortrait.do";
	/**
	 * A bare file name with no directory part.
	 */
	public static final String USER_LOGO_PATH = "userlogo.jpg";
	/** 存放头像的Uri */
	public static final String SHARED_USER_LOGO = "userLogoUri";

	/**
	 * 用户修改资料
	 */
	public static final String UPDATE_PATIENT = "http://203.0.113.1/mobilehospital/patient/update.do";

	/**
	 * Holds the literal key "url", not an endpoint, unlike the URL constants around it.
	 */
	public static final String LOADURL = "url";

	/**
	 * 首页
	 */
	public static final String GET_ADBERT = "http://203.0.113.1/mobilehospital/healthBanner/getHealthBannerList.do";
	public static final String GET_TOOLS = "http://203.0.113.1/mobilehospital/hospitalInfo/getAssistantList.do";

	/**
	 * 服务
	 */
	public static final String GET_HOSPITALINTRODUCE = "http://203.0.113.1/mobilehospital/hospitalInfo/getIntroduceList.do";
	/**
	 * Lives under common rather than hospitalInfo, although it sits with the service URLs.
	 */
	public static final String GET_CHECK = "http://203.0.113.1/mobilehospital/common/smsSend.do";
	public static final String GET_PHONE = "http://203.0.113.1/mobilehospital/hotLine/getPhones.do";
	public static final String GET_NEWS = "http://203.0.113.1/mobilehospital/hospitalInfo/getHospitalNewsList.do";
	public static final String GET_SHOOLINFO = "http://203.0.113.1/mobilehospital/hospitalInfo/getPregnancySchoolIntroduce.do";
	public static final String GET_CLASS = "http://203.0.113.1/mobilehospital/classInfo/getClassList.do";
	public static final String GET_PAPERTYPE = "http://203.0.113.1/mobilehospital/common/getPaperType.do";
	public static final String GET_REMTYPE = "http://203.0.113.1/mobilehospital/common/getReimbursementType.do";
	public static final String GET_SHARE = "http://203.0.113.1/mobilehospital/contentInfo/getShareContent.do";

	/**
	 * The feedback endpoints pair an add action with a dicInfo lookup of feedback types.
	 */
	public static final String FEEDBACK = "http://203.0.113.1/mobilehospital/feedback/add.do";
	public static final String GET_FEEDBACKTYPE = "http://203.0.113.1/mobilehospital/dicInfo/getFeedBackType.do";
	public static final String GET_HEALTYINFOLIST = "http://203.0.113.1/mobilehospital/hospitalInfo/getHealthInfoList.do";
	public static final String GET_HEALTYINFOTYPE = "http://203.0.113.1/mobilehospital/dicInfo/getHealtyInfoType.do";
	/**
	 * A key name whose value is the same text as the constant's name.
	 */
	public static final String ACCOUNT_NUMBER_KEY = "ACCOUNT_NUMBER_KEY";

}
