package com.telsaren.TddPay.activity.life.jx.commom.dialog;

import android.app.Dialog;
import android.content.Context;

import com.telsaren.TddPay.R;

/**
 * The life screens' message dialog. The caller sets which_layout before building it; the
 * constructor shows that layout, so its views can be looked up at once.
 */
public class CustomDialog extends Dialog {

	public static int which_layout;

	public CustomDialog(Context context, int theme) {
		super(context, theme);
		setContentView(layoutOf(which_layout));
	}

	private static int layoutOf(int which) {
		switch (which) {
		case 4:
			return R.layout.life_dialog_scoop_success;
		case 7:
			return R.layout.life_dialog_scoop_late;
		case 8:
			return R.layout.life_dialog_give_up_send;
		case 9:
			return R.layout.life_dialog_chest_opened;
		case 10:
			return R.layout.life_dialog_chest_full;
		case 11:
			return R.layout.life_dialog_speed_up;
		case 12:
			return R.layout.life_dialog_freeze_confirm;
		case 13:
			return R.layout.life_dialog_no_frozen;
		case 14:
			return R.layout.life_dialog_no_key;
		case 20:
			return R.layout.life_dialog_exit_menu;
		case 21:
			return R.layout.life_dialog_open_result;
		case 22:
			return R.layout.life_dialog_exit_confirm;
		case 24:
			return R.layout.life_dialog_buy_prop;
		case 25:
			return R.layout.life_dialog_exit_pay_key;
		case 26:
			return R.layout.life_dialog_exit_no_key;
		case 27:
			return R.layout.life_dialog_invite;
		default:
			// 15 to 19: the menu over a player's slot
			return R.layout.life_dialog_player_menu;
		}
	}
}
