/*
 * Named list type for ServerOrder items. The no-arg constructor just builds an empty list.
 */
package com.brirevan.s4aservicetest.response;

import java.util.ArrayList;

public class ServerOrderList extends ArrayList<ServerOrder>{
	public ServerOrderList(){
		super();
	}
}
