/*
 * Restyles a framework SearchView by finding its internal child views through ids resolved by name
 * with ApplicationContext.getSystemId, then changing their background, layout params, icon or text
 * colors. The helpers are independent, and each one calls findViewById directly, so each assumes
 * those internal views exist in the current SearchView layout.
 */
package com.telsaren.TddPay.utils.compat;

import android.graphics.Color;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;

import com.telsaren.TddPay.api.ApplicationContext;

public class SearchViewFixUtil {

    /**
     * 修复edittext样式
     * @param searchView
     * @param backGround view的background资源
     * @param hint 输入框提示
     */
    public static void init(SearchView searchView, int backGround, String hint){
        // Expanding the view and turning off iconified-by-default keep the text field visible, and
        // the IME action makes the keyboard show a search key.
        searchView.setIconifiedByDefault(false);
        searchView.setIconified(false);
        searchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

        searchView.setQueryHint(hint);

        //设置整个背景
        searchView.findViewById(ApplicationContext.getSystemId("search_plate")).setBackgroundResource(backGround);
    }

    /**
     * 去除左侧空白
     * @param searchView
     */
    public static void trimLeftBlank(SearchView searchView){
        //fix search icon width
        LinearLayout.LayoutParams icLp = (LinearLayout.LayoutParams) searchView.findViewById(ApplicationContext.getSystemId("search_mag_icon")).getLayoutParams();
        // Zero width and zero margin collapse the magnifier icon; the params object is edited in
        // place, without setLayoutParams or requestLayout.
        icLp.width = 0;
        icLp.leftMargin = 0;

        //fix search edit frame margin
        LinearLayout.LayoutParams frameLp = (LinearLayout.LayoutParams) searchView.findViewById(ApplicationContext.getSystemId("search_edit_frame")).getLayoutParams();
        frameLp.leftMargin = 0;
    }

    /**
     * 自定义提交区域背景
     * @param searchView
     * @param resId
     * @return
     */
    public static ImageView customSubmitButton(SearchView searchView,int resId){
        searchView.setSubmitButtonEnabled(true);
        // Enabling submit shows the go button; clearing the submit area's background leaves only
        // the given image visible, and the button is returned for further setup such as click
        // handling.
        searchView.findViewById(ApplicationContext.getSystemId("submit_area")).setBackgroundColor(Color.TRANSPARENT);
        ImageView search_go_btn = (ImageView) searchView.findViewById(ApplicationContext.getSystemId("search_go_btn"));
        search_go_btn.setImageResource(resId);
        return search_go_btn;
    }

    /**
     * 自定义文本框内容颜色
     * @param searchView
     * @param textColor 输入文本颜色
     * @param hintColor 默认提示文本颜色
     * @return
     */
    public static AutoCompleteTextView customEditText(SearchView searchView,int textColor, int hintColor){
        AutoCompleteTextView search_src_text = (AutoCompleteTextView) searchView.findViewById(ApplicationContext.getSystemId("search_src_text"));
        search_src_text.setTextColor(textColor);
        search_src_text.setHintTextColor(hintColor);
        return search_src_text;
    }

}
