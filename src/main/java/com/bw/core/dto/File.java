package com.bw.core.dto;

import java.io.InputStream;

/**
 * Class to wrap a file that can be either a client-side file or a server-side file.
 */
@MobileAppClass
public class File {

	/**
	 * This class does not extend DTO. Name is kept apart from fileName and is never cleared by the
	 * other setters.
	 */
	private String name = "";

	private String fileName = "";

	private InputStream fileInputStream = null;

	private String fileTypeId = "";

	private String fileFormatId = "";

	private long fileSize = 0;

	/**
	 * No-argument constructor.
	 */
	public File() {

	}

	/**
	 * Stream-backed form. fileName is forced to "", so toString returns "".
	 */
	public File(String name, InputStream fileInputStream, String fileTypeId, String fileFormatId, long fileSize) {
		this.name = name;
		this.fileName = "";
		this.fileInputStream = fileInputStream;
		this.fileTypeId = fileTypeId;
		this.fileFormatId = fileFormatId;
		this.fileSize = fileSize;
	}

	/**
	 * Name-backed form. The stream is forced to null.
	 */
	public File(String name, String fileName, String fileTypeId, String fileFormatId, long fileSize) {
		this.name = name;
		this.fileName = fileName;
		this.fileInputStream = null;
		this.fileTypeId = fileTypeId;
		this.fileFormatId = fileFormatId;
		this.fileSize = fileSize;
	}

	/**
	 * Get the name of this <code>File</code>.
	 * 
	 * @return the name as a <code>String</code>.
	 */
	public String getName() {
		return this.name;
	}

	/**
	 * Set the name of this <code>File</code>.
	 * 
	 * @param name the name to set, as a <code>String</code>.
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Override the default implementation.
	 */
	@Override
	public String toString() {
		// Returns "" for stream-backed files.
		return this.fileName;
	}

	public String getFileFormatId() {
		return this.fileFormatId;
	}

	public void setFileFormatId(String aFileFormatId) {
		this.fileFormatId = aFileFormatId;
	}

	public String getFileName() {
		return this.fileName;
	}

	/**
	 * Drops the stream reference without closing it. Closing stays with whoever opened the stream.
	 */
	public void setFileName(String fileName) {
		this.fileName = fileName;
		this.fileInputStream = null;
	}

	public InputStream getFileInputStream() {
		return this.fileInputStream;
	}

	/**
	 * Clearing fileName keeps at most one of stream and fileName set.
	 */
	public void setFileInputStream(InputStream aFileInputStream) {
		this.fileInputStream = aFileInputStream;
		this.fileName = "";
	}

	public String getFileTypeId() {
		return this.fileTypeId;
	}

	public void setFileTypeId(String fileTypeId) {
		this.fileTypeId = fileTypeId;
	}

	public long getFileSize() {
		return this.fileSize;
	}

	public void setFileSize(long aFileSize) {
		this.fileSize = aFileSize;
	}

}
