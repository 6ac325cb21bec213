/*
 * Groups RecordInfo entries into two lists, no_class_records and already_class_records, each set
 * and read as a whole through its accessors. Only the nested RecordInfo is Parcelable.
 * ChildrenRecord itself implements no Parcelable methods, so only the entries, not the holder, can
 * be written to a Parcel.
 */
package com.minovo.yixintong.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ChildrenRecord {
	
	/**
	 * Holds whatever list the setter or constructor is given, and the getter returns that same
	 * list object, so changes a caller makes to it show up here.
	 */
	private List<RecordInfo> no_class_records;
	
	public List<RecordInfo> getNo_class_records() {
		return no_class_records;
	}
	public void setNo_class_records(List<RecordInfo> no_class_records) {
		this.no_class_records = no_class_records;
	}
	public List<RecordInfo> getAlready_class_records() {
		return already_class_records;
	}
	public void setAlready_class_records(List<RecordInfo> already_class_records) {
		this.already_class_records = already_class_records;
	}

	public ChildrenRecord() {
	}

	public ChildrenRecord(List<RecordInfo> no_class_records,
			List<RecordInfo> already_class_records) {
		super();
		this.no_class_records = no_class_records;
		this.already_class_records = already_class_records;
	}

	/**
	 * Declared below the constructors but still null after the default constructor, like
	 * no_class_records.
	 */
	private List<RecordInfo> already_class_records;

	
	/**
	 * RecordInfo is a static nested class, so a parcel can rebuild it through CREATOR without an
	 * enclosing ChildrenRecord.
	 */
	public static class RecordInfo implements Parcelable {
		
		private int id;
		private String child_name;
		private String date;
		private String course_name;
		private String course_room;
		private double price;
		public int getId() {
			return id;
		}
		public void setId(int id) {
			this.id = id;
		}
		public String getChild_name() {
			return child_name;
		}
		public void setChild_name(String child_name) {
			this.child_name = child_name;
		}
		public String getDate() {
			return date;
		}
		public void setDate(String date) {
			this.date = date;
		}
		public String getCourse_name() {
			return course_name;
		}
		public void setCourse_name(String course_name) {
			this.course_name = course_name;
		}
		public String getCourse_room() {
			return course_room;
		}
		public void setCourse_room(String course_room) {
			this.course_room = course_room;
		}
		public double getPrice() {
			return price;
		}
		public void setPrice(double price) {
			this.price = price;
		}
		
		public RecordInfo() {
		}
		public RecordInfo(int id, String child_name, String date,
				String course_name, String course_room, double price) {
			super();
			this.id = id;
			this.child_name = child_name;
			this.date = date;
			this.course_name = course_name;
			this.course_room = course_room;
			this.price = price;
		}
		/**
		 * Reads the fields in a fixed order: id, child_name, date, then course_room before
		 * course_name, then price. Any change here must be made in writeToParcel too, or the
		 * strings land in the wrong fields.
		 */
		public RecordInfo (Parcel source){
			id = source.readInt();
			child_name = source.readString();
			date = source.readString();
			course_room = source.readString();
			course_name = source.readString();
			price = source.readDouble();
		}
		/**
		 * Returns 0 because no field holds a file descriptor.
		 */
		@Override
		public int describeContents() {
			return 0;
		}
		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// same order as RecordInfo(Parcel) reads
			dest.writeInt(id);
			dest.writeString(child_name);
			dest.writeString(date);
			dest.writeString(course_room);
			dest.writeString(course_name);
			dest.writeDouble(price);
		}

		/**
		 * Lets Android rebuild a RecordInfo from a Parcel through RecordInfo(Parcel), and size
		 * arrays of them.
		 */
		public static final Creator<RecordInfo> CREATOR = new Creator<RecordInfo>() {

			@Override
			public RecordInfo[] newArray(int size) {
				return new RecordInfo[size];
			}

			@Override
			public RecordInfo createFromParcel(Parcel source) {
				return new RecordInfo(source);
			}
		};
	}

	/**
	 * Each list prints through its own toString. RecordInfo does not override toString, so its
	 * entries show as class name and hash code.
	 */
	@Override
	public String toString() {
		return "ChildrenRecord [no_class_records=" + no_class_records
				+ ", already_class_records=" + already_class_records + "]";
	}
	
}
