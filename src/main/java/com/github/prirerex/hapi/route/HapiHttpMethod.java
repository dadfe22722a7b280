/*
 * Lists the request methods a route may accept, each with its own code.
 */
package com.github.prirerex.hapi.route;

public enum HapiHttpMethod {
	
	BOTH(1), // 全部
	GET(2), // GET请求
	POST(3); // POST请求
	
	private int value;
	
	HapiHttpMethod(int value) {
		this.value = value;
	}
	
	/**
	 * Overloads rather than overrides equals, so it is true only for the same constant; null
	 * throws NullPointerException.
	 */
	public boolean equals(HapiHttpMethod method) {
		if (method.value == this.value) {
			return true;
		}
		return false;
	}
	
}
