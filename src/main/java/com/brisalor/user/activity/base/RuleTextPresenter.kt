/*
 * Fetches rule text from the server through the inherited req call, sending the rule type as the
 * only parameter. The companion holds the passenger and driver rule-type codes to pass.
 */
package com.brisalor.user.activity.base

/**
 * 获取规则
 */
class RuleTextPresenter : CommonRequestPresenter() {
    companion object {
        @JvmStatic
        val order_rule_type_passenger = "PA_7"
        @JvmStatic
        val inter_rule_type_passenger = "PA_8"
        @JvmStatic
        val order_rule_type_driver = "DR_9"
        @JvmStatic
        val inter_rule_type_driver = "DR_8"

    }

    /**
     * tag and callback go to req unchanged, and callback may be null.
     */
    fun getRuleTxt(tag: String, ruleType: String, callback: ReqCallback?) {
        val hashMap = mutableMapOf<String, String>()
        hashMap.put("ruleType", ruleType)
        req(tag, "https://api.app.example/rest/api/user/getRuleText", hashMap, callback)
    }

}
