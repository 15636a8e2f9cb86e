/*
 * Holds one finished game's level and score, comparable by score alone.
 */
package com.obtator.rocketrace;

public class Highscore implements Comparable<Highscore> {

	private int level;
	private int score;

	public Highscore(int level, int score) {
		this.level = level;
		this.score = score;
	}

	public int getLevel() {
		return level;
	}

	public int getScore() {
		return score;
	}

	// Die höhere Punktzahl steht vorne
	@Override
	public int compareTo(Highscore other) {
		// Swapping the arguments gives descending order, and equal scores tie whatever their
		// levels.
		return Integer.compare(other.score, score);
	}
}
