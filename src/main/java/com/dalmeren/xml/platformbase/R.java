package com.dalmeren.xml.platformbase;

public final class R {
	public static final class string {
		public static final int contract_accept = 0x7f060134;
	}
}
