/*
 * Bmob-stored score row with player id, name, game id, channel and a boxed score. The channel has
 * only a setter, and score is an Integer, so it is null until set.
 */
package com.velrorio.j.sdk.bmob.bean;

import cn.bmob.v3.BmobObject;

/**
 * 排行榜数据, 每个玩家一行
 */
public class Rank extends BmobObject {
	private String playerid;
	private String playername;
	private String gameid;
	private String channel;
	private Integer score;

	public String getPlayerid() {
		return playerid;
	}

	public void setPlayerid(String playerid) {
		this.playerid = playerid;
	}

	public String getPlayername() {
		return playername;
	}

	public void setPlayername(String playername) {
		this.playername = playername;
	}

	public String getGameid() {
		return gameid;
	}

	public void setGameid(String gameid) {
		this.gameid = gameid;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public Integer getScore() {
		return score;
	}

	public void setScore(Integer score) {
		this.score = score;
	}
}
