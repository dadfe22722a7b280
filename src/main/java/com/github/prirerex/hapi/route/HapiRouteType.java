/*
 * Lists the result kinds a route can produce: body text, file download or path content.
 */
package com.github.prirerex.hapi.route;

public enum HapiRouteType {
	
	BODY(1), // 正文内容结果
	FILE(2), // 文件下载结果
	PATH(3); // 路径内容结果

	private int value;
	
	HapiRouteType(int value) {
		this.value = value;
	}
	
	/**
	 * Overloads equals and is true only for the same constant; a null argument throws
	 * NullPointerException.
	 */
	public boolean equals(HapiRouteType type) {
		if (type.value == this.value) {
			return true;
		} else {
			return false;
		}
	}
}
