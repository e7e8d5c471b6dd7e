package com.jalsatix.tianjishuma.bean;

/**
 * Answer of login.php: code 0 means success; msg explains a refusal; nickName and img_url are the
 * account's name and avatar.
 */
public class LoginResponse {
	private int code;
	private String msg;
	private String nickName;
	private String img_url;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getImg_url() {
		return img_url;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}
}
