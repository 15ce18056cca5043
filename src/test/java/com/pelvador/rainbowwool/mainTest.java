/*
 * Boots the compiled plug-in in the Server class, feeds it scripted console and player lines, and
 * checks what it prints and what it stores in rainbowblocks.dat. Each run is one server life from
 * enable to disable, and main's load and save read or seed the record file directly.
 */
package com.pelvador.rainbowwool;

import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Drives the plug-in through the stand-in server. */
public class mainTest {

	static {
		// Server reads this property when it is built, so saved records start with nether, which
		// keeps them apart from the seeded world line in the third test.
		System.setProperty("level-name", "nether"); // not the default "world"
	}

	@Rule
	public TemporaryFolder plugins = new TemporaryFolder();

	/** What the server prints, but the first line (Steve toggling on). */
	private String run(String... lines) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			new Server(new File("target/classes"), plugins.getRoot())
					.run(new BufferedReader(new StringReader(String.join("\n", lines))));
		} finally {
			// This is restored in finally so that a failing run leaves later tests printing
			// normally.
			System.setOut(out);
		}
		// Every caller opens with Steve /rainbow, and its reply is the line dropped here.
		return printed.toString().split("\n", 2)[1];
	}

	private File dat() {
		return new File(plugins.getRoot(), "RainbowWool/rainbowblocks.dat");
	}

	@Test
	public void rainbowTogglesPlayersAndRefusesTheConsole() throws Exception {
		// Console /rainbow has no player, so the refusal prints with no [name] prefix.
		assertEquals("[Steve] " + ChatColor.LIGHT_PURPLE + "You Have Toggled Off Rainbow Blocks!\n"
				+ "[Steve] " + ChatColor.LIGHT_PURPLE + "You Have Toggled On Rainbow Blocks!\n"
				+ ChatColor.RED + "You Must Be A Player To Use This Command!\n",
				run("Steve /rainbow", "Steve /rainbow", "Steve /rainbow", "/rainbow"));
	}

	@Test
	public void placingRecordsToggledPlayersColouredBlocksOnly() throws Exception {
		run("Steve /rainbow", "Steve place WOOL 3 1 64 2", "Steve place STONE 3 2 64 2",
				"Alex place CARPET 3 3 64 2");
		// Only Steve's toggled WOOL is kept: the STONE is skipped, and Alex never toggled.
		assertEquals(Arrays.asList("nether,1,64,2,"), new main().load(dat()));
		// Sneaking against the WOOL(9) one block below gives the new block data 9.
		assertEquals("WOOL(9)\n", run("Steve /rainbow", "set WOOL 9 1 63 2",
				"Steve place WOOL 3 1 64 2 sneaking", "look 1 64 2"));
	}

	@Test
	public void taskStepsRecordedBlocksEveryFiveTicksAndDropsBrokenOnes() throws Exception {
		dat().getParentFile().mkdirs();
		new main().save(new ArrayList<>(Arrays.asList("world,1,64,2,")), dat()); // world not loaded
		// Blocks step on the first tick, not during the next four, then again on the fifth. The
		// carpet turned to AIR is dropped, so once it is set back it stays CARPET(3).
		assertEquals("WOOL(4)\nSTAINED_GLASS(1)\nSTAINED_CLAY(1)\nWOOL(4)\nWOOL(5)\nCARPET(3)\n",
				run("Steve /rainbow", "Steve place WOOL 3 1 64 2", "Steve place STAINED_GLASS 14 2 64 2",
				"Steve place CARPET 3 3 64 2", "Steve place STAINED_CLAY 15 4 64 2", "set AIR 0 3 64 2",
				"tick 1", "look 1 64 2", "look 2 64 2", "look 4 64 2", "tick 4", "look 1 64 2", "tick 1",
				"set CARPET 3 3 64 2", "look 1 64 2", "tick 5", "look 3 64 2"));
		// The world line whose world is not loaded stays in the file.
		assertEquals(Arrays.asList("world,1,64,2,", "nether,1,64,2,", "nether,2,64,2,",
				"nether,4,64,2,"), new main().load(dat()));
	}

	@Test
	public void recordSurvivesReloadAndAnUnreadableFileStartsEmpty() throws Exception {
		assertEquals("WOOL(4)\n", run("Steve /rainbow", "Steve place WOOL 3 1 64 2", "reload",
				"tick 1", "look 1 64 2"));
		// An empty file must load as an empty record rather than make the enable fail.
		new FileOutputStream(dat()).close();
		run("Steve /rainbow", "Steve place WOOL 3 1 64 2");
		assertEquals(Arrays.asList("nether,1,64,2,"), new main().load(dat()));
	}
}
