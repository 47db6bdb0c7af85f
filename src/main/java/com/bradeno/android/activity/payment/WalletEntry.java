/*
 * Holds a fixed target class, icon resource id and display name; the fields are set only in the
 * constructor and read through getters.
 */
package com.bradeno.android.activity.payment;

/**
 * One cell of the wallet grid: the screen it opens, its icon and its name.
 */
public class WalletEntry {

	private Class<?> cla;
	private int icon;
	private String name;

	public WalletEntry(Class<?> cla, int icon, String name) {
		this.cla = cla;
		this.icon = icon;
		this.name = name;
	}

	public Class<?> getCla() {
		return cla;
	}

	public int getIcon() {
		return icon;
	}

	public String getName() {
		return name;
	}
}
