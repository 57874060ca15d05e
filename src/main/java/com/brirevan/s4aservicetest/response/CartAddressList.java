/*
 * Named list type for CartAddress items. The no-arg constructor just builds an empty list.
 */
package com.brirevan.s4aservicetest.response;

import java.util.ArrayList;

public class CartAddressList extends ArrayList<CartAddress> {

	public CartAddressList(){
		super();
	}
}
