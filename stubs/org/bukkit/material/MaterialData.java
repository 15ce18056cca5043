package org.bukkit.material;

import org.bukkit.Material;

/** Stand-in for Bukkit's MaterialData: a type and data, shown as WOOL(14). */
public class MaterialData {
	private final Material type;
	private final byte data;

	public MaterialData(Material type, byte data) {
		this.type = type;
		this.data = data;
	}

	public String toString() {
		return type + "(" + data + ")";
	}
}
