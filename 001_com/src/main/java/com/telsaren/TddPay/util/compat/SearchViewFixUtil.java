/*
 * Adjusts a framework SearchView by looking up its internal child views, with ids resolved from
 * names through ApplicationContext.getSystemId, and changing their layout, background, icon or
 * colors. init expands the view and sets the hint, IME action and plate background. The other
 * helpers remove left spacing, restyle the submit button or restyle the text field, and the last
 * two return that child so callers can style it further.
 */
package com.telsaren.TddPay.util.compat;

import android.graphics.Color;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;

import com.telsaren.TddPay.api.ApplicationContext;

public class SearchViewFixUtil {

    /**
     * SearchView初始化
     *
     * @param searchView searchView
     * @param bgId       背景资源
     * @param hintString 提示字符串
     */
    public static void init(SearchView searchView, int bgId, String hintString) {
        searchView.setIconifiedByDefault(false);
        // With both calls the field starts expanded instead of as a bare search icon.
        searchView.setIconified(false);
        searchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchView.setQueryHint(hintString);
        searchView.findViewById(ApplicationContext.getSystemId("search_plate")).setBackgroundResource(bgId);
    }

    /**
     * 去除SearchView左边的空白
     *
     * @param searchView
     */
    public static void trimLeftBlank(SearchView searchView) {
        // The casts assume these children sit in a LinearLayout; any other parent type throws
        // ClassCastException here.
        LinearLayout.LayoutParams searchMagIconlp = (LinearLayout.LayoutParams) searchView.findViewById(ApplicationContext.getSystemId("search_mag_icon")).getLayoutParams();
        // Zero width plus zero margin removes the room the magnifier icon takes at the left; the
        // params are changed in place on the existing object.
        searchMagIconlp.width = 0;
        searchMagIconlp.leftMargin = 0;

        LinearLayout.LayoutParams searchEditFramelp = (LinearLayout.LayoutParams) searchView.findViewById(ApplicationContext.getSystemId("search_edit_frame")).getLayoutParams();
        searchEditFramelp.leftMargin = 0;

    }

    public static ImageView customSubmitButton(SearchView searchView, int resID) {
        // The submit area is only shown once the submit button is enabled, so this comes before
        // restyling it.
        searchView.setSubmitButtonEnabled(true);
        searchView.findViewById(ApplicationContext.getSystemId("submit_area")).setBackgroundColor(Color.TRANSPARENT);
        ImageView search_go_btn = (ImageView) searchView.findViewById(ApplicationContext.getSystemId("search_go_btn"));
        search_go_btn.setImageResource(resID);
        return search_go_btn;
    }

    public static AutoCompleteTextView customEditText(SearchView searchView, int textColor, int hintColor) {
        AutoCompleteTextView search_src_text = (AutoCompleteTextView) searchView.findViewById(ApplicationContext.getSystemId("search_src_text"));
        search_src_text.setTextColor(textColor);
        search_src_text.setHintTextColor(hintColor);
        return search_src_text;
    }
}
