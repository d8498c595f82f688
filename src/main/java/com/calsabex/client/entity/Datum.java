/*
 * Pairs a page string with a generic list of items of type T; plain accessors store and return
 * both unchanged, and toString renders them on one line.
 */
package com.calsabex.client.entity;

import java.io.Serializable;
import java.util.List;

public class Datum<T> implements Serializable {
    private String pageDatum;
    private List<T> data;

    public List<T> getData() {
        return data;
    }

    public String getPageDatum() {
        return pageDatum;
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    public void setPageDatum(String pageDatum) {
        this.pageDatum = pageDatum;
    }

    /**
     * The list is printed through its own toString. A null pageDatum prints as 'null' inside the
     * quotes, and a null list prints as null.
     */
    @Override
    public String toString() {
        return "Datum{" +
                "pageDatum='" + pageDatum + '\'' +
                ", data=" + data +
                '}';
    }
}
