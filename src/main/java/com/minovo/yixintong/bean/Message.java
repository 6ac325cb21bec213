/*
 * Carries one pushed message between screens through a Parcel. The only constructor reads from a
 * Parcel, and writeToParcel writes the same six fields in the same order: long id, four strings,
 * then the int read flag. Fields have getters only, so a message is never changed after it is
 * built.
 */
package com.minovo.yixintong.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A pushed message; is_read 1 marks it new. Carried to MessageInfoActivity as the "item" extra.
 */
public class Message implements Parcelable {

	private long id;
	private String push_title;
	private String push_content;
	private String push_time;
	private String patient_name;
	private int is_read;

	/**
	 * Order must match writeToParcel; a mismatch shifts every later field, for example reading the
	 * title into id.
	 */
	private Message(Parcel source) {
		id = source.readLong();
		push_title = source.readString();
		push_content = source.readString();
		push_time = source.readString();
		patient_name = source.readString();
		is_read = source.readInt();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(id);
		dest.writeString(push_title);
		dest.writeString(push_content);
		dest.writeString(push_time);
		dest.writeString(patient_name);
		dest.writeInt(is_read);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<Message> CREATOR = new Creator<Message>() {

		@Override
		public Message createFromParcel(Parcel source) {
			return new Message(source);
		}

		@Override
		public Message[] newArray(int size) {
			return new Message[size];
		}
	};

	public long getId() {
		return id;
	}

	public String getPush_title() {
		return push_title;
	}

	public String getPush_content() {
		return push_content;
	}

	public String getPush_time() {
		return push_time;
	}

	public String getPatient_name() {
		return patient_name;
	}

	public int getIs_read() {
		return is_read;
	}
}
