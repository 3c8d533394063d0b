package com.telsaren.TddPay.activity.shop.store;

import static com.telsaren.TddPay.activity.shop.MallTesting.screen;
import static com.telsaren.TddPay.activity.shop.MallTesting.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.shop.MallTesting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = MallTesting.server();
    }

    private ShopMainActivity openShop() {
        Intent intent = new Intent().putExtra("memberNo", "13900000000");
        ShopMainActivity shop = Robolectric.buildActivity(ShopMainActivity.class, intent).setup().get();
        shop.findViewById(R.id.iv_shop_main_first_enter).performClick();   // the first visit's guide
        until(() -> screen(shop).contains("三维度自营店") && screen(shop).contains("智能手机 X1"));
        return shop;
    }

    /** The shop page shows the shop and its goods; a member follows it from there, and a second tap unfollows it, as the page says. */
    @Test
    public void memberFollowsAndUnfollowsTheShop() {
        MallTesting.signIn();
        ShopMainActivity shop = openShop();
        shop.findViewById(R.id.iv_collection).performClick();
        until(() -> server.store.member(MallTesting.MEMBER).followedShops.contains("1") && "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        shop.findViewById(R.id.iv_collection).performClick();
        until(() -> server.store.member(MallTesting.MEMBER).followedShops.isEmpty() && "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The shop page's coupon shows its value in yuan. */
    @Test
    public void couponShowsItsValueInYuan() {
        ShopMainActivity shop = openShop();
        until(() -> shop.findViewById(R.id.tv_un_get_coupon_amount) != null
                && "10".equals(((android.widget.TextView) shop.findViewById(R.id.tv_un_get_coupon_amount)).getText().toString()));
    }

    /** A guest who taps follow is sent to sign in. */
    @Test
    public void guestIsSentToSignIn() {
        ShopMainActivity shop = openShop();
        shop.findViewById(R.id.iv_collection).performClick();
        Intent next = shadowOf(shop).getNextStartedActivity();
        assertEquals("com.telsaren.TddPay.common.activity.sign.SignInActivity",
                shop.getPackageManager().resolveActivity(next, 0).activityInfo.name);
        assertTrue(server.store.member(MallTesting.MEMBER).followedShops.isEmpty());
    }

    /** The older shop details, opened offline, take a follow tapped once back online: no crash, and the server's success is not shown as a failure. */
    @Test
    public void olderDetailsTakeAFollowBeforeTheirDetailsCame() {
        MallTesting.signIn();
        server.store.member(MallTesting.MEMBER).followedShops.add("1");
        android.net.ConnectivityManager connectivity = (android.net.ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);   // the details are not asked for
        com.telsaren.TddPay.activity.shop.NewShopDetailActivity detail = Robolectric.buildActivity(
                com.telsaren.TddPay.activity.shop.NewShopDetailActivity.class, new Intent().putExtra("memberNo", "13900000000")).setup().get();
        assertTrue(MallTesting.clickInDialog("取消"));   // the network settings prompt
        shadowOf(connectivity).setActiveNetworkInfo(online);
        detail.findViewById(R.id.iv_collect).performClick();
        until(() -> server.store.member(MallTesting.MEMBER).followedShops.isEmpty() && (MallTesting.settled() || MallTesting.dialogs().contains("确认")));
        assertEquals("", MallTesting.dialogs());
    }

    /** The shop's details lead to its business licence, shown once the captcha's code is typed; an empty or a wrong code is refused. */
    @Test
    public void licenceIsShownBehindTheCaptcha() {
        ShopMainActivity shop = openShop();
        shop.findViewById(R.id.tv_shop_main_name).performClick();
        com.telsaren.TddPay.activity.shop.ShopDetailActivity detail = MallTesting.follow(shop, com.telsaren.TddPay.activity.shop.ShopDetailActivity.class);
        until(() -> screen(detail).contains("三维度自营店") && MallTesting.settled());
        detail.findViewById(R.id.rl_shop_detail_license).performClick();
        com.telsaren.TddPay.activity.shop.ShopLicenseActivity licence = MallTesting.follow(detail, com.telsaren.TddPay.activity.shop.ShopLicenseActivity.class);
        until(() -> ((android.widget.ImageView) licence.findViewById(R.id.iv_shop_license_captcha)).getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        licence.findViewById(R.id.btn_shop_license_confirm).performClick();
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());

        String code = server.store.lastCode("licence:13900000000:guest");   // what the captcha picture shows
        MallTesting.nextTap();
        ((EditText) licence.findViewById(R.id.edt_shop_license_captcha)).setText(code.equals("0000") ? "1111" : "0000");
        licence.findViewById(R.id.btn_shop_license_confirm).performClick();
        until(() -> "验证码输入错误，请重新输入".equals(ShadowToast.getTextOfLatestToast()));
        org.junit.Assert.assertNull(shadowOf(licence).peekNextStartedActivity());

        MallTesting.nextTap();
        ((EditText) licence.findViewById(R.id.edt_shop_license_captcha)).setText(code);
        licence.findViewById(R.id.btn_shop_license_confirm).performClick();
        until(() -> shadowOf(licence).peekNextStartedActivity() != null);
        com.telsaren.TddPay.activity.shop.ShopLicenseInfoActivity info = MallTesting.follow(licence, com.telsaren.TddPay.activity.shop.ShopLicenseInfoActivity.class);
        until(() -> screen(info).contains("日用百货"));
        assertEquals("广东省深圳市南山区", ((android.widget.TextView) info.findViewById(R.id.tv_shop_license_location_desc)).getText().toString());
    }

    /** The brand list shows the mall's shops by their logos; a logo opens that shop's page. */
    @Test
    public void brandListOpensTheShop() {
        BrandListActivity brands = Robolectric.buildActivity(BrandListActivity.class).setup().get();
        android.view.ViewGroup list = brands.findViewById(R.id.rv_brand_list_content);
        until(() -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        assertEquals("13900000000", MallTesting.follow(brands, ShopMainActivity.class).getIntent().getStringExtra("memberNo"));
    }

    /** The home's shops entry (redirect 1052) shows the shops selling goods; a shop's logo opens its page. */
    @Test
    public void shopListOpensTheShop() {
        com.telsaren.TddPay.activity.shop.ShopListActivity shops =
                MallTesting.follow(MallTesting.homeTap(R.id.rv_template_1021_list, 2), com.telsaren.TddPay.activity.shop.ShopListActivity.class);
        until(() -> screen(shops).contains("三维度自营店"));
        shops.findViewById(R.id.iv_shop_list_img).performClick();
        assertEquals("13900000000", MallTesting.follow(shops, ShopMainActivity.class).getIntent().getStringExtra("memberNo"));
    }

    /** A shop row's ad sign, tapped where it shows, opens the product it advertises (AdImgType 1002). */
    @Test
    public void shopSignOpensTheAdvertisedProduct() {
        com.telsaren.TddPay.activity.shop.ShopListActivity shops = Robolectric.buildActivity(com.telsaren.TddPay.activity.shop.ShopListActivity.class).setup().get();
        until(() -> screen(shops).contains("三维度自营店") && MallTesting.settled());
        MallTesting.touch(shops.findViewById(R.id.iv_shop_list_sign));
        com.telsaren.TddPay.activity.shop.product.ProductDetailActivity detail =
                MallTesting.follow(shops, com.telsaren.TddPay.activity.shop.product.ProductDetailActivity.class);
        assertEquals("1001", detail.getIntent().getStringExtra("goodsId"));
    }

    /** The shop's all-goods tab lists the goods the shop sells. */
    @Test
    public void allGoodsTabListsTheShopsGoods() {
        ShopMainActivity shop = openShop();
        MallTesting.nextTap();
        shop.findViewById(R.id.rb_shop_main_all_goods).performClick();
        until(() -> MallTesting.settled() && screen(shop).contains("蓝牙耳机 B2") && shop.findViewById(R.id.rv_all_product).isShown());
    }

    /** With two full pages of shops (20, ten a page), the list ends at the second page: a further pull asks for no third. */
    @Test
    public void shopListEndsAfterTwoFullPages() {
        for (int i = 1; i < 20; i++) {
            standin.Store.Shop shop = new standin.Store.Shop();
            shop.id = "s" + i;
            shop.memberNo = "13900000000";
            shop.name = "分店" + i;
            server.store.shops.add(shop);
        }
        com.telsaren.TddPay.activity.shop.ShopListActivity shops = Robolectric.buildActivity(com.telsaren.TddPay.activity.shop.ShopListActivity.class).setup().get();
        android.support.v7.widget.RecyclerView list = shops.findViewById(R.id.rv_shop_list);
        until(() -> MallTesting.settled() && list.getAdapter().getItemCount() == 10);
        pullUp(shops, list);
        until(() -> MallTesting.settled() && list.getAdapter().getItemCount() >= 20);
        pullUp(shops, list);
        assertEquals(2, shops.getPageNo());
    }

    /** Scrolls the list to its end and drags it up there, as a finger asks for the next page. */
    private static void pullUp(android.app.Activity activity, android.support.v7.widget.RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        MallTesting.screen(activity);
        android.view.View pull = activity.findViewById(R.id.pl_shop_list);
        long t = android.os.SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, 300, 0));
        pull.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, 10, 100, 0));
        pull.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, 10, 100, 0));
    }
}
