/*
 * Holds a gallery image or a folder of images, with two names for some reads: getImageId for getId
 * and getBucketName for getName.
 */
package com.app.define;

import java.io.Serializable;

/** A gallery image, or a bucket (folder) of them. */
public class ImageInfo implements Serializable {
	private Integer id;
	private String name, path;
	private Long size;

	public Integer getId() { return id; }
	public Integer getImageId() { return id; }
	public void setId(int id) { this.id = id; }
	public String getName() { return name; }
	public String getBucketName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getPath() { return path; }
	public void setPath(String path) { this.path = path; }
	public Long getSize() { return size; }
	/**
	 * Returns size as text; an unset size gives the string "null", because String.valueOf on a
	 * null object yields that.
	 */
	public String getCount() { return String.valueOf(size); }
	public void setSize(long size) { this.size = size; }
}
