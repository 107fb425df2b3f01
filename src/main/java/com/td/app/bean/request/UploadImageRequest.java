/*
 * Holds an int type that defaults to zero and a single java.io.File imageFile.
 */
package com.td.app.bean.request;

import java.io.File;

public class UploadImageRequest {
	/**
	 * type : imageFile :
	 */
	
	public int type;
	public File imageFile;
	

}
