/*
 * Holds two independent string lists, notes and hint. Both are null until set, and each setter
 * keeps the list reference it is given.
 */
package com.calsabex.client.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 历史备注
 */

public class HistoryRemarkEntity implements Serializable {
    private List<String> notes; //备忘
    private List<String> hint;   //提示

    public List<String> getHint() {
        return hint;
    }

    public List<String> getNotes() {
        return notes;
    }

    public void setHint(List<String> hint) {
        this.hint = hint;
    }

    public void setNotes(List<String> notes) {
        this.notes = notes;
    }
}
