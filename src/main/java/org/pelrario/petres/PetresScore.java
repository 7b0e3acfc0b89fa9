/*
 * Holds one high-score entry and converts it to and from fixed-width byte fields: an 11-byte
 * space-padded name and the score as hex text padded with spaces to 8 bytes.
 */
package org.pelrario.petres;

public class PetresScore {
    String name;
    int score = 0;

    public PetresScore() {

    }

    public PetresScore(byte [] raw_name, byte [] raw_score) {
        String scoreText = new String(raw_score);

        // Hex digits up to the first space are parsed, e.g. "64      " gives 100.
        score = Integer.parseInt(scoreText.substring(0, scoreText.indexOf(' ')), 16);
        name = new String(raw_name, 0, 11);
    }

    public PetresScore(String n, int s) {
        // name MUST be max 11 bytes
        score = s;
        setName(n);
    }

    public byte [] getNameBytes() {
        return name.getBytes();
    }

    public byte [] getScoreBytes() {
        byte scorearray[] = { ' ', ' ', ' ', ' ', ' ', ' ', ' ', ' '};
        // e.g. score 100 becomes "64" followed by six spaces.
        System.arraycopy(Integer.toHexString(score).getBytes(), 0, scorearray, 0, Integer.toHexString(score).getBytes().length);

        return scorearray;
    }

    public void setScore(int s) {
        score = s;
    }

    public void setName(String n) {
        StringBuffer newname = new StringBuffer(n);

        while (newname.length() < 11) {
            newname.append(' ');
        }
        // A name of 11 or more characters loses its eleventh character to this space.
        newname.setCharAt(10, ' '); // last name byte is always a space
        name = newname.toString();
    }

    public int getScore() {
        return score;
    }

    public String getName() {
        return name;
    }
}
