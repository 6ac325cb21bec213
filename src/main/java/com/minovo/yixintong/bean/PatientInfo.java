/*
 * Holds one patient profile of twenty fields and passes it between Android components as a
 * Parcelable. writeToParcel writes every field, and PatientInfo(Parcel) reads them back in the
 * same sequence. CREATOR calls that constructor, so all three must change together. Several
 * accessor pairs share a field: getPater_type and getPaper_type both read paper_type, and the
 * getRembursement_ and getReimbursement_ pairs both read the reimbursement fields.
 */
package com.minovo.yixintong.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PatientInfo implements Parcelable {

	/**
	 * id is the only long. It is written with writeLong and read with readLong, and writing it
	 * with writeInt instead would shift every later field.
	 */
	private long id;
	private String medical_code;
	private String patient_name;
	private int patient_type;
	private int suit_person_type;
	private String patient_type_name;
	private int paper_type;
	private String pater_name;
	private String paper_num;
	private String medicare_num;
	private int reimbursement_type;
	private String reimbursement_name;
	private String mobile_phone;
	private String lastmc_date;
	private String expected_date;
	private String procreate_date;
	private String born_date;
	private String status_str;
	private String token;
	private String head_portrait;
	

	/**
	 * Reads a long id, then strings and ints in turn. The ints are patient_type, suit_person_type,
	 * paper_type and reimbursement_type, at positions four, five, seven and eleven, and all the
	 * rest are strings.
	 */
	public PatientInfo (Parcel source){
		id = source.readLong();
		medical_code = source.readString();
		patient_name = source.readString();
		patient_type = source.readInt();
		suit_person_type = source.readInt();
		patient_type_name = source.readString();
		paper_type = source.readInt();
		pater_name = source.readString();
		paper_num = source.readString();
		medicare_num = source.readString();
		reimbursement_type = source.readInt();
		reimbursement_name = source.readString();
		mobile_phone = source.readString();
		lastmc_date = source.readString();
		expected_date = source.readString();
		procreate_date = source.readString();
		born_date = source.readString();
		status_str = source.readString();
		token = source.readString();
		head_portrait = source.readString();
	}
	/**
	 * Returns 0 since no field is a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flag) {
		// same order and types as PatientInfo(Parcel) reads
		dest.writeLong(id);
		dest.writeString(medical_code);
		dest.writeString(patient_name);
		dest.writeInt(patient_type);	
		dest.writeInt(suit_person_type);	
		dest.writeString(patient_type_name);
		dest.writeInt(paper_type);
		dest.writeString(pater_name);
		
		dest.writeString(paper_num);
		
		dest.writeString(medicare_num);
		
		// reimbursement_type goes out as an int between two strings, matching the eleventh value
		// the constructor reads.
		dest.writeInt(reimbursement_type);
		dest.writeString(reimbursement_name);
		
		dest.writeString(mobile_phone);
		
		dest.writeString(lastmc_date);
		dest.writeString(expected_date);
		dest.writeString(procreate_date);
		dest.writeString(born_date);
		dest.writeString(status_str);
		dest.writeString(token);
		// head_portrait is last on both sides, so a new field can be appended after it in
		// writeToParcel and in the constructor together.
		dest.writeString(head_portrait);
	}
	
	/**
	 * Leaves every field at its default: id and the ints 0, the strings null. Parcel.writeString
	 * accepts null, so an empty instance can still be parceled.
	 */
	public PatientInfo() {
	}
	

	/**
	 * Prints eighteen of the twenty fields: suit_person_type and head_portrait are not included.
	 */
	@Override
	public String toString() {
		return "PatientInfo [id=" + id + ", medical_code=" + medical_code
				+ ", patient_name=" + patient_name + ", patient_type="
				+ patient_type + ", patient_type_name=" + patient_type_name
				+ ", paper_type=" + paper_type + ", pater_name=" + pater_name
				+ ", paper_num=" + paper_num + ", medicare_num=" + medicare_num
				+ ", reimbursement_type=" + reimbursement_type
				+ ", reimbursement_name=" + reimbursement_name
				+ ", mobile_phone=" + mobile_phone + ", lastmc_date="
				+ lastmc_date + ", expected_date=" + expected_date
				+ ", procreate_date=" + procreate_date + ", born_date="
				+ born_date + ", status_str=" + status_str + ", token=" + token
				+ "]";
	}
	/**
	 * Android calls createFromParcel to rebuild one PatientInfo and newArray to size an array of
	 * them, as when a list of patients is unparceled.
	 */
	public static final Parcelable.Creator<PatientInfo> CREATOR = new Creator<PatientInfo>() {

		@Override
		public PatientInfo[] newArray(int size) {
			
			return new PatientInfo [size];
		}

		@Override
		public PatientInfo createFromParcel(Parcel source) {
			return new PatientInfo(source);
		}
	};
	
	public  String getHead_portrait() {
		return head_portrait;
	}

	public  void setHead_portrait(String head_portrait) {
		this.head_portrait = head_portrait;
	}

	public  long getId() {
		return id;
	}
	public  void setId(long id) {
		this.id = id;
	}
	public  String getMedical_code() {
		return medical_code;
	}
	public  void setMedical_code(String medical_code) {
		this.medical_code = medical_code;
	}
	public  String getPatient_name() {
		return patient_name;
	}
	public  void setPatient_name(String patient_name) {
		this.patient_name = patient_name;
	}
	public  int getPatient_type() {
		return patient_type;
	}
	public  void setPatient_type(int patient_type) {
		this.patient_type = patient_type;
	}
	public  String getStatus_str() {
		return status_str;
	}
	public  void setStatus_str(String status_str) {
		this.status_str = status_str;
	}
	public  int getSuit_person_type() {
		return suit_person_type;
	}
	public  void setSuit_person_type(int suit_person_type) {
		this.suit_person_type = suit_person_type;
	}
	public  String getPatient_type_name() {
		return patient_type_name;
	}
	public  void setPatient_type_name(String patient_type_name) {
		this.patient_type_name = patient_type_name;
	}
	/**
	 * Reads paper_type, not pater_name. setPater_type likewise writes paper_type, so it and
	 * setPaper_type overwrite each other.
	 */
	public  int getPater_type() {
		return paper_type;
	}
	public  void setPater_type(int pater_type) {
		this.paper_type = pater_type;
	}
	public  String getPater_name() {
		return pater_name;
	}
	public  void setPater_name(String pater_name) {
		this.pater_name = pater_name;
	}
	public  String getPaper_num() {
		return paper_num;
	}
	public  void setPaper_num(String paper_num) {
		this.paper_num = paper_num;
	}
	public  String getMedicare_num() {
		return medicare_num;
	}
	public  void setMedicare_num(String medicare_num) {
		this.medicare_num = medicare_num;
	}
	/**
	 * Same fields as getReimbursement_type and getReimbursement_name below, so either setter pair
	 * changes what both getter pairs return.
	 */
	public  int getRembursement_type() {
		return reimbursement_type;
	}
	public  void setRembursement_type(int rembursement_type) {
		this.reimbursement_type = rembursement_type;
	}
	public  String getRembursement_name() {
		return reimbursement_name;
	}
	public  void setRembursement_name(String rembursement_name) {
		this.reimbursement_name = rembursement_name;
	}
	public  String getMobile_phone() {
		return mobile_phone;
	}
	public  void setMobile_phone(String mobile_phone) {
		this.mobile_phone = mobile_phone;
	}
	/**
	 * Same field as getPater_type.
	 */
	public  int getPaper_type() {
		return paper_type;
	}
	public  void setPaper_type(int paper_type) {
		this.paper_type = paper_type;
	}
	public  int getReimbursement_type() {
		return reimbursement_type;
	}
	public  void setReimbursement_type(int reimbursement_type) {
		this.reimbursement_type = reimbursement_type;
	}
	public  String getReimbursement_name() {
		return reimbursement_name;
	}
	public  void setReimbursement_name(String reimbursement_name) {
		this.reimbursement_name = reimbursement_name;
	}
	public  String getLastmc_date() {
		return lastmc_date;
	}
	public  void setLastmc_date(String lastmc_date) {
		this.lastmc_date = lastmc_date;
	}
	public  String getExpected_date() {
		return expected_date;
	}
	public  void setExpected_date(String expected_date) {
		this.expected_date = expected_date;
	}
	public  String getProcreate_date() {
		return procreate_date;
	}
	public  void setProcreate_date(String procreate_date) {
		this.procreate_date = procreate_date;
	}
	public  String getBorn_date() {
		return born_date;
	}
	public  void setBorn_date(String born_date) {
		this.born_date = born_date;
	}
	/**
	 * token is carried in the parcel and printed by toString, like the other string fields.
	 */
	public  String getToken() {
		return token;
	}
	public  void setToken(String token) {
		this.token = token;
	}
}
