package com.app.define;

import java.io.Serializable;

/** Unread push counters (level=UserID, score=Push_Relation, coins=Push_Comment, lives=Push_Message, timeLimit=Push_Notice, combo=Push_Sys). */
public class GameStats implements Serializable {
	private String state;
	private int level, score, coins, lives, timeLimit, combo, bestScore;

	public void setState(String state) { this.state = state; }
	public void setLevel(int level) { this.level = level; }
	public int getScore() { return score; }
	public void setScore(int score) { this.score = score; }
	public int getCoins() { return coins; }
	public void setCoins(int coins) { this.coins = coins; }
	public int getLives() { return lives; }
	public void setLives(int lives) { this.lives = lives; }
	public int getTimeLimit() { return timeLimit; }
	public void setTimeLimit(int timeLimit) { this.timeLimit = timeLimit; }
	public int getCombo() { return combo; }
	public void setCombo(int combo) { this.combo = combo; }
	public int getBestScore() { return bestScore; }
}
