package com.minovo.yixintong.bean;

/**
 * An id/name choice of the spinners and feedback types; score is the user's rating, 0 until rated.
 */
public class Sp {

	private int id;
	private String name;
	private int score;

	public Sp(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}
}
