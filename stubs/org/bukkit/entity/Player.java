package org.bukkit.entity;

import org.bukkit.command.CommandSender;

/** Stand-in for Bukkit's Player: messages print as [name] text. */
public class Player implements CommandSender {
	private final String name;
	private final boolean sneaking;

	public Player(String name, boolean sneaking) {
		this.name = name;
		this.sneaking = sneaking;
	}

	public String getName() {
		return name;
	}

	public boolean isSneaking() {
		return sneaking;
	}

	public void sendMessage(String message) {
		// Prints to stdout instead of messaging the client.
		System.out.println("[" + name + "] " + message);
	}
}
