/*
 * Mutable settings holder in which each setting has a plain getter and setter with no validation,
 * defaults or conversion, so every field stays null until its setter runs. Modes, folders and most
 * flags are kept as strings, the server as a ServerInfo object, the database names as a list and
 * one flag as a Boolean.
 */
package com.dranenex.sqllab.foundation.utils;

import com.dranenex.sqllab.foundation.utils.connector.ServerInfo;

import java.util.List;

public class Config {

	private String queryMode;
	private String queryFolder;

	private String ddlMode;
	private String ddlFolder;

	private String statsFolder;
	private String statsMode;
	
	private String mapperFolder;

	private ServerInfo server;
	/**
	 * Stored and returned by reference, with no copy, so a caller that edits the list it passed in
	 * or got back also changes this configuration.
	 */
	private List<String> databaseList;

	private String resultFolder;
	
	private String execMode;
	
	/**
	 * Held as a string rather than a boolean; this class never interprets the value.
	 */
	private String dedupExistingFlag;
	
	private String validate;

	/**
	 * A Boolean object, so it can be null as well as true or false, and unboxing it while null
	 * throws NullPointerException.
	 */
	private Boolean landFlag;

	public String getValidate() {
		return validate;
	}

	public void setValidate(String validate) {
		this.validate = validate;
	}

	public String getQueryMode() {
		return queryMode;
	}

	public void setQueryMode(String queryMode) {
		this.queryMode = queryMode;
	}

	public String getQueryFolder() {
		return queryFolder;
	}

	public void setQueryFolder(String queryFolder) {
		this.queryFolder = queryFolder;
	}

	public String getDdlMode() {
		return ddlMode;
	}

	public void setDdlMode(String ddlMode) {
		this.ddlMode = ddlMode;
	}

	public String getDdlFolder() {
		return ddlFolder;
	}

	public void setDdlFolder(String ddlFolder) {
		this.ddlFolder = ddlFolder;
	}

	public String getStatsFolder() {
		return statsFolder;
	}

	public void setStatsFolder(String statsFolder) {
		this.statsFolder = statsFolder;
	}

	public String getStatsMode() {
		return statsMode;
	}

	public void setStatsMode(String statsMode) {
		this.statsMode = statsMode;
	}

	public String getMapperFolder() {
		return mapperFolder;
	}

	public void setMapperFolder(String mapperFolder) {
		this.mapperFolder = mapperFolder;
	}

	public ServerInfo getServer() {
		return server;
	}

	public void setServer(ServerInfo server) {
		this.server = server;
	}

	public List<String> getDatabaseList() {
		return databaseList;
	}

	public void setDatabaseList(List<String> databaseList) {
		this.databaseList = databaseList;
	}

	public String getResultFolder() {
		return resultFolder;
	}

	public void setResultFolder(String resultFolder) {
		this.resultFolder = resultFolder;
	}

	public String getExecMode() {
		return execMode;
	}

	public void setExecMode(String execMode) {
		this.execMode = execMode;
	}

	public String getDedupExistingFlag() {
		return dedupExistingFlag;
	}

	public void setDedupExistingFlag(String dedupExistingFlag) {
		this.dedupExistingFlag = dedupExistingFlag;
	}

	public Boolean getLandFlag() {
		return landFlag;
	}

	public void setLandFlag(Boolean landFlag) {
		this.landFlag = landFlag;
	}
	
}
