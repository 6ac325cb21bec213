package com.minovo.yixintong.bean;

/**
 * An activity of the children's centre. Equal by id, so a page fetched again replaces its rows
 * in the list.
 */
public class TemporaryDetail {

	private long id;
	private String title;
	private String belong_name;
	private String logoPath;
	private String release_time;
	private String url;

	public long getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getBelong_name() {
		return belong_name;
	}

	public String getLogoPath() {
		return logoPath;
	}

	public String getRelease_time() {
		return release_time;
	}

	public String getUrl() {
		return url;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof TemporaryDetail && ((TemporaryDetail) o).id == id;
	}

	@Override
	public int hashCode() {
		return (int) id;
	}
}
