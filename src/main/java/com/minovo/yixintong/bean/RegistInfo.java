/*
 * Holds one registration request: patient, credential, insurance, department, date, half-day and
 * specialist, plus status, an id code and score_id. It moves between components as a Parcel, with
 * writeToParcel and the Parcel constructor sharing one field order, and CREATOR lets the platform
 * rebuild it. Value equality and hashing cover every field except score_id. Instances can
 * therefore serve as set members or map keys, as long as those fields are not changed after
 * insertion. toString produces a log line.
 */
package com.minovo.yixintong.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class RegistInfo implements Parcelable {
	private int patient_type;// 病人类型
	private String patient_name;// 病人名字
	private int paper_type;// 证件类型
	private String paper_num;// 证件号码
	private String medicare_num;// 医保卡
	private int rembursement_type;// 保险类型
	private String mobile_phone;// 手机号码
	private int department_id;// 科室ID
	private Date day;// 看诊日期
	private int apm;// 上下午
	private int professional_title_id;// 专家级别ID
	private int specialist_id;// 专家Id
	private int status;
	private String id_code;
	/**
	 * score_id is parcelled but left out of equals, hashCode and toString. The long constructor
	 * does not set it, so it stays 0 unless setScore_id is called.
	 */
	private int score_id;

	/**
	 * Reads fields in the writeToParcel order, which starts with score_id instead of following the
	 * declaration order; the two lists must be changed together.
	 */
	public RegistInfo(Parcel source) {
		score_id = source.readInt();
		patient_type = source.readInt();
		patient_name = source.readString();
		paper_type = source.readInt();
		paper_num = source.readString();
		medicare_num = source.readString();
		rembursement_type = source.readInt();
		mobile_phone = source.readString();
		department_id = source.readInt();
		// day travels as a Serializable, so readSerializable returns an Object that must be cast
		// back to Date. A day written as null reads back as null.
		day = (Date) source.readSerializable();
		apm = source.readInt();
		professional_title_id = source.readInt();
		specialist_id = source.readInt();
		status = source.readInt();
		id_code = source.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flag) {
		dest.writeInt(score_id);
		dest.writeInt(patient_type);
		dest.writeString(patient_name);
		dest.writeInt(paper_type);
		dest.writeString(paper_num);
		dest.writeString(medicare_num);
		dest.writeInt(rembursement_type);
		dest.writeString(mobile_phone);
		dest.writeInt(department_id);
		// Date has no dedicated Parcel writer, so it goes through Java serialization. This stores
		// the whole object and its timestamp, and the constructor must read it back with
		// readSerializable at the same position.
		dest.writeSerializable(day);
		dest.writeInt(apm);
		dest.writeInt(professional_title_id);
		dest.writeInt(specialist_id);
		dest.writeInt(status);
		dest.writeString(id_code);
	}

	/**
	 * Platform hook for rebuilding RegistInfo objects. createFromParcel defers to the Parcel
	 * constructor, and newArray returns an array of nulls.
	 */
	public static final Creator<RegistInfo> CREATOR = new Creator<RegistInfo>() {

		@Override
		public RegistInfo[] newArray(int size) {
			return new RegistInfo[size];
		}

		@Override
		public RegistInfo createFromParcel(Parcel source) {
			return new RegistInfo(source);
		}
	};

	/**
	 * Leaves all fields at defaults: ints 0, and strings and day null.
	 */
	public RegistInfo() {
	}

	/**
	 * Fills every field except score_id, which keeps its default 0. The argument order follows the
	 * field declarations, not the parcel order.
	 */
	public RegistInfo(int patient_type, String patient_name, int paper_type,
			String paper_num, String medicare_num, int rembursement_type,
			String mobile_phone, int department_id, Date day, int apm,
			int professional_title_id, int specialist_id, int status,
			String id_code) {
		this.patient_type = patient_type;
		this.patient_name = patient_name;
		this.paper_type = paper_type;
		this.paper_num = paper_num;
		this.medicare_num = medicare_num;
		this.rembursement_type = rembursement_type;
		this.mobile_phone = mobile_phone;
		this.department_id = department_id;
		this.day = day;
		this.apm = apm;
		this.professional_title_id = professional_title_id;
		this.specialist_id = specialist_id;
		this.status = status;
		this.id_code = id_code;
	}

	public int getScore_id() {
		return score_id;
	}

	public void setScore_id(int score_id) {
		this.score_id = score_id;
	}

	public int getPatient_type() {
		return patient_type;
	}

	public void setPatient_type(int patient_type) {
		this.patient_type = patient_type;
	}

	public String getPatient_name() {
		return patient_name;
	}

	public void setPatient_name(String patient_name) {
		this.patient_name = patient_name;
	}

	public int getPaper_type() {
		return paper_type;
	}

	public void setPaper_type(int paper_type) {
		this.paper_type = paper_type;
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

	public int getRembursement_type() {
		return rembursement_type;
	}

	public void setRembursement_type(int rembursement_type) {
		this.rembursement_type = rembursement_type;
	}

	public String getMobile_phone() {
		return mobile_phone;
	}

	public void setMobile_phone(String mobile_phone) {
		this.mobile_phone = mobile_phone;
	}

	public int getDepartment_id() {
		return department_id;
	}

	public void setDepartment_id(int department_id) {
		this.department_id = department_id;
	}

	public Date getDay() {
		return day;
	}

	public void setDay(Date day) {
		this.day = day;
	}

	/**
	 * apm is an int here, while Recorde keeps it as a char code such as '1'. Type.checkAPM takes a
	 * char, so an int value needs converting before it can be looked up.
	 */
	public int getApm() {
		return apm;
	}

	public void setApm(int apm) {
		this.apm = apm;
	}

	public int getProfessional_title_id() {
		return professional_title_id;
	}

	public void setProfessional_title_id(int professional_title_id) {
		this.professional_title_id = professional_title_id;
	}

	public int getSpecialist_id() {
		return specialist_id;
	}

	public void setSpecialist_id(int specialist_id) {
		this.specialist_id = specialist_id;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getId_code() {
		return id_code;
	}

	public void setId_code(String id_code) {
		this.id_code = id_code;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + apm;
		result = prime * result + ((day == null) ? 0 : day.hashCode());
		result = prime * result + department_id;
		result = prime * result
				+ ((id_code == null) ? 0 : id_code.hashCode());
		result = prime * result
				+ ((medicare_num == null) ? 0 : medicare_num.hashCode());
		result = prime * result
				+ ((mobile_phone == null) ? 0 : mobile_phone.hashCode());
		result = prime * result
				+ ((paper_num == null) ? 0 : paper_num.hashCode());
		result = prime * result + paper_type;
		result = prime * result
				+ ((patient_name == null) ? 0 : patient_name.hashCode());
		result = prime * result + patient_type;
		result = prime * result + professional_title_id;
		result = prime * result + rembursement_type;
		result = prime * result + specialist_id;
		result = prime * result + status;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Compares with getClass instead of instanceof, so an instance of a subclass is never
		// equal to a plain RegistInfo.
		if (getClass() != obj.getClass())
			return false;
		RegistInfo other = (RegistInfo) obj;
		if (apm != other.apm)
			return false;
		if (day == null) {
			if (other.day != null)
				return false;
		} else if (!day.equals(other.day))
			return false;
		if (department_id != other.department_id)
			return false;
		if (id_code == null) {
			if (other.id_code != null)
				return false;
		} else if (!id_code.equals(other.id_code))
			return false;
		if (medicare_num == null) {
			if (other.medicare_num != null)
				return false;
		} else if (!medicare_num.equals(other.medicare_num))
			return false;
		if (mobile_phone == null) {
			if (other.mobile_phone != null)
				return false;
		} else if (!mobile_phone.equals(other.mobile_phone))
			return false;
		if (paper_num == null) {
			if (other.paper_num != null)
				return false;
		} else if (!paper_num.equals(other.paper_num))
			return false;
		if (paper_type != other.paper_type)
			return false;
		if (patient_name == null) {
			if (other.patient_name != null)
				return false;
		} else if (!patient_name.equals(other.patient_name))
			return false;
		if (patient_type != other.patient_type)
			return false;
		if (professional_title_id != other.professional_title_id)
			return false;
		if (rembursement_type != other.rembursement_type)
			return false;
		if (specialist_id != other.specialist_id)
			return false;
		if (status != other.status)
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "RequestInfo [patient_type=" + patient_type + ", patient_name="
				+ patient_name + ", paper_type=" + paper_type + ", paper_num="
				+ paper_num + ", medicare_num=" + medicare_num
				+ ", rembursement_type=" + rembursement_type
				+ ", mobile_phone=" + mobile_phone + ", department_id="
				+ department_id + ", day=" + day + ", apm=" + apm
				+ ", professional_title_id=" + professional_title_id
				+ ", specialist_id=" + specialist_id + ", status=" + status
				+ ", id_code=" + id_code + "]";
	}

}
