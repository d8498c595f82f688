/*
 * Holds a title and a list of rule strings; getTitle returns "" whenever StringUtils.isEmpty
 * reports the title empty, while the other accessors pass values through unchanged.
 */
package com.calsabex.client.entity;

import com.calsabex.client.util.StringUtils;

import java.io.Serializable;
import java.util.List;

public class WithdrawRuleEntity implements Serializable {

    private String title;
    private List<String> rules;

    /**
     * Returns the same list reference given to setRules, or null if none was set, so changes made
     * through either side are shared.
     */
    public List<String> getRules() {
        return rules;
    }

    public String getTitle() {
        if (StringUtils.isEmpty(title)) {
            return "";
        }
        return title;
    }

    public void setRules(List<String> rules) {
        this.rules = rules;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
