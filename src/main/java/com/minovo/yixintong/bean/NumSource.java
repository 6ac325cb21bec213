/*
 * Carries one record of specialist, department, fee and remaining-count data, plus an array of
 * dates, as a Serializable value object. Several getter pairs are aliases over one field:
 * getProfessional_name and getProfessional_title_name share professional_title_name,
 * getDoctor_name and getSpecialist_name share specialist_name, and getNum and getRemain_number
 * share remain_number. Only getOkTime computes anything, by joining the dates array into one
 * string.
 */
package com.minovo.yixintong.bean;

import java.io.Serializable;
import java.util.Arrays;

public class NumSource  implements Serializable {
	/**
	 * Fixed version tag for Java serialization. If the fields change incompatibly, data saved
	 * earlier may not read back.
	 */
	private static final long serialVersionUID = 1L;

	private long id;
	private String photo;
	private String day;
	private int professional_title_id;
	private String professional_title_name;
	private int specialist_id;
	private int department_id;
	private String department_name;
	private String specialist_name;
	private String speciality;
	private int remain_number;
	private char apm;
	private double fee;
	/**
	 * Stored by reference: the constructor, setter and getter all pass the same array, so edits to
	 * its elements through any of them are seen everywhere.
	 */
	private String [] canRegistDate;
	private String take_time;
	
	

	public NumSource() {
	}
	
	

	public NumSource(long id, String photo, String day,
			int professional_title_id, String professional_title_name,
			int specialist_id, int department_id, String department_name,
			String specialist_name, String speciality, int remain_number,
			char apm, double fee, String[] canRegistDate, String take_time) {
		super();
		this.id = id;
		this.photo = photo;
		this.day = day;
		this.professional_title_id = professional_title_id;
		this.professional_title_name = professional_title_name;
		this.specialist_id = specialist_id;
		this.department_id = department_id;
		this.department_name = department_name;
		this.specialist_name = specialist_name;
		this.speciality = speciality;
		this.remain_number = remain_number;
		this.apm = apm;
		this.fee = fee;
		this.canRegistDate = canRegistDate;
		this.take_time = take_time;
	}

	public String[] getCanRegistDate() {
		return canRegistDate;
	}
	
	// Comma-separated registrable dates, or null if there are none.
	public String getOkTime() {
		// Null and zero-length arrays both return null rather than an empty string.
		if (canRegistDate==null||canRegistDate.length<=0) {
			return null;
		}
		String okdates = "";
		
		// Appends each date and a comma, then the last comma is cut off. For {"a","b"} the loop
		// builds "a,b," and the result is "a,b". A null element is appended as "null".
		for (int i = 0; i < canRegistDate.length; i++) {
			okdates = okdates+canRegistDate[i]+",";
		}
		
		return okdates.substring(0, okdates.length()-1);
	}

	public void setCanRegistDate(String[] canRegistDate) {
		this.canRegistDate = canRegistDate;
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

	public int getProfessional_title_id() {
		return professional_title_id;
	}

	public void setProfessional_title_id(int professional_title_id) {
		this.professional_title_id = professional_title_id;
	}

	/**
	 * Same field as getProfessional_title_name, so setProfessional_name and
	 * setProfessional_title_name overwrite each other.
	 */
	public String getProfessional_name() {
		return professional_title_name;
	}

	public void setProfessional_name(String professional_name) {
		this.professional_title_name = professional_name;
	}

	public int getSpecialist_id() {
		return specialist_id;
	}

	public void setSpecialist_id(int specialist_id) {
		this.specialist_id = specialist_id;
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

	/**
	 * Same field as getSpecialist_name, so whichever of the two setters runs last wins.
	 */
	public String getDoctor_name() {
		return specialist_name;
	}

	public void setDoctor_name(String doctor_name) {
		this.specialist_name = doctor_name;
	}

	public String getSpeciality() {
		return speciality;
	}

	public void setSpeciality(String speciality) {
		this.speciality = speciality;
	}

	/**
	 * Same field as getRemain_number.
	 */
	public int getNum() {
		return remain_number;
	}

	public void setNum(int num) {
		this.remain_number = num;
	}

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

	public String getTake_time() {
		return take_time;
	}

	public void setTake_time(String take_time) {
		this.take_time = take_time;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getProfessional_title_name() {
		return professional_title_name;
	}

	public void setProfessional_title_name(String professional_title_name) {
		this.professional_title_name = professional_title_name;
	}

	public String getSpecialist_name() {
		return specialist_name;
	}

	public void setSpecialist_name(String specialist_name) {
		this.specialist_name = specialist_name;
	}

	public int getRemain_number() {
		return remain_number;
	}

	public void setRemain_number(int remain_number) {
		this.remain_number = remain_number;
	}



	/**
	 * Prints the dates through Arrays.toString, which gives "null" for a null array and "[a, b]"
	 * for two elements.
	 */
	@Override
	public String toString() {
		return "NumSource [id=" + id + ", photo=" + photo + ", day=" + day
				+ ", professional_title_id=" + professional_title_id
				+ ", professional_title_name=" + professional_title_name
				+ ", specialist_id=" + specialist_id + ", department_id="
				+ department_id + ", department_name=" + department_name
				+ ", specialist_name=" + specialist_name + ", speciality="
				+ speciality + ", remain_number=" + remain_number + ", apm="
				+ apm + ", fee=" + fee + ", canRegistDate="
				+ Arrays.toString(canRegistDate) + ", take_time=" + take_time
				+ "]";
	}

}
