/*
 * Builds a fixed tree of RuleBean nodes for the rule centre, giving each node a label, a link, a
 * child list and a number. Leaves carry a link and a null child list, while group nodes carry an
 * empty link and a list of children. Which charging and cancellation entries appear depends on
 * CommonPresenter.hasAbout, hasDj and hasInter, read while the tree is built. getInstance hands
 * out one shared presenter, so the tree reflects those flags as they stood at first access.
 * gainBean steps one level down the tree by position.
 */
package com.soldebex.app.user.rulecenter

import com.soldebex.app.user.rulecenter.bean.RuleBean
import com.brisalor.user.activity.home.CommonPresenter

class RuleBeanPresenter {
    /**
     * Built once, when the presenter is constructed, so flag changes after that only show up if
     * sumBean is reassigned.
     */
    var sumBean: RuleBean = setRule()

    /**
     * 构建规则中心的规则树
     */
    private fun setRule(): RuleBean {
        // 实时单计费规则
        val jsdjf = RuleBean(
                "实时单计费规则",
                "https://app.ruleportal.example/rest/manager/share/center/chargingRuleListForDis",
                null,
                0
        )
        // 预约单计费规则
        val yydjgz = RuleBean(
                "预约单计费规则",
                "https://app.ruleportal.example/rest/manager/share/center/chargingRuleListForApp",
                null,
                1
        )
        // 实时旅游用车计费规则
        val ssly = RuleBean(
                "实时旅游用车计费规则",
                "https://app.ruleportal.example/rest/manager/share/center/chargingRuleListForDisDesignated",
                null,
                2
        )
        // 预约旅游用车计费规则
        val yyly = RuleBean(
                "预约旅游用车计费规则",
                "https://app.ruleportal.example/rest/manager/share/center/chargingRuleListForAppDesignated",
                null,
                3
        )
        // 预约出行计费规则
        val appot_charge = RuleBean(
                "预约出行计费规则",
                "https://app.ruleportal.example/rest/manager/share/center/poolingChargingRule",
                null,
                4
        )
        // 预约出行带货计费规则
        val appot_charge_goods = RuleBean(
                "预约出行带货计费规则",
                "https://app.ruleportal.example/rest/manager/share/center/poolingGoodsChargingRule",
                null,
                5
        )
        // 计费规则
        val charge_list = ArrayList<RuleBean>()
        // Each entry is checked on its own. With hasAbout true, hasDj false and hasInter true, the
        // list holds jsdjf, yydjgz, appot_charge and appot_charge_goods. Their numbers stay 0, 1,
        // 4 and 5, so those numbers are not list positions once entries are skipped.
        if (CommonPresenter.hasAbout())
            charge_list.add(jsdjf)
        if (CommonPresenter.hasAbout())
            charge_list.add(yydjgz)
        if (CommonPresenter.hasDj())
            charge_list.add(ssly)
        if (CommonPresenter.hasDj())
            charge_list.add(yyly)
        if (CommonPresenter.hasInter())
            charge_list.add(appot_charge)
        if (CommonPresenter.hasInter())
            charge_list.add(appot_charge_goods)

        // If all three flags are false, this group has an empty child list, but it is still added
        // to cost_list below.
        val charge = RuleBean(
                "计费规则",
                "",
                charge_list,
                0
        )

        // 充值协议
        val cz = RuleBean(
                "充值协议",
                "https://app.ruleportal.example/rest/manager/share/center/charge",
                null,
                1
        )
        // 修改目的地
        val mdd = RuleBean(
                "修改目的地",
                "https://app.ruleportal.example/rest/manager/share/center/changeGoal",
                null,
                2
        )
        // 附加费
        val fjf = RuleBean(
                "附加费",
                "https://app.ruleportal.example/rest/manager/share/center/plusAmount",
                null,
                3
        )
        // 感谢费
        val tip = RuleBean(
                "感谢费",
                "https://app.ruleportal.example/rest/manager/share/center/tipAmount",
                null,
                4
        )
        // 企业用车规则
        val qyyc = RuleBean(
                "企业用车规则",
                "https://app.ruleportal.example/rest/manager/share/center/enterprisePayRule",
                null,
                5
        )
        // 预付款规则
        val app_prepaid = RuleBean(
                "预付款规则",
                "https://app.ruleportal.example/rest/manager/share/center/prePayRule",
                null,
                6
        )
        // 费用规则
        val cost_list = ArrayList<RuleBean>()
        // The cost group always has seven children in this order, so the charging group is at
        // position 0.
        cost_list.add(charge)
        cost_list.add(cz)
        cost_list.add(mdd)
        cost_list.add(fjf)
        cost_list.add(tip)
        cost_list.add(qyyc)
        cost_list.add(app_prepaid)

        val cost = RuleBean(
                "费用规则",
                "",
                cost_list,
                0
        )

        // 安全规则
        val app_security = RuleBean(
                "安全规则",
                "https://app.ruleportal.example/rest/manager/share/center/safeRule",
                null,
                1
        )
        // 开发票规则
        val fp = RuleBean(
                "开发票规则",
                "https://app.ruleportal.example/rest/manager/share/center/invoiceRule",
                null,
                2
        )
        // 网约订单取消规则
        val qxgz = RuleBean(
                "网约订单取消规则",
                "https://app.ruleportal.example/rest/manager/share/center/travelCancelRule",
                null,
                0
        )
        // 预约出行订单取消规则
        val app_pooling_cancel = RuleBean(
                "预约出行订单取消规则",
                "https://app.ruleportal.example/rest/manager/share/center/poolingCancelRule",
                null,
                1
        )
        // 取消规则
        val qushao_list = ArrayList<RuleBean>()
        // Either entry may be left out, so the cancellation group can end up with zero, one or two
        // children.
        if (CommonPresenter.hasAbout())
            qushao_list.add(qxgz)
        if (CommonPresenter.hasInter())
            qushao_list.add(app_pooling_cancel)
        // Its number 3 matches its position in rule_list: cost 0, security 1, invoice 2,
        // cancellation 3, goods 4, driver access 5.
        val qushao = RuleBean(
                "取消规则",
                "",
                qushao_list,
                3
        )
        // 带货规则
        val app_driver_goods = RuleBean(
                "带货规则",
                "https://app.ruleportal.example/rest/manager/share/center/goodsRule",
                null,
                4
        )
        // 司机准入规则
        val app_driver_access_rule = RuleBean(
                "司机准入规则",
                "https://app.ruleportal.example/rest/manager/share/center/driverInRule",
                null,
                0
        )
        // 车辆准入规则
        val app_car_access_rule = RuleBean(
                "车辆准入规则",
                "https://app.ruleportal.example/rest/manager/share/center/carInRule",
                null,
                1
        )
        // 司机准入
        val driver_list = ArrayList<RuleBean>()
        driver_list.add(app_driver_access_rule)
        driver_list.add(app_car_access_rule)
        val driver = RuleBean(
                "司机准入",
                "",
                driver_list,
                5
        )

        // 规则中心
        val rule_list = ArrayList<RuleBean>()
        // The root always has six children whatever the flags are. Only the contents of the
        // charging and cancellation groups vary.
        rule_list.add(cost)
        rule_list.add(app_security)
        rule_list.add(fp)
        rule_list.add(qushao)
        rule_list.add(app_driver_goods)
        // 司机准入规则
        rule_list.add(driver)

        val ruleBean = RuleBean(
                "规则中心",
                "",
                rule_list,
                0
        )
        return ruleBean
    }

    // 获取目标参数
    fun gainBean(pos: Int, parent: RuleBean): RuleBean? {
        // For a leaf, children is null and the result is null. A position outside the child list
        // throws instead of returning null. For example, gainBean(0, sumBean) gives the cost
        // group, and gainBean(0, that group) gives the charging group.
        return parent.children?.get(pos)
    }

    companion object {
        @JvmStatic
        fun getInstance(): RuleBeanPresenter {
            // The first check skips the lock once the instance exists. The second check, inside
            // the lock, stops two threads that both saw null from each building a presenter.
            return instance ?: kotlin.synchronized(this) {
                instance ?: RuleBeanPresenter().also { instance = it }
            }
        }

        /**
         * Volatile makes the instance written inside the lock visible to the unlocked read in
         * getInstance on other threads.
         */
        @Volatile
        private var instance: RuleBeanPresenter? = null
    }
}
