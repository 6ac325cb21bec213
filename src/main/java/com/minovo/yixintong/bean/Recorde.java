/*
 * Carries one registration record's fields between Android components by flattening them into a
 * Parcel and rebuilding them from one. writeToParcel and the Parcel constructor must visit the
 * same fields in the same order with matching types, because a Parcel stores no field names.
 * CREATOR is the hook the platform calls to rebuild single instances and arrays. Other code can
 * also build an instance with the no-argument constructor and fill it field by field through the
 * setters, and toString gives a one-line dump for logging.
 */
package com.minovo.yixintong.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Recorde implements Parcelable {
	private long id;
	private String day;// 看诊日期
	private String regist_time;// 挂号时间
	private String id_code;// 挂号序号
	private int department_id;// 科室Id
	private String department_name;// 科室名称
	private int professional_title_id;// 专家级别ID
	private String professional_title_name;// 专家级别名称
	private int specialist_id;// 专家id
	private String specialist_name;// 专家姓名
	private String speciality;// 专家专长
	private char apm;// 上下午
	private double fee;// 费用
	private int status;// 挂号状态
	private String status_str;// 挂号状态
	private String patient_name;// 病人姓名
	private String paper_num;// 证件编号
	private String medicare_num;// 医保卡号
	private String reimbursement_type_name;// 医保类型名称
	private String mobile_phone;// 手机号
	private String medical_code;// 就诊卡号
	private String last_take_time;// 最晚取号时间
	private String last_cancel_time;// 最晚取消时间

	/**
	 * Rebuilds an instance by reading values in exactly the order writeToParcel wrote them.
	 * Adding, removing or reordering a field on one side without the other shifts every later read
	 * onto the wrong value.
	 */
	public Recorde(Parcel source) {
		id = source.readLong();
		day = source.readString();
		regist_time = source.readString();
		id_code = source.readString();
		department_id = source.readInt();
		department_name = source.readString();
		professional_title_id = source.readInt();
		professional_title_name = source.readString();
		specialist_id = source.readInt();
		specialist_name = source.readString();
		speciality = source.readString();
		// apm travels as a one-character string, so its first character is taken back out. For
		// example, '1' is written as "1" and reads back as '1'.
		apm = source.readString().charAt(0);
		// fee is written with writeDouble and read with readDouble, so the exact double value
		// round-trips.
		fee = source.readDouble();
		status = source.readInt();
		status_str = source.readString();
		patient_name = source.readString();
		paper_num = source.readString();
		medicare_num = source.readString();
		reimbursement_type_name = source.readString();
		mobile_phone = source.readString();
		medical_code = source.readString();
		last_take_time = source.readString();
		last_cancel_time = source.readString();
	}

	/**
	 * Returns 0 because no field is a file descriptor or other special object that needs flagging.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flag) {
		dest.writeLong(id);
		dest.writeString(day);
		dest.writeString(regist_time);
		dest.writeString(id_code);
		dest.writeInt(department_id);
		dest.writeString(department_name);
		dest.writeInt(professional_title_id);
		dest.writeString(professional_title_name);
		dest.writeInt(specialist_id);
		dest.writeString(specialist_name);
		dest.writeString(speciality);
		// Concatenating with an empty string turns the char into a one-character String, which the
		// Parcel constructor reverses with charAt(0).
		dest.writeString(apm + "");
		dest.writeDouble(fee);
		dest.writeInt(status);
		dest.writeString(status_str);
		dest.writeString(patient_name);
		dest.writeString(paper_num);
		dest.writeString(medicare_num);
		dest.writeString(reimbursement_type_name);
		dest.writeString(mobile_phone);
		dest.writeString(medical_code);
		dest.writeString(last_take_time);
		dest.writeString(last_cancel_time);
	}

	/**
	 * Static field the platform looks up by name to rebuild Recorde objects. createFromParcel
	 * defers to the Parcel constructor, and newArray only allocates an array of nulls.
	 */
	public static final Creator<Recorde> CREATOR = new Creator<Recorde>() {

		@Override
		public Recorde[] newArray(int size) {
			return new Recorde[size];
		}

		@Override
		public Recorde createFromParcel(Parcel source) {
			return new Recorde(source);
		}

	};

	/**
	 * Leaves every field at its default (0, 0.0, null, or the zero char for apm) so callers can
	 * fill it through the setters.
	 */
	public Recorde() {
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getDay() {
		return day;
	}

	public void setDay(String day) {
		this.day = day;
	}

	/**
	 * The getter and setter use the name register_time while the field is regist_time; both read
	 * and write that same field.
	 */
	public String getRegister_time() {
		return regist_time;
	}

	public void setRegister_time(String register_time) {
		this.regist_time = register_time;
	}

	public String getId_code() {
		return id_code;
	}

	public void setId_code(String id_code) {
		this.id_code = id_code;
	}

	public int getDepartment_id() {
		return department_id;
	}

	public void setDepartment_id(int department_id) {
		this.department_id = department_id;
	}

	public String getDepartment_name() {
		return department_name;
	}

	public void setDepartment_name(String department_name) {
		this.department_name = department_name;
	}

	public int getProfessional_title_id() {
		return professional_title_id;
	}

	public void setProfessional_title_id(int professional_title_id) {
		this.professional_title_id = professional_title_id;
	}

	/**
	 * These accessors are named professional_name but read and write the professional_title_name
	 * field.
	 */
	public String getProfessional_name() {
		return professional_title_name;
	}

	public void setProfessional_name(String professional_name) {
		this.professional_title_name = professional_name;
	}

	/**
	 * The capital-I accessors read and write the specialist_id field.
	 */
	public int getSpecialist_Id() {
		return specialist_id;
	}

	public void setSpecialist_Id(int specialist_Id) {
		this.specialist_id = specialist_Id;
	}

	public String getSpecialist_name() {
		return specialist_name;
	}

	public void setSpecialist_name(String specialist_name) {
		this.specialist_name = specialist_name;
	}

	public String getSpeciality() {
		return speciality;
	}

	public void setSpeciality(String speciality) {
		this.speciality = speciality;
	}

	/**
	 * apm holds a character code. Type.checkAPM turns '0', '1' and '2' into display text and
	 * returns an empty string for any other char.
	 */
	public char getApm() {
		return apm;
	}

	public void setApm(char apm) {
		this.apm = apm;
	}

	public double getFee() {
		return fee;
	}

	public void setFee(double fee) {
		this.fee = fee;
	}

	/**
	 * status is the numeric state, and Type.getStatus maps codes 0 to 4 to display text.
	 * status_str is a separate string field that does not change when status changes.
	 */
	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getStatus_str() {
		return status_str;
	}

	public void setStatus_str(String status_str) {
		this.status_str = status_str;
	}

	public String getPatient_name() {
		return patient_name;
	}

	public void setPatient_name(String patient_name) {
		this.patient_name = patient_name;
	}

	public String getPaper_num() {
		return paper_num;
	}

	public void setPaper_num(String paper_num) {
		this.paper_num = paper_num;
	}

	public String getMedicare_num() {
		return medicare_num;
	}

	public void setMedicare_num(String medicare_num) {
		this.medicare_num = medicare_num;
	}

	public String getReimbursement_type_name() {
		return reimbursement_type_name;
	}

	public void setReimbursement_type_name(String reimbursement_type_name) {
		this.reimbursement_type_name = reimbursement_type_name;
	}

	public String getMobile_phone() {
		return mobile_phone;
	}

	public void setMobile_phone(String mobile_phone) {
		this.mobile_phone = mobile_phone;
	}

	public String getMedical_code() {
		return medical_code;
	}

	public void setMedical_code(String medical_code) {
		this.medical_code = medical_code;
	}

	public String getLast_cancel_time() {
		return last_cancel_time;
	}

	public void setLast_cancel_time(String last_cancel_time) {
		this.last_cancel_time = last_cancel_time;
	}

	public String getLast_take_time() {
		return last_take_time;
	}

	public void setLast_take_time(String last_take_time) {
		this.last_take_time = last_take_time;
	}

	/**
	 * Builds a bracketed name=value list. It prints regist_time under the label register_time and
	 * stops at medical_code, so status_str and the last take and cancel times are not shown.
	 */
	@Override
	public String toString() {
		return "Recorde [id=" + id + ", day=" + day + ", register_time="
				+ regist_time + ", id_code=" + id_code + ", department_id="
				+ department_id + ", department_name=" + department_name
				+ ", professional_title_id=" + professional_title_id
				+ ", professional_name=" + professional_title_name + ", specialist_Id="
				+ specialist_id + ", specialist_name=" + specialist_name
				+ ", speciality=" + speciality + ", apm=" + apm + ", fee="
				+ fee + ", status=" + status + ", patient_name=" + patient_name
				+ ", paper_num=" + paper_num + ", medicare_num=" + medicare_num
				+ ", reimbursement_type_name=" + reimbursement_type_name
				+ ", mobile_phone=" + mobile_phone + ", medical_code="
				+ medical_code + "]";
	}

}
