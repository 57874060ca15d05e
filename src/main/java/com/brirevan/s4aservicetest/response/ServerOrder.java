/*
 * Holds one order: its id, the ordering member, the addressid of the CartAddress it goes to, the
 * goods as one string, the price and when it was placed.
 */
package com.brirevan.s4aservicetest.response;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * An order of a member, sent to one of the member's addresses.
 */
public class ServerOrder implements Serializable{
	private static final long serialVersionUID = 3788543099879500437L;
	private int orderid;
	private int memberid;
	private int addressid;
	/**
	 * The goods are a single string; any list of items inside it is in the sender's format.
	 */
	private String goods;
	/**
	 * A double, so sums can carry binary rounding: 0.1 + 0.2 gives 0.30000000000000004.
	 */
	private double price;
	private Timestamp ordertime;
	
	public int getOrderid() {
		return orderid;
	}
	public void setOrderid(int orderid) {
		this.orderid = orderid;
	}
	public int getMemberid() {
		return memberid;
	}
	public void setMemberid(int memberid) {
		this.memberid = memberid;
	}
	public int getAddressid() {
		return addressid;
	}
	public void setAddressid(int addressid) {
		this.addressid = addressid;
	}
	public String getGoods() {
		return goods;
	}
	public void setGoods(String goods) {
		this.goods = goods;
	}
	public double getPrice() {
		return price;
	}
	public void setPrice(double price) {
		this.price = price;
	}
	public Timestamp getOrdertime() {
		return ordertime;
	}
	public void setOrdertime(Timestamp ordertime) {
		this.ordertime = ordertime;
	}
}
