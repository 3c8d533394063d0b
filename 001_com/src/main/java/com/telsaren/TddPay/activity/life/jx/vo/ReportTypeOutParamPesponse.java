/*
 * Adds a ReportTypelifeResponse under life on top of the parent Response fields; ReportTypeVo
 * wraps one of these.
 */
package com.telsaren.TddPay.activity.life.jx.vo;

public class ReportTypeOutParamPesponse extends Response {

	private ReportTypelifeResponse life;

	public ReportTypelifeResponse getLife() {
		return life;
	}

	public void setLife(ReportTypelifeResponse life) {
		this.life = life;
	}
	
}
