/*
 * Checks the rule-centre tree and the rule text fetched from the server. RuleBeanPresenter keeps a
 * private static instance, so the first test clears it by reflection before and after, letting
 * getInstance rebuild after modesArray is set and keeping that tree out of other tests.
 * RuleTextPresenter answers through a ReqCallback that stores either the data string or the error
 * message in an AtomicReference, which waitUntil polls.
 */
package com.brisalor.user.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.brisalor.user.activity.base.CommonRequestPresenter;
import com.brisalor.user.activity.base.RuleTextPresenter;
import com.brisalor.user.application.LocationApplication;
import com.soldebex.app.user.rulecenter.RuleBeanPresenter;
import com.soldebex.app.user.rulecenter.bean.RuleBean;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class RuleCentreTest extends PersonTestBase {

    private List<String> titles(RuleBean parent) {
        // Collects child titles in order so a whole level is compared as one list.
        List<String> t = new ArrayList<>();
        for (RuleBean b : parent.getChildren()) {
            t.add(b.getTitle());
        }
        return t;
    }

    @Test
    public void ruleCentreTreeFollowsTheServiceSwitches() throws Exception {
        Field f = RuleBeanPresenter.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        LocationApplication.getInstance().modesArray = new JSONArray().put(0);
        RuleBeanPresenter p = RuleBeanPresenter.getInstance();
        RuleBean root = p.getSumBean();
        assertEquals(List.of("费用规则", "安全规则", "开发票规则", "取消规则", "带货规则", "司机准入"), titles(root));
        // gainBean(i, parent) returns child i: two steps down the first branch give the charge
        // rules, while the safety rule is a leaf with a URL, for which gainBean returns null.
        RuleBean charge = p.gainBean(0, p.gainBean(0, root));
        assertEquals(List.of("实时单计费规则", "预约单计费规则"), titles(charge));
        assertEquals(List.of("网约订单取消规则"), titles(p.gainBean(3, root)));
        RuleBean safety = p.gainBean(1, root);
        assertEquals("https://app.ruleportal.example/rest/manager/share/center/safeRule", safety.getUrl());
        assertNull(p.gainBean(0, safety));
        f.set(null, null);
    }

    @Test
    public void ruleTextComesFromTheServerAndAnUnknownTypeFails() {
        AtomicReference<String> answer = new AtomicReference<>();
        CommonRequestPresenter.ReqCallback cb = new CommonRequestPresenter.ReqCallback() {
            @Override
            public void success(JSONObject result) {
                answer.set(result.optString("data"));
            }

            @Override
            public void error(String msg) {
                answer.set("error " + msg);
            }
        };
        // The reference is reset between calls so the second wait sees only the new answer.
        new RuleTextPresenter().getRuleTxt("", RuleTextPresenter.getInter_rule_type_passenger(), cb);
        waitUntil(() -> answer.get() != null);
        assertEquals("乘客城际订单规则：发车前可免费退票。", answer.get());
        answer.set(null);
        // An unknown type reaches error with the server's message.
        new RuleTextPresenter().getRuleTxt("", "PA_0", cb);
        waitUntil(() -> answer.get() != null);
        assertEquals("error 没有该规则", answer.get());
    }
}
