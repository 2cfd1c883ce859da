package com.mibetec.entity;

import java.io.Serializable;
import java.util.List;

public class FileTraversal implements Serializable {

	public List<String> filecontent;
	public String filename;

	public List<String> getFilecontent() {
		return filecontent;
	}

	public void setFilecontent(List<String> filecontent) {
		this.filecontent = filecontent;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}
}
