/*
 * Robolectric tests that build small activities to check the shared page base. A Page subclass
 * sets needSetLayout from a static flag before super.onCreate, and the tests then look for the
 * title bar, the content frame, the back button event and the loading dialog. The other tests use
 * BaseScanQrCodeActivity as a ready host: its typed code comes back in a result intent, a corner
 * view is drawn into a bitmap, and it holds a RecyclerView for the adapter click test. After each
 * test, reset restores the static flag and empties the AppManager stack, because both outlive a
 * single test.
 */
package com.brisalor.user.shared;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brisalor.user.R;
import com.brisalor.user.activity.base.BaseActivity;
import com.brisalor.user.activity.base.BaseScanQrCodeActivity;
import com.brisalor.user.activity.base.baseadapter.BaseHolder;
import com.brisalor.user.activity.base.baseadapter.BaseRecyclerAdapter;
import com.brisalor.user.util.AppManager;
import com.brisalor.user.view.RectangleCornerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * BaseActivity's title bar and needSetLayout, BaseRecyclerAdapter's item clicks, the scan page and
 * its corner marks.
 */
@RunWith(RobolectricTestRunner.class)
public class BasePagesTest {

    /** a page like the given ones: own layout below the bar, or the whole window */
    public static class Page extends BaseActivity {
        /**
         * Static so that a test can choose the layout mode before Robolectric creates the
         * activity; reset sets it back to true so later tests see the bar again.
         */
        static boolean withBar = true;
        /**
         * Collects each title bar event in arrival order, so a test can compare the list with what
         * it clicked.
         */
        final List<TitleBar> events = new ArrayList<>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            // Must be set before super.onCreate, because both layout tests expect the base to read
            // it during creation.
            needSetLayout = withBar;
            super.onCreate(savedInstanceState);
            if (!withBar) {
                // Only the full-window mode drops the platform title, and requestWindowFeature has
                // to run before setContentView.
                requestWindowFeature(Window.FEATURE_NO_TITLE);
            }
            // The scan layout is reused as page content because it holds et_scan_code, which both
            // layout tests look for.
            setContentView(R.layout.activity_scan_qr_code);
            setNavBtn(R.mipmap.ic_back_black, 0);
            // noBarWhenNeedSetLayoutIsFalse reads this back through getTitle, so it is expected to
            // reach the activity title even when there is no bar.
            setTitle("订单支付");
        }

        @Override
        protected void HandleTitleBarEvent(TitleBar titleBar, View v) {
            // Only records the event; titleBarAboveContent checks that a click on base_left
            // arrives here as LEFT.
            events.add(titleBar);
        }

        /**
         * load and dismiss expose the protected loading and dismissLoading calls so the tests can
         * reach them from outside.
         */
        void load() {
            loading();
        }

        void dismiss() {
            dismissLoading();
        }
    }

    @After
    public void reset() {
        // Static state survives between tests in one JVM, so the flag and the stack are reset
        // after each test; otherwise a failed no-bar test would hide the bar in the next one.
        Page.withBar = true;
        AppManager.getAppManager().clear();
    }

    @Test
    public void titleBarAboveContent() {
        Page page = Robolectric.buildActivity(Page.class).setup().get();
        assertEquals("订单支付", ((TextView) page.findViewById(R.id.base_title)).getText().toString());
        FrameLayout content = page.findViewById(R.id.base_content);
        // Searching for et_scan_code inside base_content rather than the whole window shows that
        // the page layout was placed in the frame below the bar.
        assertNotNull("content inside the frame", content.findViewById(R.id.et_scan_code));
        assertEquals(View.VISIBLE, page.findViewById(R.id.base_left_icon).getVisibility());
        // Nothing in the test adds the page, so the base is expected to push itself onto the
        // AppManager stack while it is created.
        assertSame(page, AppManager.getAppManager().currentActivity());

        page.findViewById(R.id.base_left).performClick();
        // Idles the main looper so any posted click handling runs before the event list is read.
        shadowOf(getMainLooper()).idle();
        assertEquals(Arrays.asList(BaseActivity.TitleBar.LEFT), page.events);

        page.load();
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());
        // Two dismiss calls in a row must not throw, and the first dialog stays hidden afterwards.
        page.dismiss();
        page.dismiss();
        assertTrue(!first.isShowing());
        page.load();
        // Reads the newest dialog, since the second wait may show a new instance instead of the
        // first one.
        assertTrue("a second wait shows again", ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void noBarWhenNeedSetLayoutIsFalse() {
        // Set before buildActivity because Page reads the flag inside onCreate.
        Page.withBar = false;
        Page page = Robolectric.buildActivity(Page.class).setup().get();
        assertNull(page.findViewById(R.id.base_title_bar));
        assertNotNull(page.findViewById(R.id.et_scan_code));
        assertEquals("订单支付", page.getTitle().toString());
    }

    @Test
    public void scanReturnsTypedCode() {
        BaseScanQrCodeActivity scan = Robolectric.buildActivity(BaseScanQrCodeActivity.class).setup().get();
        ((EditText) scan.findViewById(R.id.et_scan_code)).setText(" driver:42 ");
        scan.findViewById(R.id.btn_scan_ok).performClick();
        shadowOf(getMainLooper()).idle();
        // Pressing OK is expected to finish the activity and put the trimmed text under the
        // scanQrCodeResult extra.
        assertTrue(scan.isFinishing());
        Intent data = shadowOf(scan).getResultIntent();
        assertEquals("driver:42", data.getStringExtra("scanQrCodeResult"));
    }

    /**
     * Minimal adapter in which each string becomes a platform one-line row, bound by a holder that
     * writes it into the text.
     */
    static class Adapter extends BaseRecyclerAdapter<String> {
        Adapter(List<String> infos, Context context) {
            super(infos, context);
        }

        @Override
        public BaseHolder<String> getHolder(View v, int viewType) {
            return new Holder(v, v.getContext());
        }

        @Override
        public int getLayoutId(int viewType) {
            // simple_list_item_1 has a TextView as its root, which is why setData can cast
            // itemView directly.
            return android.R.layout.simple_list_item_1;
        }

        /**
         * Filled only by holder-level listeners, so itemClicks can tell them apart from the
         * adapter-wide listener.
         */
        final List<String> holderClicks = new ArrayList<>();

        class Holder extends BaseHolder<String> {
            Holder(View itemView, Context context) {
                super(itemView, context);
            }

            @Override
            public void setData(String data, int position) {
                ((TextView) itemView).setText(data);
                // Only items starting with own get a holder listener; it looks the item up in
                // mInfos by the position the listener receives.
                if (data.startsWith("own")) {
                    setOnItemClickListener((v, p) -> holderClicks.add(mInfos.get(p)));
                }
            }
        }
    }

    /**
     * Native graphics mode makes Robolectric rasterise into the bitmap for real, so getPixel
     * reflects what the view drew.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void scanCornersKeepTheirColourOverAnOpaqueBackground() {
        // The scan activity only serves as a themed context for the view; its own content is not
        // drawn.
        Activity host = Robolectric.buildActivity(BaseScanQrCodeActivity.class).setup().get();
        FrameLayout frame = new FrameLayout(host);
        // Opaque white lies under the view: if the corner marks cleared or blended their pixels,
        // the sampled pixel would come out white or mixed instead of the outline colour.
        frame.setBackgroundColor(Color.WHITE);
        frame.addView(new RectangleCornerView(host), new FrameLayout.LayoutParams(200, 200));
        frame.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        // Measured and laid out by hand at exactly 200 by 200 so that the drawn size is known
        // without a window.
        frame.layout(0, 0, 200, 200);
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        frame.draw(new Canvas(bitmap));
        // Pixel (8, 0) is on the top edge near the left corner, where a corner mark is expected in
        // the outline colour.
        assertEquals(host.getColor(R.color.color_card_out_line), bitmap.getPixel(8, 0));
    }

    @Test
    public void itemClicks() {
        Activity host = Robolectric.buildActivity(BaseScanQrCodeActivity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        host.setContentView(list);
        List<String> items = new ArrayList<>(Arrays.asList("a", "b", "own c"));
        // The application context is passed in; the holders take the item view's own context
        // instead.
        Adapter adapter = new Adapter(items, host.getApplicationContext());
        final List<String> clicks = new ArrayList<>();
        // The adapter-wide listener records position and item, for example 1:b for the second row.
        adapter.setOnItemClickListener((view, viewType, data, position) -> clicks.add(position + ":" + data));
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(adapter);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        // Measuring and laying out with exact sizes makes the list bind its rows now, so
        // findViewHolderForAdapterPosition finds holders below.
        list.layout(0, 0, 480, 800);

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Row 1 has no holder listener, so the adapter listener fires; row 2 starts with own, and
        // its holder listener is expected to replace the adapter one, so only holderClicks sees
        // it.
        assertEquals(Arrays.asList("1:b"), clicks);
        assertEquals("the holder's own click wins", Arrays.asList("own c"), adapter.holderClicks);

        items.add("d");
        adapter.notifyDataSetChanged();
        // The test expects the adapter to see an item that was added to the list it was given.
        assertEquals(4, adapter.getItemCount());
    }
}
