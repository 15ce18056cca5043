package org.bukkit;

/** Stand-in for Bukkit's ChatColor: a section sign and a code, joined to text. */
public enum ChatColor {
	RED, LIGHT_PURPLE;

	public String toString() {
		return "\u00A7" + (this == RED ? "c" : "d");
	}
}
