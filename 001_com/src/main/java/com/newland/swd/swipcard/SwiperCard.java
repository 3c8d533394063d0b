/*
 * Reads a magnetic-stripe card from the device's standard swiper in plain form and keeps the
 * result for later retrieval through `getSwipResult`.
 */
package com.newland.swd.swipcard;

import android.util.Log;

import com.newland.mtype.Device;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.swiper.SwipResult;
import com.newland.mtype.module.common.swiper.Swiper;
import com.newland.mtype.module.common.swiper.SwiperReadModel;

public class SwiperCard implements ICardOperate{

	private String TAG = SwiperCard.class.getName();
	
	private Device mDevice;
	
	private SwipResult swipResult;
	
	public static final String MAG_CARD_ACTION = "MAGCARD.onCardIn";
	
	public SwiperCard(Device device) {
		this.mDevice = device;
	}
	
	public boolean operate() {
		boolean bool = true;
		// This call sits outside the try, so a failure here propagates instead of becoming false;
		// `OpenCardEvent.onEvent` catches it.
		Swiper swiper = mDevice.getStandardModule(ModuleType.COMMON_SWIPER);
		// Requests all three tracks in one read.
		SwiperReadModel[] swiperReadModel = new SwiperReadModel[]{SwiperReadModel.READ_FIRST_TRACK,SwiperReadModel.READ_SECOND_TRACK,SwiperReadModel.READ_THIRD_TRACK};
		try {
			swipResult = swiper.readPlainResult(swiperReadModel);
			Log.d(TAG, "" + swipResult.getRsltType());
		} catch (Exception e) {
			Log.d(TAG, "" + e.toString());
			e.printStackTrace();
			bool = false;
		}	
		return bool;
	}

	/**
	 * Null until a read succeeds; a failed read leaves any earlier result in place.
	 */
	public SwipResult getSwipResult() {
		return swipResult;
	}
}
