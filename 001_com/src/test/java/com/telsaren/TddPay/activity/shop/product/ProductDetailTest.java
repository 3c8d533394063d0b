package com.telsaren.TddPay.activity.shop.product;

import static com.telsaren.TddPay.activity.shop.MallTesting.click;
import static com.telsaren.TddPay.activity.shop.MallTesting.screen;
import static com.telsaren.TddPay.activity.shop.MallTesting.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.shop.MallTesting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.MallOrders;
import standin.PaySession;
import standin.StandInServer;
import standin.Store;

@RunWith(RobolectricTestRunner.class)
public class ProductDetailTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = MallTesting.server();
    }

    /** The product page shows the product; its add-to-cart sheet puts the chosen SKU into the member's cart. */
    @Test
    public void addToCartPutsTheProductInTheCart() {
        MallTesting.signIn();
        Intent intent = new Intent().putExtra("goodsId", "1002").putExtra("whereCome", "1001");
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
        until(() -> screen(detail).contains("蓝牙耳机 B2"));

        detail.findViewById(R.id.btn_product_addcart).performClick();
        until(() -> click(detail.findViewById(R.id.fl_product_bottom_shell), "蓝色"));
        detail.findViewById(R.id.btn_product_car_or_buy_confirm).performClick();
        until(() -> !server.store.member(MallTesting.MEMBER).cart.isEmpty());
        assertEquals("1002", server.store.member(MallTesting.MEMBER).cart.get(0).goodsId);
        assertEquals("2", server.store.member(MallTesting.MEMBER).cart.get(0).firValId);
    }

    /**
     * Opened from the home, the product page shows its price in yuan over its struck-through market price (原价) and where it ships
     * from, still after a SKU is picked (the page refreshes the goods).
     */
    @Test
    public void priceAndShipFromStayAfterASkuIsPicked() {
        MallTesting.signIn();
        ProductDetailActivity detail = fromHome();
        until(() -> screen(detail).contains("智能手机 X1") && screen(detail).contains("1999.00") && screen(detail).contains("广东省 深圳市")
                && MallTesting.settled());
        android.widget.TextView original = detail.findViewById(R.id.tv_primary_data_original_price);
        assertEquals("2299.00", original.getText().toString());

        detail.findViewById(R.id.btn_product_addcart).performClick();
        until(() -> click(detail.findViewById(R.id.fl_product_bottom_shell), "白色"));
        until(() -> click(detail.findViewById(R.id.fl_product_bottom_shell), "128G"));
        detail.onBackPressed();   // the sheet closes on the SKU picked: the goods are refreshed for it
        until(() -> "2".equals(detail.getProductColumn().goodsColumnIte.firValID) && MallTesting.settled());
        assertTrue(screen(detail).contains("1999.00") && screen(detail).contains("广东省 深圳市"));
        assertEquals("2299.00", ((android.widget.TextView) detail.findViewById(R.id.tv_primary_data_original_price)).getText().toString());
    }

    /** The product page's description and its parameters tab load the product's own pages: its description, then its formats and brand. */
    @Test
    public void descriptionAndParametersAreTheProductsOwn() throws Exception {
        ProductDetailActivity detail = fromHome();
        android.webkit.WebView web = detail.findViewById(R.id.wv_description_web);
        until(() -> org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl() != null);
        assertTrue(page(org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl()).contains("大屏、长续航"));
        // A secure link in the description to the product's own pages opens in the page.
        String secure = org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl().replaceFirst("^http:", "https:");
        org.robolectric.Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, secure);
        assertEquals(secure, org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl());

        detail.findViewById(R.id.tv_description_parameter_text).performClick();
        String parameters = page(org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl());
        assertTrue(parameters, parameters.contains("智能手机 X1") && parameters.contains("黑色、白色") && parameters.contains("三维度"));
    }

    /** The page at this address, as the web view would fetch it. */
    private static String page(String url) throws java.io.IOException {
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /** The product page's store row shows the product's shop and its labelled links; its 进店 opens the newer store page of that shop. */
    @Test
    public void enterShopOpensTheStorePage() {
        ProductDetailActivity detail = fromHome();
        until(() -> screen(detail).contains("三维度自营店") && MallTesting.settled());
        assertTrue(screen(detail).contains("进入店铺|联系客服|品牌|"));
        detail.findViewById(R.id.tv_shop_enter).performClick();
        com.telsaren.TddPay.activity.shop.NewShopMainActivity shop = MallTesting.follow(detail, com.telsaren.TddPay.activity.shop.NewShopMainActivity.class);
        assertEquals("13900000000", shop.getIntent().getStringExtra("memberNo"));
        until(() -> MallTesting.settled() && screen(shop).contains("三维度自营店"));
    }

    /** The first product of the home's grid (智能手机 X1), opened from the home as one taps it. */
    private static ProductDetailActivity fromHome() {
        com.telsaren.TddPay.activity.home.HomeActivity home = Robolectric.buildActivity(com.telsaren.TddPay.activity.home.HomeActivity.class).setup().get();
        until(() -> home.findViewById(R.id.iv_template_grid_content) != null);
        // The home's ad popup, where it came first, covers the page: it is closed, as a person does, before the tile is tapped.
        android.view.View closeAd = MallTesting.inDialog(R.id.iv_dialog_advertisement_close);
        if (closeAd != null) closeAd.performClick();
        home.findViewById(R.id.iv_template_grid_content).performClick();
        return MallTesting.follow(home, ProductDetailActivity.class);
    }

    /** The product page's favourite switch adds the product to the member's favourites, and a second tap takes it off. */
    @Test
    public void favouriteSwitchFollowsAndUnfollowsTheProduct() {
        MallTesting.signIn();
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, new Intent().putExtra("goodsId", "1002")).setup().get();
        until(() -> screen(detail).contains("蓝牙耳机 B2") && MallTesting.settled());
        detail.findViewById(R.id.ist_product_follow).performClick();
        until(() -> server.store.member(MallTesting.MEMBER).followedGoods.contains("1002"));
        detail.findViewById(R.id.ist_product_follow).performClick();
        until(() -> server.store.member(MallTesting.MEMBER).followedGoods.isEmpty());
    }

    /** A member's review of a completed order shows on the product's page, with the review count. */
    @Test
    public void reviewsOfTheProductAreShown() {
        PaySession.placeOrder(server, MallTesting.MEMBER, "1002");
        Store.Order order = MallOrders.of(server).get(0);
        order.state = "1004";
        order.lines.get(0).evaluation = "音质很好";
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, new Intent().putExtra("goodsId", "1002")).setup().get();
        until(() -> screen(detail).contains("宝贝评价(1)") && screen(detail).contains("音质很好"));
    }

    /** A review's follow-up shows under it on the product page (opened from the home), with how many days after the review it came, below the row to more reviews. */
    @Test
    public void followUpReviewIsShown() {
        PaySession.placeOrder(server, MallTesting.MEMBER, "1001");
        Store.Order order = MallOrders.of(server).get(0);
        order.state = "1004";
        order.lines.get(0).evaluation = "很好用";
        order.lines.get(0).evaluationTime = "2026-01-01 10:00:00";
        order.lines.get(0).addEvaluation = "用了一个月还不错";
        order.lines.get(0).addEvaluationTime = "2026-01-31 10:00:00";
        ProductDetailActivity detail = fromHome();
        until(() -> screen(detail).contains("很好用") && screen(detail).contains("用了一个月还不错") && screen(detail).contains("于30天后追评"));
        assertTrue(screen(detail).contains("宝贝评价(1)|查看更多评价|"));
    }

    /** Buy now on the product page checks out the chosen SKU alone: the order is made for it and the cart stays as it was. */
    @Test
    public void buyNowChecksOutThisProduct() {
        MallTesting.signIn();
        MallTesting.address(server);
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, new Intent().putExtra("goodsId", "1002")).setup().get();
        until(() -> screen(detail).contains("蓝牙耳机 B2") && MallTesting.settled());
        detail.findViewById(R.id.btn_product_buy).performClick();
        until(() -> click(detail.findViewById(R.id.fl_product_bottom_shell), "蓝色"));
        detail.findViewById(R.id.btn_product_car_or_buy_confirm).performClick();
        until(() -> org.robolectric.Shadows.shadowOf(detail).peekNextStartedActivity() != null);
        com.telsaren.TddPay.activity.shop.checkout.CheckOutActivity checkOut =
                MallTesting.follow(detail, com.telsaren.TddPay.activity.shop.checkout.CheckOutActivity.class);
        until(() -> screen(checkOut).contains("蓝牙耳机 B2") && screen(checkOut).contains("张三") && MallTesting.settled());
        checkOut.findViewById(R.id.btn_checkout_submit).performClick();
        until(checkOut::isFinishing);
        Store.Order order = MallOrders.of(server).get(0);
        assertEquals("1002", order.lines.get(0).goodsId);
        assertEquals("2", order.lines.get(0).firValId);
        assertTrue(server.store.member(MallTesting.MEMBER).cart.isEmpty());
    }

    /** Formats that fail to load show the sheet's error with its retry, which loads them once the server answers again. */
    @Test
    public void formatsThatFailToLoadAreRetried() {
        MallTesting.signIn();
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, new Intent().putExtra("goodsId", "1002")).setup().get();
        until(() -> screen(detail).contains("蓝牙耳机 B2") && MallTesting.settled());
        Store.Product goods = server.store.product("1002");
        server.store.products.remove(goods);
        detail.findViewById(R.id.btn_product_addcart).performClick();
        until(() -> MallTesting.settled() && screen(detail).contains("商品不存在"));
        server.store.products.add(goods);
        until(() -> click(detail.findViewById(R.id.fl_product_bottom_shell), "重新加载"));
        until(() -> click(detail.findViewById(R.id.fl_product_bottom_shell), "蓝色"));
    }

    /** Left before its product has loaded and come back to, the page offers buying only once the product is there; then buy opens the SKU sheet. */
    @Test
    public void pageLeftBeforeLoadingOffersBuyingOnceLoaded() {
        MallTesting.signIn();
        org.robolectric.android.controller.ActivityController<ProductDetailActivity> page =
                Robolectric.buildActivity(ProductDetailActivity.class, new Intent().putExtra("goodsId", "1002")).setup();
        page.pause().stop().restart().start().resume();
        ProductDetailActivity detail = page.get();
        assertFalse(detail.findViewById(R.id.btn_product_buy).isShown());   // no buying of a product not there yet
        until(() -> screen(detail).contains("蓝牙耳机 B2") && MallTesting.settled());
        detail.findViewById(R.id.btn_product_buy).performClick();
        until(() -> click(detail.findViewById(R.id.fl_product_bottom_shell), "蓝色"));
    }

    /** The product page's coupon row opens the coupons for it: one is claimed there, and once claimed it leads to shopping. */
    @Test
    public void couponIsClaimedOnTheProductPage() {
        MallTesting.signIn();
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, new Intent().putExtra("goodsId", "1002")).setup().get();
        until(() -> screen(detail).contains("蓝牙耳机 B2") && screen(detail).contains("满100减10") && MallTesting.settled());
        detail.findViewById(R.id.ll_sales_coupon).performClick();
        until(() -> MallTesting.clickInDialog("立即领取"));
        until(() -> "领取成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertTrue(server.store.member(MallTesting.MEMBER).coupons.contains("C1"));
        MallTesting.nextTap();
        until(() -> MallTesting.clickInDialog("去购物"));
        Intent next = org.robolectric.Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals("com.telsaren.TddPay.activity.home.HomeActivity", detail.getPackageManager().resolveActivity(next, 0).activityInfo.name);
    }

    /** The product page's delivery row lists the member's addresses; the one picked becomes the delivery area shown. */
    @Test
    public void pickedAddressBecomesTheDeliveryArea() {
        MallTesting.signIn();
        MallTesting.address(server);
        Store.Address beijing = new Store.Address();
        beijing.id = "A9";
        beijing.man = java.util.Base64.getEncoder().encodeToString("李四".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        beijing.tel = "13800000009";
        beijing.province = "北京市";
        beijing.city = "北京市";
        beijing.area = "朝阳区";
        beijing.town = "";
        beijing.address = java.util.Base64.getEncoder().encodeToString("朝阳路1号".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        server.store.member(MallTesting.MEMBER).addresses.add(beijing);
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, new Intent().putExtra("goodsId", "1002")).setup().get();
        until(() -> screen(detail).contains("广东省 深圳市 南山区") && MallTesting.settled());
        detail.findViewById(R.id.rl_address_address).performClick();
        until(() -> MallTesting.clickInDialog("北京市北京市朝阳区朝阳路1号"));
        until(() -> screen(detail).contains("北京市 北京市 朝阳区") && MallTesting.settled());
    }

    /** A running promotion shows on the product page; its row opens the promotion popup, whose entry lists the promotion's goods (search logo 1012). */
    @Test
    public void promotionPopupLeadsToThePromotionsGoods() {
        server.store.promotions.get(0).goodsIds = "1002,1006";
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, new Intent().putExtra("goodsId", "1002")).setup().get();
        until(() -> screen(detail).contains("满100元减10元") && MallTesting.settled());
        detail.findViewById(R.id.rl_sales_promotion).performClick();
        until(() -> MallTesting.clickInDialog("满100元减10元"));
        com.telsaren.TddPay.activity.shop.search.SearchListActivity list =
                MallTesting.follow(detail, com.telsaren.TddPay.activity.shop.search.SearchListActivity.class);
        assertEquals("P1", list.getIntent().getStringExtra("activity_id"));
        // (The detail's promotion popup stays open behind the list, as the popup leaves it.)
        until(() -> screen(list).contains("蓝牙耳机 B2") && screen(list).contains("充电宝 P10"));
        org.junit.Assert.assertFalse(screen(list).contains("智能手机 X1"));
    }

    /** Overseas goods show their import tax under the fold; scrolled to and tapped, the tax row opens the tax notes. */
    @Test
    public void overseasTaxRowOpensTheTaxNotes() {
        server.store.product("1003").overseas = true;
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, new Intent().putExtra("goodsId", "1003")).setup().get();
        until(() -> screen(detail).contains("进口税：10.69") && MallTesting.settled());
        android.view.View tax = detail.findViewById(R.id.ll_over_sea_tariff);
        tax.requestRectangleOnScreen(new android.graphics.Rect(0, 0, tax.getWidth(), tax.getHeight()), true);
        MallTesting.touch(tax);
        until(() -> MallTesting.dialogs().contains("跨境商品需缴纳进口税"));
    }

    /** A flash sale that ended and comes round again shows its start time where the struck-through original price was, not struck. */
    @Test
    public void nextRoundOfAFlashSaleShowsItsStartTimeUnstruck() {
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, new Intent().putExtra("goodsId", "1002")).setup().get();
        until(() -> screen(detail).contains("蓝牙耳机 B2") && MallTesting.settled());
        com.telsaren.TddPay.mobile.bean.xml.response.GoodsActivityMessage sale = new com.telsaren.TddPay.mobile.bean.xml.response.GoodsActivityMessage();
        sale.activityType = "1005";
        sale.discount = "8折";
        sale.activityPrice = "9900";
        sale.originalPrice = "12900";
        sale.activityNum = "5";
        sale.state = "1003";
        sale.startDate = "2026-12-18 10:00:00";
        sale.endDate = "2026-12-18 12:00:00";
        sale.serverDate = "2026-12-18 13:00:00";
        com.telsaren.TddPay.adapter.shop.product.holder.info.SpecialOfferHolder offer =
                detail.getHolderManager().get(com.telsaren.TddPay.adapter.shop.product.holder.info.SpecialOfferHolder.class);
        offer.showViewData(sale);
        sale.state = "1001";
        sale.startDate = "2026-12-19 10:00:00";
        sale.endDate = "2026-12-19 12:00:00";
        offer.showViewData(sale);
        android.widget.TextView last = detail.findViewById(R.id.tv_last_price);
        assertEquals("12月19日10:00开抢", last.getText().toString());
        assertEquals(0, last.getPaintFlags() & android.graphics.Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /** A product whose description is only a link shows the link underlined and as smooth (anti-aliased) as the text around it. */
    @Test
    public void linkOnlyDescriptionIsUnderlinedAndSmooth() {
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, new Intent().putExtra("goodsId", "1002")).setup().get();
        until(() -> screen(detail).contains("蓝牙耳机 B2") && MallTesting.settled());
        detail.getProductColumn().goodsColumnIte.customDesc = "";
        detail.getProductColumn().customLink = new com.telsaren.TddPay.mobile.bean.xml.response.ProductCustomLink();
        detail.getProductColumn().customLink.linkText = "查看详情";
        detail.getHolderManager().get(com.telsaren.TddPay.adapter.shop.product.holder.info.PrimaryDataHolder.class).showViewData(detail.getProductColumn());
        android.widget.TextView depict = detail.findViewById(R.id.tv_primary_data_depict);
        assertEquals("查看详情", depict.getText().toString());
        int flags = depict.getPaintFlags();
        assertTrue((flags & android.graphics.Paint.UNDERLINE_TEXT_FLAG) != 0 && (flags & android.graphics.Paint.ANTI_ALIAS_FLAG) != 0);
    }

    /** Share on the product page sends a guest to sign in; a member's share goes out (the share SDK's stand-in confirms it). */
    @Test
    public void shareNeedsAMember() {
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, new Intent().putExtra("goodsId", "1002")).setup().get();
        until(() -> screen(detail).contains("蓝牙耳机 B2") && MallTesting.settled());
        detail.findViewById(R.id.iv_product_share_more).performClick();
        Intent next = org.robolectric.Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals("com.telsaren.TddPay.common.activity.sign.SignInActivity", detail.getPackageManager().resolveActivity(next, 0).activityInfo.name);

        MallTesting.signIn();
        detail.findViewById(R.id.iv_product_share_more).performClick();
        assertEquals("分享成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** The product's picture at the top opens its pictures full size, counted from the one tapped. */
    @Test
    public void bannerOpensTheProductsPictures() {
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, new Intent().putExtra("goodsId", "1002")).setup().get();
        until(() -> screen(detail).contains("蓝牙耳机 B2") && detail.findViewById(R.id.iv_detail_banner_img) != null && MallTesting.settled());
        detail.findViewById(R.id.iv_detail_banner_img).performClick();
        ProductInfoImageActivity images = MallTesting.follow(detail, ProductInfoImageActivity.class);
        until(() -> screen(images).contains("1/1"));
    }

    /** The recommendations at the foot of the product page lead, through "more", to the full list of goods recommended for it. */
    @Test
    public void moreRecommendationsAreListed() {
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, new Intent().putExtra("goodsId", "1002")).setup().get();
        until(() -> detail.findViewById(R.id.tv_recommend_more) != null && detail.findViewById(R.id.tv_recommend_more).isShown() && MallTesting.settled());
        detail.findViewById(R.id.tv_recommend_more).performClick();
        com.telsaren.TddPay.activity.shop.personalization.recommendation.RecommendationActivity more =
                MallTesting.follow(detail, com.telsaren.TddPay.activity.shop.personalization.recommendation.RecommendationActivity.class);
        assertEquals("1002", more.getIntent().getStringExtra("goodsId"));
        until(() -> screen(more).contains("智能手机 X1"));
    }
}
