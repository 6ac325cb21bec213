/*
 * Walks the information screens opened from the main grid against the server AppTest provides. It
 * covers paged lists with pull-to-refresh, tabbed pagers of web pages, banners, favourites, the
 * message centre and the web view's error, download and image hooks. Tests reach their screens
 * through entry and tabs, wait with waitUntil, waitForRows or waitForToast, and gesture with pull.
 * book, unread and post talk to the server directly over HTTP, so messages can be created and
 * server-side state checked without the app. find searches a view tree depth first and backs tab,
 * loadedUrl and most lookups; rows unwraps a pull-to-refresh list's data.
 */
package com.minovo.yixintong.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.minovo.yixintong.AppTest;
import com.minovo.yixintong.R;
import com.minovo.yixintong.base.ui.BaseListFragment;
import com.minovo.yixintong.bean.ClassInfo;
import com.minovo.yixintong.bean.HealtyInfoItem;
import com.minovo.yixintong.common.Constants;
import com.minovo.yixintong.db.FavoritesDB;
import com.minovo.yixintong.ui.FragmentActivity;
import com.minovo.yixintong.ui.MainActivity;
import com.minovo.yixintong.ui.MessageActivity;
import com.minovo.yixintong.ui.MessageInfoActivity;
import com.minovo.yixintong.ui.ShowWebImageActivity;
import com.minovo.yixintong.ui.adapter.HealtyInfoAdapter;
import com.minovo.yixintong.ui.fragment.WebViewFragment;
import com.minovo.yixintong.utils.DeviceUuidFactory;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;

public class InfoJobsTest extends AppTest {

	@Test
	public void trendsListPageByPageAndOpensAnItem() throws Exception {
		FragmentActivity trends = entry(R.id.main_iv_trends);
		PullToRefreshListView list = find(trends.getWindow().getDecorView(), PullToRefreshListView.class);
		// The first page holds 10 items.
		waitForRows(list, 10);
		assertEquals("我院开通手机预约挂号", this.<HealtyInfoItem>rows(list).get(0).getTitle());

		// the hospital puts a new item first: the last one shown moves to page 2
		JsonArray news = JsonParser.parseReader(Files.newBufferedReader(new File("stubs/server/data.json").toPath())).getAsJsonObject().getAsJsonArray("news");
		JsonArray more = new JsonArray();
		more.add(JsonParser.parseString("{'id':13,'title':'门诊时间调整','summary':'','day':0,'text':''}"));
		more.addAll(news);
		// server.set swaps the server's "news" data for the rest of the test.
		server.set("news", more);
		// pull(list, true) drags up at the list's end, the load-more gesture.
		pull(list, true);
		waitForRows(list, 12);
		HashSet<Integer> ids = new HashSet<Integer>();
		for (HealtyInfoItem i : this.<HealtyInfoItem>rows(list))
			ids.add(i.getId());
		// 12 rows with 12 different ids, so the item pushed from page 1 onto page 2 is not shown
		// twice.
		assertEquals(12, ids.size());

		// Reset so waitForToast can't match a toast from earlier.
		ShadowToast.reset();
		pull(list, true);
		waitForToast("暂无更多数据");
		assertEquals(12, rows(list).size());
		// page is private in BaseListFragment and read by reflection; after the empty third load
		// it is still 2, so an answer with nothing new does not advance it.
		Field page = BaseListFragment.class.getDeclaredField("page");
		page.setAccessible(true);
		assertEquals(2, page.getInt(trends.getSupportFragmentManager().findFragmentById(R.id.framelayout)));
		// pull(list, false) drags down at the top, the refresh gesture: page one is reloaded with
		// 10 rows, the new item first.
		pull(list, false);
		waitForToast("刷新成功");
		assertEquals(10, rows(list).size());
		assertEquals("门诊时间调整", this.<HealtyInfoItem>rows(list).get(0).getTitle());

		ListView lv = list.getRefreshableView();
		// Position 1 is the first data row, the list header taking position 0, so the opened page
		// must load item 0's url.
		lv.performItemClick(lv.getChildAt(1), 1, 0);
		assertEquals(this.<HealtyInfoItem>rows(list).get(0).getUrl(), loadedUrl(follow(trends, FragmentActivity.class)));
	}

	@Test
	public void healthInfoTabsBannersAndFavourites() throws Exception {
		FragmentActivity info = entry(R.id.main_iv_info);
		ViewPager tabs = tabs(info);
		assertEquals(3, tabs.getAdapter().getCount());
		assertEquals("育儿知识", tabs.getAdapter().getPageTitle(1));

		final View first = tab(tabs, 0);
		PullToRefreshListView list = find(first, PullToRefreshListView.class);
		waitForRows(list, 10);
		// the banners come with an answer of their own; the list is pulled once they stand above it
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return first.findViewById(R.id.viewpager_top).getVisibility() == View.VISIBLE;
			}
		});
		pull(list, true);
		// 10 rows plus one from load-more.
		waitForRows(list, 11);
		ViewGroup dots = (ViewGroup) first.findViewById(R.id.list_lin);
		// One dot per banner, two here.
		assertEquals(2, dots.getChildCount());
		final ViewPager banners = (ViewPager) first.findViewById(R.id.view_pager);
		// the shown tab's banner turns by itself
		final int shown = banners.getCurrentItem();
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Each poll advances looper time by one second, so the banner's timer fires
				// without waiting in real time.
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
				return banners.getCurrentItem() != shown;
			}
		});
		// The selected banner's dot shows circle_main and the other circle_white.
		banners.setCurrentItem(0);
		assertEquals(R.drawable.circle_main, drawable(dots.getChildAt(0)));
		banners.setCurrentItem(1);
		assertEquals(R.drawable.circle_white, drawable(dots.getChildAt(0)));
		assertEquals(R.drawable.circle_main, drawable(dots.getChildAt(1)));
		// Banners are found by caption, as a ViewPager's child order need not follow its adapter
		// positions.
		for (int i = 0; i < banners.getChildCount(); i++)
			if ("产检时间表".equals(((TextView) banners.getChildAt(i).findViewById(R.id.content)).getText().toString()))
				banners.getChildAt(i).findViewById(R.id.image).performClick();
		FragmentActivity banner = follow(info, FragmentActivity.class);
		assertEquals(server.url() + "/mobilehospital/page/banners/2.html", loadedUrl(banner));
		// A banner page hides the favourite button.
		assertEquals(View.GONE, banner.findViewById(R.id.actionbar_iv_right1).getVisibility());

		ListView lv = list.getRefreshableView();
		lv.setSelection(0);
		// After scrolling to the top, position 1 is again the first data row.
		lv.performItemClick(null, 1, 0);
		FragmentActivity page = follow(info, FragmentActivity.class);
		HealtyInfoItem item = this.<HealtyInfoItem>rows(list).get(0);
		assertEquals(item.getUrl(), loadedUrl(page));
		ImageView favourite = (ImageView) page.findViewById(R.id.actionbar_iv_right1);
		// The first click stores the article in FavoritesDB and marks the icon; the second removes
		// it and restores the icon.
		favourite.performClick();
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.bt_favorites_already, drawable(favourite));
		assertEquals("孕早期注意事项", new FavoritesDB().getAll().get(0).getTitle());
		favourite.performClick();
		assertEquals("取消收藏", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.menuleft_favorites, drawable(favourite));
		assertFalse(new FavoritesDB().isExist(item.getId()));

		// right2 opens a dialog; the first back press only closes it, the second finishes the
		// page.
		page.findViewById(R.id.actionbar_iv_right2).performClick();
		Dialog board = ShadowDialog.getLatestDialog();
		assertTrue(board.isShowing());
		page.onBackPressed();
		// Runs what the back press posted before isShowing is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(board.isShowing());
		assertFalse(page.isFinishing());
		page.onBackPressed();
		assertTrue(page.isFinishing());

		tabs.setCurrentItem(2);
		shadowOf(Looper.getMainLooper()).idle();
		View third = tab(tabs, 2);
		waitForRows(find(third, PullToRefreshListView.class), 1);
		// The third tab has one row and no banner area.
		assertEquals(View.GONE, third.findViewById(R.id.viewpager_top).getVisibility());
	}

	@Test
	public void toolsTabsRouteFirstThenEachToolsPage() throws Exception {
		ViewPager tabs = tabs(entry(R.id.main_iv_tool));
		assertEquals(4, tabs.getAdapter().getCount());
		assertEquals("来院路线", tabs.getAdapter().getPageTitle(0));
		// The route tab, first of the four, holds a map.
		assertTrue(find(tab(tabs, 0), MapView.class) != null);
		assertEquals("楼层分布", tabs.getAdapter().getPageTitle(2));
		assertEquals(server.url() + "/mobilehospital/page/tools/2.html", loadedUrl(tab(tabs, 2)));
	}

	@Test
	public void introductionTabsLoadTheirPages() throws Exception {
		ViewPager tabs = tabs(entry(R.id.main_iv_introduce));
		assertEquals(3, tabs.getAdapter().getCount());
		// Tab i loads introduce/(i+1).html, e.g. tab 0 loads 1.html.
		for (int i = 0; i < 3; i++)
			assertEquals(server.url() + "/mobilehospital/page/introduce/" + (i + 1) + ".html",
					loadedUrl(tab(tabs, i)));
		assertEquals("科室介绍", tabs.getAdapter().getPageTitle(1));
	}

	@Test
	public void schoolPageAndClassListPageByPage() throws Exception {
		ViewPager tabs = tabs(entry(R.id.main_iv_school));
		assertEquals(server.url() + "/mobilehospital/page/school/1.html", loadedUrl(tab(tabs, 0)));
		tabs.setCurrentItem(1);
		PullToRefreshListView list = find(tab(tabs, 1), PullToRefreshListView.class);
		waitForRows(list, 10);
		assertEquals("孕期营养", this.<ClassInfo>rows(list).get(0).getClass_name());
		pull(list, true);
		// Load-more adds 2 to the first 10; a third load shows the no-more-courses toast and
		// leaves 12.
		waitForRows(list, 12);
		pull(list, true);
		waitForToast("暂无更多课程信息");
		assertEquals(12, rows(list).size());
	}

	@Test
	public void schoolShowsTheLocalPageWhenTheServerIsAway() throws Exception {
		// With the server stopped before the screen opens, the school tab shows the bundled asset
		// page.
		server.stop();
		ViewPager tabs = tabs(entry(R.id.main_iv_school));
		assertEquals("file:///android_asset/html/index.html", loadedUrl(tab(tabs, 0)));
	}

	@Test
	public void messageCentreReadsAndDeletesMessagesAndFavourites() throws Exception {
		// Each booking makes the server push this device a message, so two messages exist.
		book("张丽", "13800000001");
		book("李娜", "13800000002");
		HealtyInfoItem saved = new HealtyInfoItem(server.url() + "/mobilehospital/page/health_info/2.html");
		saved.setId(2);
		saved.setTitle("孕期如何补钙");
		// One favourite stored locally for the second tab.
		new FavoritesDB().insert(saved);

		FragmentActivity centre = entry(R.id.main_iv_message);
		ViewPager tabs = tabs(centre);
		final ListView messages = find(tab(tabs, 0), ListView.class);
		waitUntil(rowsAre(messages, 2));
		View row = messages.getAdapter().getView(0, null, messages);
		// The later booking comes first and is marked new.
		assertEquals("李娜", ((TextView) row.findViewById(R.id.message_tv_name)).getText().toString());
		assertEquals(View.VISIBLE, row.findViewById(R.id.message_tv_new).getVisibility());

		messages.performItemClick(null, 0, 0);
		// peek leaves the intent queued for follow; the copy is used to hand a result back to
		// centre.
		Intent opened = shadowOf(centre).peekNextStartedActivity();
		MessageInfoActivity detail = follow(centre, MessageInfoActivity.class);
		assertEquals("尊敬的李娜:", ((TextView) detail.findViewById(R.id.message_tv_name)).getText().toString());
		assertTrue(((TextView) detail.findViewById(R.id.message_tv_content)).getText().toString().contains("前取号"));
		// Waits until the server's first record holds is_read "0", its value once the detail has
		// been opened.
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				return "0".equals(unread(0).get("is_read").getAsString());
			}
		});
		// Returning RESULT_OK makes centre reload, after which the first row's new marker is gone.
		shadowOf(centre).receiveResult(opened, Activity.RESULT_OK, null);
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				View first = messages.getAdapter().getView(0, null, messages);
				return first.findViewById(R.id.message_tv_new).getVisibility() == View.GONE;
			}
		});

		// Deleting through the row's right button and the dialog's confirm leaves one row, and the
		// server keeps one record.
		messages.getChildAt(0).findViewById(R.id.item_right).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
		waitUntil(rowsAre(messages, 1));
		assertEquals(1, post("pushRecord/getPushRecord.do", "device_id=" + device()).getAsJsonArray().size());
		// the message page's view made anew listens once, not once more, for new messages
		Intent news = new Intent("com.minovo.yixintong.newmssage");
		// The count before rebuilding, compared after a detach and attach remakes the fragment's
		// view.
		int listening = shadowOf(app).getReceiversForIntent(news).size();
		Fragment page0 = (Fragment) tabs.getAdapter().instantiateItem(tabs, 0);
		centre.getSupportFragmentManager().beginTransaction().detach(page0).commit();
		centre.getSupportFragmentManager().executePendingTransactions();
		centre.getSupportFragmentManager().beginTransaction().attach(page0).commit();
		centre.getSupportFragmentManager().executePendingTransactions();
		assertEquals(listening, shadowOf(app).getReceiversForIntent(news).size());

		tabs.setCurrentItem(1);
		ListView favourites = find(tab(tabs, 1), ListView.class);
		assertEquals(1, favourites.getAdapter().getCount());
		favourites.performItemClick(null, 0, 0);
		FragmentActivity page = follow(centre, FragmentActivity.class);
		assertEquals(saved.getUrl(), loadedUrl(page));
		// A page opened from favourites shows the icon as already saved.
		assertEquals(R.drawable.bt_favorites_already, drawable(page.findViewById(R.id.actionbar_iv_right1)));
		favourites.getChildAt(0).findViewById(R.id.item_right).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
		// Deleting the favourite empties both the list and FavoritesDB.
		assertEquals(0, favourites.getAdapter().getCount());
		assertTrue(new FavoritesDB().getAll().isEmpty());
	}

	@Test
	public void messageScreenRefreshesAndDeletes() throws Exception {
		book("张丽", "13800000001");
		MessageActivity screen = open(MessageActivity.class);
		ListView messages = (ListView) screen.findViewById(R.id.delete_list);
		waitUntil(rowsAre(messages, 1));
		book("李娜", "13800000002");
		// The right2 button reloads, picking up the second booking.
		screen.findViewById(R.id.actionbar_iv_right2).performClick();
		waitUntil(rowsAre(messages, 2));
		// Lets the list lay out its second row before getChildAt(1) is used.
		shadowOf(Looper.getMainLooper()).idle();
		messages.getChildAt(1).findViewById(R.id.item_right).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
		waitUntil(rowsAre(messages, 1));
		// Row 1 was the earlier booking, so the server's first record is now the later one.
		assertEquals("李娜", unread(0).get("patient_name").getAsString());
		// deleting the last one empties the list
		messages.getChildAt(0).findViewById(R.id.item_right).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
		waitForToast("暂无通知消息");
		assertEquals(0, messages.getAdapter().getCount());
	}

	@Test
	public void webPageErrorPageDownloadAndImageViewer() throws Exception {
		FragmentActivity tools = entry(R.id.main_iv_tool);
		View download = tab(tabs(tools), 3);
		WebView web = find(download, WebView.class);
		// -2 is WebViewClient.ERROR_HOST_LOOKUP; the client must switch to the bundled error page.
		shadowOf(web).getWebViewClient().onReceivedError(web, -2, "host", loadedUrl(download));
		assertEquals("file:///android_asset/weberror.html", loadedUrl(download));

		// External storage reported mounted so the download can be written.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		String link = server.url() + "/mobilehospital/download/yixintong.apk";
		shadowOf(web).getDownloadListener().onDownloadStart(link, "", "", "application/vnd.android.package-archive", 0);
		waitForToast("下载完成");
		final File apk = new File(Constants.APP_FOLDER, "yixintong.apk");
		// The saved file must hold exactly the bytes the server serves for that link.
		assertEquals("医信通 1.1 安装包", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));

		// The object registered as "imagelistner" is the fragment's JavascriptInterface;
		// parseImage gets a JS-style array of two urls and openImage(1) opens the second.
		WebViewFragment.JavascriptInterface hook = (WebViewFragment.JavascriptInterface) shadowOf(web)
				.getJavascriptInterface("imagelistner");
		hook.parseImage("['" + server.url() + "/mobilehospital/img/a.png','" + server.url() + "/mobilehospital/img/b.png']");
		hook.openImage(1);
		ShowWebImageActivity viewer = follow(tools, ShowWebImageActivity.class);
		final TextView count = (TextView) viewer.findViewById(R.id.tv_zoom_image_count);
		// The counter reads position + 1 over the total: 2/2 at index 1, 1/2 after moving to index
		// 0.
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "2/2".equals(count.getText().toString());
			}
		});
		((ViewPager) viewer.findViewById(R.id.view_pager)).setCurrentItem(0);
		assertEquals("1/2", count.getText().toString());

		Intent noUrl = new Intent(app, FragmentActivity.class).putExtra("TYPE_KEY", 6)
				.putExtra("item", new HealtyInfoItem((String) null)).putExtra("title", R.string.info_title2);
		// An item with a null url opens the error page.
		assertEquals("file:///android_asset/weberror.html", loadedUrl(open(FragmentActivity.class, noUrl)));
	}

	@Test
	public void rowBoundToAnArticleWithoutLogoShowsNone() throws Exception {
		HealtyInfoItem logo = new HealtyInfoItem(), none = new HealtyInfoItem();
		logo.setLogoPath(server.url() + "/mobilehospital/img/health_info1.png");
		// One item with a logo and one without; the row made for item 0 is reused for item 1.
		HealtyInfoAdapter rows = new HealtyInfoAdapter(app, Arrays.asList(logo, none));
		View row = rows.getView(0, null, null);
		ImageView ico = (ImageView) row.findViewById(R.id.healyinfo_iv_ico);
		waitUntil(() -> ico.getDrawable() != null);
		rows.getView(1, row, null);
		// Reusing the row for an item without a logo must clear the image left by the first.
		assertNull(ico.getDrawable());
	}

	String device() {
		// The same device id the app sends, so server records made here belong to this device.
		return new DeviceUuidFactory(app).getDeviceid();
	}

	/** This device books the first number source of 普通妇科 at the stand-in, which pushes it a message. */
	void book(String name, String phone) throws Exception {
		// Takes the first source of the first list for department 11 and registers name and phone
		// for this device; the name is URL-encoded because it goes in a form body.
		JsonObject source = post("numSource/getSource.do", "department_id=11").getAsJsonArray().get(0).getAsJsonArray()
				.get(0).getAsJsonObject();
		post("registInfo/regist.do", "source_id=" + source.get("id").getAsLong() + "&patient_name="
				+ URLEncoder.encode(name, "UTF-8") + "&mobile_phone=" + phone + "&device_id=" + device());
	}

	JsonObject unread(int i) throws Exception {
		// The i-th push record the server holds for this device.
		return post("pushRecord/getPushRecord.do", "device_id=" + device()).getAsJsonArray().get(i).getAsJsonObject();
	}

	JsonElement post(String path, String form) throws Exception {
		// setDoOutput makes HttpURLConnection send a POST with form as its body, to a path under
		// /mobilehospital/.
		HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/mobilehospital/" + path).openConnection();
		c.setDoOutput(true);
		c.getOutputStream().write(form.getBytes("UTF-8"));
		// The reply is parsed as UTF-8 JSON; an HTTP error status makes getInputStream throw.
		return JsonParser.parseReader(new InputStreamReader(c.getInputStream(), "UTF-8"));
	}

	static Callable<Boolean> rowsAre(final ListView list, final int n) {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.getAdapter().getCount() == n;
			}
		};
	}

	FragmentActivity entry(int icon) {
		MainActivity main = open(MainActivity.class);
		main.findViewById(icon).performClick();
		return follow(main, FragmentActivity.class);
	}

	/** The tabs of a FragmentActivity, once the stand-in has answered what they are. */
	ViewPager tabs(FragmentActivity screen) throws Exception {
		// The pager exists before the server has answered, but its adapter stays null until then.
		final ViewPager tabs = find(screen.getWindow().getDecorView(), ViewPager.class);
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return tabs.getAdapter() != null;
			}
		});
		return tabs;
	}

	/** The view of the pager's page at that position (made by its fragment adapter). */
	static View tab(ViewPager pager, int position) {
		// getView is null until the fragment has created its view.
		return ((Fragment) pager.getAdapter().instantiateItem(pager, position)).getView();
	}

	static int drawable(View image) {
		// Resource id the ImageView's drawable was created from.
		return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
	}

	static String loadedUrl(Activity page) {
		return loadedUrl(page.getWindow().getDecorView());
	}

	static String loadedUrl(View root) {
		// Last URL loaded into the first WebView found under root.
		return shadowOf(find(root, WebView.class)).getLastLoadedUrl();
	}

	@SuppressWarnings("unchecked")
	<T> List<T> rows(PullToRefreshListView list) {
		// The list's adapter wraps the data adapter with header and footer rows; only the wrapped
		// one is counted, so those rows never appear here.
		HeaderViewListAdapter a = (HeaderViewListAdapter) list.getRefreshableView().getAdapter();
		List<T> out = new ArrayList<T>();
		for (int i = 0; i < a.getWrappedAdapter().getCount(); i++)
			out.add((T) a.getWrappedAdapter().getItem(i));
		return out;
	}

	void waitForRows(final PullToRefreshListView list, final int n) throws Exception {
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return rows(list).size() == n;
			}
		});
	}

	/** A finger drags the list down (at its top) or up (at its end) and lets go. */
	void pull(PullToRefreshListView list, boolean up) {
		ListView lv = list.getRefreshableView();
		// Up selects the second-to-last position so the list sits at its end; down selects 0 so it
		// sits at the top.
		lv.setSelection(up ? lv.getCount() - 2 : 0);
		// 100 ms of looper time lets the selection's scroll settle before the drag.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// Five moves of 60 px each, 10 ms apart, from the list's centre make 300 px in all;
		// negative dy drags upward.
		float x = list.getWidth() / 2, y = list.getHeight() / 2, dy = up ? -60 : 60;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 5; i++)
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + i * dy, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y + 5 * dy, 0));
	}

	@SuppressWarnings("unchecked")
	static <T extends View> T find(View root, Class<T> type) {
		if (type.isInstance(root))
			return (T) root;
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T found = find(((ViewGroup) root).getChildAt(i), type);
				if (found != null)
					return found;
			}
		return null;
	}
}
