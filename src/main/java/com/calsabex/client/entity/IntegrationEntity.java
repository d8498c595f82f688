/*
 * Bundles an available-points value, a background string and a list of IntegrationProduct. Plain
 * accessors store each as given, and the list is null until set.
 */
package com.calsabex.client.entity;

import java.io.Serializable;
import java.util.List;

public class IntegrationEntity implements Serializable {
    /**
     * The available value is a double here, while product costs in IntegrationProduct are ints.
     */
    private double avaliableScore; //可用点数
    private String scoreBackground; //积分背景
    private List<IntegrationProduct> integrationProducts; // 积分商品列表

    public double getAvaliableScore() {
        return avaliableScore;
    }

    public List<IntegrationProduct> getIntegrationProducts() {
        return integrationProducts;
    }

    public String getScoreBackground() {
        return scoreBackground;
    }

    public void setAvaliableScore(double avaliableScore) {
        this.avaliableScore = avaliableScore;
    }

    public void setIntegrationProducts(List<IntegrationProduct> integrationProducts) {
        this.integrationProducts = integrationProducts;
    }

    public void setScoreBackground(String scoreBackground) {
        this.scoreBackground = scoreBackground;
    }
}
