/*
 * Carries one page's id, logo path, title, url, summary and release time between screens through a
 * Parcel. writeToParcel writes the six fields in declaration order and the private Parcel
 * constructor reads them back in that same order, so adding a field means changing both together.
 * equals and hashCode use only id, so two items that differ only in title or url are equal.
 */
package com.minovo.yixintong.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A health information or news page; carried to FragmentActivity as the "item" extra and kept in
 * FavoritesDB. Equal by id, so a page fetched again replaces its rows in the list.
 */
public class HealtyInfoItem implements Parcelable {

	private int id;
	private String logoPath;
	private String title;
	private String url;
	private String summary;
	private String release_time;

	public HealtyInfoItem() {
	}

	/**
	 * A page known only by its url (a banner's link).
	 */
	public HealtyInfoItem(String url) {
		// id stays 0 here, so every item built from a url alone is equal to the others.
		this.url = url;
	}

	/**
	 * Must read in exactly the order writeToParcel writes: int, then five strings.
	 */
	private HealtyInfoItem(Parcel source) {
		id = source.readInt();
		logoPath = source.readString();
		title = source.readString();
		url = source.readString();
		summary = source.readString();
		release_time = source.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(logoPath);
		dest.writeString(title);
		dest.writeString(url);
		dest.writeString(summary);
		dest.writeString(release_time);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The Parcelable contract requires a public static field named CREATOR; the platform uses it
	 * to rebuild items from the extra.
	 */
	public static final Parcelable.Creator<HealtyInfoItem> CREATOR = new Creator<HealtyInfoItem>() {

		@Override
		public HealtyInfoItem createFromParcel(Parcel source) {
			return new HealtyInfoItem(source);
		}

		@Override
		public HealtyInfoItem[] newArray(int size) {
			return new HealtyInfoItem[size];
		}
	};

	@Override
	public boolean equals(Object o) {
		return o instanceof HealtyInfoItem && ((HealtyInfoItem) o).id == id;
	}

	@Override
	public int hashCode() {
		return id;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getLogoPath() {
		return logoPath;
	}

	public void setLogoPath(String logoPath) {
		this.logoPath = logoPath;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getRelease_time() {
		return release_time;
	}

	public void setRelease_time(String release_time) {
		this.release_time = release_time;
	}
}
