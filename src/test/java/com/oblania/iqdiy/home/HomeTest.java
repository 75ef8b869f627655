/*
 * Robolectric tests of the home tab, city choice, search, and the wedding merchant and service
 * screens. openHome runs before each test: it sets the location LocationClient reports, queues a
 * home init reply with one ad and one post, and opens MainActivity. follow asserts which activity
 * the last action started and opens it with that intent. popup and pick reach into the newest
 * window to click rows of popup lists.
 */
package com.oblania.iqdiy.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.oblania.iqdiy.Activity.MainActivity;
import com.oblania.iqdiy.Activity.Service.ServiceDetailActivity;
import com.oblania.iqdiy.Activity.order.PayActivity;
import com.oblania.iqdiy.Activity.order.ServiceCommitActivity;
import com.oblania.iqdiy.Activity.publics.MapActivity;
import com.oblania.iqdiy.Activity.Merchant.MerchantActivity;
import com.oblania.iqdiy.Activity.Merchant.ServiceMerchantActivity;
import com.oblania.iqdiy.Activity.home.LocalCityActivity;
import com.oblania.iqdiy.Activity.home.WebActivity;
import com.oblania.iqdiy.Activity.search.SearchActivity;
import com.oblania.iqdiy.Activity.search.SearchMerchandiseActivity;
import com.oblania.iqdiy.Activity.search.SearchPostActivity;
import com.oblania.iqdiy.Activity.search.SearchResutlActivity;
import com.oblania.iqdiy.Activity.search.SearchStoreActivity;
import com.oblania.iqdiy.Adapter.RefreshUtil;
import com.oblania.iqdiy.AppTestBase;
import com.oblania.iqdiy.Bean.AppUser;
import com.oblania.iqdiy.Bean.SearchBean;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.utils.IqApplication;

import java.util.List;

import org.junit.Before;
import org.junit.Test;

/** The home tab, the city, the search. */
public class HomeTest extends AppTestBase {
    private MainActivity main;

    @Before
    public void openHome() throws Exception {
        // The district given here is what the merchant screen later shows as its city.
        LocationClient.setLocation(31.2, 121.5, "上海市", "上海市", "浦东新区");
        backend.reply("wedding-app/buyer-index/init", JSON.parse("{adList:[{type:'html',url:'http://ad.test/a',img:''}],"
                + "bipvList:[{id:'p1',title:'婚礼精选',content:'好',readed:'3',count:'1'}]}"));
        main = open(MainActivity.class);
    }

    /**
     * Fails when a different class was started; with none started, i is null and the test fails
     * there.
     */
    private <T extends Activity> T follow(Class<T> cls) throws Exception {
        Intent i = shadowOf(app).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return open(cls, i);
    }

    @Test
    public void homeShowsAdsAndPostsAndOpensAnAd() throws Exception {
        RecyclerView rv = (RecyclerView) main.findViewById(R.id.rv);
        // One item for the one post in the init reply.
        assertEquals(1, rv.getAdapter().getItemCount());
        ViewPager vp = (ViewPager) main.findViewById(R.id.vp_banner);
        // Page 0 of the banner is the single html ad, whose url the web screen must load.
        vp.getChildAt(0).performClick();
        WebActivity web = follow(WebActivity.class);
        assertEquals("http://ad.test/a", shadowOf((WebView) web.findViewById(R.id.web)).getLastLoadedUrl());
    }

    @Test
    public void choosingACityMovesTheLocation() throws Exception {
        backend.reply("art-app/buyer-index/hotSearch", JSON.parse("{queyList:[{name:'杭州'}]}"));
        click(main, R.id.address);
        LocalCityActivity a = follow(LocalCityActivity.class);
        assertEquals(8, ((ListView) a.findViewById(R.id.refreshlist)).getAdapter().getCount());
        GridView gv = (GridView) a.findViewById(R.id.gv);
        // Clicking the grid's first item must move the shared location off the 31.2 latitude set
        // in openHome and close the screen.
        gv.performItemClick(gv.getAdapter().getView(0, null, gv), 0, 0);
        assertEquals(30.2741, IqApplication.bdLocation.getLatitude(), 1e-6);
        assertTrue(a.isFinishing());
    }

    @Test
    public void searchEverythingShowsTheResults() throws Exception {
        backend.reply("art-app/buyer-index/search", JSON.parse("{merList:[{id:'m1',name:'花瓶',price:'9'}],storeList:[],postList:[],artList:[]}"));
        click(main, R.id.seacontent);
        SearchActivity s = follow(SearchActivity.class);
        EditText ed = (EditText) s.findViewById(R.id.ed_search);
        ed.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入你要搜索的内容！", lastToast());
        ed.setText("花瓶");
        ed.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // settle lets the search reply arrive before the results screen is followed.
        settle();
        assertTrue(backend.lastRequest("art-app/buyer-index/search").body.contains("\"keyword\":\"花瓶\""));
        SearchResutlActivity r = follow(SearchResutlActivity.class);
        assertEquals(1, ((RecyclerView) r.findViewById(R.id.rv_shop)).getAdapter().getItemCount());
    }

    /** Each section's "more" link of the results lists that section for the keyword: the one hit and its footer row. */
    @Test
    @SuppressWarnings("unchecked")
    public void searchStoresGoodsAndPosts() throws Exception {
        backend.reply("art-app/store/searchStore", JSON.parse("{stores:[{id:'s1',name:'花店'}]}"));
        backend.reply("art-app/merchandise/search", JSON.parse("{resutl:[{merchandise:{id:'m1',name:'花瓶',price:'9'}}]}"));
        backend.reply("art-app/post/search", JSON.parse("{result:[{id:'p1',title:'花艺',imgs:[]}]}"));
        SearchBean none = JSON.parseObject("{merList:[],storeList:[],postList:[],artList:[]}", SearchBean.class);
        // Each row holds the more-link id, the activity that link must start and the path suffix
        // of the request that activity sends.
        Object[][] cases = {{R.id.tv_more_merchant, SearchStoreActivity.class, "store/searchStore"},
                {R.id.tv_shop_more, SearchMerchandiseActivity.class, "merchandise/search"},
                {R.id.tv_article_more, SearchPostActivity.class, "post/search"}};
        for (Object[] c : cases) {
            // Each case restarts the results screen with an empty SearchBean and keyword 花, so
            // only the more link's own request fills the next screen.
            SearchResutlActivity.StartActivity(app, none, "花");
            click(follow(SearchResutlActivity.class), (Integer) c[0]);
            Activity r = follow((Class<Activity>) c[1]);
            // The keyword must reach the request, and the one hit yields two adapter items.
            assertTrue(backend.lastRequest("art-app/" + c[2]).body.contains("\"花\""));
            assertEquals(2, ((RecyclerView) r.findViewById(R.id.rv)).getAdapter().getItemCount());
        }
    }

    private static View popup() throws Exception {
        settle();
        // The last view registered with the window manager is taken as the newest popup; settle
        // first lets it attach.
        List<View> views = WindowManagerGlobal.getInstance().getWindowViews();
        return views.get(views.size() - 1);
    }

    /**
     * Clicks by index among the popup list's laid-out rows, then settles so the request it
     * triggers completes.
     */
    private static void pick(int i) throws Exception {
        ((RecyclerView) popup().findViewById(R.id.rv)).getChildAt(i).performClick();
        settle();
    }

    @Test
    public void weddingMerchantsByAreaAndSort() throws Exception {
        backend.reply("wedding-app/release/selectAll", JSON.parse("{list:[{id:'t1',name:'婚纱摄影'}]}"));
        backend.reply("wedding-app/area/load-area", JSON.parse("{areaList:[{areaName:'上海',list:[{areaName:'上海',list:[{areaName:'浦东'},{areaName:'徐汇'}]}]}]}"));
        backend.reply("wedding-app/store/list", JSON.parse("{resutl:[{id:'s1',name:'花店'}]}"));
        click(main, R.id.tv_merchant);
        ServiceMerchantActivity a = follow(ServiceMerchantActivity.class);
        assertEquals("浦东新区", ((TextView) a.findViewById(R.id.tv_city)).getText().toString());
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.rv)).getAdapter().getItemCount());
        click(a, R.id.ll_city);
        // The asserts below require row 2 of the area popup to select 徐汇 and row 1 of the sort
        // popup to select the distance order.
        pick(2);
        click(a, R.id.ll_sort);
        pick(1);
        String body = backend.lastRequest("wedding-app/store/list").body;
        assertTrue(body.contains("\"district\":\"徐汇\"") && body.contains("\"orders\":\"distance\""));
        assertEquals("距离最近", ((TextView) a.findViewById(R.id.tv_sort)).getText().toString());
        click(a, R.id.seacontent);
        assertEquals(SearchActivity.class.getName(), nextStarted());
    }

    @Test
    public void weddingMerchantsWithoutALocatedCity() throws Exception {
        // An empty BDLocation leaves no located city; the screen must still load the store list.
        IqApplication.bdLocation = new BDLocation();
        backend.reply("wedding-app/area/load-area", JSON.parse("{areaList:[{areaName:'上海',list:[{areaName:'上海',list:[{areaName:'浦东'}]}]}]}"));
        backend.reply("wedding-app/store/list", JSON.parse("{resutl:[{id:'s1',name:'花店'}]}"));
        ServiceMerchantActivity a = open(ServiceMerchantActivity.class);
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.rv)).getAdapter().getItemCount());
    }

    @Test
    public void weddingCarMerchantsAndServicesByBrand() throws Exception {
        backend.reply("wedding-app/release/selectAll", JSON.parse("{list:[{id:'t1',name:'婚车'}]}"));
        backend.reply("wedding-app/release/weddingCar", JSON.parse("{car:[{carBrand:{brandName:'奥迪'},"
                + "carSysTypes:[{carSeries:{carSeriesName:'A6'},carProperty:[{id:'c1',carName:'A6L'}]}]}]}"));
        backend.reply("wedding-app/store/searchStore-carId", JSON.parse("{resutl:[{id:'s1',name:'车行'}]}"));
        backend.reply("wedding-app/services/serch", JSON.parse("{services:[]}"));
        MerchantActivity a = open(MerchantActivity.class, new Intent(app, MerchantActivity.class).putExtra("typeId", "t1"));
        click(a, R.id.bt_service);
        // The brand list takes position 0 with no view, then the first nested row of the series
        // popup picks car c1, which both the store and the service searches must carry.
        click(a, R.id.tv_saixuan);
        ((ListView) popup().findViewById(R.id.phonelist)).performItemClick(null, 0, 0);
        RecyclerView series = (RecyclerView) popup().findViewById(R.id.rv);
        ((RecyclerView) series.getChildAt(0).findViewById(R.id.rv)).getChildAt(0).performClick();
        settle();
        assertTrue(backend.lastRequest("wedding-app/store/searchStore-carId").body.contains("\"carId\":\"c1\""));
        assertTrue(backend.lastRequest("wedding-app/services/serch").body.contains("\"carId\":\"c1\""));
    }

    @Test
    public void viewAServiceAndBookIt() throws Exception {
        IqApplication.appUser = new AppUser();
        IqApplication.appUser.setId("u1");
        // Registers a place for the map screen's search, in the same city and district as
        // openHome.
        GeoCoder.addPlace("喜来登", "世纪大道1号", 31.2, 121.5, "上海市", "上海市", "浦东新区");
        // The same service JSON backs the detail, buy and save replies.
        String vo = "{service:{id:'v1',serviceName:'婚车',price:'500',storeId:'s1'},store:{id:'s1',name:'车行'},serPictures:[],serviceContent:[{discribe:'接送'}]}";
        backend.reply("wedding-app/services/srvList", JSON.parse("{serviceVo:[{service:{id:'v1',serviceName:'婚车',price:'500'}}]}"));
        backend.reply("wedding-app/services/showOne", JSON.parse("{serviceVo:" + vo + "}"));
        backend.reply("wedding-app/srvOrder/buySrv", JSON.parse("{allPrice:500,gold:0,stcoList:[],serviceVo:" + vo + "}"));
        backend.reply("wedding-app/srvOrder/saveSrvOrder", JSON.parse("{factFee:500,orderNumber:'o1'}"));
        MerchantActivity m = open(MerchantActivity.class, new Intent(app, MerchantActivity.class).putExtra("typeId", "t1"));
        // Fragment 1 holds the service tab's list, and its first row opens the service details.
        click(m, R.id.bt_service);
        ((RecyclerView) m.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.rv)).getChildAt(0).performClick();
        backend.reply("wedding-app/services/comment", JSON.parse("{comments:[{comuserAandPic:[{appUser:{name:'小王'},comments:{comments:'准时',star:5},pics:[]}]}]}"));
        ServiceDetailActivity d = follow(ServiceDetailActivity.class);
        String detailUrl = backend.baseUrl() + "wedding-app/services/srvDetailPage?srvId=v1";
        assertEquals(detailUrl, shadowOf((WebView) d.findViewById(R.id.web)).getLastLoadedUrl());
        TabLayout tl = (TabLayout) d.findViewById(R.id.tl);
        tl.getTabAt(1).select();
        settle();
        // Tab 1 shows the comments, rated 5 from the reply.
        assertEquals(5f, ((RatingBar) d.findViewById(R.id.ratingbar)).getRating(), 0f);
        RefreshUtil.ReFreshData comments = null;
        // Keeps the last fragment implementing ReFreshData, the comment list.
        for (Fragment f : d.getSupportFragmentManager().getFragments()) {
            comments = f instanceof RefreshUtil.ReFreshData ? (RefreshUtil.ReFreshData) f : comments;
        }
        // With the comment path now failing, the second of two load-more calls must still ask for
        // page 2.
        backend.replyError("wedding-app/services/comment", "网络错误");
        comments.refreshBottom();
        settle();
        comments.refreshBottom();
        settle();
        assertTrue(backend.lastRequest("wedding-app/services/comment").body.contains("\"pageNo\":2"));
        tl.getTabAt(0).select();
        settle();
        assertTrue(d.findViewById(R.id.web).isShown() && !d.findViewById(R.id.ratingbar).isShown());
        click(d, R.id.bt_buy);
        ServiceCommitActivity c = follow(ServiceCommitActivity.class);
        type(c, R.id.tv_people, "张三");
        click(c, R.id.tv_time);
        // tv_time opens a picker fragment; clicking tv_sure in every fragment's view confirms a
        // time.
        for (Fragment f : c.getSupportFragmentManager().getFragments()) {
            f.getView().findViewById(R.id.tv_sure).performClick();
        }
        click(c, R.id.tv_addr);
        // The address screen is started for a result. The test opens it with that intent, picks
        // the first place and confirms through the toolbar's right menu item. It then feeds the
        // map screen's result back to the booking screen by hand.
        Intent i = shadowOf(c).getNextStartedActivityForResult().intent;
        MapActivity map = open(MapActivity.class, i);
        ((RecyclerView) map.findViewById(R.id.rv)).getChildAt(0).performClick();
        ((Toolbar) map.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_right, 0);
        shadowOf(c).receiveResult(i, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        click(c, R.id.bt_commit);
        String body = backend.lastRequest("wedding-app/srvOrder/saveSrvOrder").body;
        // The order must carry the picked place and the typed contact, and payment opens next.
        assertTrue(body.contains("\"address\":\"喜来登\"") && body.contains("\"name\":\"张三\""));
        assertEquals(PayActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
