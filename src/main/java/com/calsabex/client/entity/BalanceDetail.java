/*
 * Serializable record of one balance transaction: two completion times as strings, the trade mode
 * and type as strings, and the amount as a double. Plain accessors store and return each value
 * unchanged.
 */
package com.calsabex.client.entity;

import java.io.Serializable;

public class BalanceDetail  implements Serializable {
    /*流水完成时间*/
    private String doneTime;
    /*交易完成时间*/
    private String tradeDoneTime;
    /*流水支付方式*/
    private String tradeMode;
    /*流水交易金额*/
    private double tradeMoney;
    /*交易类型*/
    private String tradeType;
    
    

	public String getDoneTime() {
		return doneTime;
	}
	public String getTradeDoneTime() {
		return tradeDoneTime;
	}
	public String getTradeMode() {
		return tradeMode;
	}
	/**
	 * tradeMoney is a primitive double, so it reads 0.0 when absent and holds decimal amounts only
	 * as binary approximations.
	 */
	public double getTradeMoney() {
		return tradeMoney;
	}
	public String getTradeType() {
		return tradeType;
	}
	public void setDoneTime(String doneTime) {
		this.doneTime = doneTime;
	}
	public void setTradeDoneTime(String tradeDoneTime) {
		this.tradeDoneTime = tradeDoneTime;
	}
	public void setTradeMode(String tradeMode) {
		this.tradeMode = tradeMode;
	}
	public void setTradeMoney(double tradeMoney) {
		this.tradeMoney = tradeMoney;
	}
	public void setTradeType(String tradeType) {
		this.tradeType = tradeType;
	}
    
    

}
