/*
 * Checks a license file against a device code, product type, platform flag, library version and ID
 * type, returning 0 on success or a negative code naming the first failed check.
 * getVersionAuthFileStrings reads the file, passes its text through Common.getDesPassword with a
 * fixed key string, and parses the result as XML into a VersionAuthFileResult.
 * getVersionStringByType asks the recognition library matching the product type for its version
 * text. getVersionAuthFile runs the same checks as verifyVersionAuthFile and, on success, also
 * writes the transformed device id to wtversioninit.lsc under AndroidWT in external storage.
 */
package com.dalbelia.lisence;

import android.os.Environment;

import com.dalbelia.jfromex.JFromEx;
import com.dalbelia.plateid.PlateIDAPI;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import kernal.idcard.android.IDCardAPI;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import dalbelia.BusinessCard.android.BusinessCardAPI;

public class VersionAuthFileOperate {
	/**
	 * Codes in check order: missing file -10204, device code mismatch -10200, product type not
	 * listed -10201, platform not "yes" -10207, version prefix mismatch -10202, ID type not
	 * contained -10203, file write failure -10205, otherwise 0.
	 */
	public int getVersionAuthFile(String versionFilePath , String decodeString,String productType ,String IDType,String deviceId){
		File versionFile = new File(versionFilePath);
		VersionAuthFileResult versionResult=null;
		int ReturnAuthority;
		if(versionFile.exists()){
			try {
				versionResult = getVersionAuthFileStrings(versionFilePath);
			} catch (DOMException e) {
			} catch (Exception e) {
			}
			if(!versionResult.devcode.equals(decodeString)){
				ReturnAuthority=-10200;
			}else{
				// 111 marks "not found"; when several Product entries share the type, the loop
				// keeps the last matching index.
				int index=111;
				for(int i=0;i<versionResult.productTypes.length;i++){
					if(versionResult.productTypes[i] != null && !versionResult.productTypes[i].equals("") && !versionResult.productTypes[i].equals("null") && versionResult.productTypes[i].equals(productType))
					{
						index=i;
					}
				}
				if(index==111){
					ReturnAuthority=-10201;
				}else if(versionResult.androidPlatform == null || versionResult.androidPlatform.equals("") || versionResult.androidPlatform.equals("null") || !versionResult.androidPlatform.equals("yes")){
					ReturnAuthority=-10207;
				}else{
					String apiVersionInfoString = getVersionStringByType(productType);
					// Prefix match: a stored Version of "5.1" accepts a library version text of
					// "5.1.3" but rejects "5.2".
					if(!apiVersionInfoString.startsWith(versionResult.productVersions[index])){
						ReturnAuthority=-10202;
					}else{
						// Substring test, so a stored Authype of "1,2,3" accepts an IDType of "2".
						if(!versionResult.IDTypes[index].contains(IDType)){
							ReturnAuthority=-10203;
						}else{
							Common common = new Common();
							String path = Environment.getExternalStorageDirectory()+"/AndroidWT";
							File dir = new File(path);
							if(!dir.exists())
								dir.mkdirs();
							// Preset so that any exception while creating or writing the file
							// leaves -10205; 0 is set only after the stream closes.
							ReturnAuthority=-10205;
							try {
								File file = new File(path + "/wtversioninit.lsc");
								// Any existing file is removed first, so the new one holds only
								// this write.
								if(file.exists())
									file.delete();
								file.createNewFile();
								String SysCertVersion = "wtversion5_5";
								// The device id is transformed with the same key string that
								// getVersionAuthFileStrings uses on the license text.
								String encryption_deviceId=common.getDesPassword(deviceId, SysCertVersion);
								FileOutputStream fos = new FileOutputStream(file);
								StringBuffer sBuffer = new StringBuffer();
								sBuffer.append(encryption_deviceId);
								fos.write(sBuffer.toString().getBytes());
								fos.close();
								ReturnAuthority=0;
							} catch (Exception e) {
							}
						}
					}
				}
			}
		}else{
			ReturnAuthority=-10204;
		}
		System.out.println("AUTH-ReturnAuthority:"+ReturnAuthority);
		return ReturnAuthority;
	}
	
	/**
	 * Returns "" for any type other than "10" to "13"; the separate ifs test each type on its own.
	 * For "13", "11" and "12", fixed-length prefixes of 9, 11 and 17 characters are cut from the
	 * library's version text, while for "10" the text is used whole.
	 */
	public String getVersionStringByType(String productType){
		String verString="";
		if(productType.equals("13")){
			verString=JFromEx.jGetVersionInfo();
			verString=verString.substring(9,verString.length());
		}
		if(productType.equals("11")){
			verString=new IDCardAPI().GetVersionInfo();
			verString=verString.substring(11,verString.length());
		}
		if(productType.equals("10")){
			verString=new PlateIDAPI().TH_GetVersion();
			System.out.println("verString10="+verString); 
		}
		if(productType.equals("12")){
			verString=new BusinessCardAPI().ObtainVersionInfo();
			verString=verString.substring(17);
		}
		System.out.println("verString="+verString);
		return verString;
	}

	/**
	 * Lines are joined without separators, so the file's line breaks are dropped before the text
	 * is transformed and parsed.
	 */
	private VersionAuthFileResult getVersionAuthFileStrings(String filePathString) throws DOMException, Exception {

		String resultString="";
		VersionAuthFileResult nVersionResult = new VersionAuthFileResult();
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// reject DOCTYPE declarations where the parser supports it, so no external entities are resolved
		try {
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (ParserConfigurationException e) {
		}
		DocumentBuilder builder;
		builder = factory.newDocumentBuilder();
		try {
			FileReader fileReader = new FileReader(filePathString);
			BufferedReader bufferedReader = new BufferedReader(fileReader);
			String stringLine = bufferedReader.readLine();
			while(stringLine != null ){
				resultString+=stringLine;
				stringLine = bufferedReader.readLine();
			}
			bufferedReader.close();
			fileReader.close();
		} catch (Exception e) {
			// A read failure yields an empty string, which is still transformed and handed to the
			// parser.
			resultString="";
		}
		
		Common common = new Common();
		String SysCertVersion = "wtversion5_5";
		// The transformed text must be well-formed XML, or builder.parse throws and the exception
		// reaches the caller.
		resultString=common.getDesPassword(resultString, SysCertVersion);


		Document document = builder.parse(new ByteArrayInputStream(resultString.getBytes()));
		Element element = document.getDocumentElement();
		NodeList deviceNodeList = element.getElementsByTagName("Devcode");
		// Only the first Devcode element is used, and its Value attribute becomes devcode.
		Node deviceNode = deviceNodeList.item(0);
		if (deviceNode.getNodeName().equals("Devcode")) {
			NamedNodeMap nnMap = deviceNode.getAttributes();
			Node valueNode = nnMap.getNamedItem("Value");
			nVersionResult.devcode = valueNode.getNodeValue();
		}
		//getAndroidPlatform
		NodeList platformNodeList = element.getElementsByTagName("Platform");
		// With no Platform element, the file counts as allowing Android.
		if(platformNodeList.getLength()==0){
			nVersionResult.androidPlatform = "yes";
		}else{
			Node platformNode = platformNodeList.item(0);
			if (platformNode.getNodeName().equals("Platform")) {
				NamedNodeMap nnMap = platformNode.getAttributes();
				Node valueNode = nnMap.getNamedItem("Android");
				nVersionResult.androidPlatform = valueNode.getNodeValue();
			}
		}
		NodeList productNodeList = element.getElementsByTagName("Product");
		int productLength=productNodeList.getLength();
		// Three parallel arrays sized by the Product count, so index i in each holds the Type,
		// Version and Authype of the same Product element.
		nVersionResult.productTypes=new String[productLength];
		nVersionResult.productVersions=new String[productLength];
		nVersionResult.IDTypes=new String[productLength];
		for(int i=0; i< productNodeList.getLength(); ++i){
			Node node = productNodeList.item(i);
			if(node.getNodeName().equals("Product")){
				NamedNodeMap nnMap = node.getAttributes();
				Node typeNode = nnMap.getNamedItem("Type");
				nVersionResult.productTypes[i] = typeNode.getNodeValue();
				Node versionNode = nnMap.getNamedItem("Version");
				nVersionResult.productVersions[i] = versionNode.getNodeValue();
				Node authypeNode = nnMap.getNamedItem("Authype");
				nVersionResult.IDTypes[i] = authypeNode.getNodeValue();
			}
		}
		return nVersionResult;
	}
	
	/**
	 * Same checks and codes as getVersionAuthFile, but nothing is written, so success returns 0
	 * directly and -10205 can't occur.
	 */
	public int verifyVersionAuthFile(String versionFilePath , String decodeString,String productType ,String IDType){
		File versionFile = new File(versionFilePath);
		VersionAuthFileResult versionResult=null;
		int ReturnAuthority;
		if(versionFile.exists()){
			try {
				versionResult = getVersionAuthFileStrings(versionFilePath);
			} catch (DOMException e) {
			} catch (Exception e) {
			}
			if(!versionResult.devcode.equals(decodeString)){
				ReturnAuthority=-10200;
			}else{
				int index=111;
				for(int i=0;i<versionResult.productTypes.length;i++){
					if(versionResult.productTypes[i] != null && !versionResult.productTypes[i].equals("") && !versionResult.productTypes[i].equals("null") && versionResult.productTypes[i].equals(productType))
					{
						index=i;
					}
				}
				if(index==111){
					ReturnAuthority=-10201;
				}else if(versionResult.androidPlatform == null || versionResult.androidPlatform.equals("") || versionResult.androidPlatform.equals("null") || !versionResult.androidPlatform.equals("yes")){
					ReturnAuthority=-10207;
				}else{
					String apiVersionInfoString = getVersionStringByType(productType);
					if(!apiVersionInfoString.startsWith(versionResult.productVersions[index])){
						ReturnAuthority=-10202;
					}else{
						if(!versionResult.IDTypes[index].contains(IDType)){
							ReturnAuthority=-10203;
						}else{
							ReturnAuthority=0;
						}
					}
				}
			}
		}else{
			ReturnAuthority=-10204;
		}
		return ReturnAuthority;
	}
}
