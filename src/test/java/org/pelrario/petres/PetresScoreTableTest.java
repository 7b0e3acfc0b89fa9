/*
 * Tests PetresScoreTable on its own: the five entries it starts with, where a new score is placed,
 * when a score counts as a new highscore, and how the table saves to and reads from its device
 * file.
 */
package org.pelrario.petres;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/*
 * The high-score table: its order, and its device file
 */
public class PetresScoreTableTest {
    @Rule
    public TemporaryFolder files = new TemporaryFolder();

    @Before
    public void deviceFiles() {
	// The device file API reads its folder from this property, so each test's table starts from an
	// empty folder and thus from the defaults.
	System.setProperty("siemens.files", files.getRoot().getPath());
    }

    private static void assertDefaults(PetresScoreTable table) {
	// Defaults descend from 100 to 1, each under the same name padded to 11 characters.
	int[] defaults = {100, 50, 25, 10, 1};
	for (int i = 0; i < defaults.length; i++) {
	    assertEquals("Rowan      ", table.getScoreItem(i).getName());
	    assertEquals(defaults[i], table.getScoreItem(i).getScore());
	}
    }

    @Test
    public void scoresGoInOrderAndTheLastDropsOut() {
	PetresScoreTable table = new PetresScoreTable();
	// Ann's 30 goes between 50 and 25 at index 2; Bob's 20 then falls below 25 at index 4, pushing
	// out 10 and 1; past five entries getScoreItem gives null.
	table.addScore(new PetresScore("Ann", 30));
	table.addScore(new PetresScore("Bob", 20));
	assertEquals("Ann        ", table.getScoreItem(2).getName());
	assertEquals(25, table.getScoreItem(3).getScore());
	assertEquals("Bob        ", table.getScoreItem(4).getName());
	assertNull(table.getScoreItem(5));
    }

    @Test
    public void onlyAScoreAboveAnEntryIsANewHighscore() {
	PetresScoreTable table = new PetresScoreTable();
	// 2 beats the lowest entry 1, but 1 only ties it, which is not enough.
	assertTrue(table.newHighscore(2));
	assertFalse(table.newHighscore(1));
    }

    @Test
    public void aNewFileGivesTheDefaultsAndKeepsWhatIsSaved() {
	PetresScoreTable table = new PetresScoreTable();
	assertDefaults(table);
	table.addScore(new PetresScore("Carla", 255));
	table.save();
	// Save writes five entries of 19 bytes each.
	assertEquals(5 * 19, new File(files.getRoot(), "PetresHighscores").length());
	table = new PetresScoreTable();
	// A new table reads the saved file back: Carla's 255 tops it and pushes 50 from index 1 to 2.
	assertEquals("Carla      ", table.getScoreItem(0).getName());
	assertEquals(255, table.getScoreItem(0).getScore());
	assertEquals(50, table.getScoreItem(2).getScore());
    }

    @Test
    public void anUnreadableFileGivesTheDefaults() throws Exception {
	FileOutputStream file = new FileOutputStream(files.newFile("PetresHighscores"));
	// A file of one record alone, shorter than the five the table keeps, leaves the table on its
	// defaults.
	file.write("Carla      ff      ".getBytes());
	file.close();
	assertDefaults(new PetresScoreTable());
    }
}
