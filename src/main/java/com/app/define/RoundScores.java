package com.app.define;

import java.io.Serializable;

/** The user's notification settings (round1..6, in the order the server sends them). */
public class RoundScores implements Serializable {
	private String message;
	private Integer round1, round2, round3, round4, round5, round6;

	public void setMessage(String message) { this.message = message; }
	public void setRound1(int round1) { this.round1 = round1; }
	public Integer getRound2() { return round2; }
	public void setRound2(int round2) { this.round2 = round2; }
	public Integer getRound3() { return round3; }
	public void setRound3(int round3) { this.round3 = round3; }
	public Integer getRound4() { return round4; }
	public void setRound4(int round4) { this.round4 = round4; }
	public Integer getRound5() { return round5; }
	public void setRound5(int round5) { this.round5 = round5; }
	public Integer getRound6() { return round6; }
	public void setRound6(int round6) { this.round6 = round6; }
}
