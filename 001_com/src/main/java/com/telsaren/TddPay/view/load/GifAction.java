package com.telsaren.TddPay.view.load;

/**
 * 模块 : 加载<br>
 * 功能 : GIF回调<br>
 */
public interface GifAction {
	/**
	 * gif回调
	 * @param parseStatus 解析状态
	 * @param frameIndex 标签值
	 */
	public void parseOk(boolean parseStatus, int frameIndex);
}
