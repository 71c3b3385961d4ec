/*
 * Unit-tests the rules in TravelViewPresenter and TravelPresenter without a screen. They cover the
 * status text chosen from status, order type, type2 and gotoPickUp, and the button lists built per
 * status. They also cover the callback each button name reaches and the retention words shown
 * before a cancel. The presenters are built with a null view, or with a lambda that records the
 * button lists it is handed.
 */
package com.brisalor.user.travel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.brisalor.user.AppTestBase;
import com.brisalor.user.bean.CancelTags;
import com.brisalor.user.bean.ServiceType;
import com.brisalor.user.travel.module.OrderInfo;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * Status texts, button sets, dispatch by button name and retention words.
 */
public class TravelRulesTest extends AppTestBase {

    /**
     * The helper builds an OrderInfo with only the four fields the status text depends on in these
     * cases.
     */
    private static OrderInfo order(int status, int type, int type2, int gotoPickUp) {
        OrderInfo o = new OrderInfo();
        o.setOrder_status(status);
        o.setOrder_type(type);
        o.setOrder_type2(type2);
        o.setGotoPickUp(gotoPickUp);
        return o;
    }

    @Test
    public void statusTexts() {
        // The null view is enough here, because gainShowStatus only reads the order.
        TravelViewPresenter p = new TravelViewPresenter(null);
        assertEquals("正在等待司机接单...", p.gainShowStatus(order(1, 1, 0, 0)));
        assertEquals("取消订单可能产生空驶补偿费", p.gainShowStatus(order(5, 1, 0, 0)));
        assertEquals("取消订单可能产生空驶补偿费", p.gainShowStatus(order(5, 2, 0, 1)));
        // A type-2 order at status 5 without gotoPickUp gets the booked text, and only its "订单将于"
        // prefix is checked.
        OrderInfo booked = order(5, 2, 0, 0);
        booked.setAppointment_time(0);
        assertEquals(0, p.gainShowStatus(booked).indexOf("订单将于"));
        // At status 10, type2 6 selects the "go to the start point" text instead of the "board on
        // time" text.
        assertEquals("司机已到达，请及时前往出发地", p.gainShowStatus(order(10, 1, 6, 0)));
        assertEquals("司机已到达，请准时上车", p.gainShowStatus(order(10, 1, 0, 0)));
        assertEquals("行程中，请系好安全带", p.gainShowStatus(order(15, 1, 0, 0)));
        assertEquals("行程结束，核对并支付费用", p.gainShowStatus(order(20, 1, 0, 0)));
        assertEquals("支付成功，去评价", p.gainShowStatus(order(25, 1, 0, 0)));
        assertEquals("订单已取消", p.gainShowStatus(order(40, 1, 0, 0)));
        assertEquals("订单已完成", p.gainShowStatus(order(35, 1, 0, 0)));
        // A status outside the handled ones, here 50, yields an empty string.
        assertEquals("", p.gainShowStatus(order(50, 1, 0, 0)));
    }

    private static String names(List<ServiceType> list) {
        StringBuilder sb = new StringBuilder();
        for (ServiceType t : list) {
            // The names are joined with "|", so an empty list gives "".
            sb.append(sb.length() == 0 ? "" : "|").append(t.getShowName());
        }
        return sb.toString();
    }

    private final List<String> got = new ArrayList<>();
    private ServiceType more;

    private TravelViewPresenter buttons(int status) {
        got.clear();
        // Each callback call records the main list and then the "more" list, so after the clear in
        // buttons, indexes 0 and 1 hold the first call's lists.
        TravelViewPresenter p = new TravelViewPresenter((list, moreBtn, listMore) -> {
            more = moreBtn;
            got.add(names(list));
            got.add(names(listMore));
        });
        p.getBtnSettingByOrder(status);
        return p;
    }

    @Test
    public void buttonSetsPerStatus() {
        buttons(1);
        assertEquals("取消订单|分享行程", got.get(0));
        // Status 1 has no "more" button, and status 45 has none either.
        assertNull(more);
        buttons(10);
        assertEquals("消息|联系司机|分享行程", got.get(0));
        assertEquals("电话客服|在线客服|取消订单", got.get(1));
        buttons(15);
        assertEquals("修改目的地|110报警|分享行程", got.get(0));
        assertEquals("消息|电话客服|在线客服|联系司机", got.get(1));
        buttons(45);
        assertEquals("电话客服|在线客服", got.get(0));
        assertNull(more);
        buttons(20);
        assertEquals("电话客服|在线客服|费用异常|投诉", got.get(1));
        buttons(25);
        assertEquals("电话客服|在线客服|投诉", got.get(1));
    }

    /** records which action a button name reaches */
    private static class Actions implements TravelViewPresenter.CommonServiceCallBack {
        final List<String> done = new ArrayList<>();

        public boolean isAbleMessage() { return false; }
        public void showCancelOrder() { done.add("cancel"); }
        public void showServiceChoiceDialog() { done.add("choice"); }
        public void toCall110() { done.add("110"); }
        public void toShare() { done.add("share"); }
        public void toTelService() { done.add("tel"); }
        public void toOnlineService() { done.add("online"); }
        public void toChangeEnd() { done.add("end"); }
        public void toComplaint(boolean isComplaint) { done.add("complaint " + isComplaint); }
        public void toSendMessage(boolean isAble) { done.add("message " + isAble); }
        public void connectDriver() { done.add("driver"); }
        public int getOrderStatus() { return 0; }
        public String gainDriverId() { return ""; }
        public String getPsgComplaintId() { return ""; }
    }

    @Test
    public void buttonsReachTheirActionsByName() {
        Actions actions = new Actions();
        TravelViewPresenter p = new TravelViewPresenter(null);
        // Every button of both lists is dispatched for statuses 1, 15 and 20 in turn. Status 1
        // gives cancel and share. Status 15 gives end, 110 and share, then message, tel, online
        // and driver from the "more" list. Status 20 gives message, driver and share, then tel,
        // online and two complaint calls from its "more" list. The call for 费用异常 passes false and
        // the one for 投诉 passes true.
        for (int status : new int[]{1, 15, 20}) {
            p.getBtnSettingByOrder(status);
            for (ServiceType t : p.list) {
                p.setCommandByService(t, actions);
            }
            for (ServiceType t : p.listMore) {
                p.setCommandByService(t, actions);
            }
        }
        assertEquals("[cancel, share, end, 110, share, message false, tel, online, driver,"
                + " message false, driver, share, tel, online, complaint false, complaint true]", actions.done.toString());
    }

    @Test
    public void retentionWordsFollowStatusAndBooking() {
        CancelTags.CancelTagBean words = new CancelTags.CancelTagBean();
        words.setSaveWordsTakeOrder("take");
        words.setSaveWordsArrived("arrived");
        words.setSaveWordsBeforeStart("before");
        words.setSaveWordsGetPassenger("coming");
        TravelPresenter p = new TravelPresenter();
        // Each word is prefixed with two ideographic spaces. Status 1 picks the take-order words
        // and status 10 the arrived words. At status 5, type 2 picks the before-start words when
        // the third argument is 0 and the coming words when it is 1. At status 5, type 1 picks the
        // coming words even with 0.
        assertEquals("　　take", p.gainSaveWords(1, 1, 0, words));
        assertEquals("　　arrived", p.gainSaveWords(10, 2, 0, words));
        assertEquals("　　before", p.gainSaveWords(5, 2, 0, words));
        assertEquals("　　coming", p.gainSaveWords(5, 2, 1, words));
        assertEquals("　　coming", p.gainSaveWords(5, 1, 0, words));
    }
}
