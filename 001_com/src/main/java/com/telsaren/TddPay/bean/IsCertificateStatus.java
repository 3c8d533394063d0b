/*
 * A DataPacket subclass holding a certificate status that can be read and set, and a certificate
 * name that can only be read.
 */
package com.telsaren.TddPay.bean;

public class IsCertificateStatus extends DataPacket {

	private static final long serialVersionUID = 1L;

	private String certificateStatus;
	private String certificateName;

	public String getCertificateStatus() {
		return certificateStatus;
	}

	public void setCertificateStatus(String certificateStatus) {
		this.certificateStatus = certificateStatus;
	}

	public String getCertificateName() {
		return certificateName;
	}
}
