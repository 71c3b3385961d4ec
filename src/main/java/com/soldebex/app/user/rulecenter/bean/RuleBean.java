package com.soldebex.app.user.rulecenter.bean;

import java.util.ArrayList;

/**
 * One node of the rule-centre tree: a group (url "", children set) or a leaf page (children null).
 */
public class RuleBean {
    private String title;
    private String url;
    private ArrayList<RuleBean> children;
    private int index;

    public RuleBean(String title, String url, ArrayList<RuleBean> children, int index) {
        this.title = title;
        this.url = url;
        this.children = children;
        this.index = index;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public ArrayList<RuleBean> getChildren() {
        return children;
    }
}
