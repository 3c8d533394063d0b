package com.telsaren.TddPay.activity.shop.search;

import static com.telsaren.TddPay.activity.shop.MallTesting.click;
import static com.telsaren.TddPay.activity.shop.MallTesting.follow;
import static com.telsaren.TddPay.activity.shop.MallTesting.screen;
import static com.telsaren.TddPay.activity.shop.MallTesting.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.EditText;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.shop.MallTesting;
import com.telsaren.TddPay.mobile.bean.xml.response.QueryGoodsBrandColumn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Before
    public void setUp() {
        MallTesting.server();
        clearFilter();
    }

    /** A keyword typed on the search screen opens the result list, which shows the matching products only. */
    @Test
    public void keywordSearchListsTheMatchingProducts() {
        AppSearchActivity search = Robolectric.buildActivity(AppSearchActivity.class).setup().get();
        EditText keyword = search.findViewById(R.id.et_app_search_keyword);
        keyword.setText("耳机");
        keyword.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));

        SearchListActivity list = follow(search, SearchListActivity.class);
        assertEquals("耳机", list.getIntent().getStringExtra("keyword"));
        until(() -> screen(list).contains("蓝牙耳机 B2"));
        assertFalse(screen(list).contains("坚果礼盒"));
    }

    /** The server's hot words show on the search screen; tapping one searches for it: 零食 names a category, whose goods are listed. */
    @Test
    public void hotWordSearchesForIt() {
        AppSearchActivity search = Robolectric.buildActivity(AppSearchActivity.class).setup().get();
        until(() -> click(search.findViewById(R.id.fl_app_search_hot_word_list), "零食"));
        SearchListActivity list = follow(search, SearchListActivity.class);
        assertEquals("零食", list.getIntent().getStringExtra("keyword"));
        until(() -> screen(list).contains("坚果礼盒") && MallTesting.settled());
        assertFalse(screen(list).contains("柠檬茶") || screen(list).contains("蓝牙耳机 B2"));
    }

    /** A searched keyword that holds parentheses is kept whole in the history, and tapping it searches for it again as goods. */
    @Test
    public void historyEntryWithParenthesesSearchesForItAgain() {
        AppSearchActivity first = Robolectric.buildActivity(AppSearchActivity.class).setup().get();
        EditText keyword = first.findViewById(R.id.et_app_search_keyword);
        keyword.setText("耳机(蓝牙)");
        keyword.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        follow(first, SearchListActivity.class);

        AppSearchActivity search = Robolectric.buildActivity(AppSearchActivity.class).setup().get();
        until(() -> click(search.getWindow().getDecorView(), "耳机(蓝牙)"));
        SearchListActivity list = follow(search, SearchListActivity.class);
        assertEquals("耳机(蓝牙)", list.getIntent().getStringExtra("keyword"));
        assertEquals("1001", list.getIntent().getStringExtra("searchType"));
    }

    /** The price tab sorts the results by price, low to high, and a second tap high to low. */
    @Test
    public void priceTabSortsTheResults() {
        AppSearchActivity search = Robolectric.buildActivity(AppSearchActivity.class).setup().get();
        EditText keyword = search.findViewById(R.id.et_app_search_keyword);
        keyword.setText("三维度");
        keyword.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        SearchListActivity list = follow(search, SearchListActivity.class);
        until(() -> screen(list).contains("智能手机 X1") && MallTesting.settled());

        // Only the first rows are laid out (the dearest may be off screen): low to high puts P10 before B2, high to low X1 first.
        list.findViewById(R.id.ll_search_list_sort_price).performClick();
        until(() -> inOrder(screen(list), "充电宝 P10", "蓝牙耳机 B2"));
        list.findViewById(R.id.ll_search_list_sort_price).performClick();
        until(() -> inOrder(screen(list), "智能手机 X1", "蓝牙耳机 B2") && !inOrder(screen(list), "充电宝 P10", "蓝牙耳机 B2"));
    }

    /** A keyword that matches nothing still brings the brand tab, with no brands under it: opened and confirmed, it just closes. */
    @Test
    public void emptyPriorityFilterConfirmsAndCloses() {
        AppSearchActivity search = Robolectric.buildActivity(AppSearchActivity.class).setup().get();
        EditText keyword = search.findViewById(R.id.et_app_search_keyword);
        keyword.setText("无此商品");
        keyword.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        SearchListActivity list = follow(search, SearchListActivity.class);
        until(() -> list.findViewById(R.id.ll_search_list_priority_one).isShown() && MallTesting.settled());
        list.findViewById(R.id.ll_search_list_priority_one).performClick();
        until(() -> MallTesting.inDialog(R.id.tv_search_list_priority_sure) != null);
        MallTesting.inDialog(R.id.tv_search_list_priority_sure).performClick();
        until(MallTesting::settled);
    }

    /** With the search type set to shops, a keyword lists the matching shops; a shop opens its page. */
    @Test
    public void shopSearchListsTheShopAndOpensIt() {
        AppSearchActivity search = Robolectric.buildActivity(AppSearchActivity.class).setup().get();
        search.findViewById(R.id.tv_app_search_type).performClick();
        until(() -> click(org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(),
                search.getString(R.string.shop_browse_search_value_shop)));
        EditText keyword = search.findViewById(R.id.et_app_search_keyword);
        keyword.setText("三维度");
        keyword.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        SearchListActivity list = follow(search, SearchListActivity.class);
        assertEquals("1002", list.getIntent().getStringExtra("searchType"));
        until(() -> MallTesting.settled() && click(list.getWindow().getDecorView(), "三维度自营店"));
        assertEquals("13900000000", follow(list, com.telsaren.TddPay.activity.shop.store.ShopMainActivity.class).getIntent().getStringExtra("memberNo"));
    }

    private static boolean inOrder(String text, String... names) {
        int at = -1;
        for (String name : names) {
            int next = text.indexOf(name, at + 1);
            if (next < 0) {
                return false;
            }
            at = next;
        }
        return true;
    }

    @After
    public void clearFilter() {
        SearchListFilterManager.getInstance().setPriceMap(null);
        SearchListFilterManager.getInstance().setSelectBrandList(null);
        SearchListFilterManager.getInstance().setSelectFilterList(null);
    }

    /** The filter's price range and a brand, confirmed, leave only the goods that match both. */
    @Test
    public void filterNarrowsTheResultsToThePriceAndBrand() {
        AppSearchActivity search = Robolectric.buildActivity(AppSearchActivity.class).setup().get();
        EditText keyword = search.findViewById(R.id.et_app_search_keyword);
        keyword.setText("三维度");
        keyword.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        SearchListActivity list = follow(search, SearchListActivity.class);
        until(() -> screen(list).contains("智能手机 X1") && MallTesting.settled());

        list.findViewById(R.id.ll_search_list_sort_filter).performClick();
        until(() -> MallTesting.inDialog(R.id.et_search_list_filter_begin_price) != null && MallTesting.clickInDialog("三维度"));
        ((EditText) MallTesting.inDialog(R.id.et_search_list_filter_begin_price)).setText("100");
        ((EditText) MallTesting.inDialog(R.id.et_search_list_filter_stop_price)).setText("1000");
        MallTesting.inDialog(R.id.tv_search_list_filter_sure).performClick();

        // The brand keeps all four 三维度 goods; the range 100-1000 leaves out X1 (1999.00) and P10 (99.00).
        until(() -> MallTesting.settled() && !screen(list).contains("智能手机 X1"));
        String shown = screen(list);
        assertFalse(shown, shown.contains("充电宝 P10") || !shown.contains("蓝牙耳机 B2") || !shown.contains("智能手表 W1"));
    }

    /** In a promotion's goods list (logo 1012, as the product page's promotion popup opens it) a keyword searches within the promotion. */
    @Test
    public void keywordInAPromotionsListSearchesItsGoods() {
        standin.StandInServer server = MallTesting.server();
        server.store.promotions.get(0).goodsIds = "1002,1006";
        android.content.Intent intent = new android.content.Intent().putExtra("logo", "1012").putExtra("searchType", "1001")
                .putExtra("activity_id", "P1").putExtra("activity_type", "1001").putExtra("saleContent", "满100元减10元");
        SearchListActivity list = Robolectric.buildActivity(SearchListActivity.class, intent).setup().get();
        until(() -> screen(list).contains("蓝牙耳机 B2") && screen(list).contains("充电宝 P10") && MallTesting.settled());

        EditText keyword = list.findViewById(R.id.et_search_list_search_key_word);
        keyword.setText("充电");
        keyword.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        until(() -> MallTesting.settled() && !screen(list).contains("蓝牙耳机 B2") && screen(list).contains("充电宝 P10"));
    }

    /** With six brands picked (as many as the brand list keeps), the one unpicked among the listed brands leaves the selection. */
    @Test
    public void brandUnpickedFromAFullSelectionLeavesIt() {
        java.util.List<QueryGoodsBrandColumn> listed = new java.util.ArrayList<>(), picked = new java.util.ArrayList<>();
        for (String name : new String[] {"三维度", "果园", "棉语", "星辰", "晨光", "北极"}) {
            listed.add(brand(name, "1001"));
            picked.add(brand(name, "1001"));
        }
        SearchListFilterManager.getInstance().setSelectBrandList(picked);
        listed.get(3).isChoose = "1002";
        SearchListFilterManager.getInstance().saveBrandSelect("星辰", listed);
        StringBuilder names = new StringBuilder();
        for (QueryGoodsBrandColumn brand : SearchListFilterManager.getInstance().getSelectBrandList()) {
            names.append(brand.gbName).append('|');
        }
        assertEquals("三维度|果园|棉语|晨光|北极|", names.toString());
    }

    private static QueryGoodsBrandColumn brand(String name, String isChoose) {
        QueryGoodsBrandColumn brand = new QueryGoodsBrandColumn();
        brand.gbId = name;
        brand.gbName = name;
        brand.isChoose = isChoose;
        return brand;
    }

    /** The filter's "all brands" lists the brands of the results; the one picked there, confirmed, leaves only its goods. */
    @Test
    public void brandPickedAmongAllBrandsNarrowsTheResults() {
        AppSearchActivity search = Robolectric.buildActivity(AppSearchActivity.class).setup().get();
        EditText keyword = search.findViewById(R.id.et_app_search_keyword);
        keyword.setText("T");
        keyword.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        SearchListActivity list = follow(search, SearchListActivity.class);
        until(() -> screen(list).contains("纯棉T恤") && screen(list).contains("平板电脑 T1") && MallTesting.settled());

        list.findViewById(R.id.ll_search_list_sort_filter).performClick();
        until(() -> MallTesting.inDialog(R.id.iv_search_list_brand_all) != null);
        MallTesting.inDialog(R.id.iv_search_list_brand_all).performClick();
        SearchListBrandActivity brands = follow(list, SearchListBrandActivity.class);
        until(() -> MallTesting.click(brands.getWindow().getDecorView(), "星辰"));
        brands.findViewById(R.id.tv_search_list_brand_sure).performClick();
        MallTesting.back(brands, list);
        MallTesting.inDialog(R.id.tv_search_list_filter_sure).performClick();
        until(() -> MallTesting.settled() && !screen(list).contains("纯棉T恤"));
        assertTrue(screen(list).contains("平板电脑 T1"));
    }
}
