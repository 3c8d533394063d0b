package com.telsaren.TddPay.activity.home;

import static com.telsaren.TddPay.activity.shop.MallTesting.screen;
import static com.telsaren.TddPay.activity.shop.MallTesting.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.shop.MallTesting;
import com.telsaren.TddPay.activity.shop.event.EventsActivity;
import com.telsaren.TddPay.activity.shop.product.ProductDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MallHomeTest {

    @Before
    public void setUp() {
        MallTesting.server();
        // The app's records (a singleton) are this test's, not an earlier one's (such as the ad or the hot words fetched).
        org.robolectric.util.ReflectionHelpers.setStaticField(com.telsaren.TddPay.control.RecordPreferences.class, "instance", null);
    }

    /** The mall tab shows the home page's modules and recommendations; a product tile redirects to its detail page. */
    @Test
    public void homeTemplatesLeadToTheProduct() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        android.support.v7.widget.RecyclerView modules = home.findViewById(R.id.rv_shop_home_model_view);
        // The goods grid comes after the banner, the row of ways in and the chests: scrolled to the top, once the modules are in.
        until(() -> {
            if (modules.getAdapter().getItemCount() > 3) ((android.support.v7.widget.LinearLayoutManager) modules.getLayoutManager()).scrollToPositionWithOffset(3, 0);
            return screen(home).contains("蓝牙耳机 B2 降噪 长续航") && home.findViewById(R.id.iv_template_grid_content) != null;
        });
        home.findViewById(R.id.iv_template_grid_content).performClick();
        ProductDetailActivity detail = MallTesting.follow(home, ProductDetailActivity.class);
        assertEquals("1001", detail.getIntent().getStringExtra("goodsId"));
        until(() -> screen(detail).contains("智能手机 X1"));
    }

    /** The home banner opens its event page, which loads the event's own modules under its title. */
    @Test
    public void bannerOpensTheEventPage() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        until(() -> home.findViewById(R.id.vp_template_1008) != null
                && ((ViewGroup) home.findViewById(R.id.vp_template_1008)).getChildCount() > 0);
        ViewGroup banner = home.findViewById(R.id.vp_template_1008);
        banner.getChildAt(0).performClick();
        EventsActivity event = MallTesting.follow(home, EventsActivity.class);
        assertEquals("E1", event.getIntent().getStringExtra("pageId"));
        until(() -> screen(event).contains("夏日特惠"));
    }

    /** On an event page, a navigation to a module below the screen brings that module to the top of the list, not only onto it. */
    @Test
    public void eventNavigationBringsTheModuleToTheTop() {
        EventsActivity event = Robolectric.buildActivity(EventsActivity.class, new android.content.Intent().putExtra("pageId", "E1")).setup().get();
        until(() -> screen(event).contains("夏日特惠"));
        java.util.List<com.telsaren.TddPay.mobile.bean.xml.response.Template> modules = new java.util.ArrayList<>();
        for (int i = 0; i < 30; i++) {
            com.telsaren.TddPay.mobile.bean.xml.response.Template module = new com.telsaren.TddPay.mobile.bean.xml.response.Template();
            module.modelTypeId = "1005";
            module.modelId = "M" + i;
            for (int j = 0; j < 2; j++) module.getResourceSet().add(new com.telsaren.TddPay.mobile.bean.xml.response.TemplateResource());
            modules.add(module);
        }
        event.bindList(modules);
        android.support.v7.widget.RecyclerView list = event.findViewById(R.id.rv_events_model_view);
        until(() -> list.getChildCount() > 0);
        event.setPageScroll(12);
        until(() -> list.getScrollState() == android.support.v7.widget.RecyclerView.SCROLL_STATE_IDLE && list.getLayoutManager().findViewByPosition(12) != null);
        assertEquals(0, list.getLayoutManager().findViewByPosition(12).getTop());
    }

    /** The resource service the home starts has the hot words fetched (JobTrigger, by the server's MD5 list): the search bar searches the first. */
    @Test
    public void searchBarCarriesTheHotWord() {
        java.io.File words = new java.io.File(com.telsaren.TddPay.storage.file.FilePathManager.getFileDirectory(8001), "returnHomePageHotWord.xml");
        words.delete();
        // The job scheduler is the JVM's: no job an earlier test's home left running (its looper gone) stays.
        com.telsaren.TddPay.job.JobManager.getInstance().scheduler().stop();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        android.content.Intent service = org.robolectric.Shadows.shadowOf(home.getApplication()).getNextStartedService();
        Robolectric.buildService(com.telsaren.TddPay.service.ResourceDownloadService.class, service).create().startCommand(0, 1);
        until(words::exists);
        MallTesting.nextTap();
        home.findViewById(R.id.ft_shop_home_toolbar).findViewById(R.id.rl_baseactivity_search).performClick();
        android.content.Intent search = org.robolectric.Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals("TddPay://com.telsaren.TddPay.activity.shop.search.AppSearchActivity", search.getDataString());
        assertEquals("手机", search.getStringExtra("keyword"));
    }

    /** The mall tab's floating promotion shows once its picture is in (the home asks for it 4 s after opening); tapped, it opens the event it promotes. */
    @Test
    public void floatingPromotionOpensItsEvent() {
        // The system's sticky connectivity broadcast, which a device hands every receiver of it as it registers (the home asks then).
        org.robolectric.RuntimeEnvironment.getApplication().sendStickyBroadcast(new android.content.Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        com.telsaren.TddPay.view.PromotionFAB fab = home.findViewById(R.id.pfab_home_promotion);
        org.robolectric.shadows.ShadowLooper.idleMainLooper(4, java.util.concurrent.TimeUnit.SECONDS);
        until(fab::isShowing);
        long t = android.os.SystemClock.uptimeMillis();
        fab.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        fab.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        EventsActivity event = MallTesting.follow(home, EventsActivity.class);
        assertEquals("E1", event.getIntent().getStringExtra("pageId"));
    }

    /** A floating promotion its caller places before it was ever laid out stays there once its picture is in. */
    @Test
    public void floatingPromotionKeepsTheCallersPlace() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        com.telsaren.TddPay.view.PromotionFAB fab = new com.telsaren.TddPay.view.PromotionFAB(home);
        ((ViewGroup) home.findViewById(R.id.pfab_home_promotion).getParent()).addView(fab);
        java.util.List<com.telsaren.TddPay.bean.Jump> jumps = java.util.Collections.singletonList(
                new com.google.gson.Gson().fromJson("{\"jumpType\":\"1001\",\"url\":\"E1\"}", com.telsaren.TddPay.bean.Jump.class));
        fab.updateView(0, "1001", "http://127.0.0.1:" + standin.AppHosts.start().port() + "/img/p1001.png", jumps, 100, 200);
        until(fab::isShowing);
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(100, ((android.widget.RelativeLayout.LayoutParams) fab.getLayoutParams()).leftMargin);
    }

    /** With no modules in, the home's recommendations show under their heading, the last one too. */
    @Test
    public void recommendationsShowWithoutModules() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        android.support.v7.widget.RecyclerView modules = home.findViewById(R.id.rv_shop_home_model_view);
        com.telsaren.TddPay.shop.template.TemplateAdapter adapter = new com.telsaren.TddPay.shop.template.TemplateAdapter(home);
        java.util.List<com.telsaren.TddPay.mobile.bean.xml.response.Recommendation> goods = new java.util.ArrayList<>();
        for (String title : new String[]{"智能手机 X1", "蓝牙耳机 B2"}) {
            com.telsaren.TddPay.mobile.bean.xml.response.Recommendation r = new com.telsaren.TddPay.mobile.bean.xml.response.Recommendation();
            r.goodsTitle = java.util.Base64.getEncoder().encodeToString(title.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            goods.add(r);
        }
        adapter.setRecommendationSet(goods);
        modules.setAdapter(adapter);
        until(() -> screen(home).contains("蓝牙耳机 B2"));
        assertEquals(3, adapter.getItemCount());
    }

    /** A mall module of paired tiles (1005) bound again with more tiles shows the rows it had hidden. */
    @Test
    public void pairedTilesShowAllRowsWhenReused() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        com.telsaren.TddPay.shop.template.holder.BaseTemplateHolder holder = com.telsaren.TddPay.shop.template.TemplateHolderManager.getInstance()
                .getHolder(1005, home, new android.widget.FrameLayout(home));
        for (int size : new int[]{2, 5}) {
            com.telsaren.TddPay.mobile.bean.xml.response.Template module = new com.telsaren.TddPay.mobile.bean.xml.response.Template();
            for (int i = 0; i < size; i++) module.getResourceSet().add(new com.telsaren.TddPay.mobile.bean.xml.response.TemplateResource());
            holder.bindData(module);
        }
        // Five tiles fill two rows and half of the third.
        assertEquals(android.view.View.VISIBLE, holder.itemView.findViewById(R.id.ll_template_1005_third).getVisibility());
        assertEquals(android.view.View.GONE, holder.itemView.findViewById(R.id.ll_template_1005_four).getVisibility());
    }

    /** The home's ad popup (fetched by the resource service the home starts) shows over the home; its picture routes to the goods it advertises. */
    @Test
    public void adPopupLeadsToItsGoods() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        until(() -> MallTesting.inDialog(R.id.iv_dialog_advertisement) != null);
        MallTesting.inDialog(R.id.iv_dialog_advertisement).performClick();
        ProductDetailActivity detail = MallTesting.follow(home, ProductDetailActivity.class);
        assertEquals("1002", detail.getIntent().getStringExtra("goodsId"));
    }

    /** The navigation icons the resource service fetches dress the home's tabs, on the server's colour, each with its tab's word (the first selected). */
    @Test
    public void navigationIconsDressTheTabs() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        until(() -> {
            android.graphics.drawable.Drawable background = home.tl_home_navi.getTabAt(0).getCustomView()
                    .findViewById(R.id.iv_dynamic_tab_item_background).getBackground();
            return background instanceof android.graphics.drawable.ColorDrawable
                    && ((android.graphics.drawable.ColorDrawable) background).getColor() == 0xFFE4393C;
        });
        int[] words = {R.drawable.text_tab_shop_home_selected, R.drawable.text_tab_cart_normal, R.drawable.text_tab_message_normal, R.drawable.text_tab_me_normal};
        for (int i = 0; i < words.length; i++) {
            android.widget.ImageView icon = home.tl_home_navi.getTabAt(i).getCustomView().findViewById(R.id.iv_dynamic_tab_item_background);
            assertTrue("tab " + i, ((android.graphics.drawable.BitmapDrawable) icon.getDrawable()).getBitmap()
                    .sameAs(android.graphics.BitmapFactory.decodeResource(home.getResources(), words[i])));
        }
    }

    /** A version on the server newer than the app's opens the app's update screen over the home, with the server's text; its close button closes it. */
    @Test
    public void newerVersionIsOffered() {
        MallTesting.server().store.lastVersion = "1.1";
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        until(() -> org.robolectric.Shadows.shadowOf(home).peekNextStartedActivity() != null);
        android.app.Activity update = MallTesting.follow(home, com.telsaren.TddPay.common.update.UpdateUI.class);
        assertEquals("新版本 1.1 已发布，请更新", ((android.widget.TextView) update.findViewById(R.id.tv_update_content)).getText().toString());
        MallTesting.touch(update.findViewById(R.id.iv_update_close));
        until(update::isFinishing);
    }

    /** A friend's text that arrives while the home is open lights the message tab's red dot. */
    @Test
    public void friendsTextLightsTheMessageTab() {
        standin.StandInServer server = standin.PaySession.signIn(standin.PaySession.MEMBER);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        android.view.View badge = home.tl_home_navi.getTabAt(2).getCustomView().findViewById(R.id.v_dynamic_tab_item_badge);
        standin.PaySession.chat(server, standin.PaySession.MEMBER_2, standin.PaySession.MEMBER, "在吗");
        until(() -> badge.getVisibility() == android.view.View.VISIBLE);
    }
}
