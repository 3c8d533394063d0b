package com.dalbelia.lisence;

/** What a licence file grants: the developer code, the Android platform flag, and per product its type, version and ID types. */
public class VersionAuthFileResult {
	public String devcode;
	public String androidPlatform;
	public String[] productTypes;
	public String[] productVersions;
	public String[] IDTypes;
}
