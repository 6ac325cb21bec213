/*
 * Carries one examination report's id, type code, type name, status, times, doctors and detail
 * text between Android components as a Parcel. writeToParcel and the Parcel constructor must keep
 * the same field order and types. CREATOR lets the platform rebuild single instances and arrays,
 * while the constructors and setters let other code build one directly.
 */
package com.minovo.yixintong.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Report implements Parcelable {
	private long id;// 报告LCID
	/**
	 * Type.getReportType turns this code into display text and returns an empty string for any
	 * code outside 0 to 2.
	 */
	private int reporttype;// 报告类型 0 已取、1未取、2等待结果
	private String reoprttypename;// 报告类型名称
	private String status;// 报告状态
	private String checktime;// 审核时间
	private String reoprttime;// 报告时间
	private String reoprtdoctor;// 报告医生
	private String chargedoctor;// 报告负责人
	private String detail;// 报告信息

	/**
	 * Reads back in writeToParcel order: the long id, then the int type code, then seven strings.
	 * Reordering either side shifts every later value onto the wrong field.
	 */
	public Report(Parcel source) {
		this.id = source.readLong();
		this.reporttype = source.readInt();
		this.reoprttypename = source.readString();
		this.status = source.readString();
		this.checktime = source.readString();
		this.reoprttime = source.readString();
		this.reoprtdoctor = source.readString();
		this.chargedoctor = source.readString();
		this.detail = source.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flag) {
		// The id is written as a long and the type as an int, so these two calls must stay matched
		// with readLong and readInt in the constructor.
		dest.writeLong(id);
		dest.writeInt(reporttype);
		dest.writeString(reoprttypename);
		dest.writeString(status);
		dest.writeString(checktime);
		dest.writeString(reoprttime);
		dest.writeString(reoprtdoctor);
		dest.writeString(chargedoctor);
		dest.writeString(detail);
	}

	/**
	 * Platform hook that rebuilds Report objects through the Parcel constructor; newArray only
	 * allocates an array of nulls.
	 */
	public static final Creator<Report> CREATOR = new Creator<Report>() {

		@Override
		public Report[] newArray(int size) {
			return new Report[size];
		}

		@Override
		public Report createFromParcel(Parcel source) {
			return new Report(source);
		}
	};

	public Report() {
	}

	/**
	 * Sets all nine fields in declaration order; the super() call only runs Object's constructor.
	 */
	public Report(long id, int reporttype, String reoprttypename,
			String status, String checktime, String reoprttime,
			String reoprtdoctor, String chargedoctor, String detail) {
		super();
		this.id = id;
		this.reporttype = reporttype;
		this.reoprttypename = reoprttypename;
		this.status = status;
		this.checktime = checktime;
		this.reoprttime = reoprttime;
		this.reoprtdoctor = reoprtdoctor;
		this.chargedoctor = chargedoctor;
		this.detail = detail;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getReporttype() {
		return reporttype;
	}

	public void setReporttype(int reporttype) {
		this.reporttype = reporttype;
	}

	public String getReoprttypename() {
		return reoprttypename;
	}

	public void setReoprttypename(String reoprttypename) {
		this.reoprttypename = reoprttypename;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getChecktime() {
		return checktime;
	}

	public void setChecktime(String checktime) {
		this.checktime = checktime;
	}

	public String getReoprttime() {
		return reoprttime;
	}

	public void setReoprttime(String reoprttime) {
		this.reoprttime = reoprttime;
	}

	public String getReoprtdoctor() {
		return reoprtdoctor;
	}

	public void setReoprtdoctor(String reoprtdoctor) {
		this.reoprtdoctor = reoprtdoctor;
	}

	public String getChargedoctor() {
		return chargedoctor;
	}

	public void setChargedoctor(String chargedoctor) {
		this.chargedoctor = chargedoctor;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	@Override
	public String toString() {
		return "Report [id=" + id + ", reporttype=" + reporttype
				+ ", reoprttypename=" + reoprttypename + ", status=" + status
				+ ", checktime=" + checktime + ", reoprttime=" + reoprttime
				+ ", reoprtdoctor=" + reoprtdoctor + ", chargedoctor="
				+ chargedoctor + ", detail=" + detail + "]";
	}

}
