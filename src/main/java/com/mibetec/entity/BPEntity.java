package com.mibetec.entity;

import java.io.Serializable;

public class BPEntity implements Serializable {

	public int bpid;
	public String bpname;
	public String time;
	public String url;

	public int getBpid() {
		return bpid;
	}

	public void setBpid(int bpid) {
		this.bpid = bpid;
	}

	public String getBpname() {
		return bpname;
	}

	public void setBpname(String bpname) {
		this.bpname = bpname;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
