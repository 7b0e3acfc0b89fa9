/*
 * Tracks cleared lines, points and a level index 0 to 9 that selects the drop delay and the point
 * multiplier.
 */
package org.pelrario.petres;

/* 
 * Level operations
 * Keeps track of score(points) and level
 */

public class PetresLevel {
    private final static int levels = 10;
    
    private final static int levelPointsMulti[] = {
	1, 2, 3, 4, 5, 6, 7, 8, 9, 10 };
	
    private final static int nextLevelScores[] = {
	0, 20, 40, 80, 160, 320, 640, 1280, 2520, 5040 };
	
    private final static int levelSpeeds[] = {
	400, 390, 380, 370, 360, 350, 340, 330, 320, 310 };
	
    private int points;
    private int lines = 0;
    private int currentLevel;
    
    public PetresLevel() {
	points = 0;
	currentLevel = 0;
    }
    
    public int getSpeed() {
	return levelSpeeds[currentLevel];
    }
    
    public int getLevel() {
	return currentLevel + 1;
    }
    
    public int getPoints() {
	return points;
    }
    
    public int getLines() {
	return lines;
    }
    
    public int addLines(int numLines) {
	
	lines += numLines;
	
	// One line scores nothing, two or three give (n-1) times the multiplier, four give four times;
	// three lines at level 3 add 2*3 = 6.
	switch (numLines) {
	    case 2: points += (numLines-1) * levelPointsMulti[currentLevel];
		break;
	    case 3: points += (numLines-1) * levelPointsMulti[currentLevel];
		break;
	    case 4: points += numLines * levelPointsMulti[currentLevel];
		break;
	    default:
		break;
	}
	
	return nextLevel();
	
    }
    private int nextLevel() {
	
	// Rises at most one level per call, capped at index 9; reaching 20 points moves index 0 to 1
	// and the delay from 400 to 390 ms.
	if (currentLevel + 1 == levels) return currentLevel;
	
	if (points >= nextLevelScores[currentLevel + 1]) 
	    currentLevel ++;
	
	return currentLevel;
    }
}
