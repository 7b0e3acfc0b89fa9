/*
 * Drives each job of the game end to end through a headless MicroEmulator. Each test starts the
 * MIDlet with its device files in a fresh temporary folder. It presses phone buttons and menu
 * items through Phone, and reads or sets the game's private fields by reflection. It then polls
 * the shown screen or those fields until the expected state comes or a bounded wait fails. Several
 * tests rig the game before leaving the splash, reaching it through the starter's pGame field, so
 * the first tick already meets the planted grid or stone.
 */
package org.pelrario.petres;

import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.microemu.MIDletBridge;

/*
 * The jobs of Petres, each driven through the MIDlet as the phone starts it
 */
public class PetresJobsTest {
    /**
     * A fresh folder per test holds the device files, so high scores saved by one test never reach
     * another.
     */
    @Rule
    public TemporaryFolder files = new TemporaryFolder();

    private PetresStarter splash() throws Exception {
	// Starting points the siemens.files property at this test's folder; waitFor then polls up to
	// 100 times 50 ms for the starter screen.
	Phone.start(files.getRoot().getPath());
	return (PetresStarter) Phone.waitFor(PetresStarter.class);
    }

    // leaves the splash with a key
    private static PetresGame play() throws Exception {
	Phone.press("1");
	return (PetresGame) Phone.waitFor(PetresGame.class);
    }

    // fills the game's grid but for its left column: the next stone will not fit
    private static void fillGrid(PetresGame game) throws Exception {
	PetresGrid grid = (PetresGrid) Phone.field(game, "grid");
	for (int y = 0; y < grid.getHeight(); y++)
	    for (int x = 1; x < grid.getWidth(); x++)
		grid.setGridCell(x, y, 1);
    }

    private static void waitForGameOver(PetresGame game) throws Exception {
	// Polls up to 100 times 50 ms, about five seconds, and fails if the gameOver flag is still
	// false.
	for (int i = 0; i < 100 && !((Boolean) Phone.field(game, "gameOver")).booleanValue(); i++)
	    Thread.sleep(50);
	assertTrue("game over", ((Boolean) Phone.field(game, "gameOver")).booleanValue());
    }

    // the falling stone moves down, or lands and the next one comes
    private static void assertFalls(PetresGame game) throws Exception {
	PetresStone stone = (PetresStone) Phone.field(game, "currentStone");
	int y = stone.getDrawY();
	// A new currentStone object or a changed draw y both count as falling; polling stops after 40
	// times 50 ms, so a tick must come within two seconds.
	for (int i = 0; i < 40 && stone == Phone.field(game, "currentStone") && stone.getDrawY() == y; i++)
	    Thread.sleep(50);
	assertTrue("stone falls", stone != Phone.field(game, "currentStone") || stone.getDrawY() != y);
    }

    // the screen right of the game shows nothing of the screen before
    private static void assertClearedBeside(PetresGame game) throws Exception {
	BufferedImage screen = Phone.screen();
	// Only the low 24 bits are compared, so the alpha byte of the screen image does not matter.
	for (int x = 102; x < game.getWidth(); x++)
	    for (int y = 0; y < game.getHeight(); y++)
		assertEquals("pixel " + x + "," + y, 0xFFFFFF, screen.getRGB(x, y) & 0xFFFFFF);
    }

    private void assertMenuScreenGoesBack(String command, Class screen) throws Exception {
	splash();
	PetresGame game = play();
	Phone.menu(command);
	Phone.waitFor(screen);
	// SOFT2 leaves the help or about screen; the same game object must come back, repaint beside
	// itself and keep its stone falling.
	Phone.press("SOFT2");
	Phone.waitFor(PetresGame.class);
	assertClearedBeside(game);
	assertFalls(game);
    }

    @Test
    public void startShowsSplashThenFallingStone() throws Exception {
	splash();
	assertFalls(play());
    }

    @Test
    public void splashGivesWayAfterSevenSeconds() throws Exception {
	splash();
	// 6500 ms here plus up to five seconds of polling in waitFor: the game has to replace the
	// splash within that window.
	Thread.sleep(6500);
	Phone.waitFor(PetresGame.class);
    }

    @Test
    public void playMovesRotatesDropsAndClearsLines() throws Exception {
	// The game object already exists while the splash shows, so grid and stone are planted before
	// the key that starts play.
	PetresGame game = (PetresGame) Phone.field(splash(), "pGame");
	// a T stone, and two lines that it fills when turned upside down
	PetresGrid grid = (PetresGrid) Phone.field(game, "grid");
	for (int x = 0; x < grid.getWidth(); x++) {
	    // Row 18 is full but for columns 3 to 5 and row 19 but for column 4, the gap a T turned
	    // upside down fills.
	    grid.setGridCell(x, 18, x < 3 || x > 5 ? 1 : 0);
	    grid.setGridCell(x, 19, x != 4 ? 1 : 0);
	}
	PetresStone stone = new PetresStoneT(grid);
	stone.insert();
	// Replacing currentStone makes the planted T the stone that keys move.
	Phone.set(game, "currentStone", stone);
	PetresLevel level = (PetresLevel) Phone.field(game, "level");

	play();
	// Key 4 shifts left from the insert column 3 to 2 and key 6 back to 3; 8 rotates right to
	// layout 1, 2 rotates left back to 0, and two more 8s reach layout 2.
	Phone.press("4");
	assertEquals(2, stone.getDrawX());
	Phone.press("6");
	assertEquals(3, stone.getDrawX());
	Phone.press("8");
	assertSame(stone.layouts[1], stone.getDrawLayout());
	Phone.press("2");
	assertSame(stone.layouts[0], stone.getDrawLayout());
	Phone.press("8");
	Phone.press("8");
	assertSame(stone.layouts[2], stone.getDrawLayout());
	// Key 5 drops the stone, but the clear is counted only on a later tick, hence the polling.
	Phone.press("5");
	for (int i = 0; i < 40 && level.getLines() == 0; i++)
	    Thread.sleep(50);
	// Two lines cleared at once give 1 point at the first level.
	assertEquals(2, level.getLines());
	assertEquals(1, level.getPoints());
	for (int x = 0; x < grid.getWidth(); x++)
	    assertEquals(0, ((PetresGrid) Phone.field(game, "grid")).getGridCell(x, 19));
    }

    @Test
    public void eachTickAndKeyIsRepaintedWithTheStone() throws Exception {
	PetresGame game = (PetresGame) Phone.field(splash(), "pGame");
	PetresStone stone = new PetresStoneQ((PetresGrid) Phone.field(game, "grid"));
	stone.insert();
	Phone.set(game, "currentStone", stone);
	play();
	// With running false no tick repaints, so any repaint counted after the key comes from the key
	// alone.
	Phone.set(game, "running", Boolean.FALSE); // no ticks
	int repaints = Phone.repaints;
	Phone.press("6");
	assertTrue("key repainted", Phone.repaints > repaints);
	// what the host shows then: the stone's top left brick
	Image shown = Image.createImage(game.getWidth(), game.getHeight());
	game.paint(shown.getGraphics());
	int[] pixel = new int[1];
	shown.getRGB(pixel, 0, 1, 40 + stone.getDrawX() * 4, 1 + stone.getDrawY() * 4, 1, 1);
	assertEquals(0, pixel[0] & 0xFFFFFF); // 1.png
	repaints = Phone.repaints;
	Phone.set(game, "running", Boolean.TRUE);
	// Half a second of ticking must bring at least one more repaint.
	Thread.sleep(500);
	assertTrue("tick repainted", Phone.repaints > repaints);
    }

    @Test
    public void gameOverEntersNewHighscore() throws Exception {
	PetresGame game = (PetresGame) Phone.field(splash(), "pGame");
	((PetresLevel) Phone.field(game, "level")).addLines(4);
	fillGrid(game);
	// The filled grid leaves no room for the first stone, so play ends at once and the name entry
	// opens.
	play();
	PetresEnterScore enter = (PetresEnterScore) Phone.waitFor(PetresEnterScore.class);
	((TextField) enter.get(0)).setString("Tester");
	Phone.press("SOFT2");
	Phone.waitFor(PetresHighscores.class);
	PetresScore last = ((PetresScoreTable) Phone.field(game, "scores")).getScoreItem(4);
	// The name comes back padded to 11 characters, and 4 lands at index 4, below the default 10.
	assertEquals("Tester     4", last.getName() + last.getScore());
	byte[] saved = Files.readAllBytes(new File(files.getRoot(), "PetresHighscores").toPath());
	// Each entry takes 19 bytes in the device file: the 11-character name, the score in hex, then
	// spaces; the fifth entry starts at byte 76.
	assertEquals("Tester     4       ", new String(saved, 4 * 19, 19));
	// back to the game, filled and over
	Phone.press("1");
	Phone.waitFor(PetresGame.class);
	assertEquals(0x7F7F7F, Phone.screen().getRGB(50, 40) & 0xFFFFFF); // 2.png
    }

    @Test
    public void newGameAfterGameOverStartsAfresh() throws Exception {
	PetresGame game = (PetresGame) Phone.field(splash(), "pGame");
	fillGrid(game);
	play();
	waitForGameOver(game);
	Phone.menu("New Game");
	PetresGrid grid = (PetresGrid) Phone.field(game, "grid");
	// Only the bottom row from column 1 is checked: fillGrid filled it, so an empty row shows New
	// Game cleared the grid.
	for (int x = 1; x < grid.getWidth(); x++)
	    assertEquals(0, grid.getGridCell(x, grid.getHeight() - 1));
	assertEquals(0, ((PetresLevel) Phone.field(game, "level")).getPoints());
	assertFalls(game);
    }

    @Test
    public void highscoresShowTheTableUntilAKey() throws Exception {
	splash();
	PetresGame game = play();
	Phone.menu("Highscores");
	Phone.waitFor(PetresHighscores.class);
	// the game's right grid line is gone
	BufferedImage screen = Phone.screen();
	for (int y = 1; y < 80; y++)
	    assertEquals(0xFFFFFF, screen.getRGB(80, y) & 0xFFFFFF);
	// Any key leaves the table; the game then carries on with its stone falling.
	Phone.press("1");
	Phone.waitFor(PetresGame.class);
	assertFalls(game);
    }

    @Test
    public void helpGoesBackToTheGame() throws Exception {
	assertMenuScreenGoesBack("Help", PetresHelp.class);
    }

    @Test
    public void aboutGoesBackToTheGame() throws Exception {
	assertMenuScreenGoesBack("About", PetresAbout.class);
    }

    @Test
    public void exitEndsTheMidlet() throws Exception {
	// Phone.start returns the running MIDlet so its identity can be compared after Exit.
	Petres petres = Phone.start(files.getRoot().getPath());
	play();
	Phone.menu("Exit");
	// Exit counts as done once MicroEmulator's current MIDlet is no longer this one, polled for up
	// to two seconds.
	for (int i = 0; i < 40 && MIDletBridge.getCurrentMIDlet() == petres; i++)
	    Thread.sleep(50);
	assertNotSame(petres, MIDletBridge.getCurrentMIDlet());
    }

    @Test
    public void highscoresAreReadFromTheDeviceFileAtStart() throws Exception {
	FileOutputStream file = new FileOutputStream(files.newFile("PetresHighscores"));
	// Five 19-byte records, from Ann5 with hex score 5f down to Ann1 with 1f, in the table's file
	// layout.
	for (int i = 5; i > 0; i--)
	    file.write(("Ann" + i + "       " + i + "f      ").getBytes());
	file.close();
	PetresGame game = (PetresGame) Phone.field(splash(), "pGame");
	PetresScore first = ((PetresScoreTable) Phone.field(game, "scores")).getScoreItem(0);
	assertEquals("Ann5       ", first.getName());
	// The text 5f reads back as 0x5f, so scores are stored in hexadecimal.
	assertEquals(0x5f, first.getScore());
    }
}
