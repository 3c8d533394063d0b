/*
 * View for a user profile screen. It shows a friend's details and can be hidden with or without an
 * int argument.
 */
package com.telsaren.TddPay.iview.common.profile;

import com.telsaren.TddPay.iview.IBaseUIView;
import com.telsaren.TddPay.mobile.bean.json.response.FindFriendDes;

public interface IUserInfoView extends IBaseUIView
{
	void hideView(int ownrFrom);
	
	void showUserDataInfo(FindFriendDes findFriendDes);

	/**不再显示该view*/
	void hideView();
}
