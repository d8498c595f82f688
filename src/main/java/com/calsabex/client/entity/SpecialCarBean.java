/*
 * Pairs a city name with one CategoryBean and a list of SpecificationVosBean entries, each reached
 * through a getter and setter.
 */
package com.calsabex.client.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of this object also serializes category and the list, so it succeeds only
 * when those objects are serializable too.
 */
public class SpecialCarBean implements Serializable {

    private String bizCityName;
    private CategoryBean category;
    private List<SpecificationVosBean> specificationVos;

    public String getBizCityName() {
        return bizCityName;
    }

    public CategoryBean getCategory() {
        return category;
    }

    public List<SpecificationVosBean> getSpecificationVos() {
        return specificationVos;
    }

    public void setBizCityName(String bizCityName) {
        this.bizCityName = bizCityName;
    }

    public void setCategory(CategoryBean category) {
        this.category = category;
    }

    public void setSpecificationVos(List<SpecificationVosBean> specificationVos) {
        this.specificationVos = specificationVos;
    }
}
