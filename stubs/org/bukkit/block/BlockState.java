package org.bukkit.block;

import org.bukkit.material.MaterialData;

/** Stand-in for Bukkit's BlockState: a copy of a block's type and data. */
public class BlockState {
	private final MaterialData data;

	public BlockState(MaterialData data) {
		this.data = data;
	}

	public MaterialData getData() {
		return data;
	}
}
