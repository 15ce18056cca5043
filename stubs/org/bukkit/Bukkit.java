package org.bukkit;

/** Stand-in for Bukkit's Bukkit: the one server, set when it starts. */
public final class Bukkit {
	static Server server;

	public static Server getServer() {
		return server;
	}
}
